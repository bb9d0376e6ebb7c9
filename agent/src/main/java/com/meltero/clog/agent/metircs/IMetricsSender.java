/*
 * Single-method contract for delivering one built MetricEvent.
 */
package com.meltero.clog.agent.metircs;

import com.meltero.clog.models.thrift.MetricEvent;

public interface IMetricsSender
{
  void send(MetricEvent metricEvent);
}
