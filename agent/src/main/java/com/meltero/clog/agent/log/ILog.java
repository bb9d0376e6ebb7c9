package com.meltero.clog.agent.log;

import java.util.Map;

public abstract interface ILog
{
  public abstract void debug(String message);

  public abstract void debug(String message, Map<String, String> attrs);

  public abstract void debug(String title, String message);

  public abstract void debug(String title, String message, Map<String, String> attrs);

  public abstract void debug(Throwable exception);

  public abstract void debug(Throwable exception, Map<String, String> attrs);

  public abstract void debug(String title, Throwable exception);

  public abstract void debug(String title, Throwable exception, Map<String, String> attrs);

  public abstract void info(String message);

  public abstract void info(String message, Map<String, String> attrs);

  public abstract void info(String title, String message);

  public abstract void info(String title, String message, Map<String, String> attrs);

  public abstract void info(Throwable exception);

  public abstract void info(Throwable exception, Map<String, String> attrs);

  public abstract void info(String title, Throwable exception);

  public abstract void info(String title, Throwable exception, Map<String, String> attrs);

  public abstract void warn(String message);

  public abstract void warn(String message, Map<String, String> attrs);

  public abstract void warn(String title, String message);

  public abstract void warn(String title, String message, Map<String, String> attrs);

  public abstract void warn(Throwable exception);

  public abstract void warn(Throwable exception, Map<String, String> attrs);

  public abstract void warn(String title, Throwable exception);

  public abstract void warn(String title, Throwable exception, Map<String, String> attrs);

  public abstract void error(String message);

  public abstract void error(String message, Map<String, String> attrs);

  public abstract void error(String title, String message);

  public abstract void error(String title, String message, Map<String, String> attrs);

  public abstract void error(Throwable exception);

  public abstract void error(Throwable exception, Map<String, String> attrs);

  public abstract void error(String title, Throwable exception);

  public abstract void error(String title, Throwable exception, Map<String, String> attrs);

  public abstract void fatal(String message);

  public abstract void fatal(String message, Map<String, String> attrs);

  public abstract void fatal(String title, String message);

  public abstract void fatal(String title, String message, Map<String, String> attrs);

  public abstract void fatal(Throwable exception);

  public abstract void fatal(Throwable exception, Map<String, String> attrs);

  public abstract void fatal(String title, Throwable exception);

  public abstract void fatal(String title, Throwable exception, Map<String, String> attrs);
}
