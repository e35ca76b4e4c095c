/*
 * Builds TaskAuthority for Dagger. The identity service is resolved on each get(), while the
 * repository provider is passed through unresolved. TaskAuthority then fetches the repository only
 * when restore or siteActor needs it.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.data.repository.AccountIdentityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TaskAuthority_Factory implements Factory<TaskAuthority> {
  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountIdentityRepository> usersProvider;

  private TaskAuthority_Factory(Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountIdentityRepository> usersProvider) {
    this.identitiesProvider = identitiesProvider;
    this.usersProvider = usersProvider;
  }

  @Override
  public TaskAuthority get() {
    // Each call constructs a new TaskAuthority; keeping one instance, as the Singleton scope
    // metadata asks, is left to the generated component.
    return newInstance(identitiesProvider.get(), usersProvider);
  }

  public static TaskAuthority_Factory create(
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountIdentityRepository> usersProvider) {
    return new TaskAuthority_Factory(identitiesProvider, usersProvider);
  }

  /**
   * Takes a jakarta Provider so that it can be called outside Dagger as well as by get().
   */
  public static TaskAuthority newInstance(AccountIdentityService identities,
      jakarta.inject.Provider<AccountIdentityRepository> users) {
    return new TaskAuthority(identities, users);
  }
}
