package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.content.AttachmentStorage;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.ContentToolService;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.util.Set;
import java.util.function.Supplier;

/// The content tools of one request.
public final class ContentToolProvider {

    @AssistedInject
    public ContentToolProvider(@Assisted AccountAccess actor, @Assisted AdminAuditContext audit,
                               @Assisted AdminTokenVO credential, @Assisted Set<String> scopes,
                               @Assisted HttpRequest request, @Assisted String language, ContentToolService content,
                               Supplier<AttachmentStorage> storage, @Assisted KnowledgeService knowledge,
                               AccountIdentityService identities) {
    }

    @AssistedFactory
    public interface Factory {
        ContentToolProvider create(AccountAccess actor, Set<String> scopes, HttpRequest request, String language,
                                   AdminAuditContext audit, AdminTokenVO credential, KnowledgeService knowledge);
    }
}
