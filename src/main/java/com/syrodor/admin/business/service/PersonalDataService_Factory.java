/*
 * Builds PersonalDataService instances from providers of the user and comment repositories. create
 * stores both, and get() passes them to the service unresolved, so neither repository is looked up
 * during construction.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.CommentRepository;
import com.syrodor.data.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalDataService_Factory implements Factory<PersonalDataService> {
  private final Provider<UserRepository> userProvider;

  private final Provider<CommentRepository> commentProvider;

  private PersonalDataService_Factory(Provider<UserRepository> userProvider,
      Provider<CommentRepository> commentProvider) {
    this.userProvider = userProvider;
    this.commentProvider = commentProvider;
  }

  @Override
  public PersonalDataService get() {
    // Both providers go in as they are, so the service resolves the user and comment repositories
    // at the time it uses them.
    return newInstance(userProvider, commentProvider);
  }

  public static PersonalDataService_Factory create(Provider<UserRepository> userProvider,
      Provider<CommentRepository> commentProvider) {
    return new PersonalDataService_Factory(userProvider, commentProvider);
  }

  public static PersonalDataService newInstance(jakarta.inject.Provider<UserRepository> userProvider,
      jakarta.inject.Provider<CommentRepository> commentProvider) {
    return new PersonalDataService(userProvider, commentProvider);
  }
}
