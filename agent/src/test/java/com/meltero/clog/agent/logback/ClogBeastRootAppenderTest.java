/*
 * Checks that the logback root appender holds events until the properties-initialization line is
 * logged, then sends held and new events in creation order, taking the trace id from MDC.
 */
package com.meltero.clog.agent.logback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.agent.KafkaTestBroker;
import com.meltero.clog.models.thrift.LogEvent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

class ClogBeastRootAppenderTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
    }

    @Test
    void holdsEventsUntilThePropertiesAreInitialized() throws Exception {
        LoggerFactory.getLogger("beast.app").info("held");
        // Nothing should reach beast.clog during the 1.5 seconds before the initialization line.
        assertTrue(KafkaTestBroker.readFor("beast.clog", 1_500).isEmpty());

        LoggerFactory.getLogger("com.thebeastshop.kit.prop.PropConfig").info("init properties done");
        // The tlogTraceId MDC value is expected to become the event's trace id, 12345.
        MDC.put("tlogTraceId", "12345");
        LoggerFactory.getLogger("beast.app").info("traced");
        MDC.clear();

        List<LogEvent> events = KafkaTestBroker.readLogEvents("beast.app", 2);
        List<LogEvent> init = KafkaTestBroker.readLogEvents("com.thebeastshop.kit.prop.PropConfig", 1);

        assertEquals(List.of("held", "traced"), events.stream().map(LogEvent::getMessage).collect(Collectors.toList()));
        assertEquals("init properties done", init.get(0).getMessage());
        // Ids grow with each event created, so held, then init, then traced must have increasing
        // ids.
        assertTrue(events.get(0).getId() < init.get(0).getId() && init.get(0).getId() < events.get(1).getId());
        // The initialization event's title is expected to be the app id 7.
        assertEquals("7", init.get(0).getTitle());
        assertEquals(12345L, events.get(1).getTraceId());
    }
}
