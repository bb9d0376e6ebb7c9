/*
 * Static entry points for agent settings. Each delegates to ClientConfiguration, passing the JVM
 * system properties for key, default and app-id lookups.
 */
package com.meltero.clog.common.configuration;

import com.meltero.clog.agent.utils.ClientConfiguration;

/**
 * Agent settings, looked up in ClientConfiguration's order with the system properties as the global ones
 */
public class Configuration {

    private Configuration() {
    }

    public static String get(String key) {
        return ClientConfiguration.get(System.getProperties(), key);
    }

    public static String get(String key, String defaultValue) {
        return ClientConfiguration.get(System.getProperties(), key, defaultValue);
    }

    public static int getAppId() {
        return ClientConfiguration.getAppId(System.getProperties());
    }

    /**
     * Environment and group take no properties argument here, so ClientConfiguration resolves them
     * by itself.
     */
    public static String getEnvironment() {
        return ClientConfiguration.getEnvironment();
    }

    public static String getEnvironmentGroup() {
        return ClientConfiguration.getEnvironmentGroup();
    }
}
