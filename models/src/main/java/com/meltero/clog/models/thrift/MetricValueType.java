package com.meltero.clog.models.thrift;

import org.apache.thrift.TEnum;

public enum MetricValueType implements TEnum {

	/**
	 * These numbers must match the Thrift IDL and the cases in findByValue.
	 */
	TYPE_FLOAT(0), TYPE_LONG(1);
	private final int value;
	private MetricValueType(int value) {
	    this.value = value;
	  }
	@Override
	public int getValue() {
		return this.value;
	}

	/**
	 * Find a the enum type by its integer value, as defined in the Thrift IDL.
	 * @return null if the value is not found.
	 */
	public static MetricValueType findByValue(int value) { 
	    // Any new constant needs a case here, or its value maps to null.
	    switch (value) {
	      case 0:
	        return TYPE_FLOAT;
	      case 1:
	        return TYPE_LONG;
	      default:
	        return null;
	    }
	  }
}
