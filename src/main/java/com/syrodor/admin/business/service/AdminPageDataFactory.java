/*
 * Wraps page data in an AdminPageDataResponse together with the page title, the current path, the
 * actor's id and administrator flag, and the admin build id. Both suppliers are read on each call,
 * so the site title and build id reflect their values at that moment. The
 * MessageCenterStateService given to the constructor is not kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.Objects;
import java.util.function.Supplier;

@Singleton
public class AdminPageDataFactory {
    private final Supplier<PublicWebSiteInfo> site;
    /**
     * Injected under the name adminBuildId, which tells it apart from other Supplier<String>
     * bindings.
     */
    private final Supplier<String> buildId;

    @Inject
    public AdminPageDataFactory(Supplier<PublicWebSiteInfo> site, @Named("adminBuildId") Supplier<String> buildId,
                                MessageCenterStateService messages) {
        this.site = site;
        this.buildId = buildId;
    }

    /** The page's data; a blank title is the site's title. */
    public <T> AdminPageDataResponse<T> response(AccountAccess actor, T data, String title, String currentPath) {
        AdminPageDataResponse<T> page = new AdminPageDataResponse<>();
        page.data = data;
        // A null or whitespace-only title falls back to the site's title, and to an empty string
        // when the site has none. So a title of "  " becomes the site title.
        page.title = title == null || title.isBlank() ? Objects.toString(site.get().getTitle(), "") : title;
        page.currentPath = currentPath;
        page.userId = actor.getUserId();
        page.administrator = actor.isAdministrator();
        page.buildId = buildId.get();
        return page;
    }
}
