/*
 * Builds FileManagerController instances from three providers: the file manager service, admin
 * page data and request identity. create stores the providers. Each get() call then reads one
 * value from each provider, in constructor order, and passes them to newInstance, so every call
 * yields a separate controller. newInstance also serves callers that already hold the three
 * dependencies.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.FileManagerService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class FileManagerController_Factory implements Factory<FileManagerController> {
  private final Provider<FileManagerService> fileManagerServiceProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory; the providers
   * are stored exactly as given.
   */
  private FileManagerController_Factory(Provider<FileManagerService> fileManagerServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.fileManagerServiceProvider = fileManagerServiceProvider;
    this.pagesProvider = pagesProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public FileManagerController get() {
    // The providers are read again on every call, so whether two controllers share a service
    // depends on those providers, not on this factory.
    return newInstance(fileManagerServiceProvider.get(), pagesProvider.get(), requestIdentityProvider.get());
  }

  public static FileManagerController_Factory create(
      Provider<FileManagerService> fileManagerServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new FileManagerController_Factory(fileManagerServiceProvider, pagesProvider, requestIdentityProvider);
  }

  public static FileManagerController newInstance(FileManagerService fileManagerService,
      AdminPageDataFactory pages, AdminRequestIdentity requestIdentity) {
    return new FileManagerController(fileManagerService, pages, requestIdentity);
  }
}
