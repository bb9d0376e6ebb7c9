/*
 * A reusable ring-buffer slot that carries a topic and an already serialized message for
 * KafkaEventHandler.
 */
package com.meltero.clog.agent.works.events;

import com.lmax.disruptor.EventFactory;

public class KafkaEvent {
    /**
     * kafka topic
     */
    private String topic;

    /**
     * 序列化后的消息
     */
    private byte[] message;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    /**
     * The Disruptor preallocates slots with this factory and reuses them. Each publish must
     * therefore set both fields, or the previous values remain.
     */
    public static EventFactory<KafkaEvent> FACTORY = new EventFactory<KafkaEvent>() {
        public KafkaEvent newInstance()
        {
            return new KafkaEvent();
        }
    };
}
