/*
 * Supplies AIArticlePublishCheck instances to Dagger. It resolves the AIPublishCheckService from
 * its provider on each get call and passes the service to the constructor.
 */
package com.syrodor.admin.web;

import com.syrodor.admin.business.ai.service.AIPublishCheckService;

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
    "cast"
})
public final class AIArticlePublishCheck_Factory implements Factory<AIArticlePublishCheck> {
  private final Provider<AIPublishCheckService> publishingProvider;

  private AIArticlePublishCheck_Factory(Provider<AIPublishCheckService> publishingProvider) {
    this.publishingProvider = publishingProvider;
  }

  @Override
  public AIArticlePublishCheck get() {
    return newInstance(publishingProvider.get());
  }

  // create only stores the provider; nothing is resolved until get is called.
  public static AIArticlePublishCheck_Factory create(
      Provider<AIPublishCheckService> publishingProvider) {
    return new AIArticlePublishCheck_Factory(publishingProvider);
  }

  // newInstance builds the check directly, without any provider, when the service is already at
  // hand.
  public static AIArticlePublishCheck newInstance(AIPublishCheckService publishing) {
    return new AIArticlePublishCheck(publishing);
  }
}
