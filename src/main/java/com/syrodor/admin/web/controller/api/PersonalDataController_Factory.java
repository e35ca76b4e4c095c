/*
 * Assembles PersonalDataController objects for Dagger from four providers: page data factory,
 * audit service, personal data service and request identity. create stores them, and get reads
 * each once per call and passes the four values in that fixed order to newInstance, which calls
 * the constructor. The four final provider fields are the only state, so one factory can build any
 * number of controllers.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.PersonalDataService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalDataController_Factory implements Factory<PersonalDataController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  /**
   * The audit service is a separate dependency from the personal data service, so the controller
   * receives both, and each get resolves them independently.
   */
  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<PersonalDataService> personalDataServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private PersonalDataController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<PersonalDataService> personalDataServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.personalDataServiceProvider = personalDataServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public PersonalDataController get() {
    // The providers are called in argument order; if one throws, no controller is built and the
    // exception leaves get.
    return newInstance(pagesProvider.get(), adminAuditServiceProvider.get(), personalDataServiceProvider.get(), requestIdentityProvider.get());
  }

  public static PersonalDataController_Factory create(
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<PersonalDataService> personalDataServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new PersonalDataController_Factory(pagesProvider, adminAuditServiceProvider, personalDataServiceProvider, requestIdentityProvider);
  }

  /**
   * All four parameter types differ, so an order mismatch with the constructor is a compile error,
   * not a silent swap.
   */
  public static PersonalDataController newInstance(AdminPageDataFactory pages,
      AdminAuditService adminAuditService, PersonalDataService personalDataService,
      AdminRequestIdentity requestIdentity) {
    return new PersonalDataController(pages, adminAuditService, personalDataService, requestIdentity);
  }
}
