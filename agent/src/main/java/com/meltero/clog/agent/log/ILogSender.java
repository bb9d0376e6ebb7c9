/*
 * Single-method contract for delivering one built LogEvent.
 */
package com.meltero.clog.agent.log;

import com.meltero.clog.models.thrift.LogEvent;

public interface ILogSender
{
  void send(LogEvent logEvent);
}
