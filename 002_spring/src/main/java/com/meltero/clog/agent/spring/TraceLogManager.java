package com.meltero.clog.agent.spring;

import com.meltero.clog.agent.spring.enums.ErrorLogType;

public interface TraceLogManager {

    void writeStartLog(String ip);

    void writeEndLog(String ip);

    void writeExceptionLog(String desc, Throwable throwable);

    void setSlowTime(long slowTime);

    void setException(Throwable throwable);

    Throwable getException();

    long getResponseTime();

    void setErrorLogType(ErrorLogType errorLogType);

    ErrorLogType getErrorLogType();

}
