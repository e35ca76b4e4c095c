/*
 * Stand-in for the maker's entity annotation: the table a class is stored in and its key column.
 */
package com.hibegin.common.dao.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
    String table();

    String idColumn() default "id";
}
