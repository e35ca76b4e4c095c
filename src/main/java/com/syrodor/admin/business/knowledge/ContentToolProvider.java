/*
 * Serves the content tools for one caller. definitions() offers the catalog tools and leaves out
 * create_article unless the scopes include articles:write. call() first revalidates the actor
 * through AccountIdentityService. It sends search_articles and read_article on to the request's
 * KnowledgeService. For any other name it checks the offered list and the catalog schema, then
 * hands the call to ContentToolService with the revalidated account. IllegalArgumentException,
 * ArgsException and admin business errors are turned into ToolError return values instead of
 * propagating.
 */
package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonObject;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.content.AttachmentStorage;
import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.ContentToolService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.util.I18nUtil;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/// The content tools of one request: the knowledge tools, reading an article for editing, the categories and tags,
/// and, with the scope articles:write, creating an article. A refused call answers a ToolError.
public final class ContentToolProvider implements ToolProvider {
    /**
     * The account as given at creation. call() uses it only to obtain a current account on each
     * call.
     */
    private final AccountAccess actor;
    private final AdminAuditContext audit;
    private final Set<String> scopes;
    private final String language;
    private final ContentToolService content;
    private final KnowledgeService knowledge;
    private final AccountIdentityService identities;

    @AssistedInject
    public ContentToolProvider(@Assisted AccountAccess actor, @Assisted AdminAuditContext audit,
                               @Assisted AdminTokenVO credential, @Assisted Set<String> scopes,
                               @Assisted HttpRequest request, @Assisted String language, ContentToolService content,
                               Supplier<AttachmentStorage> storage, @Assisted KnowledgeService knowledge,
                               AccountIdentityService identities) {
        this.actor = actor;
        this.audit = audit;
        this.scopes = scopes;
        this.language = language;
        this.content = content;
        this.knowledge = knowledge;
        this.identities = identities;
    }

    @Override
    public List<KnowledgeModels.Tool> definitions(String language) {
        List<KnowledgeModels.Tool> tools = new ArrayList<>();
        // This list's order is the order in which the tools are offered.
        for (String name : List.of("search_articles", "read_article", "get_article", "list_categories", "list_tags", "create_article")) {
            if (!name.equals("create_article") || scopes.contains("articles:write")) {
                tools.add(ContentToolCatalog.tool(name));
            }
        }
        return tools;
    }

    @Override
    public Object call(String name, JsonObject arguments) throws Exception {
        // The account is revalidated on every call. current reaches only the ContentToolService
        // branches, because KnowledgeService gets its reader from its own supplier.
        AccountAccess current = identities.revalidate(actor);
        try {
            // These two tools skip the offered-list check below; KnowledgeService.call validates
            // their arguments itself.
            if (name.equals("search_articles") || name.equals("read_article")) {
                return knowledge.call(name, arguments);
            }
            // A name that is not offered, including create_article without articles:write, throws
            // here. The catch below then returns that failure as a ToolError.
            if (definitions(language).stream().noneMatch(tool -> tool.name.equals(name))) {
                throw new IllegalArgumentException("Unknown tool " + name);
            }
            // After this check, every argument read by the getAs calls below is present with the
            // right type and range.
            ContentToolCatalog.validate(ContentToolCatalog.tool(name), arguments, language);
            // The default branch can only be create_article, since the list check has already
            // refused every other name.
            return switch (name) {
                case "get_article" -> content.article(current, arguments.get("articleId").getAsInt(), scopes);
                case "list_categories" -> content.categories(current);
                case "list_tags" -> content.tags(current);
                // The last argument is true when status is absent or anything other than
                // "published": absent gives true, "draft" gives true, and "published" gives false.
                default -> content.create(current, scopes, audit, arguments.get("title").getAsString(),
                        arguments.get("markdown").getAsString(), arguments.get("categoryId").getAsLong(),
                        !arguments.has("status") || !"published".equals(arguments.get("status").getAsString()));
            };
        } catch (IllegalArgumentException | ArgsException error) {
            // The exception's message is looked up as an admin back-end resource key.
            return new KnowledgeModels.ToolError(I18nUtil.getAdminBackendStringFromRes(error.getMessage()));
        } catch (AbstractAdminBusinessException error) {
            // A business error gives its localized user message and its AdminErrorCode name as the
            // code.
            return new KnowledgeModels.ToolError(error.getUserMessage(), error.getErrorCode());
        }
    }

    /**
     * Dagger generates the implementation and supplies ContentToolService, the storage supplier
     * and AccountIdentityService itself. Assisted parameters are matched by type, so their order
     * here can differ from the constructor's.
     */
    @AssistedFactory
    public interface Factory {
        ContentToolProvider create(AccountAccess actor, Set<String> scopes, HttpRequest request, String language,
                                   AdminAuditContext audit, AdminTokenVO credential, KnowledgeService knowledge);
    }
}
