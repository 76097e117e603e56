/*
 * Method annotation kept at runtime, carrying an optional name string that defaults to empty,
 * readable through reflection on the method.
 */
package com.lorriria.game.module_main.aop.tracklytics;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BehaviorTrace {
    String name() default "";
}
