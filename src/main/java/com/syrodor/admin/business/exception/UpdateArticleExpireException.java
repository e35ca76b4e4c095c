package com.syrodor.admin.business.exception;

/**
 * The article changed since the version that the change was made on; answered with 409.
 */
public class UpdateArticleExpireException extends IllegalStateException {
    public UpdateArticleExpireException() {
        super("admin.article.expired");
    }
}
