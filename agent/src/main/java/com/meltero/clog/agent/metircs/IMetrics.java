package com.meltero.clog.agent.metircs;

import java.math.BigDecimal;
import java.util.Map;

public abstract interface IMetrics
{
  public abstract void record(String name, Integer value);

  public abstract void record(String name, Long value);

  public abstract void record(String name, Float value);

  public abstract void record(String name, Double value);

  public abstract void record(String name, BigDecimal value);

  public abstract void record(String name, Integer value, Long timestamp);

  public abstract void record(String name, Long value, Long timestamp);

  public abstract void record(String name, Float value, Long timestamp);

  public abstract void record(String name, Double value, Long timestamp);

  public abstract void record(String name, BigDecimal value, Long timestamp);

  public abstract void record(String name, Integer value, Map<String, String> tags);

  public abstract void record(String name, Long value, Map<String, String> tags);

  public abstract void record(String name, Float value, Map<String, String> tags);

  public abstract void record(String name, Double value, Map<String, String> tags);

  public abstract void record(String name, BigDecimal value, Map<String, String> tags);

  public abstract void record(String name, Integer value, Map<String, String> tags, Long timestamp);

  public abstract void record(String name, Long value, Map<String, String> tags, Long timestamp);

  public abstract void record(String name, Float value, Map<String, String> tags, Long timestamp);

  public abstract void record(String name, Double value, Map<String, String> tags, Long timestamp);

  public abstract void record(String name, BigDecimal value, Map<String, String> tags, Long timestamp);
}
