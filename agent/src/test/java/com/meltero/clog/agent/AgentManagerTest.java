/*
 * Integration tests against an in-process broker started with env test and app id 7. One test
 * checks the environment chunk sent when the agent manager starts, and the other round-trips a log
 * event through beast.clog.
 */
package com.meltero.clog.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.common.utils.HostUtil;
import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AgentManagerTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
    }

    @Test
    void sendsTheEnvironmentChunkOnStart() throws Exception {
        // Touching the singleton alone is expected to publish exactly one chunk on beast.clog.env.
        AgentManager.getInstance();

        List<Chunk> chunks = KafkaTestBroker.read("beast.clog.env", found -> !found.isEmpty());

        assertEquals(1, chunks.size());
        Chunk chunk = chunks.get(0);
        // 7 is the app id KafkaTestBroker sets, and env test is expected to appear as fat for both
        // env and group.
        assertEquals(7, chunk.getAppId());
        assertEquals("fat", chunk.getEnv());
        assertEquals("fat", chunk.getEnvGroup());
        assertEquals(HostUtil.getHostIp(), chunk.getHostIp());
        assertEquals(HostUtil.getHostName(), chunk.getHostName());
        // The environment chunk carries identity fields only, with every payload list empty.
        assertTrue(chunk.getLogEvents().isEmpty() && chunk.getSpans().isEmpty()
                && chunk.getMetrics().isEmpty() && chunk.getEvents().isEmpty());
    }

    @Test
    void sendsAPutLogEventInAChunkOnBeastClog() throws Exception {
        // The unique source round-trip separates this event from others read back from beast.clog.
        LogEvent event = new LogEvent(11L, "title", "message", LogLevel.WARN, LogType.APP, "round-trip", 1L, 1700000000000L);

        AgentManager.getInstance().getMessageProducer().put(event);
        List<LogEvent> received = KafkaTestBroker.readLogEvents("round-trip", 1);

        // Thrift equality compares every field, so the event must come back unchanged.
        assertEquals(List.of(event), received);
    }
}
