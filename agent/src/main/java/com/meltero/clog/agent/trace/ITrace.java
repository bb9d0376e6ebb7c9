/*
 * Per-thread tracing contract: callers open spans, write log events, and end the thread's trace
 * with clear.
 */
package com.meltero.clog.agent.trace;

import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.SpanType;

import java.util.Map;

public interface ITrace {
    /**
     * 当前线程的trace是否已经开始
     */
    boolean isTracing();

    /**
     * 开始span，需要手动结束
     */
    ISpan startSpan(String spanName, String serviceName, SpanType spanType);

    /**
     * Takes a fully built event. In CLoggingTracer every other log overload builds an event from
     * its arguments and ends here.
     */
    void log(LogEvent logEvent);

    void log(LogType logType, LogLevel level, String title, String message);

    void log(LogType logType, LogLevel level, String title, String message, Map<String, String> tags);

    /**
     * In CLoggingTracer the throwable overloads record the full stack trace as the message and use
     * the class name or the given text as the title.
     */
    void log(LogType logType, LogLevel level, Throwable throwable);

    void log(LogType logType, LogLevel level, Throwable throwable, Map<String, String> tags);

    void log(LogType logType, LogLevel level, String message, Throwable throwable);

    void log(LogType logType, LogLevel level, String message, Throwable throwable, Map<String, String> tags);

    /**
     * 结束当前线程的trace
     */
    void clear();
}
