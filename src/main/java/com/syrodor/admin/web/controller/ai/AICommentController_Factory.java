/*
 * Builds AICommentController instances for Dagger from two providers, the plugin token validator
 * and the AI comment service, and resolves both again on every get call.
 */
package com.syrodor.admin.web.controller.ai;

import com.syrodor.admin.business.ai.service.AICommentService;
import com.syrodor.admin.web.interceptor.PluginTokenValidator;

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
public final class AICommentController_Factory implements Factory<AICommentController> {
  private final Provider<PluginTokenValidator> pluginTokensProvider;

  private final Provider<AICommentService> aICommentServiceProvider;

  private AICommentController_Factory(Provider<PluginTokenValidator> pluginTokensProvider,
      Provider<AICommentService> aICommentServiceProvider) {
    this.pluginTokensProvider = pluginTokensProvider;
    this.aICommentServiceProvider = aICommentServiceProvider;
  }

  @Override
  public AICommentController get() {
    // The arguments are passed in constructor order, validator first, so reordering the
    // controller's constructor parameters needs the same change here.
    return newInstance(pluginTokensProvider.get(), aICommentServiceProvider.get());
  }

  // create only stores the two providers; nothing is resolved until get is called.
  public static AICommentController_Factory create(
      Provider<PluginTokenValidator> pluginTokensProvider,
      Provider<AICommentService> aICommentServiceProvider) {
    return new AICommentController_Factory(pluginTokensProvider, aICommentServiceProvider);
  }

  // newInstance skips the providers and builds the controller directly from instances that already
  // exist.
  public static AICommentController newInstance(PluginTokenValidator pluginTokens,
      AICommentService aICommentService) {
    return new AICommentController(pluginTokens, aICommentService);
  }
}
