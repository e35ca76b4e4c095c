/*
 * Serves the site's AI settings to accounts allowed SITE_CONFIGURE. A GET returns the current
 * settings wrapped as admin page data for the caller. A POST parses a settings body, validates its
 * connections, saves it through AIConfigService, and returns the settings as read back after
 * saving.
 */
package com.syrodor.admin.web.controller.ai;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.ai.service.AIConfigService;
import com.syrodor.admin.business.ai.service.AIToolService;
import com.syrodor.admin.business.rest.request.AISettingsRequest;
import com.syrodor.admin.business.rest.response.AIWebSiteInfoResponse;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

import java.sql.SQLException;

/** The site's AI settings: the text and image connections the assistant uses. */
public class AIWebSiteController extends BaseController {
    private final AdminPageDataFactory pages;
    private final AIConfigService config;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public AIWebSiteController(WebSiteSettingsService siteSettings, AdminPageDataFactory pages, AIConfigService config,
                               AIToolService tools, AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.config = config;
        this.requestIdentity = requestIdentity;
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.ai.settings.read")
    @RequestMethod(method = HttpMethod.GET)
    public AdminPageDataResponse<AIWebSiteInfoResponse> index() {
        // The settings come from config.settings() and are handed to the page factory with the
        // caller's access and the route "/admin/website/ai".
        return pages.response(requestIdentity.current(), config.settings(), "", "/admin/website/ai");
    }

    @ResponseBody
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.ai.settings.update")
    @RequestMethod(method = HttpMethod.POST)
    public ApiStandardResponse<AIWebSiteInfoResponse> update() throws SQLException {
        AISettingsRequest settings = getRequestBodyWithNullCheck(AISettingsRequest.class);
        // The text connection is always validated. The image connection is validated only when an
        // image provider is set, so a body without one is saved with no image check.
        settings.validateTextConnection();
        if (settings.getAi_image_provider() != null) {
            settings.validateImageConnection();
        }
        // Validation runs before save, so a body that fails either check throws before anything is
        // stored.
        config.save(settings);
        // The response holds what config.settings() returns after the save, not the request body,
        // so the client sees the stored values.
        return new ApiStandardResponse<>(config.settings());
    }
}
