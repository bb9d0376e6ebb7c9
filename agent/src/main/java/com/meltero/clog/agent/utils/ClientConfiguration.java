/*
 * Resolves agent settings such as the environment, Apollo cluster and clog app id by searching
 * several configuration sources in a fixed order. Every lookup goes through
 * getPrioritizedProperty, which falls back from JVM system properties to the caller's Properties,
 * then to ServiceUtil's server-side and packaged app files, and finally to OS environment
 * variables. Environment names are translated into the names the Apollo client expects. The app id
 * is parsed once and kept in a static field that all later calls share.
 */
package com.meltero.clog.agent.utils;

import com.meltero.clog.common.utils.Strings;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientConfiguration {

    private static final String ENV_KEY = "env";
    private static final String APOLLO_CLUSTER = "apollo.cluster";

    private static final String ENV_LOCAL = "local";
    private static final String ENV_TEST = "test";
    private static final String ENV_PRE = "pre";
    private static final String ENV_PROD = "prod";

    private static final String APOLLO_FAT = "fat";
    private static final String APOLLO_UAT = "uat";
    private static final String APOLLO_PRO = "pro";


    /**
     * Zero means not yet resolved, so a configured value of 0 is looked up and parsed again on
     * every call.
     */
    private static int appId = 0;

    private static final Logger logger = LoggerFactory.getLogger(ClientConfiguration.class);

    private static String getMetaAppProperty(String name) {
        return ServiceUtil.getAppProperty(name);
    }

    /**
     * The first non-empty value wins, in this order: system property, the given Properties,
     * server-side app file, server-side global file, META-INF/app.properties, environment
     * variable. If all of them are empty, the environment variable's result is returned even when
     * it is null or empty.
     */
    private static String getPrioritizedProperty(Properties globalProperties, String key) {

        String returnValue = System.getProperty(key);
        if (StringUtils.isEmpty(returnValue)) {
            returnValue = globalProperties.getProperty(key);
            if (StringUtils.isEmpty(returnValue)) {
                returnValue = ServiceUtil.getServerSideAppProperty(key);
                if (StringUtils.isEmpty(returnValue)) {
                    returnValue = ServiceUtil.getServerSideProperty(key);
                    if (StringUtils.isEmpty(returnValue)) {
                        returnValue = ClientConfiguration.getMetaAppProperty(key);
                        if (StringUtils.isEmpty(returnValue)) {
                            returnValue = System.getenv(key);
                        }
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * 转换成 apollo config sdk 识别的 env name
     *
     * @param env
     * @return
     */
    private static String getApolloEnvName(String env) {
        // Maps test to fat, pre to uat and prod to pro; any other name, such as local, passes
        // through unchanged.
        if (ENV_TEST.equals(env)) {
            return APOLLO_FAT;
        } else if (ENV_PRE.equals(env)) {
            return APOLLO_UAT;
        } else if (ENV_PROD.equals(env)) {
            return APOLLO_PRO;
        } else {
            return env;
        }
    }

    public static String getEnv(Properties globalProperties) {
        String env = ClientConfiguration.getPrioritizedProperty(globalProperties, ENV_KEY);

        // If no source gives a value, this returns local, which the mapping would also leave as
        // is.
        if (StringUtils.isEmpty(env)) {
            return ENV_LOCAL;
        }

        return getApolloEnvName(env);
    }

    public static String getApolloCluster(Properties globalProperties) {
        String cluster = ClientConfiguration.getPrioritizedProperty(globalProperties, APOLLO_CLUSTER);

        // A blank cluster is treated as absent and gives null, so callers can fall back to the
        // environment group.
        if (StringUtils.isNotBlank(cluster)) {
            return cluster.trim();
        }

        return null;

    }

    public static String get(Properties prop, String key) {
        return getPrioritizedProperty(prop, key);
    }

    public static String get(Properties prop, String key, String defaultValue) {
        String val = getPrioritizedProperty(prop, key);
        // The default is used only when the last source, the environment variable, returns null;
        // an empty string is returned unchanged.
        return val == null ? defaultValue : val;
    }

    public static int getAppId(Properties prop) {
        if (appId == 0) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value, and the cached
            // id stays 0.
            String clogAppId = get(prop, "clog.app.id");
            if (!Strings.isNullOrEmpty(clogAppId)) {
                appId = Integer.parseInt(clogAppId);
            } else {
                // This error is logged on every call for as long as the id stays unconfigured.
                logger.error("clog.app.id 未配置");
            }
        }
        return appId;
    }

    public static boolean checkConfigReady(Properties prop) {
        String clogAppId = get(prop, "clog.app.id");
        // Only a null result counts as not ready; an empty value still returns true.
        if (clogAppId == null) {
            return false;
        }
        return true;
    }

    public static String getEnvironment() {
        // An explicit apollo.cluster takes precedence; otherwise the mapped env is used, so
        // env=test with no cluster gives fat.
        String env = ClientConfiguration.getApolloCluster(System.getProperties());
        if (Strings.isNullOrEmpty(env)) {
            env = ClientConfiguration.getEnvironmentGroup();
        }

        return env;
    }

    public static String getEnvironmentGroup() {
        return ClientConfiguration.getEnv(System.getProperties());
    }
}
