/*
 * Site-settings endpoints for the admin, currently the upgrade settings. A GET reads them for a
 * release channel, and a POST saves them; both need SITE_CONFIGURE. Both go through
 * UpgradeSettingsService with the current account. The save also passes an audit context built
 * from the request and the user, and turns an updater refusal into a failed response instead of an
 * exception.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.request.UpgradeSettingsRequest;
import com.syrodor.admin.business.rest.response.UpgradeSettingsResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.FeatureLabService;
import com.syrodor.admin.business.service.UpgradeSettingsService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.updater.spi.UpdateOperationException;

import jakarta.inject.Inject;

import java.sql.SQLException;

/**
 * The site settings; so far the upgrade settings (routed at /api/admin/website/upgrade and /upgrade/save).
 */
public class WebSiteController extends BaseController {
    private final UpgradeSettingsService upgradeSettings;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public WebSiteController(WebSiteSettingsService settingsService, UpgradeSettingsService upgradeSettings,
                             FeatureLabService features, AdminPageDataFactory pages, WebSiteService webSiteService,
                             AdminRequestIdentity requestIdentity) {
        this.upgradeSettings = upgradeSettings;
        this.requestIdentity = requestIdentity;
    }

    /** The upgrade settings with the updater's source settings of the channel (parameter channel, else the site's). */
    @ResponseBody
    @RequestMethod(method = HttpMethod.GET)
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "website.upgrade")
    public ApiStandardResponse<UpgradeSettingsResponse> upgrade() throws SQLException {
        // getParaToStr hands over the raw channel parameter, which may be absent; choosing the
        // site's channel in that case is left to UpgradeSettingsService.read.
        return new ApiStandardResponse<>(upgradeSettings.read(requestIdentity.current(), request.getParaToStr("channel")));
    }

    /** Saves the upgrade settings (JSON UpgradeSettingsRequest); an updater that refuses answers its status. */
    @ResponseBody
    @RequestMethod(method = HttpMethod.POST)
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "website.saveUpgrade")
    public ApiStandardResponse<Boolean> saveUpgrade() throws SQLException {
        // The account is resolved once, so the account doing the save and the user id in the audit
        // context are always the same.
        AccountAccess actor = requestIdentity.current();
        try {
            // Only UpdateOperationException is caught below. An SQLException, or any other failure
            // from reading the body or saving, still propagates out of the handler.
            upgradeSettings.save(actor, getRequestBodyWithNullCheck(UpgradeSettingsRequest.class),
                    AdminAuditContexts.from(request, actor.getUserId()));
        } catch (UpdateOperationException e) {
            // A refusal becomes a false result carrying the updater's message, and setError copies
            // the exception's own status onto the response, so the client sees the updater's code
            // rather than a generic failure.
            ApiStandardResponse<Boolean> refused = new ApiStandardResponse<>(false, e.getMessage());
            refused.setError(e.getStatus());
            return refused;
        }
        // Reached only when save returned without throwing.
        return new ApiStandardResponse<>(true);
    }
}
