/*
 * Builds AutomationController for the Dagger dependency graph from one Provider per constructor
 * argument. create() stores the nine providers, and each get() call asks every provider for a
 * value and passes them to newInstance, which runs the controller constructor with the same
 * argument order. Every get() produces a new controller object; whether the services it receives
 * are shared depends on what each provider returns. newInstance can also be called directly with
 * ready-made services, bypassing the providers.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.automation.AutomationDashboard;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationNotificationService;
import com.syrodor.admin.business.automation.AutomationProposalService;
import com.syrodor.admin.business.automation.AutomationService;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutomationController_Factory implements Factory<AutomationController> {
  /**
   * One provider per controller dependency, held for the factory's lifetime and read on each
   * get().
   */
  private final Provider<AutomationService> tasksProvider;

  private final Provider<AutomationDashboard> dashboardProvider;

  private final Provider<AutomationEngine> engineProvider;

  private final Provider<AutomationSettingsService> settingsProvider;

  private final Provider<AdminRequestIdentity> identitiesProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AutomationProposalService> proposalsProvider;

  private final Provider<AutomationNotificationService> notificationsProvider;

  private final Provider<AdminAuditService> auditProvider;

  /**
   * Private, so instances come only from create().
   */
  private AutomationController_Factory(Provider<AutomationService> tasksProvider,
      Provider<AutomationDashboard> dashboardProvider, Provider<AutomationEngine> engineProvider,
      Provider<AutomationSettingsService> settingsProvider,
      Provider<AdminRequestIdentity> identitiesProvider, Provider<AdminPageDataFactory> pagesProvider,
      Provider<AutomationProposalService> proposalsProvider,
      Provider<AutomationNotificationService> notificationsProvider,
      Provider<AdminAuditService> auditProvider) {
    this.tasksProvider = tasksProvider;
    this.dashboardProvider = dashboardProvider;
    this.engineProvider = engineProvider;
    this.settingsProvider = settingsProvider;
    this.identitiesProvider = identitiesProvider;
    this.pagesProvider = pagesProvider;
    this.proposalsProvider = proposalsProvider;
    this.notificationsProvider = notificationsProvider;
    this.auditProvider = auditProvider;
  }

  /**
   * All nine providers are queried on every call, in constructor order, before the controller is
   * built.
   */
  @Override
  public AutomationController get() {
    return newInstance(tasksProvider.get(), dashboardProvider.get(), engineProvider.get(), settingsProvider.get(), identitiesProvider.get(), pagesProvider.get(), proposalsProvider.get(), notificationsProvider.get(), auditProvider.get());
  }

  /**
   * The parameter order here must match the private constructor and, through get(), the
   * controller's constructor.
   */
  public static AutomationController_Factory create(Provider<AutomationService> tasksProvider,
      Provider<AutomationDashboard> dashboardProvider, Provider<AutomationEngine> engineProvider,
      Provider<AutomationSettingsService> settingsProvider,
      Provider<AdminRequestIdentity> identitiesProvider, Provider<AdminPageDataFactory> pagesProvider,
      Provider<AutomationProposalService> proposalsProvider,
      Provider<AutomationNotificationService> notificationsProvider,
      Provider<AdminAuditService> auditProvider) {
    return new AutomationController_Factory(tasksProvider, dashboardProvider, engineProvider, settingsProvider, identitiesProvider, pagesProvider, proposalsProvider, notificationsProvider, auditProvider);
  }

  /**
   * Calls the injected controller constructor directly; the argument order mirrors
   * AutomationController's constructor exactly, so reordering either side breaks the wiring.
   */
  public static AutomationController newInstance(AutomationService tasks,
      AutomationDashboard dashboard, AutomationEngine engine, AutomationSettingsService settings,
      AdminRequestIdentity identities, AdminPageDataFactory pages,
      AutomationProposalService proposals, AutomationNotificationService notifications,
      AdminAuditService audit) {
    return new AutomationController(tasks, dashboard, engine, settings, identities, pages, proposals, notifications, audit);
  }
}
