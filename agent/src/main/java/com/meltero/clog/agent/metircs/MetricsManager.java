/*
 * Lazily builds and hands out one shared IMetrics, a CLoggingMetrics wrapped around a new
 * CLoggingMetricsSender.
 */
package com.meltero.clog.agent.metircs;

import com.meltero.clog.agent.metircs.impl.CLoggingMetrics;
import com.meltero.clog.agent.metircs.impl.CLoggingMetricsSender;

public class MetricsManager
{
    private static IMetrics metrics;

    private MetricsManager()
    {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IMetrics getMetrics()
    {
        if (metrics == null) {
            metrics = new CLoggingMetrics(new CLoggingMetricsSender());
        }
        return metrics;
    }
}
