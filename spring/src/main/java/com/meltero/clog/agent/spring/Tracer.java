/*
 * Wraps one span of the trace named by the context. The constructor looks up that trace, notes
 * whether it was already tracing and starts a span at once. log and error pass entries to the
 * trace, tagged with the context's log type, and swallow any throwable so a logging failure never
 * reaches the caller. Call stop after all logging: it ends the span and clears the trace only if
 * this tracer began it.
 */
package com.meltero.clog.agent.spring;

import com.meltero.clog.agent.trace.ISpan;
import com.meltero.clog.agent.trace.ITrace;
import com.meltero.clog.agent.trace.TraceManager;
import com.meltero.clog.models.thrift.LogLevel;

import java.util.Map;

public class Tracer {

    /**
     * 配置，设置log type
     */
    private TraceContext context;
    private ITrace trace;
    private ISpan span;
    private boolean startedTrace;

    public Tracer(TraceContext context) {
        this.context = context;
        this.trace = TraceManager.getTracer(context.getTraceName());
        // only the tracer that started the trace clears it on stop
        if (!this.trace.isTracing()) {
            startedTrace = true;
        }
        // 开始span，并设置手动结束
        span = this.trace.startSpan(context.getSpanName(), context.getServiceName(), context.getSpanType());
    }

    /**
     * Null content is skipped. Tags are passed only when non-empty; otherwise the overload without
     * tags is used.
     */
    public void log(String logContent, Map<String, String> tags) {
        // 埋点不应该抛异常
        try {
            if (logContent == null) {
                return;
            }
            if (this.trace == null) {
                return;
            }
            if (null != tags && !tags.isEmpty()) {
                this.trace.log(context.getLogType(), context.getLogLevel(), context.getTraceName(), logContent, tags);
            } else {
                this.trace.log(context.getLogType(), context.getLogLevel(), context.getTraceName(), logContent);
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * Logs at ERROR whatever level the context sets. A null logContent selects the overloads that
     * take only the throwable, with or without tags.
     */
    public void error(String logContent, Map<String, String> tags, Throwable throwable) {
        // 埋点不应该抛异常
        try {
            if (this.trace == null) {
                return;
            }
            if (null != tags && !tags.isEmpty()) {
                if (logContent == null) {
                    this.trace.log(context.getLogType(), LogLevel.ERROR, throwable, tags);
                } else {
                    this.trace.log(context.getLogType(), LogLevel.ERROR, logContent, throwable, tags);
                }
            } else {
                if (logContent == null) {
                    this.trace.log(context.getLogType(), LogLevel.ERROR, throwable);
                } else {
                    this.trace.log(context.getLogType(), LogLevel.ERROR, logContent, throwable);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void stop() {
        if (span != null) {
            span.stop();
            // Nulling the span makes a second stop skip span.stop, though the trace is cleared
            // again if this tracer began it.
            span = null;
        }
        if (startedTrace) {
            trace.clear();
        }
    }
}
