package com.belredex.allysian.di;

import com.belredex.allysian.presentation.auth.SyncAddressBookPresenter;
import com.belredex.allysian.ui.chat_v3.ChatMembersActivity_MembersInjector;
import com.belredex.allysian.ui.chat_v3.ChatMembersComponent;
import com.belredex.allysian.ui.chat_v3.ChatMembersPresenter;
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

    private DaggerAppComponent() {
    }

    public static AppComponent create() {
        return new DaggerAppComponent();
    }

    @Override
    public SplashComponent getSplashComponent() {
        return splashActivity -> SplashActivity_MembersInjector.create(SplashPresenter::new).injectMembers(splashActivity);
    }

    @Override
    public MainSubComponent getMainSubComponent() {
        return mainActivity -> MainActivity_MembersInjector.create(MainPresenter::new, SyncAddressBookPresenter::new).injectMembers(mainActivity);
    }

    @Override
    public ChatMembersComponent getChatMembersComponent() {
        return chatMembersActivity -> ChatMembersActivity_MembersInjector.create(ChatMembersPresenter::new).injectMembers(chatMembersActivity);
    }
}
