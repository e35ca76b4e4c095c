/*
 * Builds AutomationStore instances for dependency injection from four providers: website, task,
 * task-run and notice-read repositories. create stores the providers, and each get() calls
 * newInstance, so every call constructs a new store. The providers themselves, not resolved
 * repositories, are handed to the AutomationStore constructor. The scope and qualifier annotations
 * are metadata for the injection framework; this class keeps no instance of its own.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.data.repository.AssistantNoticeReadRepository;
import com.syrodor.admin.data.repository.AssistantTaskRepository;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AutomationStore_Factory implements Factory<AutomationStore> {
  private final Provider<WebSiteRepository> websitesProvider;

  private final Provider<AssistantTaskRepository> tasksProvider;

  private final Provider<AssistantTaskRunRepository> runsProvider;

  private final Provider<AssistantNoticeReadRepository> noticesProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private AutomationStore_Factory(Provider<WebSiteRepository> websitesProvider,
      Provider<AssistantTaskRepository> tasksProvider, Provider<AssistantTaskRunRepository> runsProvider,
      Provider<AssistantNoticeReadRepository> noticesProvider) {
    this.websitesProvider = websitesProvider;
    this.tasksProvider = tasksProvider;
    this.runsProvider = runsProvider;
    this.noticesProvider = noticesProvider;
  }

  @Override
  public AutomationStore get() {
    return newInstance(websitesProvider, tasksProvider, runsProvider, noticesProvider);
  }

  public static AutomationStore_Factory create(Provider<WebSiteRepository> websitesProvider,
      Provider<AssistantTaskRepository> tasksProvider, Provider<AssistantTaskRunRepository> runsProvider,
      Provider<AssistantNoticeReadRepository> noticesProvider) {
    return new AutomationStore_Factory(websitesProvider, tasksProvider, runsProvider, noticesProvider);
  }

  /**
   * Static entry point that builds a store directly from jakarta.inject providers without going
   * through a factory object.
   */
  public static AutomationStore newInstance(jakarta.inject.Provider<WebSiteRepository> websites,
      jakarta.inject.Provider<AssistantTaskRepository> tasks,
      jakarta.inject.Provider<AssistantTaskRunRepository> runs,
      jakarta.inject.Provider<AssistantNoticeReadRepository> notices) {
    return new AutomationStore(websites, tasks, runs, notices);
  }
}
