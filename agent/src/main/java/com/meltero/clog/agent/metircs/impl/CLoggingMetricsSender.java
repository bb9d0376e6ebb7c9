/*
 * Routes each MetricEvent to the agent manager's metrics producer, and drops it without notice
 * when metrics are disabled in LogConfig.
 */
package com.meltero.clog.agent.metircs.impl;

import com.meltero.clog.agent.AgentManager;
import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.metircs.IMetricsSender;
import com.meltero.clog.models.thrift.MetricEvent;

public class CLoggingMetricsSender implements IMetricsSender {

    @Override
    public void send(MetricEvent metricEvent) {
        // The flag is checked for each event, not once when the sender is built.
        if (LogConfig.getInstance().isMetricsEnabled()) {
            AgentManager.getInstance().getMetricsProducer().put(metricEvent);
        }
    }
}
