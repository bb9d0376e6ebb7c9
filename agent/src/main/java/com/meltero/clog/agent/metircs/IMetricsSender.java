package com.meltero.clog.agent.metircs;

import com.meltero.clog.models.thrift.MetricEvent;

public abstract interface IMetricsSender
{
  public abstract void send(MetricEvent metricEvent);
}
