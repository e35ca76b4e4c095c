/*
 * Lists the pinned articles, and pins, unpins or moves one article by its id. Each of the three
 * changes needs ARTICLE_PUBLISH plus read access to the article. Each calls ArticlePinningService
 * and passes the pinned list it gets back through audited, which records an audit entry with the
 * article id as its detail and then returns that list.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.ArticlePinningService;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

import java.util.List;

public class AdminArticlePinningController extends BaseController {
    private final AdminAuditService adminAuditService;
    private final ArticlePinningService pinningService;

    @Inject
    public AdminArticlePinningController(AdminAuditService adminAuditService, ArticlePinningService pinningService) {
        this.adminAuditService = adminAuditService;
        this.pinningService = pinningService;
    }

    private int id() {
        // Parses the required id parameter, and a non-numeric value makes Integer.parseInt throw.
        // audited calls this again, so each change reads the id twice from the same request.
        return Integer.parseInt(getParamWithEmptyCheck("id"));
    }

    private ApiStandardResponse<List<Log>> audited(AdminAuditAction action, List<Log> pinned) {
        // The user id comes from AdminTokenThreadLocal, so this works only on a thread where the
        // admin token has been set for the current request. The audit entry is written after the
        // service change, so a change that throws is not audited.
        adminAuditService.record(AdminAuditContexts.from(request, AdminTokenThreadLocal.getUser().getUserId()), action,
                String.valueOf(id()));
        return new ApiStandardResponse<>(pinned);
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.article.pinned")
    public ApiStandardResponse<List<Log>> index() throws Exception {
        return new ApiStandardResponse<>(pinningService.pinned());
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.ARTICLE_PUBLISH, descriptionKey = "admin.article.pin", articleQuery = true)
    public ApiStandardResponse<List<Log>> pin() throws Exception {
        // The service is called before audited, because its returned pinned list is the argument
        // that audited hands back.
        return audited(AdminAuditAction.PIN_ARTICLE, pinningService.pin(id()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.ARTICLE_PUBLISH, descriptionKey = "admin.article.pin", articleQuery = true)
    public ApiStandardResponse<List<Log>> unpin() throws Exception {
        return audited(AdminAuditAction.UNPIN_ARTICLE, pinningService.unpin(id()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.ARTICLE_PUBLISH, descriptionKey = "admin.article.pin", articleQuery = true)
    public ApiStandardResponse<List<Log>> move() throws Exception {
        // A missing position defaults to 0, and any range check is left to
        // ArticlePinningService.move.
        return audited(AdminAuditAction.MOVE_PINNED_ARTICLE, pinningService.move(id(), request.getParaToInt("position", 0)));
    }
}
