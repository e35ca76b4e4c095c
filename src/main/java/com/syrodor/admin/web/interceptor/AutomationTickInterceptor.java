/*
 * Serves the automation trigger path: it claims only requests whose URI equals PATH and accepts
 * only POST. It authenticates the Authorization header through the settings service, then runs one
 * external tick under the returned credential id and budget. Every outcome is rendered here as a
 * status code or a JSON body.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.common.rest.response.ApiStandardResponse;

/// Automation trigger endpoint with its own bearer authentication.
public final class AutomationTickInterceptor implements HandleAbleInterceptor {

    /// Public trigger path.
    public static final String PATH = "/api/admin/assistant/trigger";

    /// Credential and budget authority.
    private final AutomationSettingsService settings;
    /// Tick runner.
    private final AutomationTickService ticks;

    /// Creates the trigger interceptor with its dependencies injected.
    ///
    /// @param settings credential and budget authority
    /// @param ticks tick runner
    public AutomationTickInterceptor(AutomationSettingsService settings, AutomationTickService ticks) {
        this.settings = settings;
        this.ticks = ticks;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        // Exact string equality, so any variant of the path, such as one with a trailing slash, is
        // not claimed.
        return PATH.equals(request.getUri());
    }

    @Override
    public boolean doInterceptor(HttpRequest req, HttpResponse resp) throws Exception {
        // Set before any check so that the 405 and 401 responses also carry no-store.
        resp.addHeader("Cache-Control", "no-store");
        //对外触发仅允许 POST
        if (req.getMethod() != HttpMethod.POST) {
            resp.addHeader("Allow", "POST");
            resp.renderCode(405);
            return false;
        }
        // 鉴权，并确定本次被接受的总预算。
        final AutomationSettingsService.TriggerAuthorization authorization;
        try {
            // The raw header value goes in unparsed; the settings service alone decides validity
            // and the budget.
            authorization = settings.authenticateTrigger(req.getHeader("Authorization"));
        } catch (PermissionErrorException e) {
            // Only PermissionErrorException maps to a 401 with a Bearer challenge; any other
            // exception propagates out of doInterceptor.
            resp.addHeader("WWW-Authenticate", "Bearer");
            resp.renderCode(401);
            return false;
        }
        resp.renderJson(new ApiStandardResponse(
                ticks.tick("external", authorization.credentialId(), authorization.budgetMillis())
        ));
        // Every path returns false after writing its own response.
        return false;
    }
}
