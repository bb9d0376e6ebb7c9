/*
 * Loads four property tables once, in the class's static initializer, and exposes read-only
 * lookups over them. The packaged META-INF/service.properties and META-INF/app.properties are read
 * from the classpath first, because app.id from app.properties decides which server-side files are
 * read. The two server-side files under /data/appdatas (or C:/data/appdatas on Windows) are then
 * read from disk. A missing or unreadable source leaves an empty table, so its lookups return
 * null.
 */
package com.meltero.clog.agent.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

class ServiceUtil {

    private final static String UNIX_SERVER_SIDE_APP_CONFIG_PATH = "/data/appdatas/{app.id}/server.properties";
    private final static String WIN_SERVER_SIDE_APP_CONFIG_PATH = "C:/data/appdatas/{app.id}/server.properties";
    private final static String UNIX_SERVER_SIDE_CONFIG_PATH = "/data/appdatas/server.properties";
    private final static String WIN_SERVER_SIDE_CONFIG_PATH = "C:/data/appdatas/server.properties";

    private static String serverSideAppConfigPath;
    private static String serverSideConfigPath;

    private static Properties serviceProps;
    private static Properties appProps;

    private static Properties serverSideAppProps;
    private static Properties serverSideProps;

    private static final String appId;
    private static final String appName;

    static {
        // App properties must be loaded before app.id and app.name are read below, and app.id must
        // be known before the server-side paths are built.
        initServiceProperties();
        initAppProperties();
        appId = getAppProperty("app.id");
        appName = getAppProperty("app.name");
        String os = System.getProperty("os.name");
        // Both server-side paths are set only when app.id exists. Without it, even the global
        // server.properties, which has no app id in its path, is never read.
        if (os.toLowerCase().startsWith("win")) {
            if (appId != null) {
                serverSideAppConfigPath = WIN_SERVER_SIDE_APP_CONFIG_PATH.replaceAll("\\{app\\.id\\}", appId);
                serverSideConfigPath = WIN_SERVER_SIDE_CONFIG_PATH;
            }
        } else {
            if (appId != null) {
                // For example, app.id 100 on a non-Windows system gives
                // /data/appdatas/100/server.properties.
                serverSideAppConfigPath = UNIX_SERVER_SIDE_APP_CONFIG_PATH.replaceAll("\\{app\\.id\\}", appId);
                serverSideConfigPath = UNIX_SERVER_SIDE_CONFIG_PATH;
            }
        }
        initServerSideAppConfProperties();
        initServerSideConfProperties();
    }

    private static void initServiceProperties() {
        String file = "/META-INF/service.properties";
        // The resource is opened only when getResource finds it. On an IOException the stack trace
        // is printed and the table keeps any entries already loaded.
        URL fileURL = ServiceUtil.class.getResource(file);
        serviceProps = new Properties();
        if (fileURL != null) {
            try (InputStream in = ServiceUtil.class.getResourceAsStream(file)) {
                serviceProps.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initAppProperties() {
        String file = "/META-INF/app.properties";
        URL fileURL = ServiceUtil.class.getResource(file);
        appProps = new Properties();
        if (fileURL != null) {
            try (InputStream in = ServiceUtil.class.getResourceAsStream(file)) {
                appProps.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initServerSideAppConfProperties() {
        serverSideAppProps = new Properties();
        // The table is created before this check so that later lookups return null instead of
        // failing on a null table.
        if (serverSideAppConfigPath == null) {
            return;
        }
        File file = new File(serverSideAppConfigPath);
        // A missing path, or a path that is a directory, is skipped silently and leaves the table
        // empty.
        if (file.exists() && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                serverSideAppProps.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initServerSideConfProperties() {
        serverSideProps = new Properties();
        if (serverSideConfigPath == null) {
            return;
        }
        File file = new File(serverSideConfigPath);
        if (file.exists() && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                serverSideProps.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getServiceProperty(String name) {
        return serviceProps.getProperty(name);
    }

    public static String getAppProperty(String name) {
        return appProps.getProperty(name);
    }

    public static String getServerSideAppProperty(String name) {
        return serverSideAppProps.getProperty(name);
    }

    public static String getServerSideProperty(String name) {
        return serverSideProps.getProperty(name);
    }


}
