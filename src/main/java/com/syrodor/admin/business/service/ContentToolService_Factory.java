/*
 * Builds ContentToolService instances from five providers covering publication, publishing,
 * permissions, tags and types. create stores them; get() resolves the first three before
 * construction and passes the tag and type repository providers through unresolved, leaving those
 * lookups to the service.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.TagRepository;
import com.syrodor.data.repository.TypeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope annotation names jakarta.inject.Singleton for this service, but this factory keeps no
 * instance of its own: each get() call constructs a new one.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContentToolService_Factory implements Factory<ContentToolService> {
  private final Provider<ArticlePublication> publicationProvider;

  private final Provider<ArticlePublishingService> publishingProvider;

  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<TagRepository> tagProvider;

  private final Provider<TypeRepository> typeProvider;

  private ContentToolService_Factory(Provider<ArticlePublication> publicationProvider,
      Provider<ArticlePublishingService> publishingProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<TagRepository> tagProvider, Provider<TypeRepository> typeProvider) {
    this.publicationProvider = publicationProvider;
    this.publishingProvider = publishingProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.tagProvider = tagProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public ContentToolService get() {
    // Publication, publishing and permission services are resolved in that order before the
    // constructor runs; the tag and type providers go in as they are, so their repositories are
    // not looked up until the service calls get() on them.
    return newInstance(publicationProvider.get(), publishingProvider.get(), permissionServiceProvider.get(), tagProvider, typeProvider);
  }

  public static ContentToolService_Factory create(
      Provider<ArticlePublication> publicationProvider,
      Provider<ArticlePublishingService> publishingProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<TagRepository> tagProvider, Provider<TypeRepository> typeProvider) {
    return new ContentToolService_Factory(publicationProvider, publishingProvider, permissionServiceProvider, tagProvider, typeProvider);
  }

  public static ContentToolService newInstance(ArticlePublication publication,
      ArticlePublishingService publishing, AccountPermissionService permissionService,
      jakarta.inject.Provider<TagRepository> tagProvider,
      jakarta.inject.Provider<TypeRepository> typeProvider) {
    return new ContentToolService(publication, publishing, permissionService, tagProvider, typeProvider);
  }
}
