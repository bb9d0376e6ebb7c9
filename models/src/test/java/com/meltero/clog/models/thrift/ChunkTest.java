/*
 * Checks that a Chunk holding one log, one span containing that log, one metric and one empty
 * Event serializes and deserializes to an equal Chunk under both the binary and the tuple Thrift
 * protocols.
 */
package com.meltero.clog.models.thrift;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TTupleProtocol;
import org.junit.jupiter.api.Test;

class ChunkTest {

    /**
     * A fresh Chunk is built on each call, so the serialized value and the expected one are
     * separate but equal. Fields set after construction, such as attributes, span id and tags, are
     * covered too.
     */
    private static Chunk chunk() {
        LogEvent log = new LogEvent(1L, "NA", "created", LogLevel.INFO, LogType.APP, "order", 1L, 1700000000000L);
        log.setAttributes(Map.of("orderId", "42"));
        log.setSpanId("0.1");
        Span span = new Span("create", "OrderService", "127.0.0.1", SpanType.WEB_SERVICE,
                42L, 2L, 0L, 1700000000000L, 1700000000030L, List.of(log), false, 1L);
        span.setAttributes(Map.of("route", "/orders"));
        MetricEvent metric = new MetricEvent("orders", MetricValueType.TYPE_LONG, 3L, 0d, 1700000000000L);
        metric.setTags(Map.of("shop", "berlin"));
        return new Chunk("fat", "fat", "127.0.0.1", "shop-1", 7, 0L, List.of(log), List.of(span), List.of(metric), List.of(new Event()));
    }

    private static void assertRoundTrip(TProtocolFactory protocol) throws Exception {
        Chunk read = new Chunk();
        new TDeserializer(protocol).deserialize(read, new TSerializer(protocol).serialize(chunk()));
        // Equality relies on the generated Thrift equals, which compares every field, including
        // nested lists and maps.
        assertEquals(chunk(), read);
    }

    @Test
    void roundTripsThroughTheBinaryAndTupleProtocols() throws Exception {
        assertRoundTrip(new TBinaryProtocol.Factory());
        // The tuple protocol records which optional fields are set in a bit set instead of
        // per-field headers, so it is checked separately.
        assertRoundTrip(new TTupleProtocol.Factory());
    }
}
