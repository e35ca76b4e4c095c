/*
 * Builds ArticleVersionService instances from a permission service and two repository providers.
 * create stores all three providers; get() resolves only the permission service and hands the log
 * and log version repository providers to the service unresolved, so those repositories are looked
 * up only when the service asks for them.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.LogVersionRepository;
import com.syrodor.data.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticleVersionService_Factory implements Factory<ArticleVersionService> {
  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<LogRepository> logProvider;

  private final Provider<LogVersionRepository> logVersionProvider;

  private ArticleVersionService_Factory(
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<LogRepository> logProvider, Provider<LogVersionRepository> logVersionProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.logProvider = logProvider;
    this.logVersionProvider = logVersionProvider;
  }

  @Override
  public ArticleVersionService get() {
    // The permission service is resolved once, when the service is built, while the two
    // repositories stay behind providers; changing which argument is resolved means changing the
    // constructor's parameter type as well.
    return newInstance(permissionServiceProvider.get(), logProvider, logVersionProvider);
  }

  public static ArticleVersionService_Factory create(
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<LogRepository> logProvider, Provider<LogVersionRepository> logVersionProvider) {
    return new ArticleVersionService_Factory(permissionServiceProvider, logProvider, logVersionProvider);
  }

  /**
   * A caller must supply a ready permission service here, but only providers for the repositories.
   */
  public static ArticleVersionService newInstance(AccountPermissionService permissionService,
      jakarta.inject.Provider<LogRepository> logProvider,
      jakarta.inject.Provider<LogVersionRepository> logVersionProvider) {
    return new ArticleVersionService(permissionService, logProvider, logVersionProvider);
  }
}
