package com.belredex.allysian.ui.chat_v3;

/**
 * Injects the screen's presenters (see DaggerAppComponent).
 */
public interface ChatMembersComponent {

    void inject(ChatMembersActivity chatMembersActivity);
}
