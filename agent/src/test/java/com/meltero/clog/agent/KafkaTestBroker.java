package com.meltero.clog.agent;

import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.Span;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kafka.testkit.KafkaClusterTestKit;
import kafka.testkit.TestKitNodes;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.thrift.TDeserializer;

/**
 * An in-process single-node KRaft broker, and the agent's settings pointed at it
 */
public final class KafkaTestBroker {

    /**
     * Set by start, so read and readFor need start to have run first.
     */
    private static KafkaClusterTestKit cluster;

    private KafkaTestBroker() {
    }

    /**
     * Starts the broker and sets clog.app.id 7, env (none when null) and the broker address:
     * call it before LogConfig or AgentManager is first touched
     */
    public static synchronized void start(String env) throws Exception {
        // A single node that is both broker and controller, so the cluster needs no other process.
        cluster = new KafkaClusterTestKit.Builder(new TestKitNodes.Builder()
                .setCombined(true).setNumBrokerNodes(1).setNumControllerNodes(1).build()).build();
        // Storage must be formatted before startup. Waiting for a ready broker lets the agent's
        // first send succeed.
        cluster.format();
        cluster.startup();
        cluster.waitForReadyBrokers();
        // The properties are set only after the broker is up, because its address is known only
        // then.
        System.setProperty("clog.app.id", "7");
        // A null env leaves any env set earlier in this JVM in place; it does not clear it.
        if (env != null) {
            System.setProperty("env", env);
        }
        // bootstrapServers changes with every start, so the broker of the last call wins.
        System.setProperty("clog.kafka.cluster.address", cluster.bootstrapServers());
    }

    /**
     * The chunks on a topic, read from its beginning until done accepts them or 30 s have passed
     */
    public static List<Chunk> read(String topic, Predicate<List<Chunk>> done) throws Exception {
        // There is no group id: the partition is assigned by hand and nothing is committed, so
        // every call reads from the first offset.
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, cluster.bootstrapServers());
        List<Chunk> chunks = new ArrayList<>();
        // Only partition 0 is read.
        TopicPartition partition = new TopicPartition(topic, 0);
        try (KafkaConsumer<byte[], byte[]> consumer =
                     new KafkaConsumer<>(props, new ByteArrayDeserializer(), new ByteArrayDeserializer())) {
            consumer.assign(List.of(partition));
            consumer.seekToBeginning(List.of(partition));
            long deadline = System.currentTimeMillis() + 30_000;
            // done is tested before each poll, so a predicate that accepts an empty list returns
            // at once without polling.
            while (!done.test(chunks) && System.currentTimeMillis() < deadline) {
                // Each poll waits at most 200 ms, so the 30 s limit can be passed by up to one
                // poll.
                for (ConsumerRecord<byte[], byte[]> record : consumer.poll(Duration.ofMillis(200))) {
                    Chunk chunk = new Chunk();
                    // A record that is not a valid Chunk throws TException out of read.
                    new TDeserializer().deserialize(chunk, record.value());
                    chunks.add(chunk);
                }
            }
        }
        return chunks;
    }

    /**
     * The chunks that reach a topic within the given time
     */
    public static List<Chunk> readFor(String topic, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        // The predicate ignores the chunks, so this always waits the full time, then returns all
        // it saw. Example: 1000 ms gives every chunk that arrives within about 1.2 s.
        return read(topic, found -> System.currentTimeMillis() > deadline);
    }

    /**
     * The LogEvents on beast.clog from the given source, read until there are count of them
     */
    public static List<LogEvent> readLogEvents(String source, int count) throws Exception {
        // Chunks also carry other sources, so the count is taken after filtering by source.
        Predicate<List<Chunk>> done = chunks -> logEvents(chunks, source).size() >= count;
        // The list is filtered again and can hold more than count events.
        return logEvents(read("beast.clog", done), source);
    }

    /**
     * The Spans on beast.clog of the given service, read until there are count of them
     */
    public static List<Span> readSpans(String serviceName, int count) throws Exception {
        Predicate<List<Chunk>> done = chunks -> spans(chunks, serviceName).size() >= count;
        return spans(read("beast.clog", done), serviceName);
    }

    /**
     * Events whose source is null are left out, because equals is called on the argument.
     */
    private static List<LogEvent> logEvents(List<Chunk> chunks, String source) {
        return chunks.stream().flatMap(chunk -> chunk.getLogEvents().stream())
                .filter(event -> source.equals(event.getSource())).collect(Collectors.toList());
    }

    private static List<Span> spans(List<Chunk> chunks, String serviceName) {
        return chunks.stream().flatMap(chunk -> chunk.getSpans().stream())
                .filter(span -> serviceName.equals(span.getServiceName())).collect(Collectors.toList());
    }
}
