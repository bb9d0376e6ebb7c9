/*
 * Logback appender that turns each logging event into a LogEvent and hands it to a
 * CLoggingLogSender, but holds events back until a property initialization message is seen. Until
 * then, events go into a static ring buffer shared by all instances. The trigger event sets a
 * static flag, replays the buffer through append in arrival order, and is then sent itself. The
 * sender is created lazily on first send.
 */
package com.meltero.clog.agent.logback;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.LogbackException;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.log.ILogSender;
import com.meltero.clog.agent.log.impl.CLoggingLogSender;
import com.meltero.clog.agent.trace.ITrace;
import com.meltero.clog.agent.trace.TraceManager;
import com.meltero.clog.common.utils.IdentityUtil;
import com.meltero.clog.common.utils.Strings;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.MDC;

public class ClogBeastRootAppender extends UnsynchronizedAppenderBase<ILoggingEvent>
{
  ILogSender logSender;
  /**
   * Because this flag is static, once any instance sets it, no instance of this class buffers
   * again.
   */
  private static Boolean initSuccess = false;
  /**
   * Holds at most 1000 pending events, and adding to a full queue evicts the oldest one, so early
   * events are lost if initialization comes late.
   */
  private static CircularFifoQueue<ILoggingEvent> cacheLoggingEvent = new CircularFifoQueue<>(1000);

  protected void append(ILoggingEvent event)
  {
    try {
      if (canSend(event)) {
        ILogSender sender = getLogSender();
        if (sender != null)
          sender.send(convertILoggingEvent2LogEvent(event));
      }
    }
    catch (Exception e) {
      // Any failure, including a non-numeric trace id, reaches logback as a LogbackException that
      // carries the formatted message.
      throw new LogbackException(event.getFormattedMessage(), e);
    }
  }

  private ILogSender getLogSender()
  {
    if (this.logSender == null) {
      ITrace tracer = TraceManager.getTracer("logback-clog");
      this.logSender = new CLoggingLogSender(tracer);
      initSuccess = true;
    }
    return this.logSender;
  }

  // Events are buffered until the property initialization message is logged, then flushed.
  private boolean canSend(ILoggingEvent event)
  {
    synchronized (cacheLoggingEvent) {
      if (BooleanUtils.isFalse(initSuccess)) {
        String propName = "com.thebeastshop.kit.prop.PropConfig";
        String preFix = "init properties";
        if (propName.equalsIgnoreCase(event.getLoggerName()) && event.getMessage().startsWith(preFix)) {
          // The flag must be set before flushing. Each replayed event re-enters canSend through
          // append, and with the flag still false it would be queued again, so the loop would
          // never end. The lock is reentrant, so the nested call does not block.
          initSuccess = true;
          while (!cacheLoggingEvent.isEmpty())
            append(cacheLoggingEvent.poll());
        }
        else {
          cacheLoggingEvent.add(event);
        }
      }
      return initSuccess;
    }
  }

  private LogEvent convertILoggingEvent2LogEvent(ILoggingEvent event)
  {
    LogEvent logEvent = new LogEvent();
    logEvent.setId(IdentityUtil.getUniqueID());
    logEvent.setTitle(LogConfig.getInstance().getAppId() + "");

    logEvent.setLogLevel(convertLevel2LogLevel(event.getLevel()));
    logEvent.setLogType(LogType.APP);
    logEvent.setSource(event.getLoggerName());
    // For replayed events, the thread id and the MDC trace id come from the thread that logged the
    // trigger event, because both are read at conversion time.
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
    if (logEvent.getMessage() == null) {
      logEvent.setMessage("");
    }
    if (MDC.get("tlogTraceId") != null) {
      logEvent.setTraceId(Long.parseLong(MDC.get("tlogTraceId")));
    }

    return logEvent;
  }

  private LogLevel convertLevel2LogLevel(Level level)
  {
    LogLevel logLevel = LogLevel.INFO;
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
