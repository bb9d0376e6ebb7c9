package com.meltero.clog.common.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HostUtil {
    private static Logger logger = Logger.getLogger(HostUtil.class.getName());

    /**
     * Static initializers run in declaration order, and logger is declared above these fields, so
     * it is already set if a lookup needs to log.
     */
    private static final String hostIp = findHostIp();
    private static final String hostName = findHostName();

    private HostUtil() {
    }

    public static String getHostIp() {
        return hostIp;
    }

    public static String getHostName() {
        return hostName;
    }

    /**
     * A non-loopback IPv4 address of this machine, else the local host's
     */
    private static String findHostIp() {
        try {
            // The first non-loopback IPv4 address in interface enumeration order wins, so on a
            // multi-homed host the result depends on that order.
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            // Reached only when no interface has a non-loopback IPv4 address, and this call may
            // itself return a loopback address.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            logger.log(Level.WARNING, "get host ip failure", e);
            // Any exception lands here, including the NullPointerException from Collections.list
            // when getNetworkInterfaces returns null.
            return "127.0.0.1";
        }
    }

    private static String findHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            logger.log(Level.WARNING, "get host name failure", e);
            return "localhost";
        }
    }
}
