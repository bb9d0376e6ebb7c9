/*
 * Logback appender that turns every event into a LogEvent and sends it at once through a lazily
 * created CLoggingLogSender, with no buffering and no trace id.
 */
package com.meltero.clog.agent.logback;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.LogbackException;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

import com.meltero.clog.agent.log.ILogSender;
import com.meltero.clog.agent.log.impl.CLoggingLogSender;
import com.meltero.clog.agent.trace.ITrace;
import com.meltero.clog.agent.trace.TraceManager;
import com.meltero.clog.common.utils.IdentityUtil;
import com.meltero.clog.common.utils.Strings;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

public class ClogLogBackAppender extends UnsynchronizedAppenderBase<ILoggingEvent>
{
  ILogSender logSender;

  protected void append(ILoggingEvent event)
  {
    try
    {
      ILogSender sender = getLogSender();
      if (sender != null)
        sender.send(convertILoggingEvent2LogEvent(event));
    }
    catch (Exception e) {
      // A failure in conversion or sending reaches logback as a LogbackException that carries the
      // formatted message.
      throw new LogbackException(event.getFormattedMessage(), e);
    }
  }

  /**
   * The sender is built on the first append and kept in the field for later calls.
   */
  private ILogSender getLogSender() {
    if (this.logSender == null) {
      ITrace tracer = TraceManager.getTracer("logback-clog");
      this.logSender = new CLoggingLogSender(tracer);
    }
    return this.logSender;
  }

  private LogEvent convertILoggingEvent2LogEvent(ILoggingEvent event)
  {
    LogEvent logEvent = new LogEvent();
    logEvent.setId(IdentityUtil.getUniqueID());
    // "NA" stays the title unless the event carries a throwable. In that case the formatted
    // message becomes the title and the stringified exception becomes the message; for example, an
    // error logged as "save failed" with an exception gets the title "save failed" and the
    // exception text as its body.
    logEvent.setTitle("NA");
    logEvent.setLogLevel(convertLevel2LogLevel(event.getLevel()));
    logEvent.setLogType(LogType.APP);
    logEvent.setSource(event.getLoggerName());
    logEvent.setThreadId(Thread.currentThread().getId());
    logEvent.setCreatedTime(event.getTimeStamp());
    logEvent.setAttributes(null);
    logEvent.setMessage(event.getFormattedMessage());
    ThrowableProxy info = (ThrowableProxy)event.getThrowableProxy();
    if (info != null) {
      Throwable exception = info.getThrowable();
      String message = event.getFormattedMessage();
      if (message != null) {
        logEvent.setTitle(message);
        logEvent.setMessage(Strings.toString(exception));
      }
    }
    // A null message is replaced with an empty string before sending.
    if (logEvent.getMessage() == null) {
      logEvent.setMessage("");
    }

    return logEvent;
  }

  private LogLevel convertLevel2LogLevel(Level level)
  {
    LogLevel logLevel = LogLevel.INFO;
    // TRACE and DEBUG both map to DEBUG, and OFF maps to FATAL; any other level value, such as
    // ALL, falls back to INFO.
    switch (level.levelInt)
    {
      case Level.TRACE_INT:
      case Level.DEBUG_INT:
        logLevel = LogLevel.DEBUG;
        break;
      case Level.INFO_INT:
        logLevel = LogLevel.INFO;
        break;
      case Level.WARN_INT:
        logLevel = LogLevel.WARN;
        break;
      case Level.ERROR_INT:
        logLevel = LogLevel.ERROR;
        break;
      case Level.OFF_INT:
        logLevel = LogLevel.FATAL;
    }
    return logLevel;
  }
}
