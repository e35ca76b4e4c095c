/*
 * Dagger Factory that supplies AutomationProposalService. create stores one provider for each
 * constructor argument. Every get call reads fresh values from all three providers and passes them
 * to newInstance, which calls the injected constructor directly. The factory keeps no instance, so
 * repeated get calls build separate services unless a provider itself returns shared objects.
 */
package com.syrodor.admin.business.automation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutomationProposalService_Factory implements Factory<AutomationProposalService> {
  private final Provider<Supplier<AutomationAssistant>> assistantProvider;

  private final Provider<AutomationService> tasksProvider;

  private final Provider<TaskAuthority> authorityProvider;

  private AutomationProposalService_Factory(
      Provider<Supplier<AutomationAssistant>> assistantProvider,
      Provider<AutomationService> tasksProvider, Provider<TaskAuthority> authorityProvider) {
    this.assistantProvider = assistantProvider;
    this.tasksProvider = tasksProvider;
    this.authorityProvider = authorityProvider;
  }

  @Override
  public AutomationProposalService get() {
    // Providers are read in constructor order: assistant supplier, task service, authority.
    return newInstance(assistantProvider.get(), tasksProvider.get(), authorityProvider.get());
  }

  public static AutomationProposalService_Factory create(
      Provider<Supplier<AutomationAssistant>> assistantProvider,
      Provider<AutomationService> tasksProvider, Provider<TaskAuthority> authorityProvider) {
    return new AutomationProposalService_Factory(assistantProvider, tasksProvider, authorityProvider);
  }

  /**
   * Builds the service from ready values when no providers are at hand.
   */
  public static AutomationProposalService newInstance(
      Supplier<AutomationAssistant> assistant, AutomationService tasks, TaskAuthority authority) {
    return new AutomationProposalService(assistant, tasks, authority);
  }
}
