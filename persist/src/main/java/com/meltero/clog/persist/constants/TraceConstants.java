package com.meltero.clog.persist.constants;

import org.apache.hadoop.hbase.util.Bytes;

/**
 * Writers and readers of span rows must use this same family, or reads find no columns.
 */
public class TraceConstants {

    /**
     * column family of the clog_trace_span table
     */
    public static final byte[] spanColumnFamily = Bytes.toBytes("span");
}
