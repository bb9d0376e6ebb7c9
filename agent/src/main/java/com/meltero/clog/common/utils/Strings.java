/*
 * Static string helpers: a null-or-empty test, and rendering a throwable's stack trace as text.
 */
package com.meltero.clog.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * The stack trace of the throwable as text
     */
    public static String toString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes causes and suppressed exceptions, and the text ends with a
        // line separator.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
