/*
 * Holds the end-of-method log message pattern and the span table name.
 */
package com.meltero.clog.persist.constants;

public class TraceSpanConstants {

    public static final String regex = "^方法\\[(.*?)\\]结束调用,总共耗时(\\d+)毫秒$";

    public static final String TRACE_SPAN_TABLE = "clog_trace_span";
}
