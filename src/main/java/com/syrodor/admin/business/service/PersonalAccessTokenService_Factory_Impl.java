/*
 * Adapts PersonalAccessTokenService_Factory to the PersonalAccessTokenService.Factory interface:
 * create(owner) forwards the owner to delegateFactory.get, which builds the service. Both static
 * methods wrap one new adapter in InstanceFactory, so every lookup through that provider returns
 * the same adapter. The two differ only in returning a javax.inject.Provider or a
 * dagger.internal.Provider.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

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
public final class PersonalAccessTokenService_Factory_Impl implements PersonalAccessTokenService.Factory {
  private final PersonalAccessTokenService_Factory delegateFactory;

  PersonalAccessTokenService_Factory_Impl(PersonalAccessTokenService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PersonalAccessTokenService create(AccountAccess owner) {
    return delegateFactory.get(owner);
  }

  public static Provider<PersonalAccessTokenService.Factory> create(
      PersonalAccessTokenService_Factory delegateFactory) {
    return InstanceFactory.create(new PersonalAccessTokenService_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PersonalAccessTokenService.Factory> createFactoryProvider(
      PersonalAccessTokenService_Factory delegateFactory) {
    return InstanceFactory.create(new PersonalAccessTokenService_Factory_Impl(delegateFactory));
  }
}
