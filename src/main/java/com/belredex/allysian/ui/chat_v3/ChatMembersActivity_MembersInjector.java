/*
 * Fills the activity's injected presenter field with a Dagger MembersInjector. injectMembers asks
 * the provider for a presenter on each call and assigns it to the protected field directly, which
 * works because this class is in the same package.
 */
package com.belredex.allysian.ui.chat_v3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMembersActivity_MembersInjector implements MembersInjector<ChatMembersActivity> {
  private final Provider<ChatMembersPresenter> chatMembersPresenterProvider;

  public ChatMembersActivity_MembersInjector(
      Provider<ChatMembersPresenter> chatMembersPresenterProvider) {
    this.chatMembersPresenterProvider = chatMembersPresenterProvider;
  }

  public static MembersInjector<ChatMembersActivity> create(
      Provider<ChatMembersPresenter> chatMembersPresenterProvider) {
    return new ChatMembersActivity_MembersInjector(chatMembersPresenterProvider);
  }

  @Override
  public void injectMembers(ChatMembersActivity instance) {
    // Runs whenever the component injects an activity, which onCreate does before its first use of
    // the presenter.
    injectChatMembersPresenter(instance, chatMembersPresenterProvider.get());
  }

  public static void injectChatMembersPresenter(ChatMembersActivity instance,
      ChatMembersPresenter chatMembersPresenter) {
    instance.chatMembersPresenter = chatMembersPresenter;
  }
}
