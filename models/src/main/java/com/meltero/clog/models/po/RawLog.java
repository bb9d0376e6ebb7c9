/*
 * Declares RawLog, an empty class with no fields or methods.
 */
package com.meltero.clog.models.po;

public class RawLog {
}
