/*
 * A Disruptor consumer that sends each slot's bytes to that slot's topic through one Kafka
 * producer, created lazily. Events are skipped while LogConfig is not initialized or when the
 * message is null. Send failures are only logged from the producer callback, and shutdown flushes
 * and closes the producer if one was created.
 */
package com.meltero.clog.agent.works.handler;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.works.events.KafkaEvent;
import com.lmax.disruptor.EventHandler;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;

/**
 * Sends each event's message to its topic, while the agent's settings are complete
 */
public class KafkaEventHandler implements EventHandler<KafkaEvent> {
    private static Logger logger = Logger.getLogger(KafkaEventHandler.class.getName());
    private volatile KafkaProducer<byte[], byte[]> producer;

    @Override
    public void onEvent(KafkaEvent event, long sequence, boolean endOfBatch) {
        // Skipped events are not retried, because the slot is released once onEvent returns.
        if (!LogConfig.getInstance().isInited() || event.getMessage() == null) {
            return;
        }
        // The broker list is read once, at the first event that can be sent, so later changes to
        // the setting do not reach an existing producer.
        if (producer == null) {
            Properties props = new Properties();
            props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, LogConfig.getInstance().getBrokerList());
            producer = new KafkaProducer<>(props, new ByteArraySerializer(), new ByteArraySerializer());
        }
        String topic = event.getTopic();
        // send is asynchronous. The callback runs on the producer's I/O thread and does nothing
        // except log failures.
        producer.send(new ProducerRecord<>(topic, event.getMessage()), (metadata, e) -> {
            if (e != null) {
                logger.log(Level.SEVERE, "send to kafka topic " + topic + " failure", e);
            }
        });
    }

    public void shutdown() {
        if (producer != null) {
            // Flushing first delivers records still held in the producer's buffer before it
            // closes.
            producer.flush();
            producer.close();
        }
    }
}
