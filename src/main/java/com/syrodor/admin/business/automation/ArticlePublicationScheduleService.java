/*
 * Schedules and cancels the timed publication of an article through the automation task system.
 * Both methods build the task's instance id from the actor, the "article.publish" type and the
 * article parameters, then look up the stored task under that id. schedule creates or updates the
 * task with a one-shot time and returns its id and revision. cancel disables an enabled task that
 * is idle. Each change that goes through is written to the admin audit log.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.content.ArticlePublicationScheduler;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;

public final class ArticlePublicationScheduleService implements ArticlePublicationScheduler {
    private final AutomationService tasks;
    private final AutomationStore store;
    private final AdminAuditService audit;

    @Inject
    public ArticlePublicationScheduleService(AutomationService tasks, AutomationStore store, AdminAuditService audit) {
        this.tasks = tasks;
        this.store = store;
        this.audit = audit;
    }

    @Override
    public void cancel(AccountAccess actor, long articleId, AdminAuditContext context) throws Exception {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("articleId", articleId);
        AutomationStore.Snapshot<StoredTask> row = store.task(tasks.instanceId(actor, "article.publish", parameters));
        // A task with an active run is left as it is, so a publication already under way is not
        // paused. A missing or already disabled task makes cancel do nothing, and no audit entry
        // is written.
        if (row != null && row.value.enabled && row.value.activeRun == null) {
            tasks.setEnabled(actor, row.value.id, row.value.revision, false);
            audit.record(context, AdminAuditAction.PAUSE_ASSISTANT_TASK,
                    row.value.name);
        }
    }

    @Override
    public Schedule schedule(AccountAccess actor, long articleId, int version, String title, long publishAt, AdminAuditContext context) throws Exception {
        AutomationModels.Plan plan = new AutomationModels.Plan();
        plan.type = "article.publish";
        // Task names are capped at 160 characters; a 200-character title keeps only its first 160.
        plan.name = title.length() > 160 ? title.substring(0, 160) : title;
        plan.parameters.addProperty("articleId", articleId);
        plan.parameters.addProperty("version", version);
        plan.schedule = new AutomationModels.Schedule();
        plan.schedule.at = publishAt;
        // Copying the stored id and revision into the plan makes save target the existing task for
        // this article instead of adding a second one.
        AutomationStore.Snapshot<StoredTask> previous = store.task(tasks.instanceId(actor, plan.type, plan.parameters));
        if (previous != null) {
            plan.id = previous.value.id;
            plan.revision = previous.value.revision;
        }
        StoredTask saved = tasks.save(actor, plan);
        audit.record(context, AdminAuditAction.CONFIGURE_ASSISTANT_TASK,
                saved.name);
        // The returned schedule carries the revision that save produced, not the one read before
        // saving.
        Schedule result = new Schedule();
        result.state = "scheduled";
        result.taskId = saved.id;
        result.taskRevision = saved.revision;
        result.publishAt = publishAt;
        result.articleVersion = version;
        return result;
    }
}
