/*
 * Exercises tracers from TraceManager against a test broker. Spans and logs are made through
 * ITrace and ISpan, then read back as Thrift Span and LogEvent records by name. The tests cover
 * three cases: nested spans sharing one trace, a log that takes its span id from TLogContext and
 * is cut to length, and the clog.trace.enable property turning span sending off and back on.
 */
package com.meltero.clog.agent.trace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.agent.KafkaTestBroker;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.Span;
import com.meltero.clog.models.thrift.SpanType;
import com.yomahub.tlog.context.TLogContext;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CLoggingTracerTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
        // The second test expects a 3000-character message to arrive cut to 1024, so this setting
        // is expected to cap messages at 1024 characters.
        System.setProperty("clog.message.size", "1");
    }

    @Test
    void nestedSpansAndTheirLogsShareOneTrace() throws Exception {
        ITrace tracer = TraceManager.getTracer("order");
        ISpan outer = tracer.startSpan("outer", "nested", SpanType.WEB_SERVICE);
        // Started while outer is open, so inner becomes its child.
        ISpan inner = tracer.startSpan("inner", "nested", SpanType.WEB_SERVICE);
        tracer.log(LogType.WEB_SERVICE, LogLevel.INFO, "order", "inside");
        inner.stop();
        outer.stop();
        // Both spans are stopped, but the trace stays open until clear is called.
        assertTrue(tracer.isTracing());
        tracer.clear();
        assertFalse(tracer.isTracing());

        List<Span> spans = KafkaTestBroker.readSpans("nested", 2);
        List<LogEvent> logs = KafkaTestBroker.readLogEvents("order", 1);

        // Inner stopped first, so it is the first span read back.
        Span first = spans.get(0);
        Span second = spans.get(1);
        assertEquals("inner", first.getName());
        assertEquals("outer", second.getName());
        assertEquals(second.getTraceId(), first.getTraceId());
        assertEquals(second.getSpanId(), first.getParentId());
        // The outermost span has parent id 0, and inner's parent id is outer's span id.
        assertEquals(0, second.getParentId());
        assertFalse(first.isUnfinished());
        assertTrue(first.getStopTime() >= first.getStartTime());
        assertEquals("7", first.getAppId());
        assertEquals(second.getTraceId(), logs.get(0).getTraceId());
        // The log was written while inner was the open span, so it carries inner's span id as a
        // string.
        assertEquals(String.valueOf(first.getSpanId()), logs.get(0).getSpanId());
    }

    @Test
    void aLogCarriesTheTLogSpanIdAndACutMessage() throws Exception {
        // The TLog span id is removed in finally, so it does not stay on this thread for later
        // tests.
        TLogContext.putSpanId("0.1");
        try {
            TraceManager.getTracer("tlog").log(LogType.APP, LogLevel.INFO, "tlog", "x".repeat(3000));
        } finally {
            TLogContext.removeSpanId();
        }

        LogEvent event = KafkaTestBroker.readLogEvents("tlog", 1).get(0);

        assertEquals("0.1", event.getSpanId());
        assertEquals("x".repeat(1024), event.getMessage());
        // This log was written outside any span, so it gets the TLog span id but no trace id.
        assertFalse(event.isSetTraceId());
    }

    @Test
    void spansAreSentOnlyWhileTracingIsEnabled() throws Exception {
        ITrace tracer = TraceManager.getTracer("switch");
        // The property is toggled between two spans of one tracer, so it must be read each time,
        // not once.
        System.setProperty("clog.trace.enable", "false");
        tracer.startSpan("hidden", "switch", SpanType.WEB_SERVICE).stop();
        System.setProperty("clog.trace.enable", "true");
        tracer.startSpan("shown", "switch", SpanType.WEB_SERVICE).stop();
        tracer.clear();

        // Reading one span and finding it is "shown" means the "hidden" span, stopped earlier,
        // never reached the topic.
        List<Span> spans = KafkaTestBroker.readSpans("switch", 1);

        assertEquals(1, spans.size());
        assertEquals("shown", spans.get(0).getName());
    }
}
