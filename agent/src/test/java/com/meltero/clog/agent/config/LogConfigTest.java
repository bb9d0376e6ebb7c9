/*
 * Checks how LogConfig reads settings from system properties. Each reload sets one property and
 * re-runs init on the shared instance, so earlier values carry over into later assertions.
 */
package com.meltero.clog.agent.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltero.clog.agent.utils.ClientConfiguration;
import com.meltero.clog.models.thrift.LogLevel;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class LogConfigTest {

    /**
     * Properties set here are never cleared, so a later test in the same JVM still sees them.
     */
    private static LogConfig reload(String key, String value) {
        System.setProperty(key, value);
        LogConfig.getInstance().init();
        return LogConfig.getInstance();
    }

    @Test
    void levelNamesIgnoreCaseAndAnUnknownOneKeepsTheLevel() {
        assertEquals(LogLevel.WARN, reload("clog.log.level", "warn").getLevel());
        assertEquals(LogLevel.DEBUG, reload("clog.log.level", "Debug").getLevel());
        // An unknown name keeps the level from the previous reload, DEBUG, instead of resetting
        // it.
        assertEquals(LogLevel.DEBUG, reload("clog.log.level", "verbose").getLevel());
    }

    @Test
    void anInvalidOrEmptyNumberKeepsItsDefault() {
        // 50 and 32 are the expected defaults: text, a negative number, an empty value and 70000
        // are all rejected.
        assertEquals(50, reload("clog.chunk.size", "many").getChunkSize());
        assertEquals(50, reload("clog.chunk.size", "-3").getChunkSize());
        assertEquals(32, reload("clog.message.size", "").getMaxMessageSize());
        assertEquals(32, reload("clog.message.size", "70000").getMaxMessageSize());
    }

    @Test
    void aSystemPropertyComesBeforeMetaInfAppProperties() {
        // After the system property is cleared, 200 is expected from the app's properties file,
        // the lower-priority source.
        assertEquals(300, reload("clog.chunk.interval", "300").getChunkInterval());
        System.clearProperty("clog.chunk.interval");
        LogConfig.getInstance().init();
        assertEquals(200, LogConfig.getInstance().getChunkInterval());
    }

    @Test
    void envNamesMapToApolloEnvironments() {
        assertEquals("fat", env("test"));
        assertEquals("uat", env("pre"));
        assertEquals("pro", env("prod"));
        assertEquals("dev", env("dev"));
        // With no env property the environment is expected to be local.
        assertEquals("local", ClientConfiguration.getEnv(new Properties()));
    }

    private static String env(String name) {
        Properties properties = new Properties();
        properties.setProperty("env", name);
        return ClientConfiguration.getEnv(properties);
    }
}
