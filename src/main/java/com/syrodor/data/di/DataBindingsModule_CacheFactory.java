/*
 * Turns a DataComponent provider into a CacheService binding for other components. Each get() asks
 * the provider for the component and then calls its cache() accessor through DataBindingsModule,
 * keeping nothing itself. Repeated calls therefore return whatever the component holds.
 */
package com.syrodor.data.di;

import com.syrodor.common.CacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class DataBindingsModule_CacheFactory implements Factory<CacheService> {
  private final Provider<DataComponent> dataProvider;

  private DataBindingsModule_CacheFactory(Provider<DataComponent> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public CacheService get() {
    return cache(dataProvider.get());
  }

  public static DataBindingsModule_CacheFactory create(Provider<DataComponent> dataProvider) {
    return new DataBindingsModule_CacheFactory(dataProvider);
  }

  // checkNotNullFromProvides throws NullPointerException when the module method returns null, so a
  // null cache never reaches an injection site.
  public static CacheService cache(DataComponent data) {
    return Preconditions.checkNotNullFromProvides(DataBindingsModule.cache(data));
  }
}
