/*
 * Builds BlogNavService instances around a single provider of the admin navigation repository,
 * which create stores and get() passes on unresolved so the service can fetch the repository when
 * it needs it.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLogNavRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlogNavService_Factory implements Factory<BlogNavService> {
  private final Provider<AdminLogNavRepository> logNavProvider;

  private BlogNavService_Factory(Provider<AdminLogNavRepository> logNavProvider) {
    this.logNavProvider = logNavProvider;
  }

  @Override
  public BlogNavService get() {
    // No repository is resolved here; each call only wraps the same stored provider in a new
    // service.
    return newInstance(logNavProvider);
  }

  public static BlogNavService_Factory create(Provider<AdminLogNavRepository> logNavProvider) {
    return new BlogNavService_Factory(logNavProvider);
  }

  public static BlogNavService newInstance(jakarta.inject.Provider<AdminLogNavRepository> logNavProvider) {
    return new BlogNavService(logNavProvider);
  }
}
