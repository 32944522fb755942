/*
 * Decides whether a user may start a chat, based on a white-label setting that arrives
 * asynchronously. Construction creates the settings repository when a context is available, then
 * subscribes to the setting. Each emitted value replaces the cached one and runs the optional
 * ready callback. canUserStartChat reads only the cached value, so it returns false until a value
 * has arrived, or when no repository could be created.
 */
package com.belredex.allysian.ui.chat_v3;

import android.text.TextUtils;

import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.ui.main.AltazoContextProvider;

public class ChatCreationManager {

    /**
     * Callback run after each setting value has been cached.
     */
    public interface WhenReadyAction {
        void whenReadyDo();
    }

    AltazoContextProvider contextProvider;
    WhiteLabelDataRepository whiteLabelDataRepository = null;
    WhiteLabelSettingResponse.HaveAbilityToStartChat haveAbilityToStartChat;

    public ChatCreationManager(AltazoContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        // No callback is passed, so construction only starts loading and nothing is notified when
        // the value arrives.
        refresh(null);
    }

    /**
     * Both the provider and the context it returns must be non-null.
     */
    private boolean validateContext() {
        return contextProvider != null && contextProvider.getContext() != null;
    }

    private boolean validateWhiteLabelSettings() {
        return whiteLabelDataRepository != null;
    }

    private boolean validateAbilityToStartChat() {
        return haveAbilityToStartChat != null;
    }

    private void createWhiteLabelSettings() {
        if (validateContext()) {
            whiteLabelDataRepository = new WhiteLabelDataRepository(contextProvider.getContext());
        }
    }

    /**
     * Without a repository nothing subscribes, and the cached setting stays null.
     */
    private void subscribeToSettings(WhenReadyAction action) {
        if (validateWhiteLabelSettings()) {
            whiteLabelDataRepository.getHaveAbilityToStartChat().subscribe(haveAbilityToStartChat -> {
                this.haveAbilityToStartChat = haveAbilityToStartChat;
                if (action != null) {
                    action.whenReadyDo();
                }
            });
        }
    }

    /**
     * Order matters: the repository must exist before subscribing.
     */
    private void refresh(WhenReadyAction action) {
        createWhiteLabelSettings();
        subscribeToSettings(action);
    }

    /**
     * For example, "all" allows any non-null user, while "admin" allows only users whose isAdmin
     * is true; a null, empty or other value gives false.
     */
    public boolean canUserStartChat(UserDBEntity loggedInUser) {
        if (loggedInUser == null) return false;
        if (validateWhiteLabelSettings()) {
            if (validateAbilityToStartChat()) {
                // This guard keeps a null value out of the string switch, which would otherwise
                // throw a NullPointerException.
                if (!TextUtils.isEmpty(haveAbilityToStartChat.value)) {
                    switch (haveAbilityToStartChat.value) {
                        case "all":
                            return true;
                        case "admin":
                            return loggedInUser.isAdmin();
                        default:
                            return false;
                    }
                }
            }
        }

        return false;
    }
}
