/*
 * Builds BlogNavController instances for Dagger from three providers. create wraps the providers
 * once, and each get call asks every provider for a value and passes the three results to
 * newInstance in constructor order. Nothing is cached here, so each get yields a new controller
 * holding whatever the providers return at that moment.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.BlogNavService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlogNavController_Factory implements Factory<BlogNavController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<BlogNavService> blogNavServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  /**
   * The constructor is private, so create is the only way to get a factory. The providers are
   * stored as given and read only inside get.
   */
  private BlogNavController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<BlogNavService> blogNavServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.blogNavServiceProvider = blogNavServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public BlogNavController get() {
    return newInstance(pagesProvider.get(), blogNavServiceProvider.get(), requestIdentityProvider.get());
  }

  public static BlogNavController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<BlogNavService> blogNavServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new BlogNavController_Factory(pagesProvider, blogNavServiceProvider, requestIdentityProvider);
  }

  /**
   * This method also works without providers, such as in tests. The three parameter types differ,
   * so passing them in the wrong order fails to compile.
   */
  public static BlogNavController newInstance(AdminPageDataFactory pages,
      BlogNavService blogNavService, AdminRequestIdentity requestIdentity) {
    return new BlogNavController(pages, blogNavService, requestIdentity);
  }
}
