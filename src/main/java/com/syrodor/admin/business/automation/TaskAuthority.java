/*
 * Decides who may save, view and run automation tasks. At save time, actions() works out the
 * action list that goes into a task's executionActions. When the task runs, restore() rebuilds the
 * owner's access and narrows it to exactly those stored actions. Tasks with owner 0 belong to the
 * site and run as the site owner account, which siteActor() only returns if it really has owner
 * status.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Singleton
public final class TaskAuthority {
    private final AccountIdentityService identities;
    private final Provider<AccountIdentityRepository> users;

    @Inject
    public TaskAuthority(AccountIdentityService identities, Provider<AccountIdentityRepository> users) {
        this.identities = identities;
        this.users = users;
    }

    public AccountAccess current(AccountAccess actor) {
        return identities.revalidate(actor);
    }

    public AccountAccess restore(StoredTask task) throws SQLException {
        // An owner id of 0 means the site owner account; otherwise the owner is loaded fresh, so
        // permission changes made since the task was saved take effect.
        AccountAccess owner = task.ownerId == 0 ? siteActor() : users.get().accessById(task.ownerId);
        // A disabled owner stops the run before any actions are restricted.
        if (!owner.isEnabled()) throw new PermissionErrorException();
        return owner.restrictActions(task.executionActions);
    }

    public void revalidateExecution(AccountAccess actor) {
        identities.revalidate(actor);
    }

    /**
     * Compares an earlier access snapshot with a current one rather than revalidating against
     * storage.
     */
    void revalidateExecution(AccountAccess actor, AccountAccess current) {
        AccountIdentityService.requireUnchanged(actor, current);
    }

    public AccountAccess siteActor() throws SQLException {
        AccountAccess owner = users.get().ownerAccess();
        if (!owner.isOwner()) {
            throw new PermissionErrorException();
        }
        return owner;
    }

    public List<String> actions(AccountAccess actor, AutomationModels.Definition definition) {
        // Every required action must already be allowed, or the call throws before anything is
        // returned.
        definition.requiredActions.forEach(action -> require(actor, action));
        Set<String> actions = new LinkedHashSet<>(definition.requiredActions);
        // An optional action is kept only when it matches a known AccountAction id and the actor
        // is allowed it; unknown ids are silently dropped. With required [session] and optional
        // [session, x], the result is [session, x] if x is allowed, since the ordered set keeps
        // required actions first and removes duplicates.
        for (String optional : definition.optionalActions) {
            for (AccountAction action : AccountAction.values()) {
                if (action.getId().equals(optional) && action.allowed(actor)) actions.add(optional);
            }
        }
        return new ArrayList<>(actions);
    }

    public void access(AccountAccess actor, StoredTask task, AutomationModels.Definition definition) {
        // Site tasks (owner 0) pass the ownership check for any actor, so for them only the
        // required actions guard access.
        if (task.ownerId != 0 && task.ownerId != actor.getUserId()) throw new PermissionErrorException();
        definition.requiredActions.forEach(action -> require(actor, action));
    }

    public static void require(AccountAccess actor, String action) {
        AccountPermissionService.requireAction(actor, action);
    }
}
