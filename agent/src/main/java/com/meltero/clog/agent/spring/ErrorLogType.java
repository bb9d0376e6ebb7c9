/*
 * Classifies error logs as user errors, application errors with a stack, or none.
 */
package com.meltero.clog.agent.spring;

/**
 * 异常错误日志类型
 *
 */
public enum ErrorLogType {
    /**
     * 用户异常
     */
    USER_ERROR,
    /**
     * 程序异常，存在栈
     */
    APP_ERROR, NONE,
    ;
}
