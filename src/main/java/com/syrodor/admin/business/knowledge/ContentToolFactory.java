/*
 * Builds per-request content tool providers and knowledge facades, revalidating the actor's
 * identity before each one is built. create revalidates first and then calls knowledge, which
 * revalidates again. knowledge gives the knowledge factory a supplier that reruns revalidation on
 * every read, so the facade never holds a fixed actor snapshot. The finished facade goes to the
 * tool provider factory as its last argument.
 */
package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.Set;

/// Creates [ContentToolProvider] values.
///
/// Request-local values are call parameters; knowledge facades are
/// built by [KnowledgeService.Factory].
@Singleton
public final class ContentToolFactory {
    private final ContentToolProvider.Factory tools;
    private final KnowledgeService.Factory knowledge;
    private final AccountIdentityService identities;

    @Inject
    public ContentToolFactory(ContentToolProvider.Factory tools,
                              KnowledgeService.Factory knowledge,
                              AccountIdentityService identities) {
        this.tools = tools;
        this.knowledge = knowledge;
        this.identities = identities;
    }

    public ContentToolProvider create(AccountAccess actor, Set<String> scopes,
                                      HttpRequest request, String language, AdminAuditContext audit,
                                      AdminTokenVO credential) {
        // The returned value is discarded, so only the call's effect counts, and it runs before
        // any provider or facade is built.
        identities.revalidate(actor);
        return tools.create(actor, scopes, request, language, audit, credential,
                knowledge(actor, scopes, language));
    }

    public KnowledgeService knowledge(AccountAccess actor, Set<String> scopes,
                                      String language) {
        identities.revalidate(actor);
        // Each get on this supplier calls revalidate again, so every later read of the actor
        // inside the facade repeats the check.
        return knowledge.create(() -> identities.revalidate(actor), scopes, language);
    }
}
