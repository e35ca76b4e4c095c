package com.syrodor.data.security;

import java.util.Set;

/**
 * Whether an account, with the scopes its credential was given, may read or write an article. Administrators reach
 * every article, others their own and, to read, the published public ones.
 */
public final class ArticleAccess {
    private ArticleAccess() {
    }

    public static boolean canRead(AccountAccess actor, Set<String> scopes, int author, boolean rubbish, boolean privacy) {
        boolean own = actor.getUserId() == author;
        if (!AccountAction.ARTICLE_READ.allowed(actor) || !own && !actor.isAdministrator() && (rubbish || privacy)) {
            return false;
        }
        return scopes.contains("articles:read") && (own || scopes.contains("articles:all"))
                && (!rubbish || scopes.contains("articles:read_drafts"))
                && (!privacy || scopes.contains("articles:read_private"));
    }

    /**
     * oldDraftOrNew: the article is new or a draft; a change that publishes or touches a published one needs publish.
     * The caller has checked the action itself: article.create for a new article, article.update for a change.
     */
    public static boolean canWrite(AccountAccess actor, Set<String> scopes, int author, boolean oldDraftOrNew,
                                   boolean oldPrivate, boolean newRubbish, boolean newPrivacy) {
        boolean own = actor.getUserId() == author;
        if (!own && !actor.isAdministrator()
                || !scopes.contains("articles:write") || !own && !scopes.contains("articles:all")) {
            return false;
        }
        boolean published = !newRubbish || !oldDraftOrNew;
        if (published && (!scopes.contains("articles:publish") || !AccountAction.ARTICLE_PUBLISH.allowed(actor))) {
            return false;
        }
        return !oldPrivate && !newPrivacy || scopes.contains("articles:read_private");
    }
}
