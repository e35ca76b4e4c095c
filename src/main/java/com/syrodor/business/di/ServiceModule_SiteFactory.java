/*
 * Wraps ServiceModule.site as a Dagger factory: get() resolves the DataComponent and calls the
 * static site helper, which returns the module's Supplier after a null check. Because the module
 * builds a new lambda each time, every get() returns a distinct Supplier bound to that
 * DataComponent.
 */
package com.syrodor.business.di;

import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.di.DataComponent;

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
    "nullness:type.argument"
})
public final class ServiceModule_SiteFactory implements Factory<Supplier<PublicWebSiteInfo>> {
  private final Provider<DataComponent> dataProvider;

  private ServiceModule_SiteFactory(Provider<DataComponent> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public Supplier<PublicWebSiteInfo> get() {
    return site(dataProvider.get());
  }

  public static ServiceModule_SiteFactory create(Provider<DataComponent> dataProvider) {
    return new ServiceModule_SiteFactory(dataProvider);
  }

  // The null check covers only the Supplier object, not the PublicWebSiteInfo it returns later.
  public static Supplier<PublicWebSiteInfo> site(DataComponent data) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.site(data));
  }
}
