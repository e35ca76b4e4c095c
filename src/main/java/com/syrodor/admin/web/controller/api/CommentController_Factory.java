/*
 * Supplies CommentController objects through Dagger's Factory contract. The three providers passed
 * to create are kept in final fields, and get resolves page data, comment service and request
 * identity in that order before building the controller through newInstance. Each get returns a
 * fresh controller, and whether its dependencies are shared depends only on the providers.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminCommentService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentController_Factory implements Factory<CommentController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminCommentService> commentServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private CommentController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminCommentService> commentServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.commentServiceProvider = commentServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public CommentController get() {
    // The providers are queried on each call rather than in create, so each controller gets
    // whatever they return at that moment.
    return newInstance(pagesProvider.get(), commentServiceProvider.get(), requestIdentityProvider.get());
  }

  public static CommentController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminCommentService> commentServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new CommentController_Factory(pagesProvider, commentServiceProvider, requestIdentityProvider);
  }

  /**
   * This builds the controller directly from ready values and adds no checks, so a null argument
   * reaches the CommentController constructor as it is.
   */
  public static CommentController newInstance(AdminPageDataFactory pages,
      AdminCommentService commentService, AdminRequestIdentity requestIdentity) {
    return new CommentController(pages, commentService, requestIdentity);
  }
}
