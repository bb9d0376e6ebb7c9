/*
 * Holds one node of a trace tree as a plain bean: app id, host, span name, service, span type,
 * start and end times, and child nodes of the same type. TraceUtilTest shows buildTraceTree
 * filling spanName with the span id, serviceName with the method name and endTime with the stop
 * time.
 */
package com.meltero.clog.models.po;

import java.util.List;

public class TraceResult {
	private int appId;
	private String hostIp;
	private String spanName;
	private String serviceName;
	private String spanType;
	private long startTime;
	private long endTime;
	/**
	 * Null until set. The setter stores the caller's list itself, so later changes to that list
	 * show here.
	 */
	private List<TraceResult> children;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getHostIp() {
		return hostIp;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public String getSpanName() {
		return spanName;
	}

	public void setSpanName(String spanName) {
		this.spanName = spanName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSpanType() {
		return spanType;
	}

	public void setSpanType(String spanType) {
		this.spanType = spanType;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public List<TraceResult> getChildren() {
		return children;
	}

	public void setChildren(List<TraceResult> children) {
		this.children = children;
	}
}
