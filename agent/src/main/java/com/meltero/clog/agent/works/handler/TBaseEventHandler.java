/*
 * Batches Thrift log events and spans into one chunk and passes the serialized chunk to
 * KafkaMessageProducer for the beast.clog topic. A chunk goes out either when it reaches the
 * configured size or when the timer fires each chunk interval, so partial chunks are still sent.
 * Both paths are synchronized on the handler because they run on different threads and share the
 * ChunkBuilder. shutdown stops the timer and sends whatever remains.
 */
package com.meltero.clog.agent.works.handler;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.works.ChunkBuilder;
import com.meltero.clog.agent.works.ClogThreadFactory;
import com.meltero.clog.agent.works.events.TBaseEvent;
import com.meltero.clog.agent.works.producers.KafkaMessageProducer;
import com.lmax.disruptor.EventHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

/**
 * Collects LogEvents and Spans into chunks, sent on beast.clog when full or every chunk interval
 */
public class TBaseEventHandler implements EventHandler<TBaseEvent> {
    private static Logger logger = Logger.getLogger(TBaseEventHandler.class.getName());
    private static final String TOPIC = "beast.clog";
    /**
     * Shared by the Disruptor thread and the timer thread, so it is touched only inside
     * synchronized methods.
     */
    private final ChunkBuilder chunkBuilder = new ChunkBuilder();
    private final KafkaMessageProducer kafkaMessageProducer;
    /**
     * Uses the agent's daemon thread factory, so the timer does not keep the JVM alive.
     */
    private final ScheduledExecutorService sendTimer = Executors.newSingleThreadScheduledExecutor(ClogThreadFactory.getInstance());
    /**
     * TSerializer is not thread-safe, so each thread gets its own instance.
     */
    private final ThreadLocal<TSerializer> serializer = ThreadLocal.withInitial(TSerializer::new);

    public TBaseEventHandler(KafkaMessageProducer kafkaMessageProducer) {
        this.kafkaMessageProducer = kafkaMessageProducer;
        int interval = LogConfig.getInstance().getChunkInterval();
        // The interval is in milliseconds and is read once here. With a fixed delay, each run
        // starts that many milliseconds after the previous send finishes.
        sendTimer.scheduleWithFixedDelay(this::send, interval, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void onEvent(TBaseEvent event, long sequence, boolean endOfBatch) {
        chunkBuilder.putMsg(event.getBase());
        // With a chunk size of 50, the 50th event sends at once, and the next timer run finds an
        // empty builder and does nothing.
        if (chunkBuilder.getChunkSize() >= LogConfig.getInstance().getChunkSize()) {
            send();
        }
    }

    private synchronized void send() {
        if (chunkBuilder.getChunkSize() > 0) {
            // The chunk is serialized before clear, so the bytes hold every message put since the
            // last send.
            kafkaMessageProducer.setData(TOPIC, serializer(chunkBuilder.getChunk()));
            chunkBuilder.clear();
        }
    }

    /**
     * Serialize to bytes, null on failure
     */
    public byte[] serializer(TBase base) {
        try {
            return serializer.get().serialize(base);
        } catch (TException e) {
            logger.log(Level.SEVERE, "Serialize " + base.getClass().getSimpleName() + " to bytes failure", e);
            return null;
        }
    }

    public void shutdown() {
        // Stopping the timer first prevents further timer sends. The final send then delivers the
        // partial chunk on the caller's thread.
        sendTimer.shutdownNow();
        send();
    }
}
