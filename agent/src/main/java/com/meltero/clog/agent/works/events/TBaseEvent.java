/*
 * A reusable ring-buffer slot that holds one Thrift object, either a log event or a span, for
 * TBaseEventHandler.
 */
package com.meltero.clog.agent.works.events;

import com.lmax.disruptor.EventFactory;

import org.apache.thrift.TBase;

public class TBaseEvent {
    /**
     * 日志或者span
     */
    private TBase base;

    public TBase getBase() {
        return base;
    }

    public void setBase(TBase base) {
        this.base = base;
    }

    /**
     * The ring buffer is filled once through this factory. After that, each publish sets a new
     * base on an existing slot.
     */
    public static EventFactory<TBaseEvent> FACTORY = new EventFactory<TBaseEvent>() {
        public TBaseEvent newInstance()
        {
            return new TBaseEvent();
        }
    };
}
