/*
 * Defines an optional hook that rewrites the article response shown in the editor; NONE returns
 * the given response unchanged and ignores both ids.
 */
package com.syrodor.admin.business.content;

import com.syrodor.admin.business.rest.response.ArticleGlobalResponse;

/// Optional editor view enrichment.
@FunctionalInterface
public interface ArticleEditorDecorator {

    ArticleEditorDecorator NONE = (article, articleId, userId) -> article;

    ArticleGlobalResponse enrichEditor(ArticleGlobalResponse article, long articleId, int userId);
}
