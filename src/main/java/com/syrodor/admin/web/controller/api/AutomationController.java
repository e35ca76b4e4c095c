/*
 * Serves the admin automation API: message-center notices, assistant proposals, task and run
 * pages, task changes, manual runs, and the settings and token endpoints. Every handler first
 * resolves the acting account through identities.current(), then reads query parameters or a JSON
 * body from the request and response inherited from BaseController, and hands the work to one
 * service. Mutating handlers wrap their work in result(), which turns IllegalArgumentException or
 * IllegalStateException carrying an "automation." message into a 400 response with a localized
 * text. They call record() inside that wrapper only after the service returns, so a failed change
 * leaves no audit entry. Page handlers wrap their view with pages.response together with the admin
 * path it belongs to.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.automation.AutomationAssistant;
import com.syrodor.admin.business.automation.AutomationDashboard;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationMessages;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.AutomationNotificationService;
import com.syrodor.admin.business.automation.AutomationProposalService;
import com.syrodor.admin.business.automation.AutomationService;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationViews;
import com.syrodor.admin.business.automation.StoredTask;
import com.syrodor.admin.business.rest.request.ReadMessageCenterNoticeRequest;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.rest.response.MessageCenterNoticeResponse;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.util.List;

public final class AutomationController extends BaseController {

    /**
     * Task and run storage operations: lookup of a run, save, enable or pause, delete, and run
     * deletion.
     */
    private final AutomationService tasks;
    private final AutomationDashboard dashboard;
    /**
     * Starts a task run immediately, outside any schedule, for the run() endpoint.
     */
    private final AutomationEngine engine;
    /**
     * Used both for the settings endpoints and to read the time budget for manual runs.
     */
    private final AutomationSettingsService settings;
    /**
     * Gives the current account; each handler asks for it again rather than caching it in a field.
     */
    private final AdminRequestIdentity identities;
    private final AdminPageDataFactory pages;
    private final AutomationProposalService proposals;
    private final AutomationNotificationService notifications;
    private final AdminAuditService audit;

    /**
     * The generated AutomationController_Factory passes the nine services in exactly this
     * parameter order.
     */
    @Inject
    public AutomationController(AutomationService tasks, AutomationDashboard dashboard, AutomationEngine engine,
                                AutomationSettingsService settings, AdminRequestIdentity identities, AdminPageDataFactory pages,
                                AutomationProposalService proposals,
                                AutomationNotificationService notifications, AdminAuditService audit) {
        this.tasks = tasks;
        this.dashboard = dashboard;
        this.engine = engine;
        this.settings = settings;
        this.identities = identities;
        this.pages = pages;
        this.proposals = proposals;
        this.notifications = notifications;
        this.audit = audit;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.read")
    public ApiStandardResponse<List<MessageCenterNoticeResponse>> notices() throws Exception {
        // The notice list is specific to the current account, so no-store asks clients and proxies
        // not to keep a copy.
        response.addHeader("Cache-Control", "no-store");
        return new ApiStandardResponse<>(notifications.list(identities.current()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.read")
    public ApiStandardResponse<Boolean> readNotice() throws Exception {
        ReadMessageCenterNoticeRequest input = getRequestBodyWithNullCheck(ReadMessageCenterNoticeRequest.class);
        // The notice is identified by task key plus reference id; a service error with an
        // "automation." message becomes a 400 answer instead of an exception.
        return result(() -> notifications.markRead(identities.current(), input.getTaskKey(), input.getReferenceId()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.ARTICLE_ASSIST, descriptionKey = "automation.propose")
    public ApiStandardResponse<AutomationAssistant.Proposal> propose() throws Exception {
        response.addHeader("Cache-Control", "no-store");
        AutomationAssistant.Request input = getRequestBodyWithNullCheck(AutomationAssistant.Request.class);
        return result(() -> proposals.propose(identities.current(), input));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.read")
    public AdminPageDataResponse<AutomationViews.Overview> index() throws Exception {
        AccountAccess actor = identities.current();
        String taskId = request.getParaToStr("taskId");
        String runId = request.getParaToStr("runId");
        // A run id alone is enough: with taskId blank and runId "r1", the task id is taken from
        // the run that tasks.run returns, so the conversation for that run's task is shown.
        if ((taskId == null || taskId.isBlank()) && runId != null && !runId.isBlank()) {
            taskId = tasks.run(actor, runId).taskId;
        }
        // Only the literal value "1" in either the tasks or the history parameter switches
        // conversations on; "true" or "yes" leave it false.
        boolean conversations = "1".equals(request.getParaToStr("tasks")) || "1".equals(request.getParaToStr("history"));
        int offset = request.getParaToInt("offset", 0);
        // Without a task id the overview is rendered; otherwise the conversation page, with page
        // defaulting to 1 and runId passed through even when blank.
        return pages.response(actor, taskId == null || taskId.isBlank()
                ? dashboard.overview(actor, offset, conversations)
                : dashboard.conversation(actor, taskId, request.getParaToInt("page", 1), runId,
                offset, conversations), "", "/admin/assistant");
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SYSTEM_MANAGE, descriptionKey = "automation.settings")
    public AdminPageDataResponse<AutomationViews.Settings> configuration() throws Exception {
        AccountAccess actor = identities.current();
        return pages.response(actor, dashboard.settings(actor), "", "/admin/website/assistant");
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.runs")
    public AdminPageDataResponse<AutomationViews.Overview> history() throws Exception {
        AccountAccess actor = identities.current();
        // taskId and runId are passed as given, possibly null; the view is rendered under the
        // history path.
        return pages.response(actor, dashboard.history(actor, request.getParaToStr("taskId"),
                request.getParaToInt("page", 1), request.getParaToStr("runId")), "", "/admin/assistant/history");
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.save")
    public ApiStandardResponse<AutomationViews.Task> save() throws Exception {
        AutomationModels.Plan plan = getRequestBodyWithNullCheck(AutomationModels.Plan.class);
        return result(() -> {
            // The saved record, not the submitted plan, supplies the audit name and the returned
            // view.
            StoredTask saved = tasks.save(identities.current(), plan);
            record(AdminAuditAction.CONFIGURE_ASSISTANT_TASK, saved.name, saved.nameKey);
            return AutomationDashboard.task(saved);
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.enable")
    public ApiStandardResponse<AutomationViews.Task> enabled() throws Exception {
        AutomationViews.Change change = getRequestBodyWithNullCheck(AutomationViews.Change.class);
        // This check runs before result(), so the exception is thrown from the handler itself
        // rather than going through result()'s 400 translation.
        if (change.enabled == null) throw new IllegalArgumentException("automation.invalidPlan");
        return result(() -> {
            StoredTask saved = tasks.setEnabled(identities.current(), change.id, change.revision, change.enabled);
            // change.enabled is known to be non-null here, so unboxing is guaranteed; true records
            // an enable action, false a pause action.
            record(change.enabled ? AdminAuditAction.ENABLE_ASSISTANT_TASK : AdminAuditAction.PAUSE_ASSISTANT_TASK,
                    saved.name, saved.nameKey);
            return AutomationDashboard.task(saved);
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.delete")
    public ApiStandardResponse<Boolean> delete() throws Exception {
        AutomationViews.Change change = getRequestBodyWithNullCheck(AutomationViews.Change.class);
        return result(() -> {
            // The client's revision is handed to the service together with the id; the audit entry
            // uses the name of the task the service returns.
            StoredTask deleted = tasks.delete(identities.current(), change.id, change.revision);
            record(AdminAuditAction.DELETE_ASSISTANT_TASK, deleted.name, deleted.nameKey);
            return true;
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.run")
    public ApiStandardResponse<AutomationViews.Run> run() throws Exception {
        AutomationViews.Change change = getRequestBodyWithNullCheck(AutomationViews.Change.class);
        return result(() -> {
            // The manual budget is read from settings on every call, so a changed budget applies
            // to the next manual run.
            AutomationModels.Run run = engine.runNow(identities.current(), change.id, change.revision, settings.manualBudgetMillis());
            record(AdminAuditAction.RUN_ASSISTANT_TASK, run.taskName, run.taskNameKey);
            return AutomationDashboard.run(run);
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.runs")
    public ApiStandardResponse<AutomationViews.Runs> runs() throws Exception {
        // Unlike page, pageSize is parsed with Integer.parseInt outside result(), so a non-numeric
        // value surfaces as a NumberFormatException; an absent value defaults to "20".
        return new ApiStandardResponse<>(dashboard.runs(identities.current(), request.getParaToStr("taskId"),
                request.getParaToInt("page", 1), Integer.parseInt(request.getParaToStr("pageSize", "20"))));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.runs")
    public ApiStandardResponse<AutomationViews.Run> detail() throws Exception {
        // The run is looked up by the id query parameter for the current account and turned into
        // its view by AutomationDashboard.run.
        return new ApiStandardResponse<>(AutomationDashboard.run(tasks.run(identities.current(), request.getParaToStr("id"))));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "automation.deleteRun")
    public ApiStandardResponse<Boolean> deleteRun() throws Exception {
        AutomationViews.RunDelete input = getRequestBodyWithNullCheck(AutomationViews.RunDelete.class);
        return result(() -> {
            // Run deletion takes the body's version field, not a revision as the task endpoints
            // do.
            AutomationModels.Run deleted = tasks.deleteRun(identities.current(), input.id, input.version);
            record(AdminAuditAction.DELETE_ASSISTANT_RUN, deleted.taskName, deleted.taskNameKey);
            return true;
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SYSTEM_MANAGE, descriptionKey = "automation.settings")
    public ApiStandardResponse<AutomationViews.Settings> settings() throws Exception {
        return new ApiStandardResponse<>(dashboard.settings(identities.current()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SYSTEM_MANAGE, descriptionKey = "automation.settings")
    public ApiStandardResponse<AutomationSettingsService.SettingsView> saveSettings() throws Exception {
        AutomationViews.SettingsChange change = getRequestBodyWithNullCheck(AutomationViews.SettingsChange.class);
        // Both flags must be present as non-null values; externalBudgetSeconds is passed on
        // unchecked and may be null.
        if (change.internalEnabled == null || change.externalEnabled == null) {
            throw new IllegalArgumentException("automation.invalidPlan");
        }
        return result(() -> {
            AutomationSettingsService.SettingsView saved = settings.save(identities.current(), change.revision,
                    change.internalEnabled, change.externalEnabled, change.externalBudgetSeconds);
            // Settings changes are audited with empty content and no localization key.
            record(AdminAuditAction.UPDATE_ASSISTANT_SETTINGS, "");
            return saved;
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SYSTEM_MANAGE, descriptionKey = "automation.token")
    public ApiStandardResponse<AutomationSettingsService.IssuedToken> rotateToken() throws Exception {
        AutomationViews.SettingsChange change = getRequestBodyWithNullCheck(AutomationViews.SettingsChange.class);
        // The response carries the newly issued token, so it is marked no-store before the work
        // runs.
        response.addHeader("Cache-Control", "no-store");
        return result(() -> {
            AutomationSettingsService.IssuedToken issued = settings.rotate(identities.current(), change.revision);
            record(AdminAuditAction.ROTATE_ASSISTANT_TOKEN, "");
            return issued;
        });
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SYSTEM_MANAGE, descriptionKey = "automation.token")
    public ApiStandardResponse<AutomationSettingsService.SettingsView> revokeToken() throws Exception {
        AutomationViews.SettingsChange change = getRequestBodyWithNullCheck(AutomationViews.SettingsChange.class);
        return result(() -> {
            AutomationSettingsService.SettingsView saved = settings.revoke(identities.current(), change.revision);
            record(AdminAuditAction.REVOKE_ASSISTANT_TOKEN, "");
            return saved;
        });
    }

    /**
     * Builds the audit context from the current request and the acting account's user id, then
     * writes plain content.
     */
    private void record(AdminAuditAction action, String content) {
        audit.record(AdminAuditContexts.from(request, identities.current().getUserId()), action, content);
    }

    /**
     * Records the localization key when one is present, otherwise the plain content.
     */
    private void record(AdminAuditAction action, String content, String contentKey) {
        if (contentKey == null) {
            record(action, content);
            return;
        }
        // Only the key goes to the localized record; the plain content is dropped in this branch.
        audit.recordLocalized(AdminAuditContexts.from(request, identities.current().getUserId()), action, contentKey);
    }

    /**
     * Example: a service that throws IllegalStateException("automation.invalidPlan") yields a
     * response with error 400 and a message looked up through AutomationMessages.errorKey, while
     * an IllegalArgumentException whose message is null or lacks the "automation." prefix, and
     * every other exception type, is rethrown unchanged.
     */
    private <T> ApiStandardResponse<T> result(Operation<T> operation) throws Exception {
        try {
            return new ApiStandardResponse<>(operation.run());
        } catch (IllegalArgumentException | IllegalStateException error) {
            String key = error.getMessage();
            if (key != null && key.startsWith("automation.")) {
                // This local response shadows the inherited HTTP response field; it is a fresh API
                // result with no data set.
                ApiStandardResponse<T> response = new ApiStandardResponse<>();
                response.setError(400);
                response.setMessage(I18nUtil.getAdminBackendStringFromRes(AutomationMessages.errorKey(key)));
                return response;
            }
            throw error;
        }
    }

    /**
     * Like a supplier but allowed to throw checked exceptions, so service calls declaring
     * Exception fit inside the result() lambdas.
     */
    @FunctionalInterface
    private interface Operation<T> {
        T run() throws Exception;
    }
}
