/*
 * Accumulates Thrift telemetry records into one reusable Chunk whose header (environment group,
 * environment, host IP and name, app id, process id 0) is filled once at construction. putMsg
 * routes each record into the list for its type and counts it. getChunk hands out the live Chunk
 * for serialization. clear empties the four lists and resets the count, so the same Chunk and
 * lists are reused for the next batch. Callers must finish with the returned Chunk before calling
 * clear, because it is the builder's own object.
 */
package com.meltero.clog.agent.works;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.common.utils.HostUtil;
import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.Event;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.MetricEvent;
import com.meltero.clog.models.thrift.Span;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.thrift.TBase;

public class ChunkBuilder {
    private static Logger logger = Logger.getLogger(ChunkBuilder.class.getName());
    /**
     * The single Chunk for this builder's lifetime; only the contents of its lists change between
     * batches.
     */
    private Chunk chunk;
    //数据大小，数量
    private int chunkSize;

    public ChunkBuilder() {
        chunk = new Chunk();
        chunk.setEnvGroup(LogConfig.getInstance().getEnvironmentGroup());
        chunk.setEnv(LogConfig.getInstance().getEnvironment());
        chunk.setHostIp(HostUtil.getHostIp());
        chunk.setHostName(HostUtil.getHostName());
        chunk.setAppId(LogConfig.getInstance().getAppId());
        chunk.setProcessId(0L);

        List<LogEvent> logEventList = new LinkedList<>();
        List<Span> spanList = new LinkedList<>();
        List<MetricEvent> metricList = new LinkedList<>();
        List<Event> eventList = new LinkedList<>();

        chunk.setLogEvents(logEventList);
        chunk.setSpans(spanList);
        chunk.setMetrics(metricList);
        chunk.setEvents(eventList);
    }


    /**
     * 清理数据
     */
    public void clear(){
        chunk.getLogEvents().clear();
        chunk.getSpans().clear();
        chunk.getMetrics().clear();
        chunk.getEvents().clear();
        // The header fields are left as they are, so every batch carries the same host and app
        // identity.
        chunkSize = 0;
    }

    /**
     * 填充消息体
     * @param body
     */
    public void putMsg(TBase body){
        // Records of any other type, and null, match no branch and are dropped without being
        // counted, so chunkSize counts only stored records.
        if (body instanceof LogEvent){
            chunk.getLogEvents().add((LogEvent)body);
            chunkSize++;
        }else if (body instanceof Span){
            chunk.getSpans().add((Span)body);
            chunkSize++;
        }else if (body instanceof MetricEvent){
            chunk.getMetrics().add((MetricEvent)body);
            chunkSize++;
        }else if (body instanceof Event){
            chunk.getEvents().add((Event)body);
            chunkSize++;
        }
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public Chunk getChunk() {
        return chunk;
    }
}
