/*
 * Wires the admin content area into the HTTP server. setup() first registers service singletons
 * and controller bindings, each delegating to an accessor on ContentComponent. It then maps admin
 * API paths onto those controller classes. The constructor takes the router and the bindings from
 * one ServerConfig, so both halves of setup() act on the same server. Nothing here constructs
 * services or controllers directly; each one comes from the ContentComponent accessor named in its
 * binding.
 */
package com.syrodor.admin.web;

import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.di.SwsBindings;
import com.hibegin.http.server.web.Router;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.AdminArticleService;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.ContentToolService;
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
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.web.WebSetup;

public class ContentWebSetup implements WebSetup {

    /**
     * setup() adds every path mapping to this router, taken from the server config.
     */
    private final Router router;
    /**
     * Binding registry from the same config; setup() chains all singleton and controller
     * registrations onto it.
     */
    private final SwsBindings bindings;

    public ContentWebSetup(ServerConfig serverConfig) {
        router = serverConfig.getRouter();
        bindings = serverConfig.getBindings();
    }

    /**
     * Registers bindings before routes, so every controller class a path points to is already
     * bound when the mappings are added.
     */
    @Override
    public void setup() {
        // Each lambda looks up ContentComponent from the resolver r at lookup time, so
        // ContentComponent must be resolvable whenever any of these types is requested. The
        // accessor (articles(), queries(), adminArticleController() and so on) decides which
        // instance comes back. The controller lambdas ignore request and response and only
        // delegate to the component. The chain relies on singleton and controller returning the
        // bindings object.
        bindings.singleton(
                        AdminArticleService.class,
                        r -> r.get(ContentComponent.class).articles())
                .singleton(
                        ArticleQueryService.class,
                        r -> r.get(ContentComponent.class).queries())
                .singleton(
                        ArticlePublishingService.class,
                        r -> r.get(ContentComponent.class).publishing())
                .singleton(
                        ContentToolService.class,
                        r -> r.get(ContentComponent.class).contentTools())
                .singleton(
                        ContentToolFactory.class,
                        r -> r.get(ContentComponent.class).tools())
                .controller(
                        AdminArticleController.class,
                        (r, request, response) -> r.get(ContentComponent.class).adminArticleController())
                .controller(
                        AdminArticlePinningController.class,
                        (r, request, response) -> r.get(ContentComponent.class).adminArticlePinningController())
                .controller(
                        AdminArticleVersionController.class,
                        (r, request, response) -> r.get(ContentComponent.class).adminArticleVersionController())
                .controller(
                        AdminTagController.class,
                        (r, request, response) -> r.get(ContentComponent.class).adminTagController())
                .controller(
                        BlogNavController.class,
                        (r, request, response) -> r.get(ContentComponent.class).blogNavController())
                .controller(
                        CommentController.class,
                        (r, request, response) -> r.get(ContentComponent.class).commentController())
                .controller(
                        LinkController.class,
                        (r, request, response) -> r.get(ContentComponent.class).linkController())
                .controller(
                        LinkPreviewController.class,
                        (r, request, response) -> r.get(ContentComponent.class).linkPreviewController())
                .controller(
                        PersonalDataController.class,
                        (r, request, response) -> r.get(ContentComponent.class).personalDataController())
                .controller(
                        TypeController.class,
                        (r, request, response) -> r.get(ContentComponent.class).typeController());

        // The two-argument form maps a path to a controller class without naming a method, while
        // the three-argument form names the controller method the path invokes. Each of the ten
        // controller classes bound above is mapped at least once.
        router.addMapper("/api/admin/link", LinkController.class);
        router.addMapper("/api/admin/link-preview", LinkPreviewController.class);
        router.addMapper("/api/admin/comment", CommentController.class);
        router.addMapper("/api/admin/tag", AdminTagController.class);
        router.addMapper("/api/admin/type", TypeController.class);
        // TypeController serves two paths: its own base path, and this one, which is pinned to its
        // index method.
        router.addMapper("/api/admin/article-type", TypeController.class, "index");
        // AdminArticleController is reached from two paths: this one, fixed to articleEdit, and
        // the plain /api/admin/article mapping below.
        router.addMapper("/api/admin/article-edit", AdminArticleController.class, "articleEdit");
        router.addMapper("/api/admin/nav", BlogNavController.class);
        router.addMapper("/api/admin/article", AdminArticleController.class);
        router.addMapper("/api/admin/article-version", AdminArticleVersionController.class);
        // The version and pinning controllers each have a base path plus sub-paths that name a
        // single method. For example, /api/admin/article-version/rollback calls rollback on
        // AdminArticleVersionController.
        router.addMapper("/api/admin/article-version/compare", AdminArticleVersionController.class, "compare");
        router.addMapper("/api/admin/article-version/rollback", AdminArticleVersionController.class, "rollback");
        router.addMapper("/api/admin/article-pinning", AdminArticlePinningController.class);
        router.addMapper("/api/admin/article-pinning/pin", AdminArticlePinningController.class, "pin");
        router.addMapper("/api/admin/article-pinning/unpin", AdminArticlePinningController.class, "unpin");
        router.addMapper("/api/admin/article-pinning/move", AdminArticlePinningController.class, "move");
        // PersonalDataController has no base-path mapping; it is reached only through these three
        // named methods. Its index sits under website/privacy rather than under personal-data.
        router.addMapper("/api/admin/website/privacy", PersonalDataController.class, "index");
        router.addMapper("/api/admin/personal-data/preview", PersonalDataController.class, "preview");
        router.addMapper("/api/admin/personal-data/comments/export", PersonalDataController.class, "exportComments");
    }
}
