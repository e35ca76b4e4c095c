/*
 * Builds ArticleRevisionService instances from providers of the query, version and article
 * services. create stores the three providers, and each get() call resolves all of them and hands
 * the results to newInstance, which calls the constructor directly.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticleRevisionService_Factory implements Factory<ArticleRevisionService> {
  private final Provider<ArticleQueryService> queriesProvider;

  private final Provider<ArticleVersionService> versionsProvider;

  private final Provider<AdminArticleService> articlesProvider;

  private ArticleRevisionService_Factory(Provider<ArticleQueryService> queriesProvider,
      Provider<ArticleVersionService> versionsProvider,
      Provider<AdminArticleService> articlesProvider) {
    this.queriesProvider = queriesProvider;
    this.versionsProvider = versionsProvider;
    this.articlesProvider = articlesProvider;
  }

  @Override
  public ArticleRevisionService get() {
    // Nothing is cached here: every call resolves the three providers afresh, in the order
    // queries, versions, articles, and constructs a new service from them.
    return newInstance(queriesProvider.get(), versionsProvider.get(), articlesProvider.get());
  }

  public static ArticleRevisionService_Factory create(
      Provider<ArticleQueryService> queriesProvider,
      Provider<ArticleVersionService> versionsProvider,
      Provider<AdminArticleService> articlesProvider) {
    return new ArticleRevisionService_Factory(queriesProvider, versionsProvider, articlesProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three services build one without
   * creating a factory or any providers.
   */
  public static ArticleRevisionService newInstance(ArticleQueryService queries,
      ArticleVersionService versions, AdminArticleService articles) {
    return new ArticleRevisionService(queries, versions, articles);
  }
}
