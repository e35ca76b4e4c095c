package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "removal"
})
public final class DockerUpgradeProgressService_Factory implements Factory<DockerUpgradeProgressService> {
  @Override
  public DockerUpgradeProgressService get() {
    return newInstance();
  }

  public static DockerUpgradeProgressService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DockerUpgradeProgressService newInstance() {
    return new DockerUpgradeProgressService();
  }

  private static final class InstanceHolder {
    static final DockerUpgradeProgressService_Factory INSTANCE = new DockerUpgradeProgressService_Factory();
  }
}
