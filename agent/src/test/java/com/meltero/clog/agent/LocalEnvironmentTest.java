/*
 * With no env property but clog.local.enable set to true, starting the agent is expected to send
 * one environment chunk whose env and group are both local.
 */
package com.meltero.clog.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltero.clog.models.thrift.Chunk;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocalEnvironmentTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start(null);
        // Set after the broker starts but before AgentManager is first touched, so the setting is
        // in place when the agent reads its settings.
        System.setProperty("clog.local.enable", "true");
    }

    @Test
    void sendsTheLocalEnvironmentChunkWhenLocalLogIsEnabled() throws Exception {
        AgentManager.getInstance();

        List<Chunk> chunks = KafkaTestBroker.read("beast.clog.env", found -> !found.isEmpty());

        assertEquals(1, chunks.size());
        assertEquals("local", chunks.get(0).getEnvGroup());
        assertEquals("local", chunks.get(0).getEnv());
    }
}
