/*
 * Wraps AccountModule.sessionTimeoutMinutes as a Factory<Long> so the graph can supply the named
 * timeout. The module method takes no inputs, so one shared stateless instance serves every
 * caller.
 */
package com.syrodor.admin.web.di.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class AccountModule_SessionTimeoutMinutesFactory implements Factory<Long> {
  @Override
  public Long get() {
    // Boxes the primitive long into a Long on each call.
    return sessionTimeoutMinutes();
  }

  public static AccountModule_SessionTimeoutMinutesFactory create() {
    // The JVM creates INSTANCE on the first access to InstanceHolder, thread-safely and without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static long sessionTimeoutMinutes() {
    return AccountModule.sessionTimeoutMinutes();
  }

  private static final class InstanceHolder {
    static final AccountModule_SessionTimeoutMinutesFactory INSTANCE = new AccountModule_SessionTimeoutMinutesFactory();
  }
}
