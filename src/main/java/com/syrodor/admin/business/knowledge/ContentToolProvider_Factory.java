/*
 * Builds ContentToolProvider instances that mix request-time values from the caller with
 * dependencies resolved from three injected providers. get receives actor, audit, credential,
 * scopes, request, language and a knowledge facade. It then resolves the content service, an
 * attachment storage supplier and the identity service, and passes all ten values to the
 * constructor in its declared order. No scope is recorded, and every get yields a fresh provider.
 */
package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.content.AttachmentStorage;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.ContentToolService;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;
import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentToolProvider_Factory {
  private final Provider<ContentToolService> contentProvider;

  /**
   * This provider yields a Supplier rather than the storage itself, so the constructed tool
   * provider decides when, if ever, to obtain the AttachmentStorage.
   */
  private final Provider<Supplier<AttachmentStorage>> storageProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private ContentToolProvider_Factory(Provider<ContentToolService> contentProvider,
      Provider<Supplier<AttachmentStorage>> storageProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    this.contentProvider = contentProvider;
    this.storageProvider = storageProvider;
    this.identitiesProvider = identitiesProvider;
  }

  public ContentToolProvider get(AccountAccess actor, AdminAuditContext audit,
      AdminTokenVO credential, Set<String> scopes, HttpRequest request, String language,
      KnowledgeService knowledge) {
    // The injected providers are queried on every call; content and storage go between language
    // and knowledge, and identities goes last, matching the constructor.
    return newInstance(actor, audit, credential, scopes, request, language, contentProvider.get(), storageProvider.get(), knowledge, identitiesProvider.get());
  }

  public static ContentToolProvider_Factory create(
      Provider<ContentToolService> contentProvider,
      Provider<Supplier<AttachmentStorage>> storageProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    return new ContentToolProvider_Factory(contentProvider, storageProvider, identitiesProvider);
  }

  public static ContentToolProvider newInstance(AccountAccess actor, AdminAuditContext audit,
      AdminTokenVO credential, Set<String> scopes, HttpRequest request, String language,
      ContentToolService content, Supplier<AttachmentStorage> storage, KnowledgeService knowledge,
      AccountIdentityService identities) {
    return new ContentToolProvider(actor, audit, credential, scopes, request, language, content, storage, knowledge, identities);
  }
}
