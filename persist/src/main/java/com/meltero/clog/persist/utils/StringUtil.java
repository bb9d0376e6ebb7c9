/*
 * Tests a string for null or zero length; a string of spaces counts as non-empty.
 */
package com.meltero.clog.persist.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
