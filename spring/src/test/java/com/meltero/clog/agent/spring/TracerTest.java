/*
 * Tests the Spring-module Tracer against a test broker. Each Tracer is built from a TraceContext
 * and logs through the tracer named by traceName, and its span is read back by service name. The
 * tests expect the span and its logs to share a trace id and the trace to close after the
 * outermost stop. They also expect a second Tracer with the same trace name, opened inside the
 * first, to become its child.
 */
package com.meltero.clog.agent.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.agent.KafkaTestBroker;
import com.meltero.clog.agent.trace.TraceManager;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.Span;
import com.meltero.clog.models.thrift.SpanType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TracerTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
    }

    /**
     * Fixes the span type, log type and level so that the tests vary only the names.
     */
    private static TraceContext context(String traceName, String spanName, String serviceName) {
        TraceContext context = new TraceContext();
        context.setTraceName(traceName);
        context.setSpanName(spanName);
        context.setServiceName(serviceName);
        context.setSpanType(SpanType.WEB_SERVICE);
        context.setLogType(LogType.WEB_SERVICE);
        context.setLogLevel(LogLevel.INFO);
        return context;
    }

    @Test
    void sendsTheSpanAndItsLogsInOneTrace() throws Exception {
        Tracer tracer = new Tracer(context("order", "create", "OrderService"));
        tracer.log("created", Map.of("orderId", "42"));
        // Passing null for the first two arguments is still expected to give an ERROR log whose
        // message starts with the exception.
        tracer.error(null, null, new IllegalStateException("no stock"));
        tracer.stop();

        Span span = KafkaTestBroker.readSpans("OrderService", 1).get(0);
        List<LogEvent> logs = KafkaTestBroker.readLogEvents("order", 2);

        assertEquals("create", span.getName());
        assertEquals(2, logs.size());
        LogEvent created = logs.get(0);
        assertEquals(LogLevel.INFO, created.getLogLevel());
        assertEquals(LogType.WEB_SERVICE, created.getLogType());
        assertEquals("order", created.getTitle());
        assertEquals("created", created.getMessage());
        assertEquals(Map.of("orderId", "42"), created.getAttributes());
        LogEvent error = logs.get(1);
        assertEquals(LogLevel.ERROR, error.getLogLevel());
        assertTrue(error.getMessage().startsWith("java.lang.IllegalStateException: no stock"));
        assertEquals(span.getTraceId(), created.getTraceId());
        assertEquals(span.getTraceId(), error.getTraceId());
        // This was the only open Tracer of the trace, so its stop ends tracing.
        assertFalse(TraceManager.getTracer("order").isTracing());
    }

    @Test
    void aTracerOpenedInsideAnotherJoinsItsTraceAndLeavesItOpen() throws Exception {
        Tracer outer = new Tracer(context("checkout", "pay", "PayService"));
        Tracer inner = new Tracer(context("checkout", "charge", "PayService"));
        // Inner stops while outer is still open, so the trace stays on until outer stops.
        inner.stop();
        assertTrue(TraceManager.getTracer("checkout").isTracing());
        outer.stop();
        assertFalse(TraceManager.getTracer("checkout").isTracing());

        List<Span> spans = KafkaTestBroker.readSpans("PayService", 2);

        // Inner stopped first, so it is read first, and its parent id is outer's span id.
        assertEquals("charge", spans.get(0).getName());
        assertEquals(spans.get(1).getTraceId(), spans.get(0).getTraceId());
        assertEquals(spans.get(1).getSpanId(), spans.get(0).getParentId());
    }
}
