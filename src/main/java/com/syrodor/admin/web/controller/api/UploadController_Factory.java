/*
 * Supplies UploadController instances from an upload service provider and a request identity
 * provider. create stores both providers. Each get() reads one value from each and hands them to
 * newInstance, which builds a new controller. newInstance can also be called directly by code that
 * already holds both dependencies.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class UploadController_Factory implements Factory<UploadController> {
  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  /**
   * Private, so instances of this factory come only from create.
   */
  private UploadController_Factory(Provider<UploadService> uploadServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public UploadController get() {
    // Each call builds a distinct controller, even when the upload service provider returns one
    // shared service.
    return newInstance(uploadServiceProvider.get(), requestIdentityProvider.get());
  }

  public static UploadController_Factory create(Provider<UploadService> uploadServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new UploadController_Factory(uploadServiceProvider, requestIdentityProvider);
  }

  public static UploadController newInstance(UploadService uploadService,
      AdminRequestIdentity requestIdentity) {
    return new UploadController(uploadService, requestIdentity);
  }
}
