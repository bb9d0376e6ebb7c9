/*
 * Consumes metrics records from the ring buffer, batches them in a ChunkBuilder, and ships each
 * batch as serialized Thrift bytes to Kafka under the beast.metrics topic. A batch is flushed when
 * it reaches the configured chunk size. A background thread also wakes every chunk interval and
 * flushes a non-empty batch once that interval has passed since the previous flush. onEvent and
 * clear synchronize on the handler, so the event thread and the timer thread take turns on the
 * builder. shutdown stops the timer and flushes what is left.
 */
package com.meltero.clog.agent.works.handler;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.works.ChunkBuilder;
import com.meltero.clog.agent.works.ClogThreadFactory;
import com.meltero.clog.agent.works.events.MetricsEvent;
import com.meltero.clog.agent.works.producers.KafkaMessageProducer;
import com.lmax.disruptor.EventHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

public class MetricsEventHandler implements EventHandler<MetricsEvent> {
    private static Logger logger = Logger.getLogger(MetricsEventHandler.class.getName());
    private static final int CLEAR_INTERVAL = LogConfig.getInstance().getChunkInterval();
    private static final int MAX_CHUNK_SIZE = LogConfig.getInstance().getChunkSize();
    private ChunkBuilder chunkBuilder;
    private AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Time of the last flush in milliseconds; clear replaces it and the timer thread measures
     * against it.
     */
    private AtomicLong start = new AtomicLong(System.currentTimeMillis());
    private final KafkaMessageProducer kafkaMessageProducer;
    private final Thread clearThread;
    private final ThreadLocal<TSerializer> serializer;

    public MetricsEventHandler(KafkaMessageProducer kafkaMessageProducer) {
        //初始化chunkBuilder
        chunkBuilder = new ChunkBuilder();

        //初始化清除线程
        clearThread = ClogThreadFactory.getInstance().newThread(
                new Runnable() {

                    @Override
                    public void run() {
                        while (running.get()) {
                            try {
                                // With a 1000 ms interval the thread sleeps 1000 ms per pass, so a
                                // partial batch is sent somewhere between one and two intervals
                                // after the previous flush.
                                if ((System.currentTimeMillis() - start.get()) >= CLEAR_INTERVAL && chunkBuilder.getChunkSize() > 0) {
                                    clear();
                                }
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "metricsEventHandler clear error:" + e.getMessage(), e);
                            } finally {
                                try {
                                    Thread.sleep(CLEAR_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
        clearThread.start();

        //初始化序列化工具
        this.serializer = new ThreadLocal<TSerializer>() {
            @Override
            protected TSerializer initialValue() {
                return new TSerializer();
            }
        };

        this.kafkaMessageProducer = kafkaMessageProducer;
    }

    @Override
    public synchronized void onEvent(MetricsEvent metricsEvent, long sequence, boolean endOfBatch) throws Exception {
        try {
            chunkBuilder.putMsg(metricsEvent.getMetrics());
            // Size-triggered flush: with a chunk size of 100, the 100th stored record sends the
            // batch at once.
            if (chunkBuilder.getChunkSize() >= MAX_CHUNK_SIZE) {
                clear();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "metricsEventHandler onEvent error:" + e.getMessage());
        }
    }

    private synchronized void clear() {
        try {
            byte[] data = serializer.get().serialize(chunkBuilder.getChunk());
            kafkaMessageProducer.setData("beast.metrics", data);
        } catch (TException e) {
            logger.log(Level.SEVERE, "Serialize metrics chunk to bytes failure", e);
        } finally {
            // In finally, so the batch is discarded and the timer restarts even when serialization
            // fails, which keeps the builder from growing without bound.
            chunkBuilder.clear();
            start = new AtomicLong(System.currentTimeMillis());
        }
    }

    public void shutdown() {
        running.set(false);
        try {
            // Gives the timer thread one interval to see running as false and leave its loop
            // before the interrupt and the final flush.
            Thread.sleep(CLEAR_INTERVAL);
        } catch (Exception ignore) {
        }

        clearThread.interrupt();

        if (this.chunkBuilder.getChunkSize() > 0) {
            clear();
        }
        // Only the serializer bound to the thread calling shutdown is released.
        serializer.remove();
    }
}
