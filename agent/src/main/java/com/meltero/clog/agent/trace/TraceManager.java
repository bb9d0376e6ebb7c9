/*
 * Hands out one shared tracer per name, creating a CLoggingTracer the first time a name is
 * requested.
 */
package com.meltero.clog.agent.trace;

import com.meltero.clog.agent.trace.impl.CLoggingTracer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TraceManager {
    private static final ConcurrentMap<String, ITrace> tracers = new ConcurrentHashMap<>();

    private TraceManager() {
    }

    public static ITrace getTracer(String name) {
        // computeIfAbsent gives concurrent first requests for a name the same instance. A null
        // name throws, because ConcurrentHashMap rejects null keys.
        return tracers.computeIfAbsent(name, CLoggingTracer::new);
    }
}
