/*
 * Implements McpService.Factory by forwarding the language to McpService_Factory.get. The two
 * static methods wrap a new adapter in InstanceFactory, typed as a javax.inject.Provider or a
 * dagger.internal.Provider.
 */
package com.syrodor.admin.business.knowledge;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class McpService_Factory_Impl implements McpService.Factory {
  private final McpService_Factory delegateFactory;

  McpService_Factory_Impl(McpService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public McpService create(String language) {
    return delegateFactory.get(language);
  }

  public static Provider<McpService.Factory> create(McpService_Factory delegateFactory) {
    // The provider always returns this single adapter instance.
    return InstanceFactory.create(new McpService_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<McpService.Factory> createFactoryProvider(
      McpService_Factory delegateFactory) {
    return InstanceFactory.create(new McpService_Factory_Impl(delegateFactory));
  }
}
