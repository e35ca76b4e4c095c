/*
 * Builds AdminCommentService for Dagger. create stores one provider per constructor dependency.
 * Each get call resolves the permission, identity and message-center providers and passes the
 * repository provider on unresolved through newInstance. The factory holds no state beyond these
 * four providers, so every get call constructs a new service.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminCommentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata records that the service has no scope annotation, unlike the singleton
 * factory further down.
 */
@ScopeMetadata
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
public final class AdminCommentService_Factory implements Factory<AdminCommentService> {
  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<MessageCenterStateService> messageCenterStateServiceProvider;

  // This provider is not resolved here; get hands it over as is, so the service decides when to
  // fetch a repository.
  private final Provider<AdminCommentRepository> commentProvider;

  private AdminCommentService_Factory(Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<AdminCommentRepository> commentProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.identitiesProvider = identitiesProvider;
    this.messageCenterStateServiceProvider = messageCenterStateServiceProvider;
    this.commentProvider = commentProvider;
  }

  @Override
  public AdminCommentService get() {
    // Three dependencies are resolved on every call. The repository provider itself is passed
    // through, so each call builds a fresh service that shares the same repository provider.
    return newInstance(permissionServiceProvider.get(), identitiesProvider.get(), messageCenterStateServiceProvider.get(), commentProvider);
  }

  public static AdminCommentService_Factory create(
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<AdminCommentRepository> commentProvider) {
    return new AdminCommentService_Factory(permissionServiceProvider, identitiesProvider, messageCenterStateServiceProvider, commentProvider);
  }

  // This method takes the first three dependencies already resolved and the repository as a
  // jakarta.inject provider. get passes its Dagger provider here, which works because that type is
  // accepted where a jakarta provider is expected.
  public static AdminCommentService newInstance(AccountPermissionService permissionService,
      AccountIdentityService identities, MessageCenterStateService messageCenterStateService,
      jakarta.inject.Provider<AdminCommentRepository> comment) {
    return new AdminCommentService(permissionService, identities, messageCenterStateService, comment);
  }
}
