/*
 * Declares the logging contract that agent callers use: five severities (debug, info, warn, error
 * and fatal), each offered through the same eight overloads, so the 40 methods differ only in
 * severity and arguments. A caller passes a plain message, a title with a message, a throwable, or
 * a title with a throwable. Each of those four forms has a twin that also takes a map of string
 * attributes.
 */
package com.meltero.clog.agent.log;

import java.util.Map;

public interface ILog
{
  /**
   * The one-string forms carry no title; the two-string forms take the title first and the message
   * second, so swapping them still compiles but changes meaning.
   */
  void debug(String message);

  void debug(String message, Map<String, String> attrs);

  void debug(String title, String message);

  void debug(String title, String message, Map<String, String> attrs);

  /**
   * Throwable overloads take the exception in place of message text, and their titled variants
   * pair it with a caption.
   */
  void debug(Throwable exception);

  void debug(Throwable exception, Map<String, String> attrs);

  void debug(String title, Throwable exception);

  void debug(String title, Throwable exception, Map<String, String> attrs);

  void info(String message);

  void info(String message, Map<String, String> attrs);

  void info(String title, String message);

  void info(String title, String message, Map<String, String> attrs);

  void info(Throwable exception);

  void info(Throwable exception, Map<String, String> attrs);

  void info(String title, Throwable exception);

  void info(String title, Throwable exception, Map<String, String> attrs);

  void warn(String message);

  void warn(String message, Map<String, String> attrs);

  void warn(String title, String message);

  void warn(String title, String message, Map<String, String> attrs);

  void warn(Throwable exception);

  void warn(Throwable exception, Map<String, String> attrs);

  void warn(String title, Throwable exception);

  void warn(String title, Throwable exception, Map<String, String> attrs);

  void error(String message);

  void error(String message, Map<String, String> attrs);

  void error(String title, String message);

  void error(String title, String message, Map<String, String> attrs);

  void error(Throwable exception);

  void error(Throwable exception, Map<String, String> attrs);

  void error(String title, Throwable exception);

  void error(String title, Throwable exception, Map<String, String> attrs);

  void fatal(String message);

  void fatal(String message, Map<String, String> attrs);

  void fatal(String title, String message);

  void fatal(String title, String message, Map<String, String> attrs);

  void fatal(Throwable exception);

  void fatal(Throwable exception, Map<String, String> attrs);

  void fatal(String title, Throwable exception);

  void fatal(String title, Throwable exception, Map<String, String> attrs);
}
