package com.belredex.allysian.ui.chat_v2;

import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.Constants;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.chat_v3.AddContactsChatActivity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the users to chat with among the logged-in user's connections, checked in the contacts
 * picker's list. With a ShareChatModel in the intent (Navigator.openShareChat), Done shares it into
 * the one-to-one chat with the one checked user, or into a new group with several; without one
 * (Navigator.openCreateChatScreen), Done opens the one-to-one chat or creates the group chat.
 * The caller gets RESULT_OK either way; nothing checked just closes the screen.
 */
public class CreateChatActivity extends AddContactsChatActivity {

    @Override
    protected void done() {
        List<UserEntity> selected = new ArrayList<>();
        for (ConnectionResponse connection : checked()) {
            UserEntity user = new UserEntity();
            user.user_id = connection.getConnectionAccountId().toString();
            user.connection_id = connection.getConnectionId();
            selected.add(user);
        }
        ShareChatModel shareChatModel = (ShareChatModel) getIntent().getSerializableExtra(Constants.SHARE_CHAT_MODEL);
        if (selected.size() == 1 && shareChatModel != null) {
            ChatManagerV3.getInstance().createSharingOneToOne(this, selected.get(0), shareChatModel);
        } else if (selected.size() > 1 && shareChatModel != null) {
            ChatManagerV3.getInstance().createSharingGroup(this, selected, shareChatModel);
        } else if (selected.size() == 1) {
            ChatManagerV3.getInstance().openOneToOneChat(this, selected.get(0));
        } else if (selected.size() > 1) {
            // The group title createSharingGroup gives its groups.
            ChatManagerV3.getInstance().createGroupChat(this, String.format("Group(%d)", selected.size()), selected);
        }
        setResult(RESULT_OK);
        finish();
    }
}
