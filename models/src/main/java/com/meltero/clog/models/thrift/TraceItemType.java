/*
 * Enumerates trace item kinds, each tied to a fixed integer code.
 */
package com.meltero.clog.models.thrift;

public enum TraceItemType {
    LOG(0),
    SPAN(1),
    TRACE(2);

    private int value;

    private TraceItemType(int value) {
        this.value = value;
    }

    /**
     * Returns the declared code, which does not depend on the constants' order.
     */
    public int getValue() {
        return value;
    }
}
