/*
 * Declares the root Dagger component for business services, combining DataBindingsModule and
 * ServiceModule. The DataComponent and the four suppliers given to Factory.create are bound by
 * their exact types, so a service can inject, say, Supplier<Updater> directly. Callers reach the
 * eight services through the accessors, or use forUninstalledApplication for a graph with fixed
 * defaults. @Singleton lets the implementation keep one instance of scoped services per component.
 */
package com.syrodor.business.di;

import com.syrodor.business.plugin.CacheManagerPlugin;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.service.BackupProtectionService;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.CommonService;
import com.syrodor.business.service.DbUpgradeService;
import com.syrodor.business.service.UpgradeNoticeService;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.Updater;
import com.syrodor.data.di.DaggerDataComponent;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Root entry to application services.
 * Where possible, implementors should inject this component via the bridge provided by {@link ServiceBindingsModule} and inject specific services only.
 */
@Singleton
@Component(modules = {
        DataBindingsModule.class,
        ServiceModule.class
})
public interface ServiceComponent {

    // Builds the services for a not yet installed application: not installed, no plugin and no static sites
    static ServiceComponent forUninstalledApplication(final Updater updater) {
        // A fresh data component is built here; both of its suppliers return constant values.
        final DataComponent data = DaggerDataComponent.factory().create(() -> null, () -> false);
        // Each call creates new components, so memoised services are never shared with another
        // call's result; updater is captured and returned by every get() of its supplier.
        return DaggerServiceComponent.factory().create(data, () -> false, () -> updater,  () -> null,  Collections::emptyList);
    }

    WebsiteKvService websiteKv();
    UpgradeNoticeService notices();
    UpgradeService upgrades();
    DbUpgradeService.Factory databaseUpgrades();
    BackupProtectionService backupProtection();
    CacheRefreshService cacheRefresh();
    CommonService common();
    CacheManagerPlugin cacheManager();

    @Component.Factory
    interface Factory {
        ServiceComponent create(@BindsInstance DataComponent data, @BindsInstance BooleanSupplier installed, @BindsInstance Supplier<Updater> updater,  @BindsInstance Supplier<PluginCorePlugin> plugin,  @BindsInstance Supplier<List<StaticSitePlugin>> staticSites);
    }
}
