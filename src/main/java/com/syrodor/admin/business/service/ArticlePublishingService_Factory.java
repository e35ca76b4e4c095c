/*
 * Dagger factory for ArticlePublishingService. It holds one provider for each of the eight
 * constructor arguments. get resolves all eight, in constructor order, and passes them to
 * newInstance, which calls the constructor. Every provider is called on each get, including those
 * whose results the service discards. The scheduler argument is itself a Supplier, so the
 * scheduler is resolved only when that supplier is called.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.content.ArticlePublicationScheduler;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.MarkdownRenderer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * Singleton scope is recorded as metadata for the component. This factory itself returns a new
 * service on every get.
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
public final class ArticlePublishingService_Factory implements Factory<ArticlePublishingService> {
  private final Provider<AdminArticleService> articlesProvider;

  private final Provider<ArticleQueryService> queriesProvider;

  private final Provider<CacheRefreshService> cacheRefreshProvider;

  private final Provider<MarkdownRenderer> markdownProvider;

  private final Provider<AdminAuditService> auditProvider;

  private final Provider<MessageCenterOperationService> messagesProvider;

  // This provider yields a Supplier rather than the scheduler, so get below resolves only that
  // Supplier.
  private final Provider<Supplier<ArticlePublicationScheduler>> schedulerProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private ArticlePublishingService_Factory(Provider<AdminArticleService> articlesProvider,
      Provider<ArticleQueryService> queriesProvider,
      Provider<CacheRefreshService> cacheRefreshProvider,
      Provider<MarkdownRenderer> markdownProvider, Provider<AdminAuditService> auditProvider,
      Provider<MessageCenterOperationService> messagesProvider,
      Provider<Supplier<ArticlePublicationScheduler>> schedulerProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    this.articlesProvider = articlesProvider;
    this.queriesProvider = queriesProvider;
    this.cacheRefreshProvider = cacheRefreshProvider;
    this.markdownProvider = markdownProvider;
    this.auditProvider = auditProvider;
    this.messagesProvider = messagesProvider;
    this.schedulerProvider = schedulerProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public ArticlePublishingService get() {
    // Argument order is positional and must match the constructor: articles, queries,
    // cacheRefresh, markdown, audit, messages, scheduler, permissions. If any two were swapped,
    // the call would no longer compile.
    return newInstance(articlesProvider.get(), queriesProvider.get(), cacheRefreshProvider.get(), markdownProvider.get(), auditProvider.get(), messagesProvider.get(), schedulerProvider.get(), permissionsProvider.get());
  }

  public static ArticlePublishingService_Factory create(
      Provider<AdminArticleService> articlesProvider, Provider<ArticleQueryService> queriesProvider,
      Provider<CacheRefreshService> cacheRefreshProvider,
      Provider<MarkdownRenderer> markdownProvider, Provider<AdminAuditService> auditProvider,
      Provider<MessageCenterOperationService> messagesProvider,
      Provider<Supplier<ArticlePublicationScheduler>> schedulerProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    // This only stores the providers. Nothing is resolved until get is called.
    return new ArticlePublishingService_Factory(articlesProvider, queriesProvider, cacheRefreshProvider, markdownProvider, auditProvider, messagesProvider, schedulerProvider, permissionsProvider);
  }

  public static ArticlePublishingService newInstance(AdminArticleService articles,
      ArticleQueryService queries, CacheRefreshService cacheRefresh, MarkdownRenderer markdown,
      AdminAuditService audit, MessageCenterOperationService messages,
      Supplier<ArticlePublicationScheduler> scheduler, AccountPermissionService permissions) {
    // Static entry point that constructs the service from values the caller already holds, without
    // any provider.
    return new ArticlePublishingService(articles, queries, cacheRefresh, markdown, audit, messages, scheduler, permissions);
  }
}
