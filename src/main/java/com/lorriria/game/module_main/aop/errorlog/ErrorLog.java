/*
 * Method annotation kept at runtime so ErrorLogAspectj can wrap each marked method and log its
 * optional name, empty by default.
 */
package com.lorriria.game.module_main.aop.errorlog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ErrorLog {
    /**
     * Read by the aspect through reflection and logged as is; an empty string is still logged.
     */
    String name() default "";
}
