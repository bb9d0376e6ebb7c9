/*
 * Holds the agent's settings as a single instance filled from Configuration when the class loads.
 * Fields start with built-in defaults and init calls one setter per setting; each setter checks
 * the raw string and keeps the current value, with a log line, when it is empty or unparseable.
 * The three enabled flags for app log, trace and metrics are read from Configuration on every
 * call, while the other getters return what init stored. Fields are volatile, so a value written
 * by one thread is visible to others.
 */
package com.meltero.clog.agent.config;

import com.meltero.clog.common.configuration.Configuration;
import com.meltero.clog.common.utils.Strings;
import com.meltero.clog.models.thrift.LogLevel;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Application Config
 */
public class LogConfig {

    /**
     * Declared before instance so it is ready when the constructor's call to init logs.
     */
    private static Logger logger = Logger.getLogger(LogConfig.class.getName());

    private static LogConfig instance = new LogConfig();

    public static LogConfig getInstance() {
        return instance;
    }


    /**
     * Field initializers run before this body even though they are declared later, so init
     * overrides the defaults rather than being overwritten by them.
     */
    private LogConfig() {
        init();
    }

    /**
     * app Id
     */
    private volatile int appId;

    /**
     * environment
     */
    private volatile String environment;

    /**
     * environmentGroup, e.g. local
     */
    private volatile String environmentGroup;

    /**
     * Host and port of brokers
     */
    private volatile String brokerList = "203.0.113.10:9092,203.0.113.10:9093,203.0.113.10:9094";

    /**
     * Logging Level
     */
    private volatile LogLevel level = LogLevel.INFO;


    /**
     * application log enabled
     */
    private volatile boolean appLogEnabled = true;

    /**
     * trace log enabled
     */
    private volatile boolean traceEnabled = true;

    /**
     * metrics log enabled
     */
    private volatile boolean metricsEnabled = true;

    /**
     * Max size in KB for a single message
     */
    private volatile short maxMessageSize = 32;

    /**
     * Chunk size to create new chunk when deal with log data
     */
    private volatile int chunkSize = 50;

    /**
     * Chunk interval to send new chunk
     */
    private volatile int chunkInterval = 500;


    /**
     * app log enabled in local environment group
     */
    private volatile boolean appLocalLogEnabled = false;

    //****************************************************************
    // Keys
    //****************************************************************

    // Kafka broker list address
    public static final String BROKER_LIST_KEY = "clog.kafka.cluster.address";

    // Log level key, default INFO
    private static final String LEVEL_KEY = "clog.log.level";

    //app log enable, default true
    private static final String APP_LOG_ENABLE_KEY = "clog.log.enable";

    //trace enable, default true
    private static final String APP_TRACE_ENABLE_KEY = "clog.trace.enable";

    //metrics enable, default true
    private static final String APP_METRICS_ENABLE_KEY = "clog.metrics.enable";

    // Max message size, default 32 (KB)
    private static final String LOGGING_MAX_MESSAGE_SIZE_KEY = "clog.message.size";

    // Application log chunk size, default 50
    private static final String APP_CHUNK_SIZE_KEY = "clog.chunk.size";

    // Application log chunk interval, default 500
    private static final String APP_CHUNK_INTERVAL_KEY = "clog.chunk.interval";

    // Application log enabled in local environment group, default false
    private static final String APP_LOG_LOCAL_ENABLE_KEY = "clog.local.enable";

    //****************************************************************
    // Properties Accessors
    //****************************************************************

    public int getAppId() {
        return appId;
    }


    /**
     * Stores the id whatever its value; zero or a negative id is kept but logged as a warning, and
     * isInited then reports false.
     */
    public void setAppId(int appId) {
        this.appId = appId;
        if (this.appId > 0) {
            logger.info( "clog.app.id: " + appId);
        } else {
            logger.warning("AppId can't be empty, pls check!!!!!!!!!!!");
        }
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getEnvironmentGroup() {
        return environmentGroup;
    }

    public void setEnvironmentGroup(String environmentGroup) {
        this.environmentGroup = environmentGroup;
    }

    public String getBrokerList() {
        return brokerList;
    }

    /**
     * Only a non-empty value replaces the list, so brokerList never becomes null or empty after
     * construction; both outcomes are logged at WARNING level.
     */
    private void setBrokerList(String brokerList) {
        if (Strings.isNullOrEmpty(brokerList)) {
            logger.log(Level.WARNING, BROKER_LIST_KEY + " is empty, use default setting: " + this.brokerList);
        } else {
            this.brokerList = brokerList;
            logger.log(Level.WARNING, BROKER_LIST_KEY + " has been updated to: " + brokerList);
        }
    }

    public LogLevel getLevel() {
        return level;
    }

    /**
     * Matches the value case-insensitively against the string forms of INFO, DEBUG, ERROR and
     * WARN; for example "debug" sets DEBUG, while an unmatched value such as "trace" leaves the
     * level unchanged and logs nothing.
     */
    private void setLevel(String val) {
        if (Strings.isNullOrEmpty(val)) {
            logger.info(LEVEL_KEY + " is empty, use default setting: " + LogLevel.INFO);
            return;
        }

        if (val.equalsIgnoreCase(LogLevel.INFO.toString())) {
            level = LogLevel.INFO;
            logger.info(LEVEL_KEY + " has been updated to: " + LogLevel.INFO);
        } else if (val.equalsIgnoreCase(LogLevel.DEBUG.toString())) {
            level = LogLevel.DEBUG;
            logger.info(LEVEL_KEY + " has been updated to: " + LogLevel.DEBUG);
        } else if (val.equalsIgnoreCase(LogLevel.ERROR.toString())) {
            level = LogLevel.ERROR;
            logger.info(LEVEL_KEY + " has been updated to: " + LogLevel.ERROR);
        } else if (val.equalsIgnoreCase(LogLevel.WARN.toString())) {
            level = LogLevel.WARN;
            logger.info(LEVEL_KEY + " has been updated to: " + LogLevel.WARN);
        }
    }

    /**
     * application log is enabled or not
     */
    public boolean isAppLogEnabled() {
        // Reads the key from Configuration on each call with "true" as fallback, so the result
        // follows the current configuration rather than the appLogEnabled field; any value other
        // than "true" in some letter case, such as "yes", gives false.
        return Configuration.get(APP_LOG_ENABLE_KEY, "true").equalsIgnoreCase("true");
    }

    /**
     * Accepts only "true" or "false" in any letter case; anything else, null included, leaves the
     * field unchanged and is logged.
     */
    private void setAppLogEnabled(String val) {
        if (Strings.isNullOrEmpty(val) || (!val.equalsIgnoreCase("true") && !val.equalsIgnoreCase("false"))) {
            logger.log(Level.WARNING, APP_LOG_ENABLE_KEY + " update failed. invalid value: " + val + ", use default value: true");
            return;
        }

        appLogEnabled = Boolean.parseBoolean(val);

        logger.info(APP_LOG_ENABLE_KEY + " has been updated to: " + val);
    }

    /**
     * application trace is enabled or not
     */
    public boolean isTraceEnabled() {
        // Same per-call lookup as isAppLogEnabled, for the trace key.
        return Configuration.get(APP_TRACE_ENABLE_KEY, "true").equalsIgnoreCase("true");
    }

    private void setTraceEnabled(String val) {
        if (Strings.isNullOrEmpty(val) || (!val.equalsIgnoreCase("true") && !val.equalsIgnoreCase("false"))) {
            logger.log(Level.WARNING, APP_TRACE_ENABLE_KEY + " update failed. invalid value: " + val + ", use default value: true");
            return;
        }

        traceEnabled = Boolean.parseBoolean(val);

        logger.info(APP_TRACE_ENABLE_KEY + " has been updated to: " + val);
    }

    /**
     * application metrics is enabled or not
     */
    public boolean isMetricsEnabled() {
        // Same per-call lookup as isAppLogEnabled, for the metrics key.
        return Configuration.get(APP_METRICS_ENABLE_KEY, "true").equalsIgnoreCase("true");
    }

    private void setMetricsEnabled(String val) {
        if (Strings.isNullOrEmpty(val) || (!val.equalsIgnoreCase("true") && !val.equalsIgnoreCase("false"))) {
            logger.log(Level.WARNING, APP_METRICS_ENABLE_KEY + " update failed. invalid value: " + val + ", use default value: true");
            return;
        }

        metricsEnabled = Boolean.parseBoolean(val);

        logger.info(APP_METRICS_ENABLE_KEY + " has been updated to: " + val);
    }

    /**
     * Get max message size in KB
     */
    public short getMaxMessageSize() {
        return maxMessageSize;
    }

    /**
     * Parse failures and non-positive numbers both end in the invalid branch: "40000" overflows
     * Short.parseShort, shortVal stays 0 and the 32 KB default is kept, while "-5" parses but is
     * rejected. The short type caps this setting at 32767 KB.
     */
    private void setMaxMessageSize(String val) {
        if (Strings.isNullOrEmpty(val)) {
            logger.log(Level.WARNING, LOGGING_MAX_MESSAGE_SIZE_KEY + " is empty, use default setting: " + maxMessageSize + "KB");
            return;
        }

        short shortVal = 0;
        try {
            shortVal = Short.parseShort(val);
        } catch (Exception e) {
            logger.log(Level.WARNING, LOGGING_MAX_MESSAGE_SIZE_KEY + "update failed, parse short error.", e);
        }

        if (shortVal > 0) {
            maxMessageSize = shortVal;

            logger.info(LOGGING_MAX_MESSAGE_SIZE_KEY + " has been updated to: " + shortVal);
        } else {
            logger.log(Level.WARNING, LOGGING_MAX_MESSAGE_SIZE_KEY + " update failed. invalid value: " + shortVal);
        }
    }

    /**
     * Get chunk size
     */
    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Same rule as the message size with int parsing: only a value above zero replaces the chunk
     * size, so "abc" and "0" both keep the current value, 50 at startup.
     */
    private void setChunkSize(String val) {
        if (Strings.isNullOrEmpty(val)) {
            logger.log(Level.WARNING, APP_CHUNK_SIZE_KEY + " is empty, use default setting: " + chunkSize);
            return;
        }

        int intVal = 0;
        try {
            intVal = Integer.parseInt(val);
        } catch (Exception e) {
            logger.log(Level.WARNING, APP_CHUNK_SIZE_KEY + " update failed, parse int error.", e);
        }

        if (intVal > 0) {
            chunkSize = intVal;

            logger.info(APP_CHUNK_SIZE_KEY + " has been updated to: " + intVal);
        } else {
            logger.log(Level.WARNING, APP_CHUNK_SIZE_KEY + " update failed, invalid value: " + intVal);
        }
    }


    /**
     * Get chunk send interval
     */
    public int getChunkInterval() {
        return chunkInterval;
    }

    /**
     * Unlike the other setters this one is public, so it can be called after init; it keeps the
     * same positive-only rule and leaves the interval untouched on bad input.
     */
    public void setChunkInterval(String val) {
        if (Strings.isNullOrEmpty(val)) {
            logger.log(Level.WARNING, APP_CHUNK_INTERVAL_KEY + " is empty, use default setting: " + chunkInterval);
            return;
        }

        int intVal = 0;
        try {
            intVal = Integer.parseInt(val);
        } catch (Exception e) {
            logger.log(Level.WARNING, APP_CHUNK_INTERVAL_KEY + " update failed, parse int error.", e);
        }

        if (intVal > 0) {
            chunkInterval = intVal;

            logger.info(APP_CHUNK_INTERVAL_KEY + " has been updated to: " + intVal);
        } else {
            logger.log(Level.WARNING, APP_CHUNK_INTERVAL_KEY + " update failed, invalid value: " + intVal);
        }
    }

    /**
     * app local log is enabled or not
     */
    public boolean isAppLocalLogEnabled() {
        // Returns the stored field, unlike the other enabled flags, which re-read Configuration.
        return appLocalLogEnabled;
    }

    /**
     * Keeps the current value, false by default, on anything but "true" or "false".
     */
    private void setAppLocalLogEnabled(String val) {
        if (Strings.isNullOrEmpty(val) || (!val.equalsIgnoreCase("true") && !val.equalsIgnoreCase("false"))) {
            logger.log(Level.WARNING, APP_LOG_LOCAL_ENABLE_KEY + " update failed. invalid value: " + val + ", use default value: " + appLocalLogEnabled);
            return;
        }

        appLocalLogEnabled = Boolean.parseBoolean(val);

        logger.info(APP_LOG_LOCAL_ENABLE_KEY + " has been updated to: " + val);
    }

    //**********************************
    // Update Configuration
    //**********************************

    /**
     * Init LogConfig from Configuration
     */
    public void init() {
        // Runs once from the constructor but is public, so a later call re-reads every key and
        // reapplies each setter with the same checks.
        logger.info("************** Begin to initialize clog agent setting **************");

        // App id, environment and group come from dedicated Configuration methods and are stored
        // without string checks; the remaining settings are read by key as raw strings.
        setAppId(Configuration.getAppId());

        setEnvironment(Configuration.getEnvironment());

        setEnvironmentGroup(Configuration.getEnvironmentGroup());

        setBrokerList(Configuration.get(BROKER_LIST_KEY));
        setLevel(Configuration.get(LEVEL_KEY));
        setAppLogEnabled(Configuration.get(APP_LOG_ENABLE_KEY));
        setTraceEnabled(Configuration.get(APP_TRACE_ENABLE_KEY));
        setMetricsEnabled(Configuration.get(APP_METRICS_ENABLE_KEY));
        setMaxMessageSize(Configuration.get(LOGGING_MAX_MESSAGE_SIZE_KEY));
        setChunkSize(Configuration.get(APP_CHUNK_SIZE_KEY));
        setChunkInterval(Configuration.get(APP_CHUNK_INTERVAL_KEY));
        setAppLocalLogEnabled(Configuration.get(APP_LOG_LOCAL_ENABLE_KEY));

        logger.info("************** Initialize clog agent setting completed **************");
    }

    public boolean isInited() {
        // brokerList starts non-empty and setBrokerList never assigns an empty value, so in
        // practice the result depends on appId being positive.
        return appId > 0 && !Strings.isNullOrEmpty(brokerList);
    }
}
