/*
 * Publishes metrics records into the Disruptor ring buffer without blocking. tryNext either claims
 * a slot or throws when none is free; in that case the record is dropped and only an info message
 * is logged.
 */
package com.meltero.clog.agent.works.producers;

import com.meltero.clog.agent.Metrics;
import com.meltero.clog.agent.works.events.MetricsEvent;
import com.lmax.disruptor.RingBuffer;

import java.util.logging.Logger;

import org.apache.thrift.TBase;

public class MetricsEventProducer {
    private static Logger logger = Logger.getLogger(MetricsEventProducer.class.getName());

    private final RingBuffer<MetricsEvent> ringBuffer;

    public MetricsEventProducer(RingBuffer<MetricsEvent> ringBuffer) {
        this.ringBuffer = ringBuffer;
    }

    public void put(TBase metrics)
    {
        try {
            long sequence = ringBuffer.tryNext(); // Grab the next sequence
            try {
                MetricsEvent metricsEvent = ringBuffer.get(sequence);
                metricsEvent.setMetrics(metrics);
            }finally {
                // A claimed sequence must be published even if filling the slot failed, or
                // consumers would stall on it. The put counter counts each published slot.
                ringBuffer.publish(sequence);
                Metrics.instance().getPutQueueCounter().incrementAndGet();
            }
        } catch (Exception e) {
            logger.info("RingBuffer数据槽已满，无法获取空槽位");
        }
    }
}
