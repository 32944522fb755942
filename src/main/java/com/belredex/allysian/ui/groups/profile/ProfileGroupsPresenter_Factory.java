/*
 * Builds ProfileGroupsPresenter instances for a Dagger graph from five repository providers. The
 * constructor only stores the providers. Each get() call asks every provider for a value, in the
 * constructor's parameter order, and passes the values to newInstance. create() is the static
 * entry that wraps the providers in a factory, and newInstance builds a presenter directly from
 * ready repositories, so both paths end in the same five-argument presenter constructor.
 */
package com.belredex.allysian.ui.groups.profile;

import com.belredex.allysian.domain.repository.ChannelRepository;
import com.belredex.allysian.domain.repository.ContactsRepository;
import com.belredex.allysian.domain.repository.TrainingRepository;
import com.belredex.allysian.domain.repository.user.UserProfileRepository;
import com.belredex.allysian.domain.repository.user.UserSecurityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileGroupsPresenter_Factory
    implements Factory<ProfileGroupsPresenter> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<TrainingRepository> trainingRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<UserSecurityRepository> userSecurityRepositoryProvider;

  public ProfileGroupsPresenter_Factory(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<UserSecurityRepository> userSecurityRepositoryProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.trainingRepositoryProvider = trainingRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.userSecurityRepositoryProvider = userSecurityRepositoryProvider;
  }

  @Override
  public ProfileGroupsPresenter get() {
    // The providers are read on every call, so whether presenters share repository instances
    // depends on how each provider is scoped.
    return newInstance(contactsRepositoryProvider.get(), userProfileRepositoryProvider.get(), trainingRepositoryProvider.get(), channelRepositoryProvider.get(), userSecurityRepositoryProvider.get());
  }

  public static ProfileGroupsPresenter_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<UserSecurityRepository> userSecurityRepositoryProvider) {
    return new ProfileGroupsPresenter_Factory(contactsRepositoryProvider, userProfileRepositoryProvider, trainingRepositoryProvider, channelRepositoryProvider, userSecurityRepositoryProvider);
  }

  /**
   * The argument order must match the ProfileGroupsPresenter constructor, since all five values
   * are passed by position.
   */
  public static ProfileGroupsPresenter newInstance(ContactsRepository contactsRepository,
      UserProfileRepository userProfileRepository, TrainingRepository trainingRepository,
      ChannelRepository channelRepository, UserSecurityRepository userSecurityRepository) {
    return new ProfileGroupsPresenter(contactsRepository, userProfileRepository, trainingRepository, channelRepository, userSecurityRepository);
  }
}
