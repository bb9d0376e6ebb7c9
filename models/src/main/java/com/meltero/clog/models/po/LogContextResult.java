/*
 * Holds the context around one log entry: the entries before it, the entry itself and the entries
 * after it, plus a total count, a timeout flag and, for each direction, an offset and a flag for
 * whether more entries exist.
 */
package com.meltero.clog.models.po;

import java.util.ArrayList;
import java.util.List;

public class LogContextResult {
	private long totalCount;
	/**
	 * Starts as an empty list, so getters return an empty list rather than null unless a setter
	 * stores null.
	 */
	private List<RawLog> previousLogs = new ArrayList<RawLog>();
	private RawLog currentLog;
	private List<RawLog> nextLogs = new ArrayList<RawLog>();
	private boolean isTimeOut = false;
	/**
	 * Both offsets, like both flags below, default to zero or false until set.
	 */
	private int nextOffset;
	private int previousOffset;
	private boolean hasNext;
	private boolean hasPrevious;

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public List<RawLog> getPreviousLogs() {
		return previousLogs;
	}

	/**
	 * Stores the given list reference itself, replacing the default empty list.
	 */
	public void setPreviousLogs(List<RawLog> previousLogs) {
		this.previousLogs = previousLogs;
	}

	public RawLog getCurrentLog() {
		return currentLog;
	}

	public void setCurrentLog(RawLog currentLog) {
		this.currentLog = currentLog;
	}

	public List<RawLog> getNextLogs() {
		return nextLogs;
	}

	public void setNextLogs(List<RawLog> nextLogs) {
		this.nextLogs = nextLogs;
	}

	public boolean isTimeOut() {
		return isTimeOut;
	}

	public void setTimeOut(boolean isTimeOut) {
		this.isTimeOut = isTimeOut;
	}

	public int getNextOffset() {
		return nextOffset;
	}

	public void setNextOffset(int nextOffset) {
		this.nextOffset = nextOffset;
	}

	public int getPreviousOffset() {
		return previousOffset;
	}

	public void setPreviousOffset(int previousOffset) {
		this.previousOffset = previousOffset;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean isHasPrevious() {
		return hasPrevious;
	}

	public void setHasPrevious(boolean hasPrevious) {
		this.hasPrevious = hasPrevious;
	}
}
