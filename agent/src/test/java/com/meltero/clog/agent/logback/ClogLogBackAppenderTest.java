/*
 * Checks end to end that SLF4J calls reach Kafka as Thrift LogEvents. A broker is started once
 * before the test, lines are logged under the logger name "clog.app", and the events read back
 * from the broker under that name are compared field by field. The test expects INFO and ERROR
 * lines to be sent and DEBUG to be dropped at the default level.
 */
package com.meltero.clog.agent.logback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.agent.KafkaTestBroker;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClogLogBackAppenderTest {

    @BeforeAll
    static void startBroker() throws Exception {
        KafkaTestBroker.start("test");
    }

    @Test
    void sendsInfoAndErrorLinesAndDropsDebugAtTheDefaultLevel() throws Exception {
        Logger logger = LoggerFactory.getLogger("clog.app");
        logger.info("order {} created", 42);
        logger.debug("not sent");
        logger.error("order failed", new IllegalStateException("no stock"));

        // Asks for two events, so the dropped debug line is not waited for.
        List<LogEvent> events = KafkaTestBroker.readLogEvents("clog.app", 2);

        assertEquals(2, events.size());
        LogEvent info = events.get(0);
        assertEquals(LogLevel.INFO, info.getLogLevel());
        assertEquals(LogType.APP, info.getLogType());
        // An info line without a throwable is expected to carry the literal title NA and the
        // formatted message, with 42 filled into the placeholder.
        assertEquals("NA", info.getTitle());
        assertEquals("order 42 created", info.getMessage());
        LogEvent error = events.get(1);
        assertEquals(LogLevel.ERROR, error.getLogLevel());
        // With a throwable, the logger message is expected as the title and the stack trace as the
        // message.
        assertEquals("order failed", error.getTitle());
        assertTrue(error.getMessage().startsWith("java.lang.IllegalStateException: no stock"));
        assertTrue(error.getMessage().contains("at com.meltero.clog.agent.logback.ClogLogBackAppenderTest"));
    }
}
