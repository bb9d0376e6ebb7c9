/*
 * Carries the settings a Tracer reads: the name of the tracer it joins, the span name, service
 * name and span type of the span it opens, and the type and level of its logs. It is a mutable
 * bean with no defaults, so each field is null until set; TracerTest and the example set all six
 * before building a Tracer.
 */
package com.meltero.clog.agent.spring;

import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.SpanType;

/**
 * What a Tracer traces: its tracer, span and service names, span type, and the type and level of its logs
 */
public class TraceContext {

    /**
     * TracerTest also finds this name as the title of the logs. Tracers built with the same name
     * join one trace.
     */
    private String traceName;
    private String spanName;
    /**
     * TracerTest reads the stopped spans back by this name.
     */
    private String serviceName;
    private SpanType spanType;
    private LogType logType;
    /**
     * Level of the logs written through log; TracerTest expects its error call to give ERROR
     * regardless.
     */
    private LogLevel logLevel;

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public String getSpanName() {
        return spanName;
    }

    public void setSpanName(String spanName) {
        this.spanName = spanName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public SpanType getSpanType() {
        return spanType;
    }

    public void setSpanType(SpanType spanType) {
        this.spanType = spanType;
    }

    public LogType getLogType() {
        return logType;
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
