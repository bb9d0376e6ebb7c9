package com.meltero.clog.agent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The agent's own counters
 */
public class Metrics {
    /**
     * Single shared instance; there is no other way to reach these counters.
     */
    private static final Metrics instance = new Metrics();

    /**
     * AtomicLong lets many threads count without locking.
     */
    private final AtomicLong putQueueCounter = new AtomicLong();

    public static Metrics instance() {
        return instance;
    }

    /**
     * Items put to the agent's queues
     */
    public AtomicLong getPutQueueCounter() {
        return putQueueCounter;
    }
}
