/*
 * Builds ArticlePublicationScheduleService for Dagger from providers of its three dependencies:
 * the automation service, the automation store and the audit service.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.service.AdminAuditService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticlePublicationScheduleService_Factory implements Factory<ArticlePublicationScheduleService> {
  private final Provider<AutomationService> tasksProvider;

  private final Provider<AutomationStore> storeProvider;

  private final Provider<AdminAuditService> auditProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private ArticlePublicationScheduleService_Factory(Provider<AutomationService> tasksProvider,
      Provider<AutomationStore> storeProvider, Provider<AdminAuditService> auditProvider) {
    this.tasksProvider = tasksProvider;
    this.storeProvider = storeProvider;
    this.auditProvider = auditProvider;
  }

  @Override
  public ArticlePublicationScheduleService get() {
    // Each call asks every provider again and constructs a new service through newInstance, so two
    // get calls never return the same object.
    return newInstance(tasksProvider.get(), storeProvider.get(), auditProvider.get());
  }

  public static ArticlePublicationScheduleService_Factory create(
      Provider<AutomationService> tasksProvider, Provider<AutomationStore> storeProvider, Provider<AdminAuditService> auditProvider) {
    return new ArticlePublicationScheduleService_Factory(tasksProvider, storeProvider, auditProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the service directly, without
   * going through providers.
   */
  public static ArticlePublicationScheduleService newInstance(AutomationService tasks,
      AutomationStore store, AdminAuditService audit) {
    return new ArticlePublicationScheduleService(tasks, store, audit);
  }
}
