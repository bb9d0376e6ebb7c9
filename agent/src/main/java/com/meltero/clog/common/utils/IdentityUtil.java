package com.meltero.clog.common.utils;

import java.lang.management.ManagementFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unique ids: 15 bits of host and process, then a counter that starts at the current time in ms
 */
public class IdentityUtil {

    /**
     * Bits 48 to 62 hold a 15-bit hash of the host ip plus the JVM runtime name. Bit 63 stays 0,
     * so ids are positive.
     */
    private static final long NODE = ((long) (HostUtil.getHostIp() + ManagementFactory.getRuntimeMXBean().getName())
            .hashCode() & 0x7FFF) << 48;

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    private IdentityUtil() {
    }

    public static long getUniqueID() {
        // Only the low 48 bits of the counter are kept. Two processes whose 15-bit hashes match
        // can produce the same id.
        return NODE | (SEQUENCE.incrementAndGet() & 0xFFFFFFFFFFFFL);
    }
}
