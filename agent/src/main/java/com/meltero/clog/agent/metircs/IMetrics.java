/*
 * Declares the metric recording contract: twenty record overloads cover five numeric value types
 * (Integer, Long, Float, Double and BigDecimal), each in four forms: bare, with a timestamp, with
 * string tags, or with tags and a timestamp.
 */
package com.meltero.clog.agent.metircs;

import java.math.BigDecimal;
import java.util.Map;

public interface IMetrics
{
  void record(String name, Integer value);

  void record(String name, Long value);

  void record(String name, Float value);

  void record(String name, Double value);

  void record(String name, BigDecimal value);

  /**
   * The timestamp is a boxed Long, and the tagged forms take the tag map before the timestamp;
   * this interface does not fix the timestamp's unit.
   */
  void record(String name, Integer value, Long timestamp);

  void record(String name, Long value, Long timestamp);

  void record(String name, Float value, Long timestamp);

  void record(String name, Double value, Long timestamp);

  void record(String name, BigDecimal value, Long timestamp);

  void record(String name, Integer value, Map<String, String> tags);

  void record(String name, Long value, Map<String, String> tags);

  void record(String name, Float value, Map<String, String> tags);

  void record(String name, Double value, Map<String, String> tags);

  void record(String name, BigDecimal value, Map<String, String> tags);

  void record(String name, Integer value, Map<String, String> tags, Long timestamp);

  void record(String name, Long value, Map<String, String> tags, Long timestamp);

  void record(String name, Float value, Map<String, String> tags, Long timestamp);

  void record(String name, Double value, Map<String, String> tags, Long timestamp);

  void record(String name, BigDecimal value, Map<String, String> tags, Long timestamp);
}
