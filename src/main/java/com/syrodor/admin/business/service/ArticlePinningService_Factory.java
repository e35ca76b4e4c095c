/*
 * Supplies ArticlePinningService instances to Dagger. create captures a log-repository provider
 * and a lock-factory provider. get resolves only the lock factory and passes the log-repository
 * provider through, so the service fetches repositories itself.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.service.DistributedLock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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
public final class ArticlePinningService_Factory implements Factory<ArticlePinningService> {
  private final Provider<LogRepository> logProvider;

  // This provider is resolved once per get call, so each new service holds the lock factory it
  // received at construction.
  private final Provider<DistributedLock.Factory> locksProvider;

  private ArticlePinningService_Factory(Provider<LogRepository> logProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    this.logProvider = logProvider;
    this.locksProvider = locksProvider;
  }

  @Override
  public ArticlePinningService get() {
    // The log provider is passed unresolved to match the service constructor's jakarta Provider
    // parameter.
    return newInstance(logProvider, locksProvider.get());
  }

  public static ArticlePinningService_Factory create(Provider<LogRepository> logProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    return new ArticlePinningService_Factory(logProvider, locksProvider);
  }

  // This method builds the service directly from an already resolved lock factory and a lazy
  // log-repository provider.
  public static ArticlePinningService newInstance(
      jakarta.inject.Provider<LogRepository> log, DistributedLock.Factory locks) {
    return new ArticlePinningService(log, locks);
  }
}
