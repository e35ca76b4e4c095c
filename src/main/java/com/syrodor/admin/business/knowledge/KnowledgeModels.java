package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.exception.AdminErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The tools over the site's articles and what they answer. */
public final class KnowledgeModels {

    private KnowledgeModels() {
    }

    /** A tool as offered to a model: its name, description, JSON schema of its arguments and annotations. */
    public static class Tool {
        public String name;
        public String description;
        public JsonObject inputSchema;
        public Annotations annotations;
    }

    public static class Annotations {
        public String title;
        public boolean readOnlyHint;
    }

    /** Which articles besides the published public ones the tools may read. */
    public static class Options {
        public boolean drafts;
        public boolean privateArticles;

        public Set<String> scopes() {
            Set<String> scopes = new LinkedHashSet<>(List.of("articles:read", "articles:all"));
            if (drafts) {
                scopes.add("articles:read_drafts");
            }
            if (privateArticles) {
                scopes.add("articles:read_private");
            }
            return scopes;
        }
    }

    public static class SearchResult {
        public List<ArticleResult> articles = new ArrayList<>();
    }

    public static class ArticleResult {
        public int id;
        public String title;
        public String url;
        public String digest;
        public String content;
        public boolean draft;
    }

    /** A tool call that failed; the model is told why. */
    public static class ToolError {
        public String error;
        public String code;

        public ToolError(String message) {
            this.error = message;
        }

        public ToolError(String message, AdminErrorCode code) {
            this.error = message;
            this.code = code.name();
        }
    }
}
