/*
 * Filters LogEvents and forwards those that pass to the tracer given at construction.
 */
package com.meltero.clog.agent.log.impl;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.log.ILogSender;
import com.meltero.clog.agent.trace.ITrace;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;

public class CLoggingLogSender implements ILogSender
{

    private ITrace tracer;

    public CLoggingLogSender(ITrace tracer) {
        this.tracer = tracer;
    }

    /**
     * Reads LogConfig on every call, and an event that fails either check is dropped without
     * notice.
     */
    public void send(LogEvent logEvent) {
        if (LogConfig.getInstance().isAppLogEnabled() && isLogLevelEnabled(logEvent.getLogLevel())) {
            this.tracer.log(logEvent);
        }
    }

    /**
     * An event passes when its level's value is at least the configured level's value.
     */
    private boolean isLogLevelEnabled(LogLevel level) {
        return level.getValue() >= LogConfig.getInstance().getLevel().getValue();
    }
}
