/*
 * Holds the request attribute name used to store trace log information.
 */
package com.meltero.clog.agent.web;

public abstract class SpringTraceWebConstant {

    /**
     * 日志对象属性名称
     */
    public final static String LOG_INFO_ATTRIBUTE_NAME = "REQUEST_ATTRIBUTE_SPRING_TRACE_ASYNC_TRACE_LOG_INFO";

}
