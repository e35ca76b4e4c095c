package com.syrodor.admin.web.annotation;

import com.syrodor.data.security.AccountAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The action an admin handler needs; a handler without it is refused. articleQuery also checks that the account may
 * read the article of the id parameter (optionalArticleId: unless it is empty), articleIds each id of its list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequiresAction {
    AccountAction value();

    String descriptionKey() default "";

    boolean articleQuery() default false;

    boolean optionalArticleId() default false;

    boolean articleIds() default false;
}
