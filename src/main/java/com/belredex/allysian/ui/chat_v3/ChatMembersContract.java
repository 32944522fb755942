package com.belredex.allysian.ui.chat_v3;

import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.contacts.ContactsAdapter;
import com.belredex.allysian.ui.contacts.EndlessRecyclerAdapterContacts;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.List;

/**
 * The chat members screen and its presenter: the screen shows the loaded members (with or without
 * paging state), loading and the success text of tagging; its rows talk back through the
 * contact list's listeners.
 */
public interface ChatMembersContract {

    interface View extends MvpView, ContactsAdapter.ContactClickListener, ContactsAdapter.ImageListener,
            EndlessRecyclerAdapterContacts.RequestToLoadMoreListener {

        void showContentUsersUi(List<UserEntity> items, int totals, boolean isNext);

        void showContentUsersUi(List<UserEntity> items, int totals);

        void showLoadingUserUi();

        void hideLoadingUserUi();

        void showErrorUsersUi(Throwable th);

        void showIntentUserAndTags(String success);

        String getSearchKey();
    }

    interface Presenter {

        void checkExistRoom(String tag, List<UserEntity> users);

        void removeUserFromChat(UserEntity user, AlbumFullResponse groupDetails);

        void searchTabs(CharSequence tabName);

        boolean isNext();
    }
}
