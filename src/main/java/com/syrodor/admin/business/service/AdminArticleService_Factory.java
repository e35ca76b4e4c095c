/*
 * Builds AdminArticleService for dependency injection and holds one Provider for each of its eight
 * dependencies: article conversation bindings, the permission, identity, user preference, article
 * version and pinning services, the admin log repository and a distributed lock factory. Callers
 * get the factory through create and then call get. get resolves the providers and forwards them
 * in a fixed order to newInstance, which calls the service constructor.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.data.service.DistributedLock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * Records the jakarta.inject.Singleton scope only as metadata; get still builds a new
 * AdminArticleService on every call, so keeping a single instance is left to whatever wraps this
 * factory.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AdminArticleService_Factory implements Factory<AdminArticleService> {
  /**
   * Provides a Supplier, not the bindings themselves, so get resolves only the Supplier and the
   * service receives something it can call for ArticleConversationBindings later.
   */
  private final Provider<Supplier<ArticleConversationBindings>> conversationsProvider;

  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<ArticleVersionService> articleVersionServiceProvider;

  private final Provider<ArticlePinningService> articlePinningServiceProvider;

  private final Provider<AdminLogRepository> logProvider;

  private final Provider<DistributedLock.Factory> locksProvider;

  /**
   * Private, so instances come only through create; each argument is stored unchanged in the field
   * of the same name.
   */
  private AdminArticleService_Factory(
      Provider<Supplier<ArticleConversationBindings>> conversationsProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<ArticleVersionService> articleVersionServiceProvider,
      Provider<ArticlePinningService> articlePinningServiceProvider,
      Provider<AdminLogRepository> logProvider, Provider<DistributedLock.Factory> locksProvider) {
    this.conversationsProvider = conversationsProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.identitiesProvider = identitiesProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.articleVersionServiceProvider = articleVersionServiceProvider;
    this.articlePinningServiceProvider = articlePinningServiceProvider;
    this.logProvider = logProvider;
    this.locksProvider = locksProvider;
  }

  @Override
  public AdminArticleService get() {
    // Arguments follow the AdminArticleService constructor order. logProvider is passed on
    // unresolved, while each of the other seven providers is called once per get.
    return newInstance(conversationsProvider.get(), permissionServiceProvider.get(), identitiesProvider.get(), userPreferenceServiceProvider.get(), articleVersionServiceProvider.get(), articlePinningServiceProvider.get(), logProvider, locksProvider.get());
  }

  public static AdminArticleService_Factory create(
      Provider<Supplier<ArticleConversationBindings>> conversationsProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<ArticleVersionService> articleVersionServiceProvider,
      Provider<ArticlePinningService> articlePinningServiceProvider,
      Provider<AdminLogRepository> logProvider, Provider<DistributedLock.Factory> locksProvider) {
    return new AdminArticleService_Factory(conversationsProvider, permissionServiceProvider, identitiesProvider, userPreferenceServiceProvider, articleVersionServiceProvider, articlePinningServiceProvider, logProvider, locksProvider);
  }

  /**
   * Builds the service directly from resolved dependencies without going through a factory
   * instance. The log repository is still taken as a jakarta.inject.Provider, and get can pass its
   * dagger.internal.Provider field here because that type is a subtype of it.
   */
  public static AdminArticleService newInstance(
      Supplier<ArticleConversationBindings> conversations,
      AccountPermissionService permissionService, AccountIdentityService identities,
      UserPreferenceService userPreferenceService, ArticleVersionService articleVersionService,
      ArticlePinningService articlePinningService, jakarta.inject.Provider<AdminLogRepository> logProvider,
      DistributedLock.Factory locks) {
    return new AdminArticleService(conversations, permissionService, identities, userPreferenceService, articleVersionService, articlePinningService, logProvider, locks);
  }
}
