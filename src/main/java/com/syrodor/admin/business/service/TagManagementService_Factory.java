/*
 * Builds TagManagementService instances from log and tag repository providers and a version
 * service provider. create stores all three; get() resolves only the version service and passes
 * the two repository providers through unresolved.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.repository.TagRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TagManagementService_Factory implements Factory<TagManagementService> {
  private final Provider<LogRepository> logProvider;

  private final Provider<TagRepository> tagProvider;

  private final Provider<ArticleVersionService> versionsProvider;

  private TagManagementService_Factory(Provider<LogRepository> logProvider,
      Provider<TagRepository> tagProvider, Provider<ArticleVersionService> versionsProvider) {
    this.logProvider = logProvider;
    this.tagProvider = tagProvider;
    this.versionsProvider = versionsProvider;
  }

  @Override
  public TagManagementService get() {
    // The version service is resolved on each call before construction, while the log and tag
    // repositories stay behind their providers until the service asks for them.
    return newInstance(logProvider, tagProvider, versionsProvider.get());
  }

  public static TagManagementService_Factory create(Provider<LogRepository> logProvider,
      Provider<TagRepository> tagProvider, Provider<ArticleVersionService> versionsProvider) {
    return new TagManagementService_Factory(logProvider, tagProvider, versionsProvider);
  }

  /**
   * A caller must supply a ready ArticleVersionService but only providers for the two
   * repositories, whose parameters are jakarta.inject.Provider.
   */
  public static TagManagementService newInstance(jakarta.inject.Provider<LogRepository> logProvider,
      jakarta.inject.Provider<TagRepository> tagProvider, ArticleVersionService versions) {
    return new TagManagementService(logProvider, tagProvider, versions);
  }
}
