/*
 * Supplies the account graph's derived values: a session timeout in minutes, two views of the
 * public site info, and the binding of TokenService to the admin implementation. The site-info
 * bindings return lambdas that call the injected supplier each time they run.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.web.token.AdminTokenService;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.util.WebSiteUtils;

import dagger.Binds;
import dagger.Provides;

import jakarta.inject.Named;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@dagger.Module
public abstract class AccountModule {

    private AccountModule() {
    }

    @Provides
    @Named("adminSessionTimeoutMinutes")
    static long sessionTimeoutMinutes() {
        // Dividing by 60,000 turns milliseconds into whole minutes, and integer division drops the
        // remainder: 1,800,000 gives 30, and 90,000 gives 1.
        return WebSiteUtils.DEFAULT_SESSION_TIMEOUT / 60_000L;
    }

    @Provides
    @Named("adminStaticHtml")
    static BooleanSupplier staticHtml(Supplier<PublicWebSiteInfo> siteInfoSupplier) {
        return () -> {
            PublicWebSiteInfo siteInfo = siteInfoSupplier.get();
            // A null site info, a null status and a false status all yield false;
            // Boolean.TRUE.equals avoids unboxing a null.
            return siteInfo != null && Boolean.TRUE.equals(siteInfo.getGenerator_html_status());
        };
    }

    @Provides
    @Named("siteHost")
    static Supplier<String> siteHost(Supplier<PublicWebSiteInfo> siteInfoSupplier) {
        // A null site info yields an empty string; otherwise getHost() is returned unchanged, even
        // when it is null.
        return () -> siteInfoSupplier.get() == null ? "" : siteInfoSupplier.get().getHost();
    }

    /**
     * Any request for TokenService receives AdminTokenService, which must itself be injectable.
     */
    @Binds
    abstract TokenService tokens(AdminTokenService adminTokenService);
}
