/*
 * A Dagger Factory for ArticleQueryService: create wraps the six providers, and each get()
 * resolves five of them. It passes the AdminLogRepository provider itself, so the service looks
 * the repository up on each use. get() builds a new service on every call, since the factory keeps
 * no instance and the Singleton scope is only recorded in ScopeMetadata.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.common.CacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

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
public final class ArticleQueryService_Factory implements Factory<ArticleQueryService> {
  private final Provider<CacheService> cacheServiceProvider;

  // Yields the Supplier, not the decorator; the service calls the Supplier later.
  private final Provider<Supplier<ArticleEditorDecorator>> editorDecoratorProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  // Never resolved here; it is handed over as it is.
  private final Provider<AdminLogRepository> logProvider;

  // Private: instances come only from create.
  private ArticleQueryService_Factory(Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<ArticleEditorDecorator>> editorDecoratorProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminLogRepository> logProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.editorDecoratorProvider = editorDecoratorProvider;
    this.pagesProvider = pagesProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.logProvider = logProvider;
  }

  @Override
  public ArticleQueryService get() {
    // The arguments follow the constructor's order. logProvider stays unresolved because the
    // constructor takes a jakarta.inject.Provider, and this dagger.internal.Provider is passed as
    // one.
    return newInstance(cacheServiceProvider.get(), editorDecoratorProvider.get(), pagesProvider.get(), permissionServiceProvider.get(), userPreferenceServiceProvider.get(), logProvider);
  }

  // Stores the providers without calling any of them, so nothing is resolved until get().
  public static ArticleQueryService_Factory create(Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<ArticleEditorDecorator>> editorDecoratorProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminLogRepository> logProvider) {
    return new ArticleQueryService_Factory(cacheServiceProvider, editorDecoratorProvider, pagesProvider, permissionServiceProvider, userPreferenceServiceProvider, logProvider);
  }

  // Builds the service straight from resolved dependencies, with no factory; get() routes through
  // it.
  public static ArticleQueryService newInstance(CacheService cacheService,
      Supplier<ArticleEditorDecorator> editorDecorator, AdminPageDataFactory pages,
      AccountPermissionService permissionService, UserPreferenceService userPreferenceService,
      jakarta.inject.Provider<AdminLogRepository> logProvider) {
    return new ArticleQueryService(cacheService, editorDecorator, pages, permissionService, userPreferenceService, logProvider);
  }
}
