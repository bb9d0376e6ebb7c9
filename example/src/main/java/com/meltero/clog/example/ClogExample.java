/*
 * Runs the agent once from a main method. It logs through SLF4J, records a tagged metric, and
 * traces one span with a log through a Tracer built from a TraceContext. It then waits on the
 * chunk timer and shuts the agent down.
 */
package com.meltero.clog.example;

import com.meltero.clog.agent.AgentManager;
import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.metircs.MetricsManager;
import com.meltero.clog.agent.spring.TraceContext;
import com.meltero.clog.agent.spring.Tracer;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.SpanType;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs, records a metric and traces a span through the agent, with the settings given as -D properties:
 * clog.app.id, env and clog.kafka.cluster.address
 */
public class ClogExample {
    private static final Logger logger = LoggerFactory.getLogger(ClogExample.class);

    public static void main(String[] args) throws InterruptedException {
        logger.info("clog example started");
        logger.error("order failed", new IllegalStateException("no stock"));

        MetricsManager.getMetrics().record("example.orders", 3L, Collections.singletonMap("shop", "example"));

        TraceContext context = new TraceContext();
        context.setTraceName("example");
        context.setSpanName("create");
        context.setServiceName("OrderService");
        context.setSpanType(SpanType.WEB_SERVICE);
        context.setLogType(LogType.WEB_SERVICE);
        context.setLogLevel(LogLevel.INFO);
        // Building the Tracer opens its span; stop closes it after the log, and the log carries
        // the orderId attribute.
        Tracer tracer = new Tracer(context);
        tracer.log("order created", Collections.singletonMap("orderId", "42"));
        tracer.stop();

        // the chunks go out every chunk interval
        Thread.sleep(LogConfig.getInstance().getChunkInterval() * 2L + 1000);
        // The wait above is two chunk intervals plus a second, for example 3000 ms for a 1000 ms
        // interval, so buffered chunks have gone out before shutdown.
        AgentManager.getInstance().shutdown();
        logger.warn("clog example done");
    }
}
