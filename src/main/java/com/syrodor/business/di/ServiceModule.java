package com.syrodor.business.di;

import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.di.DataComponent;

import dagger.Provides;

import java.util.function.Supplier;

/**
 * Provides application services within the service component scope.
 * <p>
 * Services may also be inferred from providers within bound Inject constructors but this module is to provide glue
 * for more complicated dependencies.
 */
@dagger.Module
final class ServiceModule {

    private ServiceModule() {
    }

    // Reads the site info from the cache on every call
    @Provides
    static Supplier<PublicWebSiteInfo> site(final DataComponent data) {
        return () -> data.cache().getPublicWebSiteInfo();
    }
}
