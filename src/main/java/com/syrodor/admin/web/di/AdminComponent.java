/*
 * Dagger component for the admin web layer: a singleton-scoped graph assembled from the data,
 * service, account and admin modules. It exposes the admin controllers and services that callers
 * look up. Its factory takes sibling components that are already built, plus suppliers for
 * plugins, updater operations, capabilities and public site info. These are bound as given
 * instances rather than built by this graph. Suppliers let a value be fetched when it is needed
 * instead of when the component is created.
 */
package com.syrodor.admin.web.di;

import com.syrodor.admin.business.rest.response.AdminResourceInfoResponse;
import com.syrodor.admin.business.service.AdminDashboardService;
import com.syrodor.admin.business.service.AdminResourceService;
import com.syrodor.admin.business.service.AdminStatisticsService;
import com.syrodor.admin.business.service.FeatureLabService;
import com.syrodor.admin.business.service.MessageCenterService;
import com.syrodor.admin.business.service.TemplateService;
import com.syrodor.admin.business.service.UpgradeSettingsService;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.admin.web.controller.api.AdminController;
import com.syrodor.admin.web.controller.api.AdminDevController;
import com.syrodor.admin.web.controller.api.AdminProxyController;
import com.syrodor.admin.web.controller.api.AdminPublicController;
import com.syrodor.admin.web.controller.api.AdminSystemController;
import com.syrodor.admin.web.controller.api.MessageCenterController;
import com.syrodor.admin.web.controller.api.PluginUploadController;
import com.syrodor.admin.web.controller.api.TemplateController;
import com.syrodor.admin.web.controller.api.UpgradeController;
import com.syrodor.admin.web.controller.api.WebSiteController;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.blog.web.plugin.TemplateDownloadPlugin;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;
import com.syrodor.updater.spi.UpdateOperations;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@Singleton
@Component(modules = {DataBindingsModule.class, ServiceBindingsModule.class, AccountBindingsModule.class, AdminModule.class})
public interface AdminComponent {
    // Entry points: each method returns the object the graph builds for that type, with its
    // @Inject constructor arguments resolved from the modules and the bound instances.
    AdminController adminController();

    AdminDevController adminDevController();

    AdminProxyController adminProxyController();

    AdminPublicController adminPublicController();

    AdminSystemController adminSystemController();

    MessageCenterController messageCenterController();

    PluginUploadController pluginUploadController();

    TemplateController templateController();

    UpgradeController upgradeController();

    WebSiteController webSiteController();

    // Services exposed directly, so code outside the controllers can obtain them from the same
    // graph.
    AdminDashboardService dashboard();

    AdminStatisticsService statistics();

    FeatureLabService features();

    AdminResourceService resources();

    TemplateService templates();

    WebSiteSettingsService settings();

    UpgradeSettingsService upgradeSettings();

    MessageCenterService messages();

    // Every create argument is bound as given; none is marked nullable, so Dagger rejects a null
    // argument when the component is created.
    @Component.Factory
    interface Factory {
        /**
         * Sibling components and suppliers are passed in rather than built here, which keeps their
         * lifetimes under the caller's control.
         */
        AdminComponent create(
                @BindsInstance DataComponent data,
                @BindsInstance ServiceComponent services,
                @BindsInstance AccountComponent account,
                @BindsInstance Supplier<ContentComponent> content,
                @BindsInstance TokenService tokens,
                @BindsInstance Supplier<PluginCorePlugin> plugins,
                @BindsInstance Supplier<TemplateDownloadPlugin> templates,
                @BindsInstance Supplier<UpdateVersionInfoPlugin> updates,
                @BindsInstance Supplier<UpdateOperations> operations,
                @BindsInstance SystemInfoUtils systemInfo,
                @BindsInstance BooleanSupplier staticHtml,
                @BindsInstance @Named("accessAvailable") BooleanSupplier accessAvailable,
                @BindsInstance Supplier<AdminResourceInfoResponse.Capabilities> capabilities,
                @BindsInstance Supplier<PublicWebSiteInfo> site
        );
    }
}
