/*
 * Builds LinkPreviewController objects for Dagger from a single LinkPreviewService provider;
 * unlike the other controllers in this package, it takes no page data factory or request identity.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.LinkPreviewService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LinkPreviewController_Factory implements Factory<LinkPreviewController> {
  private final Provider<LinkPreviewService> linkPreviewServiceProvider;

  private LinkPreviewController_Factory(Provider<LinkPreviewService> linkPreviewServiceProvider) {
    this.linkPreviewServiceProvider = linkPreviewServiceProvider;
  }

  @Override
  public LinkPreviewController get() {
    // The provider is read once per call, so each returned controller holds the service value
    // current at that call.
    return newInstance(linkPreviewServiceProvider.get());
  }

  public static LinkPreviewController_Factory create(
      Provider<LinkPreviewService> linkPreviewServiceProvider) {
    return new LinkPreviewController_Factory(linkPreviewServiceProvider);
  }

  /**
   * This takes the service directly, so a caller with a ready instance can skip the provider.
   */
  public static LinkPreviewController newInstance(LinkPreviewService linkPreviewService) {
    return new LinkPreviewController(linkPreviewService);
  }
}
