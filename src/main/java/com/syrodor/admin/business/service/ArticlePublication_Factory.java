/*
 * Supplies ArticlePublication to Dagger. create stores providers for the publishing service,
 * permission service and type repository. get resolves the first two and passes the
 * type-repository provider through, matching the constructor's Provider<TypeRepository> parameter,
 * so each save fetches a repository when it checks the category.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.TypeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope recorded here matches the class annotation, so the component keeps one
 * instance. get itself still builds a new one on every call.
 */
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
public final class ArticlePublication_Factory implements Factory<ArticlePublication> {
  private final Provider<ArticlePublishingService> publishingProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<TypeRepository> typesProvider;

  private ArticlePublication_Factory(Provider<ArticlePublishingService> publishingProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<TypeRepository> typesProvider) {
    this.publishingProvider = publishingProvider;
    this.permissionsProvider = permissionsProvider;
    this.typesProvider = typesProvider;
  }

  @Override
  public ArticlePublication get() {
    // Only the type repository stays lazy; the other two dependencies are fixed for the built
    // instance.
    return newInstance(publishingProvider.get(), permissionsProvider.get(), typesProvider);
  }

  public static ArticlePublication_Factory create(
      Provider<ArticlePublishingService> publishingProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<TypeRepository> typesProvider) {
    return new ArticlePublication_Factory(publishingProvider, permissionsProvider, typesProvider);
  }

  // This method builds the use case directly from resolved services and a jakarta provider for the
  // type repository.
  public static ArticlePublication newInstance(ArticlePublishingService publishing,
      AccountPermissionService permissions, jakarta.inject.Provider<TypeRepository> types) {
    return new ArticlePublication(publishing, permissions, types);
  }
}
