/*
 * Reads the current TLog trace and span IDs. Each method first loads TLogContext by name, so if
 * the class can't be loaded it returns a default instead of throwing.
 */
package com.meltero.clog.agent.utils;

import com.yomahub.tlog.context.TLogContext;

public class TLogUtil {

    private static final String TLOG_CLASS_NAME = "com.yomahub.tlog.context.TLogContext";
    public static long getTraceId() {
        // Stays 0 when the class is missing or no trace ID is set.
        long traceId = 0L;
        try{
            if(Class.forName(TLOG_CLASS_NAME) != null){
                if(TLogContext.getTraceId() != null){
                    traceId = Long.parseLong(TLogContext.getTraceId());
                }
            }
        }catch (ClassNotFoundException e){
            //ignore
        }
        return traceId;
    }

    public static String getSpanId(){
        try{
            if(Class.forName(TLOG_CLASS_NAME) != null){
                if(TLogContext.getSpanId() != null){
                        return TLogContext.getSpanId();
                }
            }
        }catch (ClassNotFoundException e){
            //ignore
        }
        // Null when TLog can't be loaded or no span ID is set.
        return null;
    }
}
