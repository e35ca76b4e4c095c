/*
 * Creates LinkController objects for Dagger by pairing three stored providers with a direct
 * constructor call. create captures the providers, then get pulls one value from each and forwards
 * them to newInstance in the order pages, link service, request identity.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.LinkService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LinkController_Factory implements Factory<LinkController> {
  /**
   * Like the other two fields, this is assigned once in the private constructor and never changed,
   * so a factory always draws from the same providers.
   */
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<LinkService> linkServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private LinkController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<LinkService> linkServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.linkServiceProvider = linkServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public LinkController get() {
    return newInstance(pagesProvider.get(), linkServiceProvider.get(), requestIdentityProvider.get());
  }

  public static LinkController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<LinkService> linkServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new LinkController_Factory(pagesProvider, linkServiceProvider, requestIdentityProvider);
  }

  /**
   * Construction happens in this one place, so a change to the LinkController constructor needs
   * editing only here and in the get call above.
   */
  public static LinkController newInstance(AdminPageDataFactory pages, LinkService linkService,
      AdminRequestIdentity requestIdentity) {
    return new LinkController(pages, linkService, requestIdentity);
  }
}
