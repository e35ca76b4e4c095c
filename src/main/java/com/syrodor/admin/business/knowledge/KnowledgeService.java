/*
 * Runs the two read tools, search_articles and read_article, over LogRepository's article rows for
 * one reader. call() validates the arguments against the catalog schema and takes the reader from
 * the supplier at call time. It keeps only rows that ArticleAccess.canRead allows for that reader
 * and this scope set. Kept rows become ArticleResult values with a site URL and, for read_article,
 * a prefix of the markdown.
 */
package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonObject;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.ArticleAccess;
import com.syrodor.model.Log;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import jakarta.inject.Named;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/// The site's articles as knowledge for one actor, scope set and language: search and read, as far as the actor
/// and the scopes may read.
public final class KnowledgeService {
    /**
     * The supplier is read once per call, so one call uses a single account throughout.
     */
    private final Supplier<AccountAccess> actor;
    private final Set<String> scopes;
    private final Supplier<String> siteUrl;
    private final BooleanSupplier staticHtml;
    private final String language;
    private final Provider<LogRepository> logs;

    @AssistedInject
    public KnowledgeService(@Assisted Supplier<AccountAccess> actor, @Assisted Set<String> scopes,
                            @Named("backendUrl") Supplier<String> siteUrl, BooleanSupplier staticHtml,
                            @Assisted String language, Provider<LogRepository> logProvider) {
        this.actor = actor;
        this.scopes = scopes;
        this.siteUrl = siteUrl;
        this.staticHtml = staticHtml;
        this.language = language;
        this.logs = logProvider;
    }

    public static List<KnowledgeModels.Tool> tools(String language) {
        return List.of(ContentToolCatalog.tool("search_articles"), ContentToolCatalog.tool("read_article"));
    }

    public Object call(String name, JsonObject arguments) throws SQLException {
        // A name outside the catalog fails inside tool() before validation. A catalog name other
        // than the two read tools passes validation and reaches the final throw.
        ContentToolCatalog.validate(ContentToolCatalog.tool(name), arguments, language);
        AccountAccess reader = actor.get();
        if (name.equals("search_articles")) {
            // '!' is the LIKE escape character and is doubled first, so the escapes then added
            // before '%' and '_' are not doubled again. For example, "50%_x" becomes "%50!%!_x%".
            String query = "%" + arguments.get("query").getAsString().replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%";
            // The default is 5; the schema caps an explicit limit at 20.
            int limit = arguments.has("limit") ? arguments.get("limit").getAsInt() : 5;
            KnowledgeModels.SearchResult result = new KnowledgeModels.SearchResult();
            // Only the 200 newest matches by logId are fetched, and readability is filtered
            // afterwards. So fewer than limit results can come back even when older readable
            // matches exist.
            for (Log row : logs.get().select("WHERE title LIKE ? ESCAPE '!' OR markdown LIKE ? ESCAPE '!' OR digest LIKE ? ESCAPE '!'"
                    + " ORDER BY logId DESC LIMIT 200", query, query, query)) {
                // Once the limit is reached, later rows are skipped without running the access
                // check.
                if (result.articles.size() < limit && readable(reader, row)) {
                    // A length of 0 leaves content null, so search results carry no article text.
                    result.articles.add(article(row, 0));
                }
            }
            return result;
        }
        if (name.equals("read_article")) {
            Log row = logs.get().loadById(arguments.get("articleId").getAsInt());
            // A missing article and an unreadable one give the same error.
            if (row == null || !readable(reader, row)) {
                throw new IllegalArgumentException("No readable article " + arguments.get("articleId").getAsInt());
            }
            // The default is 4000 characters; the schema caps an explicit length at 20000.
            return article(row, arguments.has("length") ? arguments.get("length").getAsInt() : 4000);
        }
        throw new IllegalArgumentException("Unknown tool " + name);
    }

    private boolean readable(AccountAccess reader, Log row) {
        // A null owner counts as user 0, and null rubbish or privacy flags count as false.
        return ArticleAccess.canRead(reader, scopes, Objects.requireNonNullElse(row.getUserId(), 0),
                Boolean.TRUE.equals(row.getRubbish()), Boolean.TRUE.equals(row.getPrivacy()));
    }

    private KnowledgeModels.ArticleResult article(Log row, int length) {
        KnowledgeModels.ArticleResult article = new KnowledgeModels.ArticleResult();
        article.id = row.getId();
        article.title = row.getTitle();
        // For article 42 this gives the site URL plus "/post/42", or plus "/post/42.html" when
        // staticHtml is true.
        article.url = siteUrl.get() + "/post/" + row.getId() + (staticHtml.getAsBoolean() ? ".html" : "");
        article.digest = row.getDigest();
        article.draft = Boolean.TRUE.equals(row.getRubbish());
        if (length > 0) {
            // Null markdown is read as empty text. Math.min keeps the cut within the text, so
            // length 4000 on a 10-character article returns all 10 characters.
            String markdown = Objects.toString(row.getMarkdown(), "");
            article.content = markdown.substring(0, Math.min(length, markdown.length()));
        }
        return article;
    }

    /**
     * Dagger supplies the site URL, the staticHtml flag and the LogRepository provider; callers
     * pass only the actor supplier, the scopes and the language.
     */
    @AssistedFactory
    public interface Factory {
        KnowledgeService create(Supplier<AccountAccess> actor, Set<String> scopes, String language);
    }
}
