/*
 * Gives the AI chat article search and resolves chat references into article content or file
 * details. Each public method revalidates the actor and requires ARTICLE_ASSIST before doing
 * anything else. knowledge builds a KnowledgeService limited to the scopes derived from the
 * assistant settings and the current locale, and search and resolve run named tool calls through
 * it. Settings come from UserPreferenceService in search and from the caller in resolve.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.knowledge.KnowledgeService;
import com.syrodor.admin.business.rest.base.UserPreferences;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AIReferenceService {

    private final UserPreferenceService userPreferenceService;
    private final AccountIdentityService identities;
    private final ContentToolFactory tools;

    @Inject
    public AIReferenceService(ContentToolFactory tools,
                              AccountIdentityService identities,
                              UserPreferenceService userPreferenceService
    ) {
        this.userPreferenceService = userPreferenceService;
        this.identities = identities;
        this.tools = tools;
    }

    /**
     * Revalidates the actor again and refuses with PermissionErrorException if ARTICLE_ASSIST is
     * not allowed or the knowledge scope is "off". A null tools factory raises
     * NullPointerException with a message.
     */
    private KnowledgeService knowledge(AccountAccess actor, UserPreferences.Assistant settings) {
        if (!AccountAction.ARTICLE_ASSIST.allowed(identities.revalidate(actor))
                || "off".equals(settings.knowledgeScope)) {
            throw new PermissionErrorException();
        }
        return Objects.requireNonNull(tools, "Content tools are required for article references")
                .knowledge(actor, AIChatAccessPolicy.scopes(settings), I18nUtil.getCurrentLocale());
    }

    public KnowledgeModels.SearchResult search(AccountAccess actor, String query) throws SQLException {
        // A null query or one longer than 200 characters is rejected; an empty query passes.
        if (query == null || query.length() > 200) {
            throw new ArgsException();
        }
        identities.revalidate(actor);
        if (!AccountAction.ARTICLE_ASSIST.allowed(actor)) {
            throw new PermissionErrorException();
        }
        UserPreferences.Assistant settings = userPreferenceService.assistant(actor);
        // A scope of "off" or a missing ARTICLE_READ permission returns an empty result instead of
        // an error.
        if ("off".equals(settings.knowledgeScope) || !AccountAction.ARTICLE_READ.allowed(actor)) {
            return new KnowledgeModels.SearchResult();
        }
        JsonObject arguments = new JsonObject();
        arguments.addProperty("query", query);
        arguments.addProperty("limit", 8);
        // The tool result is cast directly to SearchResult, with at most 8 hits requested.
        return (KnowledgeModels.SearchResult) knowledge(actor, settings).call("search_articles", arguments);
    }

    /**
     * Builds one resolved entry per reference, in input order. Every article reference calls
     * knowledge, so permissions are checked again for each one.
     */
    public List<AIChatModels.ResolvedReference> resolve(
            AccountAccess actor, AIChatModels.ChatRequest input, UserPreferences.Assistant settings)
            throws SQLException {
        identities.revalidate(actor);
        if (!AccountAction.ARTICLE_ASSIST.allowed(actor)) {
            throw new PermissionErrorException();
        }
        List<AIChatModels.ResolvedReference> result = new ArrayList<>();
        for (AIChatModels.Reference reference : input.references) {
            AIChatModels.ResolvedReference resolved = new AIChatModels.ResolvedReference();
            resolved.type = reference.type;
            // Any type other than "article" is treated as a file reference, and its name is read
            // from input.files at the given index.
            if ("article".equals(reference.type)) {
                JsonObject arguments = new JsonObject();
                arguments.addProperty("", reference.articleId);
                // The requested length caps the amount of article text fed back into the chat.
                arguments.addProperty("length", 4000);
                resolved.article = (KnowledgeModels.ArticleResult)
                        knowledge(actor, settings).call("read_article", arguments);
            } else {
                resolved.fileIndex = reference.fileIndex;
                resolved.fileName = input.files.get(reference.fileIndex).name;
            }
            result.add(resolved);
        }
        return result;
    }

}
