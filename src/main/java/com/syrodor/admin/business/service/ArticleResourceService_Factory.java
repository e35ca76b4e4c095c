/*
 * A Dagger Factory for ArticleResourceService. Each get() resolves the AdminArticleService and
 * AccountIdentityService providers and builds a new service. The LogRepository provider is passed
 * on unresolved for the service to call later.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ArticleResourceService_Factory implements Factory<ArticleResourceService> {
  private final Provider<AdminArticleService> articlesProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  // Passed on as a jakarta.inject.Provider and never called here.
  private final Provider<LogRepository> logProvider;

  // Private: built only through create, which calls none of the providers.
  private ArticleResourceService_Factory(Provider<AdminArticleService> articlesProvider,
      Provider<AccountIdentityService> identitiesProvider, Provider<LogRepository> logProvider) {
    this.articlesProvider = articlesProvider;
    this.identitiesProvider = identitiesProvider;
    this.logProvider = logProvider;
  }

  @Override
  public ArticleResourceService get() {
    // Returns a new instance on every call; the factory caches nothing.
    return newInstance(articlesProvider.get(), identitiesProvider.get(), logProvider);
  }

  public static ArticleResourceService_Factory create(
      Provider<AdminArticleService> articlesProvider,
      Provider<AccountIdentityService> identitiesProvider, Provider<LogRepository> logProvider) {
    return new ArticleResourceService_Factory(articlesProvider, identitiesProvider, logProvider);
  }

  // Builds the service from resolved dependencies without a factory.
  public static ArticleResourceService newInstance(AdminArticleService articles,
      AccountIdentityService identities, jakarta.inject.Provider<LogRepository> logProvider) {
    return new ArticleResourceService(articles, identities, logProvider);
  }
}
