/*
 * Builds ArticleTypeService instances from providers of the admin log and admin type repositories.
 * create stores both providers, and get() passes them on unresolved, so neither repository is
 * looked up while the service is constructed.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.data.repository.AdminTypeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticleTypeService_Factory implements Factory<ArticleTypeService> {
  private final Provider<AdminLogRepository> logProvider;

  private final Provider<AdminTypeRepository> typeProvider;

  private ArticleTypeService_Factory(Provider<AdminLogRepository> logProvider,
      Provider<AdminTypeRepository> typeProvider) {
    this.logProvider = logProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public ArticleTypeService get() {
    // The providers themselves go to the service, so it decides when, and how often, to call get()
    // on each repository provider.
    return newInstance(logProvider, typeProvider);
  }

  public static ArticleTypeService_Factory create(Provider<AdminLogRepository> logProvider,
      Provider<AdminTypeRepository> typeProvider) {
    return new ArticleTypeService_Factory(logProvider, typeProvider);
  }

  /**
   * The parameters are jakarta.inject.Provider, while get() passes the factory's own Provider
   * fields, so those fields must be usable as jakarta providers for this call to compile.
   */
  public static ArticleTypeService newInstance(jakarta.inject.Provider<AdminLogRepository> logProvider,
      jakarta.inject.Provider<AdminTypeRepository> typeProvider) {
    return new ArticleTypeService(logProvider, typeProvider);
  }
}
