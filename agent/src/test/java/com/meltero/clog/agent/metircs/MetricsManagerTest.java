/*
 * Tests the metrics path two ways. The first records through MetricsManager's shared recorder and
 * reads the chunks back from the broker. The second feeds a MetricsEventHandler directly, with a
 * producer whose setData is overridden to deserialize each Thrift Chunk and count its metrics. The
 * system properties are set in the one-time setup, before any metric is recorded, so the recorder
 * is expected to pick them up.
 */
package com.meltero.clog.agent.metircs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.agent.KafkaTestBroker;
import com.meltero.clog.agent.works.events.MetricsEvent;
import com.meltero.clog.agent.works.handler.MetricsEventHandler;
import com.meltero.clog.agent.works.producers.KafkaMessageProducer;
import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.MetricEvent;
import com.meltero.clog.models.thrift.MetricValueType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MetricsManagerTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
        // chunks go out only on the timer, which fires every millisecond
        System.setProperty("clog.chunk.interval", "1");
        // A size far above the number of metrics sent here keeps the size limit from closing a
        // chunk.
        System.setProperty("clog.chunk.size", "1000000");
    }

    @Test
    void recordedMetricsArriveOnBeastMetrics() throws Exception {
        // Taken before recording, so the first metric, which is recorded without a time, can be
        // checked to have been stamped no earlier than this.
        long before = System.currentTimeMillis();
        MetricsManager.getMetrics().record("orders", 3L, Map.of("shop", "berlin"));
        MetricsManager.getMetrics().record("latency", 1.5d, 1700000000000L);

        // Reads chunks from beast.metrics until the metrics across all chunks seen so far number
        // at least two, then flattens them in arrival order.
        List<MetricEvent> metrics = KafkaTestBroker.read("beast.metrics", found -> metrics(found).size() >= 2)
                .stream().flatMap(chunk -> chunk.getMetrics().stream()).collect(Collectors.toList());

        MetricEvent orders = metrics.get(0);
        assertEquals("orders", orders.getName());
        // A long value is expected as TYPE_LONG and a double as TYPE_FLOAT. The overload without a
        // time stamps the current time, and the one with a time keeps it as given.
        assertEquals(MetricValueType.TYPE_LONG, orders.getValueType());
        assertEquals(3L, orders.getLongValue());
        assertEquals(Map.of("shop", "berlin"), orders.getTags());
        assertTrue(orders.getCreatedTime() >= before);
        MetricEvent latency = metrics.get(1);
        assertEquals("latency", latency.getName());
        assertEquals(MetricValueType.TYPE_FLOAT, latency.getValueType());
        assertEquals(1.5d, latency.getFloatValue());
        // No tags were passed, so the tags field is expected to stay unset rather than become an
        // empty map.
        assertFalse(latency.isSetTags());
        assertEquals(1700000000000L, latency.getCreatedTime());
    }

    @Test
    void metricsThatArriveWhileTheTimerFlushesAreAllSent() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // Overriding setData means nothing is sent. Each chunk is decoded and its metric count
        // added, so the total counts exactly what the handler hands on.
        MetricsEventHandler handler = new MetricsEventHandler(new KafkaMessageProducer(null) {
            @Override
            public void setData(String topic, byte[] bytes) {
                Chunk chunk = new Chunk();
                try {
                    new TDeserializer().deserialize(chunk, bytes);
                } catch (TException e) {
                    throw new IllegalStateException(e);
                }
                sent.addAndGet(chunk.getMetricsSize());
            }
        });
        // The same event object is refilled on every iteration, so the total only reaches 200,000
        // if the handler keeps each metric and not the event.
        MetricsEvent event = new MetricsEvent();
        for (int i = 0; i < 200_000; i++) {
            event.setMetrics(new MetricEvent().setName("load").setLongValue(i));
            handler.onEvent(event, i, true);
        }
        // The count is checked right after shutdown, so shutdown must send whatever is still
        // buffered. With the one millisecond interval, the timer has many chances to flush while
        // onEvent is still adding.
        handler.shutdown();

        assertEquals(200_000, sent.get());
    }

    private static List<MetricEvent> metrics(List<Chunk> chunks) {
        return chunks.stream().flatMap(chunk -> chunk.getMetrics().stream()).collect(Collectors.toList());
    }
}
