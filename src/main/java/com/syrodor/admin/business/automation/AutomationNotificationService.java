/*
 * Turns finished automation runs into message-center notices and marks them read. list reads at
 * most 50 unread runs for the actor's own tasks, plus system tasks the actor may see through
 * AutomationService. Each run becomes a payload with the task name, summary and result text, and a
 * link to its history entry. markRead takes the key list produced, applies the same ownership
 * rule, and records the read only for runs that qualify as notices.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.rest.response.MessageCenterNoticeResponse;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Projection of completed runs for the assistant message center. */
public final class AutomationNotificationService {
    /**
     * Notice keys are this prefix followed by the run id; markRead parses keys with it.
     */
    public static final String PREFIX = "server.assistant.";
    /**
     * Runs with these statuses always qualify as notices; in list, failed maps to "error" and the
     * other two to "warning".
     */
    private static final Set<String> ATTENTION = Set.of("failed", "needs_attention", "uncertain");
    private final AutomationStore store;
    private final TaskAuthority authority;
    private final AutomationService tasks;

    /**
     * Without an AutomationService, system task ids stay empty, so only the actor's own runs
     * appear.
     */
    AutomationNotificationService(AutomationStore store, TaskAuthority authority) { this(store, authority, null); }

    @Inject
    public AutomationNotificationService(AutomationStore store, TaskAuthority authority, AutomationService tasks) {
        this.store = store; this.authority = authority; this.tasks = tasks;
    }

    /**
     * Lists at most 50 unread run notices visible to the actor, including
     * notices of system tasks the actor may see.
     */
    public List<MessageCenterNoticeResponse> list(AccountAccess actor) throws SQLException {
        // Every caller needs the session action.
        actor = authority.current(actor); TaskAuthority.require(actor, AccountAction.SESSION.getId());
        List<String> systemIds = tasks == null ? List.of() : tasks.systemTaskIds(actor);
        List<MessageCenterNoticeResponse> notices = new ArrayList<>();
        for (var row : store.unreadNotices(actor.getUserId(), systemIds, 50)) {
            var run = row.value; AutomationViews.Run view = AutomationDashboard.run(run);
            MessageCenterNoticeResponse.OperationTaskPayload payload = new MessageCenterNoticeResponse.OperationTaskPayload();
            payload.setTitle(view.taskName);
            String description=Objects.toString(view.summary,"");
            if(run.result!=null&&run.result.text!=null&&!run.result.text.isBlank())description+=(description.isEmpty()?"":"\n")+run.result.text;
            // A description longer than 1_000 characters is cut to 1_000 and ends with an
            // ellipsis.
            payload.setDescription(description.length()>1_000?description.substring(0,1_000)+"…":description);
            payload.setSource(I18nUtil.getAdminBackendStringFromRes("admin.assistant.manage"));
            payload.setActionLabel(I18nUtil.getAdminBackendStringFromRes("admin.assistant.notice.detail"));
            payload.setActionPath("/assistant/history?runId=" + run.id); payload.setClosable(true);
            String status = "failed".equals(run.status) ? "error" : (ATTENTION.contains(run.status) ? "warning" : "notice");
            var notice = MessageCenterNoticeResponse.of(MessageCenterNoticeResponse.Source.ASSISTANT,
                    PREFIX + run.id, "operationTask", status, run.finishedAt, payload);
            // The run identifier serves as the notice reference.
            notice.setReferenceId(run.id);
            // This caps the result at 50 even if the store returns more rows.
            notices.add(notice); if (notices.size() == 50) break;
        }
        return notices;
    }

    public boolean markRead(AccountAccess actor, String taskKey) throws SQLException {
        return markRead(actor, taskKey, null);
    }

    /**
     * With no referenceId, the key must start with PREFIX and the id is the rest of the key.
     * Otherwise the key must equal PREFIX plus referenceId. A missing run returns true. Another
     * owner's run throws unless it has owner 0 and a system task the actor may see. A run that is
     * not a notice returns false, and a concurrent change throws "automation.runChanged".
     */
    public boolean markRead(AccountAccess actor, String taskKey, String referenceId) throws SQLException {
        actor=authority.current(actor);TaskAuthority.require(actor,AccountAction.SESSION.getId());
        if(taskKey==null||(referenceId==null?!taskKey.startsWith(PREFIX):!taskKey.equals(PREFIX+referenceId)))throw new IllegalArgumentException("automation.invalidId");
        String id = referenceId == null ? taskKey.substring(PREFIX.length()) : referenceId; AutomationStore.requireRunId(id); List<String> systemIds=tasks==null?List.of():tasks.systemTaskIds(actor); var row=store.run(id);if(row==null)return true;if(row.value.ownerId!=actor.getUserId()&&!(row.value.ownerId==0&&systemIds.contains(row.value.taskId)))throw new PermissionErrorException();if(!isNotice(row.value))return false;if(!store.markRunRead(row,actor))throw new IllegalStateException("automation.runChanged");return true;
    }

    /**
     * A run qualifies when it has finished, is not running, and either has an attention status or
     * a result that asks to notify the owner or marks a recovery.
     */
    private static boolean isNotice(AutomationModels.Run run){return run.finishedAt!=null&&!"running".equals(run.status)&&(ATTENTION.contains(run.status)||(run.result!=null&&(run.result.notifyOwner||run.result.recovered)));}
}
