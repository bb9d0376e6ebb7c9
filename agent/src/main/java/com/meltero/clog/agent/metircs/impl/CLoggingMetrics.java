/*
 * Turns named numeric measurements into MetricEvent records and hands each one to the
 * IMetricsSender given at construction. Every record overload ends in one of the four-argument
 * forms, with null standing for a missing tag map or timestamp. Integer and Long values then go
 * through sendLong, while Float, Double and BigDecimal go through sendFloat. Each of these builds
 * the event with newEvent and sets exactly one value field. The sender is the only state, and
 * nothing is cached between calls.
 */
package com.meltero.clog.agent.metircs.impl;

import com.meltero.clog.agent.metircs.IMetrics;
import com.meltero.clog.agent.metircs.IMetricsSender;
import com.meltero.clog.models.thrift.MetricEvent;
import com.meltero.clog.models.thrift.MetricValueType;

import java.math.BigDecimal;
import java.util.Map;

public class CLoggingMetrics implements IMetrics {

    private final IMetricsSender sender;

    public CLoggingMetrics(IMetricsSender sender) {
        this.sender = sender;
    }

    /**
     * The shortest overloads pass null for both tags and timestamp, so the event carries no tags
     * and is stamped with the current time.
     */
    public void record(String name, Integer value) {
        record(name, value, null, null);
    }

    public void record(String name, Long value) {
        record(name, value, null, null);
    }

    public void record(String name, Float value) {
        record(name, value, null, null);
    }

    public void record(String name, Double value) {
        record(name, value, null, null);
    }

    public void record(String name, BigDecimal value) {
        record(name, value, null, null);
    }

    public void record(String name, Integer value, Long timestamp) {
        record(name, value, null, timestamp);
    }

    public void record(String name, Long value, Long timestamp) {
        record(name, value, null, timestamp);
    }

    public void record(String name, Float value, Long timestamp) {
        record(name, value, null, timestamp);
    }

    public void record(String name, Double value, Long timestamp) {
        record(name, value, null, timestamp);
    }

    public void record(String name, BigDecimal value, Long timestamp) {
        record(name, value, null, timestamp);
    }

    public void record(String name, Integer value, Map<String, String> tags) {
        record(name, value, tags, null);
    }

    public void record(String name, Long value, Map<String, String> tags) {
        record(name, value, tags, null);
    }

    public void record(String name, Float value, Map<String, String> tags) {
        record(name, value, tags, null);
    }

    public void record(String name, Double value, Map<String, String> tags) {
        record(name, value, tags, null);
    }

    public void record(String name, BigDecimal value, Map<String, String> tags) {
        record(name, value, tags, null);
    }

    /**
     * Integer and Long map to TYPE_LONG through longValue, so a null value throws
     * NullPointerException when sendLong reads it.
     */
    public void record(String name, Integer value, Map<String, String> tags, Long timestamp) {
        sendLong(name, value, tags, timestamp);
    }

    public void record(String name, Long value, Map<String, String> tags, Long timestamp) {
        sendLong(name, value, tags, timestamp);
    }

    public void record(String name, Float value, Map<String, String> tags, Long timestamp) {
        sendFloat(name, value, tags, timestamp);
    }

    public void record(String name, Double value, Map<String, String> tags, Long timestamp) {
        sendFloat(name, value, tags, timestamp);
    }

    /**
     * BigDecimal is stored as a double, so digits beyond double precision are rounded away: new
     * BigDecimal("1.00000000000000001") is sent as 1.0.
     */
    public void record(String name, BigDecimal value, Map<String, String> tags, Long timestamp) {
        sendFloat(name, value, tags, timestamp);
    }

    private void sendLong(String name, Number value, Map<String, String> tags, Long timestamp) {
        sender.send(newEvent(name, MetricValueType.TYPE_LONG, tags, timestamp).setLongValue(value.longValue()));
    }

    private void sendFloat(String name, Number value, Map<String, String> tags, Long timestamp) {
        sender.send(newEvent(name, MetricValueType.TYPE_FLOAT, tags, timestamp).setFloatValue(value.doubleValue()));
    }

    /**
     * Fills the fields common to both value types. The caller then sets the single value field on
     * the returned event through the chained Thrift setter.
     */
    private MetricEvent newEvent(String name, MetricValueType valueType, Map<String, String> tags, Long timestamp) {
        MetricEvent metricEvent = new MetricEvent();
        metricEvent.setName(name);
        metricEvent.setValueType(valueType);
        metricEvent.setTags(tags);
        // A null timestamp means now, in epoch milliseconds. Any other value, including 0, is kept
        // as given.
        metricEvent.setCreatedTime(timestamp != null ? timestamp : System.currentTimeMillis());
        return metricEvent;
    }
}
