package com.meltero.clog.agent.works;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon threads named clog-N, so that the app's JVM can end and the agent's shutdown hook runs
 */
public class ClogThreadFactory implements ThreadFactory {
    private static final ClogThreadFactory instance = new ClogThreadFactory();

    /**
     * One counter is shared by all threads from the single instance, so names run clog-1, clog-2
     * and so on.
     */
    private final AtomicInteger threadNumber = new AtomicInteger();

    public static ClogThreadFactory getInstance() {
        return instance;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "clog-" + threadNumber.incrementAndGet());
        // A daemon thread never keeps the JVM alive by itself.
        thread.setDaemon(true);
        return thread;
    }
}
