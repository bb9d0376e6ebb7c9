package com.meltero.clog.agent.spring;

/**
 * 日志记录器
 *
 */
public interface TraceLogManager {
    /**
     * 记录RPC开始日志
     *
     * @param message 日志记录内容，会根据定制的显示协助器格式化
     */
    void writeStartLog(String message);

    /**
     * 记录RPC结束日志
     *
     * @param message 日志记录内容，会根据定制的显示协助器格式化
     */
    void writeEndLog(String message);

    /**
     * 记录RPC错误日志
     *
     * @param message 日志内容，其它打印内容，不包括异常栈信息
     * @param e       异常
     */
    void writeExceptionLog(String message, Throwable e);

    /**
     * 设置指定的时间(毫秒)为慢请求最小响应时间，超过该响应时间的请求，都为慢请求。
     *
     * @param ms
     */
    void setSlowTime(long ms);

    void setException(Throwable e);

    Throwable getException();

    /**
     * 获取响应时间(毫秒)，需要在请求完成后获取这值。
     */
    long getResponseTime();

    /**
     * 设置异常错误类型
     *
     * @param errorLogType 异常错误类型
     */
    void setErrorLogType(ErrorLogType errorLogType);

    /**
     * 获取异常错误日志类型
     *
     * @return
     */
    ErrorLogType getErrorLogType();
}
