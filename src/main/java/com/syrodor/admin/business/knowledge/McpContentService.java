package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonObject;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.service.AccountIdentityService;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import jakarta.inject.Named;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/// The content tools of one MCP request: each use authenticates the bearer token again and acts as its account,
/// with its scopes. A list that a tool answers comes as the object {"items": [...]}, as MCP wants an object.
public final class McpContentService implements ToolProvider {
    private final Supplier<OAuthModels.Identity> authenticate;
    private final HttpRequest request;
    private final String language;
    private final Supplier<ContentToolFactory> tools;

    @AssistedInject
    public McpContentService(@Assisted Supplier<OAuthModels.Identity> authenticate, @Assisted HttpRequest request,
                             @Assisted String language, Supplier<ContentToolFactory> tools,
                             @Named("mcpIssuer") Supplier<String> issuer, AccountIdentityService identities) {
        this.authenticate = authenticate;
        this.request = request;
        this.language = language;
        this.tools = tools;
    }

    @Override
    public List<KnowledgeModels.Tool> definitions(String language) {
        return provider().definitions(language);
    }

    @Override
    public Object call(String name, JsonObject arguments) throws Exception {
        Object result = provider().call(name, arguments == null ? new JsonObject() : arguments);
        if (result instanceof KnowledgeModels.ToolError error) {
            // McpService answers a tool's refusal as an error result when the tool throws it.
            throw new IllegalArgumentException(error.error);
        }
        return result instanceof Collection ? Map.of("items", result) : result;
    }

    private ContentToolProvider provider() {
        OAuthModels.Identity identity = authenticate.get();
        return tools.get().create(identity.account, identity.scopes, request, language,
                new AdminAuditContext(identity.account.getUserId(), request.getRemoteHost()), identity.credential);
    }

    @AssistedFactory
    public interface Factory {
        McpContentService create(Supplier<OAuthModels.Identity> authenticate, HttpRequest request, String language);
    }
}
