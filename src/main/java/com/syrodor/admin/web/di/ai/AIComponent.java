/*
 * Declares the Dagger component for the admin AI features, which draws bindings from the data,
 * service and account binding modules and exposes the AI services and a factory for request
 * subcomponents. It is built once through its Factory, which takes eight ready-made objects as
 * bound instances. After that, callers use the accessor methods. Whether an accessor hands back a
 * shared object or a new one is decided by DaggerAIComponent, not by this interface.
 */
package com.syrodor.admin.web.di.ai;

import com.syrodor.admin.business.ai.service.AIArticleConversations;
import com.syrodor.admin.business.ai.service.AIArticleEditorDecorator;
import com.syrodor.admin.business.ai.service.AIAutomationAssistant;
import com.syrodor.admin.business.ai.service.AIConversationService;
import com.syrodor.admin.business.ai.service.AIPublishCheckService;
import com.syrodor.admin.business.ai.service.AIReferenceService;
import com.syrodor.admin.business.ai.service.AIScheduledTaskProvider;
import com.syrodor.admin.business.automation.AssistantTaskContextProvider;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.AIArticlePublishCheck;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.PluginTokenValidator;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

/**
 * Singleton scope lets scoped bindings live once per component instance; DaggerAIComponent caches
 * five of them with DoubleCheck and builds the rest anew on each request.
 */
@Singleton
@Component(modules = {DataBindingsModule.class, ServiceBindingsModule.class, AccountBindingsModule.class})
public interface AIComponent {

    AIAutomationAssistant automationAssistant();

    AIScheduledTaskProvider scheduledTasks();

    AIConversationService conversations();

    AIArticleConversations articleConversations();

    AIArticleEditorDecorator articleEditor();

    AIArticlePublishCheck articlePublishCheck();

    AIPublishCheckService publishing();

    AIReferenceService references();

    // The returned factory builds subcomponents that see every binding of this component and add
    // only the HttpRequest.
    AIRequestComponent.Factory requests();

    @Component.Factory
    interface Factory {

        /**
         * All eight arguments must be non-null: the implementation checks each one and throws
         * before any wiring starts.
         */
        AIComponent create(@BindsInstance DataComponent data,
                           @BindsInstance ServiceComponent services,
                           @BindsInstance AccountComponent account,
                           @BindsInstance ContentToolFactory tools,
                           @BindsInstance UploadService uploads,
                           @BindsInstance WebSiteSettingsService siteSettings,
                           @BindsInstance PluginTokenValidator plugins,
                           @BindsInstance AssistantTaskContextProvider taskContexts);
    }
}
