/*
 * Runtime-visible marker for methods or classes that gives a trace name, log type and level,
 * defaulting to an empty name, WEB_SERVICE and INFO.
 */
package com.meltero.clog.agent.spring.annotations;

import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Trace {
    String traceName() default "";

    LogType type() default LogType.WEB_SERVICE;

    LogLevel level() default LogLevel.INFO;
}
