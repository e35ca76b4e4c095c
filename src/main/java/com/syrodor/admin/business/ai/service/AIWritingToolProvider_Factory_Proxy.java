package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.ai.model.AIChatModels;

import dagger.internal.DaggerGenerated;

@FunctionalInterface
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
public interface AIWritingToolProvider_Factory_Proxy {
  Object create(AIChatModels.Run run, AIWritingSkillService skills);

  static Object createFactory(AIWritingToolProvider_Factory_Proxy proxy) {
    return new AIWritingToolProvider.Factory() {
      @Override
      public AIWritingToolProvider create(AIChatModels.Run run, AIWritingSkillService skills) {
        return (AIWritingToolProvider) (proxy.create(run, skills));
      }
    };
  }
}
