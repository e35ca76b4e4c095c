/*
 * Dagger factory for the ArticleQueryService binding of AdminModule.queries. get() fetches the
 * content-component supplier from its provider and hands it to the module method. The binding has
 * no scope, so every get() asks the module again. The static queries() applies the same null check
 * for callers that already hold the supplier.
 */
package com.syrodor.admin.web.di;

import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.web.di.content.ContentComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AdminModule_QueriesFactory implements Factory<ArticleQueryService> {
  private final Provider<Supplier<ContentComponent>> contentProvider;

  private AdminModule_QueriesFactory(Provider<Supplier<ContentComponent>> contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public ArticleQueryService get() {
    // Resolves the supplier on each call; which content component it yields is up to that
    // supplier.
    return queries(contentProvider.get());
  }

  public static AdminModule_QueriesFactory create(
      Provider<Supplier<ContentComponent>> contentProvider) {
    return new AdminModule_QueriesFactory(contentProvider);
  }

  public static ArticleQueryService queries(Supplier<ContentComponent> content) {
    // checkNotNullFromProvides turns a null return from the @Provides method into an exception,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(AdminModule.queries(content));
  }
}
