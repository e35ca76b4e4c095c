/*
 * Compares an article's states and restores one, with each state as the JSON of an
 * UpdateArticleRequest. Saved states come from ArticleVersionService.version, which rejects a
 * version that belongs to another article. The current state is serialized the same way record
 * stores it, so both sides have the same fields. rollback sends the restored fields to
 * AdminArticleService.update, so saving goes the way of an ordinary update.
 */
package com.syrodor.admin.business.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.rest.request.UpdateArticleRequest;
import com.syrodor.admin.business.rest.response.CreateOrUpdateArticleResponse;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/// Compares an article's saved states and brings one back.
public class ArticleRevisionService {
    private final ArticleQueryService queries;
    private final ArticleVersionService versions;
    private final AdminArticleService articles;

    @Inject
    public ArticleRevisionService(ArticleQueryService queries, ArticleVersionService versions,
                                  AdminArticleService articles) {
        this.queries = queries;
        this.versions = versions;
        this.articles = articles;
    }

    /** The fields in which the saved state differs from the other one (0: the article now), as [from, to]. */
    public Map<String, List<JsonElement>> compare(int logId, int versionId, int otherId) throws SQLException {
        JsonObject from = state(logId, versionId);
        JsonObject to = state(logId, otherId);
        // Sorted by field name.
        Map<String, List<JsonElement>> changes = new TreeMap<>();
        // Only the keys of the first state are walked, so a field present only in the second is
        // not reported.
        for (String name : from.keySet()) {
            // logId and version are skipped, so a differing version number alone yields no entry.
            // JsonElement equality compares values, so title "A" against title "B" gives title
            // mapped to [A, B].
            if (!"logId".equals(name) && !"version".equals(name) && !Objects.equals(from.get(name), to.get(name))) {
                changes.put(name, Arrays.asList(from.get(name), to.get(name)));
            }
        }
        return changes;
    }

    private JsonObject state(int logId, int versionId) throws SQLException {
        // Any id of 0 or below, not only 0, selects the current article.
        if (versionId > 0) {
            return JsonParser.parseString(versions.version(logId, versionId).getPatch_json()).getAsJsonObject();
        }
        Log now = queries.article(logId);
        return ArticleVersionService.GSON.toJsonTree(
                ArticlePublication.updateRequest(now, logId, ArticlePublication.version(now))).getAsJsonObject();
    }

    /** Saves the saved state's fields as the article's, as a new version; whether it is a draft or private stays. */
    public CreateOrUpdateArticleResponse rollback(AccountAccess actor, int logId, int versionId) throws SQLException {
        UpdateArticleRequest body = ArticleVersionService.GSON.fromJson(versions.version(logId, versionId).getPatch_json(),
                UpdateArticleRequest.class);
        Log now = queries.article(logId);
        body.setLogId(logId);
        // The version is set from the row as it is now, not the saved one, so the update targets
        // the current state.
        body.setVersion(ArticlePublication.version(now));
        // Boolean.TRUE.equals turns a null flag into false.
        body.setRubbish(Boolean.TRUE.equals(now.getRubbish()));
        body.setPrivacy(Boolean.TRUE.equals(now.getPrivacy()));
        return articles.update(actor, body);
    }
}
