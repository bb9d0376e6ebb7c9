/*
 * Hands topic and payload pairs to a Disruptor ring buffer without blocking: claim a slot, fill
 * its event, publish it.
 */
package com.meltero.clog.agent.works.producers;

import com.meltero.clog.agent.works.events.KafkaEvent;
import com.lmax.disruptor.RingBuffer;

import java.util.logging.Logger;

public class KafkaMessageProducer {

    private static Logger logger = Logger.getLogger(KafkaMessageProducer.class.getName());

    private final RingBuffer<KafkaEvent> ringBuffer;

    public KafkaMessageProducer(RingBuffer<KafkaEvent> ringBufferArg) {
        ringBuffer = ringBufferArg;
    }

    public void setData(String topic, byte[] bytes) {
        try {
            // tryNext throws when the buffer is full, and the catch below then drops the message.
            long sequence = ringBuffer.tryNext();
            try {
                KafkaEvent event = ringBuffer.get(sequence);
                event.setTopic(topic);
                event.setMessage(bytes);
            } finally {
                // Publishing in finally keeps a claimed sequence from stalling consumers.
                ringBuffer.publish(sequence);
            }
        } catch (Exception e) {
            logger.info("RingBuffer数据槽已满，无法获取空槽位");
        }
    }
}
