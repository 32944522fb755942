package com.belredex.allysian.ui.common.tagged;

import android.os.Bundle;

import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.top_user.TopUserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The users tagged on a card, as the card hands them over ("CardDetailsActivity.TAGGED_USERS", its
 * connections), and the chat with one of them.
 */
public class TaggedPresenter extends Presenter<TaggedPresenter.View> {

    static final String TAGGED_USERS = "CardDetailsActivity.TAGGED_USERS";

    /** Shows the tagged users of these extras; without the list, the error. */
    public void loadUsers(Bundle extras) {
        View view = view();
        if (view == null) return;
        view.showLoadingUi();
        ArrayList<ConnectionResponse> connections = extras != null ? extras.getParcelableArrayList(TAGGED_USERS) : null;
        if (connections == null) {
            view.showContentUi(new ArrayList<>());
            view.showErrorUi();
            return;
        }
        List<UserEntity> users = new ArrayList<>();
        for (ConnectionResponse connection : connections) {
            UserEntity user = new UserEntity();
            user.user_id = connection.getConnectionAccountId() != null ? String.valueOf(connection.getConnectionAccountId()) : null;
            user.connection_id = connection.getConnectionId();
            user.first_name = connection.getDisplay();
            user.location = connection.getLocationDisplay();
            // A full address: AWSUtils takes it as it is
            user.image_name = connection.getProfileImage();
            users.add(user);
        }
        view.showContentUi(users);
    }

    /** Opens the chat of this mode with these users (a direct chat has one). */
    public void checkExistRoom(int mode, List<UserEntity> users) {
        View view = view();
        if (view == null) return;
        if (users == null || users.isEmpty() || users.get(0) == null) {
            view.showChatErrorMessage();
            return;
        }
        view.showLoadingUserUi();
        ChatRoomItem room = ChatRoomItem.createRoomWith(users.get(0), mode, "");
        for (int i = 1; i < users.size(); i++) {
            room.users.add(users.get(i));
        }
        view.hideLoadingUserUi();
        view.openChatRoom(room);
    }

    public interface View extends MvpView, TopUserAdapter.OnChatClickListener {
        void showLoadingUi();

        void showContentUi(List<UserEntity> users);

        void showErrorUi();

        void openChatRoom(ChatRoomItem item);

        void showChatErrorMessage();

        void onChatIconClick(UserEntity userEntity);

        void showLoadingUserUi();

        void hideLoadingUserUi();
    }
}
