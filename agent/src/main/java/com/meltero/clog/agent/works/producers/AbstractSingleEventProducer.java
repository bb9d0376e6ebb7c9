/*
 * Gives subclasses a bounded-wait way to publish one Thrift object into a Disruptor ring buffer.
 * Subclasses supply setData to copy the object into a preallocated event. put takes a lock, polls
 * for free capacity for roughly ten milliseconds, then claims a slot, fills it and publishes it,
 * counting each publish in Metrics. When the buffer stays full, or the waiting thread is
 * interrupted, the object is dropped.
 */
package com.meltero.clog.agent.works.producers;

import com.meltero.clog.agent.Metrics;
import com.lmax.disruptor.RingBuffer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.apache.thrift.TBase;
import org.apache.thrift.TSerializer;

public abstract class AbstractSingleEventProducer<T> {

    private static Logger logger = Logger.getLogger(AbstractSingleEventProducer.class.getName());

    private final RingBuffer<T> ringBuffer;

    private final Lock lock = new ReentrantLock();
    private final Condition notFull = lock.newCondition();
    /**
     * 如果队列满了，等待的时间
     */
    private final int MAX_WAIT_TIME = 10;

    private final KafkaMessageProducer kafkaMessageProducer;
    // 缓存队列
    BlockingQueue queue;

    private final ThreadLocal<TSerializer> serializer = new ThreadLocal<TSerializer>() {
        @Override
        protected TSerializer initialValue() {
            return new TSerializer();
        }
    };

    protected AbstractSingleEventProducer(RingBuffer<T> ringBuffer,
                                          KafkaMessageProducer kafkaMessageProducer) {
        this.ringBuffer = ringBuffer;
        this.kafkaMessageProducer = kafkaMessageProducer;
    }

    protected abstract void setData(T event, TBase obj);

    protected abstract T getEvent();

    public void put_new(TBase obj) {
        T event = getEvent();

        setData(event, obj);

    }

    public void put(TBase obj) {
        long start = System.currentTimeMillis();

        long sequence = -1;

        // The lock makes the capacity check and the slot claim in ringBuffer.next happen together
        // for all callers of this producer.
        lock.lock();

        try {
            while (true) {
                if (ringBuffer.hasAvailableCapacity(1)) {

                    break;
                } else {

                    long now = System.currentTimeMillis();
                    // 如果超过 一定时间，防止阻塞太久，直接给丢弃
                    if (now - start > MAX_WAIT_TIME) {
                        return;
                    }

                    try {
                        // Each wait is only a few nanoseconds, so this acts as a short poll of the
                        // ring buffer's capacity.
                        notFull.awaitNanos(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }

            }

            sequence = ringBuffer.next();

            T event = ringBuffer.get(sequence);

            setData(event, obj);

        } finally {
            // A claimed slot is always published, even when setData throws, so the ring buffer's
            // sequence keeps advancing; any exception from publish is swallowed.
            if (sequence > -1) {

                try {
                    ringBuffer.publish(sequence);
                } catch (Throwable e) {
                }
                Metrics.instance().getPutQueueCounter().incrementAndGet();
            }

            lock.unlock();
        }
    }

}
