/*
 * A handle to a started span, whose stop call ends that span.
 */
package com.meltero.clog.agent.trace;

public interface ISpan {
    /**
     * 结束span
     */
    void stop();
}
