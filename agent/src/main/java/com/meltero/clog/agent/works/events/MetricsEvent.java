/*
 * A mutable ring-buffer slot that carries one Thrift metrics record from producer to handler.
 * FACTORY lets the Disruptor pre-create the slots, which are then refilled in place rather than
 * reallocated.
 */
package com.meltero.clog.agent.works.events;

import com.lmax.disruptor.EventFactory;

import org.apache.thrift.TBase;

public class MetricsEvent {
    /**
     * 度量值
     *
     */
    private TBase metrics;

    public TBase getMetrics() {
        return metrics;
    }

    public void setMetrics(TBase metrics) {
        this.metrics = metrics;
    }

    public static EventFactory<MetricsEvent> FACTORY = new EventFactory<MetricsEvent>() {
        public MetricsEvent newInstance()
        {
            return new MetricsEvent();
        }
    };
}
