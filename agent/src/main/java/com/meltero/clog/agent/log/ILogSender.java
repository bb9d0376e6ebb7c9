package com.meltero.clog.agent.log;

import com.meltero.clog.models.thrift.LogEvent;

public abstract interface ILogSender
{
  public abstract void send(LogEvent logEvent);
}
