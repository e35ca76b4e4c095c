/*
 * Builds LinkService instances around a provider of the admin link repository, which create stores
 * and get() passes on without resolving it.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLinkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LinkService_Factory implements Factory<LinkService> {
  private final Provider<AdminLinkRepository> linkProvider;

  private LinkService_Factory(Provider<AdminLinkRepository> linkProvider) {
    this.linkProvider = linkProvider;
  }

  @Override
  public LinkService get() {
    // The stored provider is wrapped in a new service on each call; the repository itself is not
    // looked up here.
    return newInstance(linkProvider);
  }

  public static LinkService_Factory create(Provider<AdminLinkRepository> linkProvider) {
    return new LinkService_Factory(linkProvider);
  }

  public static LinkService newInstance(jakarta.inject.Provider<AdminLinkRepository> linkProvider) {
    return new LinkService(linkProvider);
  }
}
