/*
 * With no env property and clog.local.enable unset, the agent is expected to send log events but
 * no environment chunk.
 */
package com.meltero.clog.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocalEnvironmentDisabledTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start(null);
    }

    @Test
    void sendsNoLocalEnvironmentChunkByDefault() throws Exception {
        // Putting the event is also what starts the agent manager in this test.
        AgentManager.getInstance().getMessageProducer()
                .put(new LogEvent(1L, "NA", "after start", LogLevel.INFO, LogType.APP, "local", 1L, 1L));

        // the environment chunk would have been sent before this event
        assertEquals(1, KafkaTestBroker.readLogEvents("local", 1).size());
        // Waiting a further second after the event has arrived gives any environment chunk time to
        // show up before asserting that none did.
        assertTrue(KafkaTestBroker.readFor("beast.clog.env", 1_000).isEmpty());
    }
}
