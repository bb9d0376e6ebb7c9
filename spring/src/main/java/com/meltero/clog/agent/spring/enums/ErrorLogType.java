/*
 * Classifies an error as a user error, an application error, or neither.
 */
package com.meltero.clog.agent.spring.enums;

public enum ErrorLogType {
    /**
     * 参数错误类型
     */
    USER_ERROR,
    /**
     * 程序错误类型
     */
    APP_ERROR,

    NONE
}
