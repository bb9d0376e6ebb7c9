/*
 * Two exception kinds, each carrying a fixed numeric code in value.
 */
package com.meltero.clog.models.thrift;

public enum ExceptionType {
	RUNTIME(1), APPLICATION(2);

	public final long value;

	private ExceptionType(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
