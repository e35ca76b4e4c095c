package com.syrodor.admin.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Calls of the handler run one at a time (with onlyOnPostMethod: only its POST calls).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestLock {
    boolean onlyOnPostMethod() default false;
}
