/*
 * Builds KnowledgeService instances from a caller-supplied actor supplier, scopes and language. It
 * adds a site URL supplier, a static HTML flag supplier and access to the log repository, all
 * taken from injected providers. No scope is recorded, so each get constructs a new service.
 */
package com.syrodor.admin.business.knowledge;

import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The qualifier metadata records that some of the injected values carry a Named qualifier.
 */
@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class KnowledgeService_Factory {
  private final Provider<Supplier<String>> siteUrlProvider;

  private final Provider<BooleanSupplier> staticHtmlProvider;

  private final Provider<LogRepository> logProvider;

  private KnowledgeService_Factory(Provider<Supplier<String>> siteUrlProvider,
      Provider<BooleanSupplier> staticHtmlProvider, Provider<LogRepository> logProvider) {
    this.siteUrlProvider = siteUrlProvider;
    this.staticHtmlProvider = staticHtmlProvider;
    this.logProvider = logProvider;
  }

  public KnowledgeService get(Supplier<AccountAccess> actor, Set<String> scopes, String language) {
    // logProvider is passed as a provider, not as its get result, so the LogRepository is resolved
    // only when KnowledgeService asks for it. siteUrl and staticHtml are resolved now, but they
    // are suppliers themselves, so their values are still read later.
    return newInstance(actor, scopes, siteUrlProvider.get(), staticHtmlProvider.get(), language, logProvider);
  }

  public static KnowledgeService_Factory create(Provider<Supplier<String>> siteUrlProvider,
      Provider<BooleanSupplier> staticHtmlProvider, Provider<LogRepository> logProvider) {
    return new KnowledgeService_Factory(siteUrlProvider, staticHtmlProvider, logProvider);
  }

  /**
   * language sits between the suppliers and the log provider, matching the constructor, and the
   * Dagger provider field is accepted here as a jakarta Provider.
   */
  public static KnowledgeService newInstance(Supplier<AccountAccess> actor, Set<String> scopes,
      Supplier<String> siteUrl, BooleanSupplier staticHtml, String language,
      jakarta.inject.Provider<LogRepository> logProvider) {
    return new KnowledgeService(actor, scopes, siteUrl, staticHtml, language, logProvider);
  }
}
