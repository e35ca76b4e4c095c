/*
 * Dagger-generated factory for TemplateCatalog, which needs no dependencies. create() always
 * returns one shared factory held in a nested holder class, while every get() builds a new
 * TemplateCatalog.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class TemplateCatalog_Factory implements Factory<TemplateCatalog> {
  @Override
  public TemplateCatalog get() {
    return newInstance();
  }

  public static TemplateCatalog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemplateCatalog newInstance() {
    return new TemplateCatalog();
  }

  // The holder class defers creating INSTANCE until create() first touches it, and JVM class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    static final TemplateCatalog_Factory INSTANCE = new TemplateCatalog_Factory();
  }
}
