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
    private boolean isTrace;

    public Tracer(TraceContext context) {
        this.context = context;
        this.trace = TraceManager.getTracer(context.getTraceName());
        // 如果trace已经开始，则之前开始的会负责结束
        if (!this.trace.isTracing()) {
            this.isTrace = true;
        }
        // 开始span，并设置手动结束
        this.span = this.trace.startSpan(context.getSpanName(), context.getServiceName(), context.getSpanType());
    }

    public void log(String message, Map<String, String> traceTags) {
        // 埋点不应该抛异常
        try {
            if (message == null) {
                return;
            }
            if (this.trace == null) {
                return;
            }
            if (traceTags == null || traceTags.isEmpty()) {
                this.trace.log(this.context.getLogType(), this.context.getLevel(), this.context.getTraceName(), message);
            } else {
                this.trace.log(this.context.getLogType(), this.context.getLevel(), this.context.getTraceName(), message, traceTags);
            }
        } catch (Throwable e) {
        }
    }

    public void error(String message, Map<String, String> traceTags, Throwable e) {
        // 埋点不应该抛异常
        try {
            if (this.trace == null) {
                return;
            }
            if (traceTags == null || traceTags.isEmpty()) {
                if (message == null) {
                    this.trace.log(this.context.getLogType(), LogLevel.ERROR, e);
                } else {
                    this.trace.log(this.context.getLogType(), LogLevel.ERROR, message, e);
                }
            } else {
                if (message == null) {
                    this.trace.log(this.context.getLogType(), LogLevel.ERROR, e, traceTags);
                } else {
                    this.trace.log(this.context.getLogType(), LogLevel.ERROR, message, e, traceTags);
                }
            }
        } catch (Throwable e1) {
        }
    }

    public void stop() {
        if (this.span != null) {
            this.span.stop();
            this.span = null;
        }
        if (this.isTrace) {
            this.trace.clear();
        }
    }
}
