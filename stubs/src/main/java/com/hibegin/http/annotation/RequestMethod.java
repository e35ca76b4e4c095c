/*
 * Stand-in for the web framework's annotation naming the HTTP verbs that a handler accepts.
 */
package com.hibegin.http.annotation;

import com.hibegin.http.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestMethod {
    HttpMethod[] method();
}
