/*
 * Builds the app's injection graph by hand. create() is the only entry point, and each getter
 * returns a lambda subcomponent whose inject call builds a MembersInjector from presenter
 * providers and injects the activity it is given. Three of the providers are constructor
 * references. The group screen's presenter is assembled from repositories backed by ServerAPI.
 */
package com.belredex.allysian.di;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.repository.ContactsDataRepository;
import com.belredex.allysian.data.repository.TrainingDataRepository;
import com.belredex.allysian.data.repository.UserProfileDataRepository;
import com.belredex.allysian.data.repository.UserSecurityDataRepository;
import com.belredex.allysian.domain.repository.ChannelRepository;
import com.belredex.allysian.presentation.auth.SyncAddressBookPresenter;
import com.belredex.allysian.ui.chat_v3.ChatMembersActivity_MembersInjector;
import com.belredex.allysian.ui.chat_v3.ChatMembersComponent;
import com.belredex.allysian.ui.chat_v3.ChatMembersPresenter;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity_MembersInjector;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsComponent;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsPresenter;
import com.belredex.allysian.ui.main.MainActivity_MembersInjector;
import com.belredex.allysian.ui.main.MainPresenter;
import com.belredex.allysian.ui.main.MainSubComponent;
import com.belredex.allysian.ui.welcome.SplashActivity_MembersInjector;
import com.belredex.allysian.ui.welcome.SplashComponent;
import com.belredex.allysian.ui.welcome.SplashPresenter;

/**
 * Written by hand in the shape of the generated graph: each subcomponent injects through the
 * screen's MembersInjector (the checked-in one where there is one), with a provider that makes a
 * new presenter per injection.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Private, so create() is the only way to get an instance; the class holds no state, so
     * separate instances behave alike.
     */
    private DaggerAppComponent() {
    }

    public static AppComponent create() {
        return new DaggerAppComponent();
    }

    @Override
    public SplashComponent getSplashComponent() {
        // A new injector is built on every inject call, with SplashPresenter::new as the provider
        // it takes the presenter from.
        return splashActivity -> SplashActivity_MembersInjector.create(SplashPresenter::new).injectMembers(splashActivity);
    }

    @Override
    public MainSubComponent getMainSubComponent() {
        // MainActivity gets two presenters, the main presenter and the address-book sync
        // presenter, each from its own constructor reference, in the order the injector's create
        // takes them.
        return mainActivity -> MainActivity_MembersInjector.create(MainPresenter::new, SyncAddressBookPresenter::new).injectMembers(mainActivity);
    }

    @Override
    public ChatMembersComponent getChatMembersComponent() {
        return chatMembersActivity -> ChatMembersActivity_MembersInjector.create(ChatMembersPresenter::new).injectMembers(chatMembersActivity);
    }

    /** The group screen's presenter, on the app server's repositories; channels ask it for nothing. */
    @Override
    public ProfileGroupsComponent getProfileGroupsComponent() {
        // The lambda body runs whenever the injector asks for a presenter, and it fetches
        // ServerAPI from Dependencies at that moment. The four server-backed repositories share
        // that one ServerAPI, and the arguments follow the presenter constructor's order:
        // contacts, user profile, training, channel, user security.
        return profileGroupsActivity -> ProfileGroupsActivity_MembersInjector.create(() -> {
            ServerAPI serverAPI = Dependencies.getServerAPI();
            return new ProfileGroupsPresenter(new ContactsDataRepository(serverAPI), new UserProfileDataRepository(serverAPI),
                    new TrainingDataRepository(serverAPI), new ChannelRepository() {
                    }, new UserSecurityDataRepository(serverAPI));
        }).injectMembers(profileGroupsActivity);
    }
}
