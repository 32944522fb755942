/*
 * Sets the presenter field of a ProfileGroupsActivity from a Provider: create or the constructor
 * stores the provider, and injectMembers takes a presenter from it and writes it through the
 * static setter, which callers holding a presenter can also use directly.
 */
package com.belredex.allysian.ui.groups.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileGroupsActivity_MembersInjector implements MembersInjector<ProfileGroupsActivity> {
  private final Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider;

  public ProfileGroupsActivity_MembersInjector(
      Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider) {
    this.profileGroupsPresenterProvider = profileGroupsPresenterProvider;
  }

  public static MembersInjector<ProfileGroupsActivity> create(
      Provider<ProfileGroupsPresenter> profileGroupsPresenterProvider) {
    return new ProfileGroupsActivity_MembersInjector(profileGroupsPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileGroupsActivity instance) {
    // The provider is asked on every injection, so whether two activities share one presenter
    // depends on that provider.
    injectProfileGroupsPresenter(instance, profileGroupsPresenterProvider.get());
  }

  public static void injectProfileGroupsPresenter(ProfileGroupsActivity instance,
      ProfileGroupsPresenter profileGroupsPresenter) {
    instance.profileGroupsPresenter = profileGroupsPresenter;
  }
}
