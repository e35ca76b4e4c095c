/*
 * Builds McpService from an injected site-title supplier and a language given by the caller.
 * create stores the provider; get reads it on every call and passes both values to newInstance,
 * which calls the two-argument constructor.
 */
package com.syrodor.admin.business.knowledge;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class McpService_Factory {
  private final Provider<Supplier<String>> websiteTitleProvider;

  private McpService_Factory(Provider<Supplier<String>> websiteTitleProvider) {
    this.websiteTitleProvider = websiteTitleProvider;
  }

  /**
   * Each service gets whatever supplier the provider returns at that moment.
   */
  public McpService get(String language) {
    return newInstance(websiteTitleProvider.get(), language);
  }

  public static McpService_Factory create(Provider<Supplier<String>> websiteTitleProvider) {
    return new McpService_Factory(websiteTitleProvider);
  }

  public static McpService newInstance(Supplier<String> websiteTitle, String language) {
    return new McpService(websiteTitle, language);
  }
}
