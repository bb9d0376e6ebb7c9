/*
 * Puts Thrift objects into a Disruptor ring buffer without blocking, publishing each claimed slot
 * to consumers and counting the put in a shared metrics counter.
 */
package com.meltero.clog.agent.works.producers;

import com.meltero.clog.agent.Metrics;
import com.meltero.clog.agent.works.events.TBaseEvent;
import com.lmax.disruptor.RingBuffer;

import java.util.logging.Logger;

import org.apache.thrift.TBase;

public class TBaseEventProducer {

    private static Logger logger = Logger.getLogger(TBaseEventProducer.class.getName());

    private final RingBuffer<TBaseEvent> ringBuffer;

    public TBaseEventProducer(RingBuffer<TBaseEvent> ringBufferArg) {
        ringBuffer = ringBufferArg;
    }

    public void put(TBase base) {
        try {
            // On a full buffer tryNext throws, so the object is dropped after logging and is not
            // counted.
            long sequence = ringBuffer.tryNext();
            try {
                TBaseEvent event = ringBuffer.get(sequence);
                event.setBase(base);
            } finally {
                ringBuffer.publish(sequence);
                // Counts every published sequence, even one whose event setting failed.
                Metrics.instance().getPutQueueCounter().incrementAndGet();
            }
        } catch (Exception e) {
            logger.info("RingBuffer数据槽已满，无法获取空槽位");
        }
    }
}
