/*
 * Turns log events that report a finished method call into trace spans, stores them in an HBase
 * table and reads them back by trace id. putTraceSpans keeps the events of a chunk that have a
 * span id and whose message matches the end-of-method pattern. It takes the method name and cost
 * from that message, Thrift-serializes each span and writes all of them in one batch. Every span
 * of a trace goes to the same row, keyed by a hash of the trace id, so getLogSpan reads that one
 * row and deserializes each column of the span family.
 */
package com.meltero.clog.persist.hbase;

import com.meltero.clog.common.utils.CamUtil;
import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.TraceSpan;
import com.meltero.clog.persist.constants.TraceConstants;
import com.meltero.clog.persist.constants.TraceSpanConstants;
import com.meltero.clog.persist.utils.StringUtil;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TraceSpanDao {

    private static final Logger logger = LoggerFactory.getLogger(TraceSpanDao.class);

    /**
     * Each thread gets its own serializer, so concurrent calls on this shared component never
     * share one Thrift instance.
     */
    private static final ThreadLocal<TSerializer> serializer = ThreadLocal.withInitial(() -> new TSerializer());

    private static final ThreadLocal<TDeserializer> deserializer = ThreadLocal.withInitial(() -> new TDeserializer());

    public List<TraceSpan> getLogSpan(Long traceId) {
        List<TraceSpan> traceSpanList = Lists.newArrayList();
        // The row key must be derived exactly as in putTraceSpans, or the read misses the row
        // written for this trace.
        byte[] rowkeyHash = Bytes.toBytes(CamUtil.getHashCode(String.valueOf(traceId)));
        Get get = new Get(rowkeyHash);
        try (Table table = HTableWrapper.getInstance(TraceSpanConstants.TRACE_SPAN_TABLE)) {
            Result result = table.get(get);
            // A trace with no stored row yields an empty list, not null.
            if (null == result || null == result.getRow()) {
                return traceSpanList;
            }
            NavigableMap<byte[], byte[]> columns = result.getFamilyMap(TraceConstants.spanColumnFamily);
            // Columns come back in byte order of their qualifiers, which are span id followed by
            // log id, so the list follows that order.
            for (Map.Entry<byte[], byte[]> entry : columns.entrySet()){
                try {
                    TraceSpan traceSpan = new TraceSpan();
                    deserializer.get().deserialize(traceSpan, entry.getValue());
                    traceSpanList.add(traceSpan);
                }catch (TException e){
                    logger.error("Failed to deserialize from hbase", e);
                }
            }
        }catch (IOException ex){
            logger.error("Failed to get from hbase", ex);
            // Read failures are rethrown unchecked, so callers cannot tell them apart from an
            // empty trace only by the return value.
            throw new UncheckedIOException(ex);
        }
        return traceSpanList;
    }

    public void putTraceSpans(Chunk chunk) {
        // A null chunk or one without events writes nothing.
        if (chunk == null || CollectionUtils.isEmpty(chunk.getLogEvents())){
           return;
        }
        List<TraceSpan> traceSpans = Lists.newArrayList();
        for (LogEvent logEvent : chunk.getLogEvents()) {
            if (StringUtil.isNullOrEmpty(logEvent.getSpanId())){
                continue;
            }
            String message = logEvent.getMessage();
            // 方法[com.example.Service.method]结束调用,总共耗时22毫秒
            if (! Pattern.matches(TraceSpanConstants.regex, message) ){
                continue;
            }
            // For the sample above the text between the first "[" and the first "]" gives
            // methodName com.example.Service.method.
            String methodName = message.substring(message.indexOf("[") + 1, message.indexOf("]"));
            // Adding 4 skips the four-character cost marker, so the sample yields cost 22.
            Long cost = Long.valueOf(message.substring(message.indexOf("总共耗时") + 4, message.indexOf("毫秒")));

            TraceSpan traceSpan = new TraceSpan();
            traceSpan.setTraceId(logEvent.getTraceId());
            traceSpan.setLogId(logEvent.getId());
            traceSpan.setSpanId(logEvent.getSpanId());
            traceSpan.setAppId(chunk.getAppId());
            traceSpan.setHostIp(chunk.getHostIp());
            traceSpan.setHostName(chunk.getHostName());
            traceSpan.setMethodName(methodName);
            // The event time is taken as the end of the call: created time 1000 with cost 22 gives
            // start 978 and stop 1000.
            traceSpan.setStartTime(logEvent.getCreatedTime() - cost);
            traceSpan.setStopTime(logEvent.getCreatedTime());
            traceSpan.setCost(cost.intValue());
            traceSpans.add(traceSpan);
        }
        if (CollectionUtils.isEmpty(traceSpans)){
            return;
        }
        List<Put> puts = Lists.newArrayList();
        for (TraceSpan traceSpan : traceSpans) {
            try {
                byte[] rowkeyHash = Bytes.toBytes(CamUtil.getHashCode(String.valueOf(traceSpan.getTraceId())));
                // Span id plus log id as the qualifier keeps repeated logs of one span in separate
                // columns, while the same pair written again overwrites its column.
                byte[] spanColumn = Bytes.toBytes(traceSpan.getSpanId()+traceSpan.getLogId());
                byte[] columnContent = serializer.get().serialize(traceSpan);

                Put put = new Put(rowkeyHash);
                put.addColumn(TraceConstants.spanColumnFamily, spanColumn, columnContent);
                puts.add(put);
            }catch (TException e){
                logger.error("Failed to put into hbase",e);
            }
        }
        if (CollectionUtils.isEmpty(puts)){
            return;
        }
        try (Table table = HTableWrapper.getInstance(TraceSpanConstants.TRACE_SPAN_TABLE)) {
            // All spans of the chunk go to HBase in a single batch put.
            table.put(puts);
        } catch (IOException ex) {
            logger.error("Failed to put into hbase", ex);
            throw new UncheckedIOException(ex);
        }
    }
}
