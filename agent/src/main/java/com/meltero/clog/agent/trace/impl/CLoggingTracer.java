/*
 * Builds spans and log events for the calling thread and passes them to the agent's message
 * producer. The trace id and the stack of open spans live in static thread-locals, so all tracers
 * on a thread share them. The first startSpan fixes the trace id, and later spans nest under the
 * top of the stack. Logging reads the same state to stamp trace and span ids. The handle returned
 * by startSpan removes its span from the stack and ships it, and clear drops the thread's whole
 * trace.
 */
package com.meltero.clog.agent.trace.impl;

import com.meltero.clog.agent.AgentManager;
import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.trace.ISpan;
import com.meltero.clog.agent.trace.ITrace;
import com.meltero.clog.agent.utils.TLogUtil;
import com.meltero.clog.common.utils.HostUtil;
import com.meltero.clog.common.utils.IdentityUtil;
import com.meltero.clog.common.utils.Strings;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.Span;
import com.meltero.clog.models.thrift.SpanType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Map;

/**
 * The thread's trace and span stack are shared by all tracers, so every log written inside a span carries its trace id
 */
public class CLoggingTracer implements ITrace {
    private static final ThreadLocal<Long> traceId = new ThreadLocal<>();
    /**
     * withInitial gives each thread an empty stack on first use. The top of the stack is the
     * innermost open span.
     */
    private static final ThreadLocal<Deque<Span>> spans = ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Becomes the source of log events built here. Spans do not use it.
     */
    private final String name;

    public CLoggingTracer(String name) {
        this.name = name;
    }

    @Override
    public boolean isTracing() {
        return traceId.get() != null;
    }

    @Override
    public ISpan startSpan(String spanName, String serviceName, SpanType spanType) {
        // Only the first span of a trace picks the id: TLogUtil's trace id when it is nonzero,
        // otherwise a new unique id. Later spans on the thread reuse it until clear.
        if (!isTracing()) {
            long tlogTraceId = TLogUtil.getTraceId();
            traceId.set(tlogTraceId != 0 ? tlogTraceId : IdentityUtil.getUniqueID());
        }
        Deque<Span> stack = spans.get();
        Span span = new Span();
        span.setName(spanName);
        span.setServiceName(serviceName);
        span.setHostIp(HostUtil.getHostIp());
        span.setSpanType(spanType);
        span.setTraceId(traceId.get());
        span.setSpanId(IdentityUtil.getUniqueID());
        // A root span has parent id 0. Otherwise the parent is the top of the stack: starting B
        // while A is open gives B a parentId equal to A's spanId.
        span.setParentId(stack.isEmpty() ? 0 : stack.peek().getSpanId());
        span.setStartTime(System.currentTimeMillis());
        span.setStopTime(0);
        span.setLogEvents(new ArrayList<>());
        span.setUnfinished(true);
        span.setThreadId(Thread.currentThread().getId());
        span.setAppId(String.valueOf(LogConfig.getInstance().getAppId()));
        span.setHostName(HostUtil.getHostName());
        stack.push(span);
        // The handle captures this exact span, so it stops that span even if other spans were
        // started after it.
        return () -> stop(span);
    }

    private void stop(Span span) {
        span.setStopTime(System.currentTimeMillis());
        span.setUnfinished(false);
        // remove deletes the span wherever it sits in the stack, so spans may be stopped out of
        // order. The thread's trace id is left in place.
        spans.get().remove(span);
        // The span always leaves the stack, but it is shipped only when tracing is enabled.
        if (LogConfig.getInstance().isTraceEnabled()) {
            AgentManager.getInstance().getMessageProducer().put(span);
        }
    }

    @Override
    public void log(LogEvent logEvent) {
        // A trace id already set on the event is kept. Otherwise the thread's trace id is used, or
        // TLogUtil's when no trace is open, and a result of 0 leaves the field unset.
        if (!logEvent.isSetTraceId()) {
            long id = isTracing() ? traceId.get() : TLogUtil.getTraceId();
            if (id != 0) {
                logEvent.setTraceId(id);
            }
        }
        if (!logEvent.isSetSpanId()) {
            // A span id from TLogUtil takes precedence. The current span's id is used only when
            // TLogUtil returns null.
            Span current = spans.get().peek();
            String tlogSpanId = TLogUtil.getSpanId();
            logEvent.setSpanId(tlogSpanId == null && current != null ? String.valueOf(current.getSpanId()) : tlogSpanId);
        }
        // The setting is in kilobytes but is compared with a character count: a setting of 32 caps
        // messages at 32768 characters, and longer ones are cut to that length.
        int maxLength = LogConfig.getInstance().getMaxMessageSize() * 1024;
        if (logEvent.getMessage() != null && logEvent.getMessage().length() > maxLength) {
            logEvent.setMessage(logEvent.getMessage().substring(0, maxLength));
        }
        AgentManager.getInstance().getMessageProducer().put(logEvent);
    }

    @Override
    public void log(LogType logType, LogLevel level, String title, String message) {
        log(logType, level, title, message, null);
    }

    @Override
    public void log(LogType logType, LogLevel level, String title, String message, Map<String, String> tags) {
        // Each event gets a fresh unique id and this tracer's name as its source before
        // log(LogEvent) adds the trace and span ids.
        LogEvent logEvent = new LogEvent();
        logEvent.setId(IdentityUtil.getUniqueID());
        logEvent.setTitle(title);
        logEvent.setMessage(message);
        logEvent.setLogLevel(level);
        logEvent.setLogType(logType);
        logEvent.setSource(name);
        logEvent.setThreadId(Thread.currentThread().getId());
        logEvent.setCreatedTime(System.currentTimeMillis());
        logEvent.setAttributes(tags);
        log(logEvent);
    }

    @Override
    public void log(LogType logType, LogLevel level, Throwable throwable) {
        log(logType, level, throwable, null);
    }

    @Override
    public void log(LogType logType, LogLevel level, Throwable throwable, Map<String, String> tags) {
        // With no text given, the throwable's class name, for example java.io.IOException, becomes
        // the title.
        log(logType, level, throwable.getClass().getName(), throwable, tags);
    }

    @Override
    public void log(LogType logType, LogLevel level, String message, Throwable throwable) {
        log(logType, level, message, throwable, null);
    }

    @Override
    public void log(LogType logType, LogLevel level, String message, Throwable throwable, Map<String, String> tags) {
        // The given text becomes the title and the stack trace becomes the message, so the trace
        // is subject to the length cap in log(LogEvent).
        log(logType, level, message, Strings.toString(throwable), tags);
    }

    @Override
    public void clear() {
        // Removing both thread-locals lets a pooled thread begin a new trace on its next
        // startSpan. Handles of spans that are still open can still ship them later.
        traceId.remove();
        spans.remove();
    }
}
