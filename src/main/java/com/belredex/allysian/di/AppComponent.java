package com.belredex.allysian.di;

import com.belredex.allysian.ui.groups.profile.ProfileGroupsComponent;
import com.belredex.allysian.ui.chat_v3.ChatMembersComponent;
import com.belredex.allysian.ui.main.MainSubComponent;
import com.belredex.allysian.ui.welcome.SplashComponent;

/**
 * The app's injection graph (held by SkylabApplication): one subcomponent per injected screen.
 * Written by hand (no annotation processing); DaggerAppComponent builds it.
 */
public interface AppComponent {

    SplashComponent getSplashComponent();

    MainSubComponent getMainSubComponent();

    ChatMembersComponent getChatMembersComponent();

    ProfileGroupsComponent getProfileGroupsComponent();
}
