/*
 * Registers one automation task type that publishes a scheduled article draft. definitions
 * describes the type, its required permissions and its single articleId field; instanceKey and
 * prepare validate the parameters, with prepare checking the publish permission and confirming the
 * schedule; execute later publishes the draft and runs the refresh callback, turning a changed
 * article or a failed refresh into an attention result. integer is the shared parser that rejects
 * bad parameters.
 */
package com.syrodor.admin.business.service;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.admin.business.exception.UpdateArticleExpireException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.util.List;
import java.util.function.Supplier;

/** Scheduled task that publishes a confirmed article draft. */
public final class ScheduledArticleTaskProvider implements ScheduledTaskProvider {

    /**
     * Resolved through get() on every prepare and execute call rather than once at construction.
     */
    private final Supplier<ArticlePublication> publication;
    /**
     * Passed into publishing as a callback; run may throw checked exceptions, which execute wraps.
     */
    private final Refresh refresh;

    public ScheduledArticleTaskProvider(Supplier<ArticlePublication> publication, Refresh refresh) {
        this.publication = publication;
        this.refresh = refresh;
    }

    @Override
    public List<AutomationModels.Definition> systemDefinitions() {
        return List.of();
    }

    @Override
    public List<String> types() {
        // Must match definition.type below so the task type lookup and its description agree.
        return List.of("article.publish");
    }

    @Override
    public List<AutomationModels.Definition> definitions() {
        AutomationModels.Definition definition = new AutomationModels.Definition();
        definition.type = "article.publish";
        definition.titleKey = "admin.assistant.publish.title";
        definition.descriptionKey = "admin.assistant.publish.description";
        definition.category = "content";
        definition.timeoutSeconds = 50;
        // A user needs all three actions to use the task, although prepare itself checks only the
        // publish action.
        definition.requiredActions = List.of(AccountAction.ARTICLE_READ.getId(),
                AccountAction.ARTICLE_UPDATE.getId(), AccountAction.ARTICLE_PUBLISH.getId());
        AutomationModels.Field article = new AutomationModels.Field();
        article.name = "articleId";
        article.type = "article";
        article.labelKey = "admin.assistant.publish.article";
        article.required = true;
        // Mirrors the minimum of 1 that integer enforces for articleId in instanceKey, prepare and
        // execute.
        article.minimum = 1L;
        definition.fields = List.of(article);
        definition.defaultSchedule = new AutomationModels.Schedule();
        return List.of(definition);
    }

    @Override
    public String instanceKey(String type, JsonObject parameters) {
        // Depends only on the article, not the version, so two schedules for article 42 both get
        // the key "article:42".
        return "article:" + integer(parameters, "articleId", 1);
    }

    @Override
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) throws Exception {
        // The permission check runs before any parameter is parsed, so an unauthorized actor fails
        // even when the parameters are also invalid.
        AccountPermissionService.requireAction(actor, AccountAction.ARTICLE_PUBLISH.getId());
        int articleId = integer(parameters, "articleId", 1);
        // Version allows 0, unlike articleId, because its minimum is 0.
        int version = integer(parameters, "version", 0);
        String title = publication.get().confirmSchedule(actor, articleId, version);
        // Only the three validated properties are kept; any other keys in the incoming parameters
        // are dropped.
        JsonObject normalized = new JsonObject();
        normalized.addProperty("articleId", articleId);
        normalized.addProperty("version", version);
        normalized.addProperty("title", title);
        return normalized;
    }

    @Override
    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context)
            throws Exception {
        // Stops before any work if the task is no longer active; the same check is handed to
        // publishing to be repeated during it.
        context.checkActive();
        int articleId = integer(parameters, "articleId", 1);
        int version = integer(parameters, "version", 0);
        final ArticlePublication.ScheduledResult saved;
        try {
            saved = publication.get().publishScheduledDraft(context.actor(), articleId, version,
                    context.audit(), context::checkActive, () -> {
                        try {
                            refresh.run(context);
                        } catch (Exception failure) {
                            throw new IllegalStateException("automation.publicationRefreshFailed", failure);
                        }
                    });
        } catch (UpdateArticleExpireException changed) {
            // A changed article ends the run with an attention result instead of an exception.
            return attention(articleId, "admin.assistant.error.articleChanged");
        }
        // A publish that saved but whose refresh reports FAILED still yields an attention result,
        // not success.
        AutomationModels.Result result = saved.refresh == ArticlePublication.RefreshStatus.FAILED
                ? attention(articleId, "admin.assistant.error.publicationRefreshFailed")
                : AutomationModels.Result.success("admin.assistant.publish.success.completed");
        result.actionPath = "/article-edit?id=" + articleId;
        result.text = saved.title;
        // The owner is notified only when the result status equals "success".
        result.notifyOwner = "success".equals(result.status);
        return result;
    }

    private static AutomationModels.Result attention(int articleId, String key) {
        AutomationModels.Result result = AutomationModels.Result.attention(key);
        result.actionPath = "/article-edit?id=" + articleId;
        return result;
    }

    private static int integer(JsonObject parameters, String name, int minimum) {
        try {
            // Missing keys, objects, arrays, null and strings are all rejected, so a quoted "5"
            // fails even though it looks numeric.
            if (!parameters.has(name) || !parameters.get(name).isJsonPrimitive()
                    || !parameters.getAsJsonPrimitive(name).isNumber()) {
                throw new IllegalArgumentException();
            }
            // intValueExact accepts 2.0 as 2 but throws on 1.5 or on 3000000000, which lies
            // outside the int range.
            int result = parameters.get(name).getAsBigDecimal().intValueExact();
            if (result < minimum) {
                throw new IllegalArgumentException();
            }
            return result;
        } catch (RuntimeException exception) {
            // Every failure above, including the plain IllegalArgumentException thrown earlier, is
            // rethrown with the message key "automation.invalidParameters" and the original
            // exception as its cause.
            throw new IllegalArgumentException("automation.invalidParameters", exception);
        }
    }

    @FunctionalInterface
    public interface Refresh {
        /**
         * Receives the task context, so a refresh can use the same actor and the same activity
         * checks.
         */
        void run(TaskExecutionContext context) throws Exception;
    }
}
