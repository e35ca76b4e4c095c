/*
 * Dagger module with two static bindings for the admin graph: a supplier that reads the
 * static-resource host setting, and the article query service taken from the content component.
 */
package com.syrodor.admin.web.di;

import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.business.service.WebsiteKvService;

import dagger.Provides;

import java.sql.SQLException;
import java.util.function.Supplier;

@dagger.Module
public final class AdminModule {
    private AdminModule() {
    }

    /** The host the admin's static resources are served from, when the site names one. */
    @Provides
    static Supplier<String> staticResourceHost(WebsiteKvService websiteKv) {
        // The setting is read each time the returned supplier is called, not when the binding is
        // made. An SQLException is rethrown as IllegalStateException because Supplier cannot throw
        // checked exceptions.
        return () -> {
            try {
                return websiteKv.getString("static_resource_host");
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot read the static resource host", e);
            }
        };
    }

    @Provides
    static ArticleQueryService queries(Supplier<ContentComponent> content) {
        // The content component is fetched from its supplier when this binding is provided, not
        // when AdminComponent is created.
        return content.get().queries();
    }
}
