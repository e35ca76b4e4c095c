/*
 * Adapts ContentToolProvider_Factory to the ContentToolProvider.Factory interface, so callers use
 * the interface's argument order while the delegate receives the constructor's order.
 */
package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
public final class ContentToolProvider_Factory_Impl implements ContentToolProvider.Factory {
  private final ContentToolProvider_Factory delegateFactory;

  ContentToolProvider_Factory_Impl(ContentToolProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ContentToolProvider create(AccountAccess actor, Set<String> scopes, HttpRequest request,
      String language, AdminAuditContext audit, AdminTokenVO credential, KnowledgeService knowledge) {
    // Reorders the arguments so that audit and credential move from after language to directly
    // after actor, while knowledge stays last.
    return delegateFactory.get(actor, audit, credential, scopes, request, language, knowledge);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, which returns that same
   * instance from every get; they differ only in the declared Provider type, javax here and
   * Dagger's internal one below.
   */
  public static Provider<ContentToolProvider.Factory> create(
      ContentToolProvider_Factory delegateFactory) {
    return InstanceFactory.create(new ContentToolProvider_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ContentToolProvider.Factory> createFactoryProvider(
      ContentToolProvider_Factory delegateFactory) {
    return InstanceFactory.create(new ContentToolProvider_Factory_Impl(delegateFactory));
  }
}
