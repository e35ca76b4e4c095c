/*
 * Builds UpgradeController objects for the dependency-injection graph. The graph obtains the
 * factory through create with seven providers, and each get call asks every provider for a value
 * and passes the results to newInstance, which calls the controller constructor. The providers are
 * stored rather than resolved, so no dependency is looked up until get runs, and every get builds
 * a new controller.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.automation.UpgradeExecutionCoordinator;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpgradeController_Factory implements Factory<UpgradeController> {
  /**
   * Each field keeps a provider instead of a resolved value, so the value is fetched each time get
   * runs. Whatever scope the provider applies, shared or fresh, carries through to the controller.
   */
  private final Provider<UpgradeService> upgradesProvider;

  /**
   * The controller receives a Supplier of the update plugin rather than the plugin itself, so it
   * can fetch the plugin when it uses it instead of only once at construction.
   */
  private final Provider<Supplier<UpdateVersionInfoPlugin>> updatePluginProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<UpgradeExecutionCoordinator> executionsProvider;

  /**
   * Private, so instances come only from create. The parameter order here must match the order
   * used in create.
   */
  private UpgradeController_Factory(Provider<UpgradeService> upgradesProvider,
      Provider<Supplier<UpdateVersionInfoPlugin>> updatePluginProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<MessageCenterOperationService> messageCenterOperationServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<UpgradeExecutionCoordinator> executionsProvider) {
    this.upgradesProvider = upgradesProvider;
    this.updatePluginProvider = updatePluginProvider;
    this.pagesProvider = pagesProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.messageCenterOperationServiceProvider = messageCenterOperationServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.executionsProvider = executionsProvider;
  }

  /**
   * No caching: two calls to get build two distinct controllers, even if the providers return the
   * same dependency objects.
   */
  @Override
  public UpgradeController get() {
    // Java evaluates arguments left to right, so the providers are queried in the order upgrades,
    // update plugin, pages, audit, message center, request identity, executions. A provider that
    // throws stops construction before the later ones are queried.
    return newInstance(upgradesProvider.get(), updatePluginProvider.get(), pagesProvider.get(), adminAuditServiceProvider.get(), messageCenterOperationServiceProvider.get(), requestIdentityProvider.get(), executionsProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers in a factory without resolving any of them.
   */
  public static UpgradeController_Factory create(Provider<UpgradeService> upgradesProvider,
      Provider<Supplier<UpdateVersionInfoPlugin>> updatePluginProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<MessageCenterOperationService> messageCenterOperationServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<UpgradeExecutionCoordinator> executionsProvider) {
    return new UpgradeController_Factory(upgradesProvider, updatePluginProvider, pagesProvider, adminAuditServiceProvider, messageCenterOperationServiceProvider, requestIdentityProvider, executionsProvider);
  }

  /**
   * Builds a controller directly from resolved dependencies, skipping the providers, for example
   * when a caller already holds the instances. get also delegates here, so both paths share one
   * constructor call.
   */
  public static UpgradeController newInstance(UpgradeService upgrades,
      Supplier<UpdateVersionInfoPlugin> updatePlugin, AdminPageDataFactory pages,
      AdminAuditService adminAuditService,
      MessageCenterOperationService messageCenterOperationService,
      AdminRequestIdentity requestIdentity, UpgradeExecutionCoordinator executions) {
    return new UpgradeController(upgrades, updatePlugin, pages, adminAuditService, messageCenterOperationService, requestIdentity, executions);
  }
}
