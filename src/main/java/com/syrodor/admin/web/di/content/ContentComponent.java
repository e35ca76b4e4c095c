/*
 * Dagger component that assembles the admin content features from the data, service and account
 * binding modules plus ContentModule: article, comment, publishing and tool services, and the
 * controllers that sit on top of them. A caller builds it once through Factory.create, handing in
 * the sibling components and collaborators. It then pulls services and controllers out through the
 * accessor methods.
 */
package com.syrodor.admin.web.di.content;

import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.business.content.ArticlePublicationScheduler;
import com.syrodor.admin.business.content.ArticlePublishCheck;
import com.syrodor.admin.business.content.AttachmentStorage;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.AdminArticleService;
import com.syrodor.admin.business.service.AdminCommentService;
import com.syrodor.admin.business.service.ArticlePublication;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.ArticleResourceService;
import com.syrodor.admin.business.service.ArticleRevisionService;
import com.syrodor.admin.business.service.ArticleVersionService;
import com.syrodor.admin.business.service.ContentToolService;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.web.controller.api.AdminArticleController;
import com.syrodor.admin.web.controller.api.AdminArticlePinningController;
import com.syrodor.admin.web.controller.api.AdminArticleVersionController;
import com.syrodor.admin.web.controller.api.AdminTagController;
import com.syrodor.admin.web.controller.api.BlogNavController;
import com.syrodor.admin.web.controller.api.CommentController;
import com.syrodor.admin.web.controller.api.LinkController;
import com.syrodor.admin.web.controller.api.LinkPreviewController;
import com.syrodor.admin.web.controller.api.PersonalDataController;
import com.syrodor.admin.web.controller.api.TypeController;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.MarkdownRenderer;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

import java.util.function.Supplier;

@Singleton
@Component(modules = {DataBindingsModule.class, ServiceBindingsModule.class, AccountBindingsModule.class, ContentModule.class})
public interface ContentComponent {
    // Each accessor returns the graph's binding for its type; for an unscoped binding every call
    // may build a new object, so callers that need one shared instance should keep the result.
    AdminArticleService articles();

    ArticleQueryService queries();

    ArticleRevisionService revisions();

    ArticleVersionService versions();

    ArticleResourceService resources();

    AdminCommentService comments();

    ArticlePublishingService publishing();

    ArticlePublication articlePublication();

    ContentToolService contentTools();

    ContentToolFactory tools();

    // Controllers are exposed here so the web layer can obtain them already wired from this graph.
    AdminArticleController adminArticleController();

    AdminArticlePinningController adminArticlePinningController();

    AdminArticleVersionController adminArticleVersionController();

    AdminTagController adminTagController();

    BlogNavController blogNavController();

    CommentController commentController();

    LinkController linkController();

    LinkPreviewController linkPreviewController();

    PersonalDataController personalDataController();

    TypeController typeController();

    // The factory is the only way to build the component, and all ten arguments become bindings
    // directly, with no module method needed for them.
    @Component.Factory
    interface Factory {
        ContentComponent create(
                @BindsInstance Supplier<ArticlePublicationScheduler> articlePublicationScheduler,
                @BindsInstance DataComponent data,
                @BindsInstance ServiceComponent service,
                @BindsInstance AccountComponent account,
                @BindsInstance Supplier<ArticleConversationBindings> conversationBindings,
                @BindsInstance Supplier<ArticleEditorDecorator> editorDecorator,
                @BindsInstance Supplier<ArticlePublishCheck> publishCheck,
                @BindsInstance Supplier<AttachmentStorage> attachmentStorage,
                @BindsInstance AdminStaticSiteSsePublisher sse,
                @BindsInstance MarkdownRenderer markdownRenderer
        );
    }
}
