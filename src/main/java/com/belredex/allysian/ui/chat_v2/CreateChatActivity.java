package com.belredex.allysian.ui.chat_v2;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the users to chat with among the logged-in user's connections, checked in a list. With a
 * ShareChatModel in the intent (Navigator.openShareChat), Done shares it into the one-to-one chat
 * with the one checked user, or into a new group with several; without one
 * (Navigator.openCreateChatScreen), Done opens the one-to-one chat or creates the group chat.
 * The caller gets RESULT_OK either way; nothing checked just closes the screen.
 */
public class CreateChatActivity extends AppCompatActivity {

    private static final int LIMIT = 100;

    private final List<ConnectionResponse> connections = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lvUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat);
        lvUsers = findViewById(R.id.lvCreateChatUsers);
        lvUsers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        lvUsers.setAdapter(adapter);
        findViewById(R.id.btnCreateChatDone).setOnClickListener(v -> done());
        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .connectionApi()
                .performGetConnections(null, null, null, null, null, 0, LIMIT, (status, response, e, extras) -> {
                    if (status == AltazoApiCall.Status.Valid && response != null && response.getConnections() != null) {
                        connections.clear();
                        adapter.clear();
                        for (ConnectionResponse connection : response.getConnections()) {
                            if (connection.getConnectionAccountId() != null) {
                                connections.add(connection);
                                adapter.add(connection.getDisplay());
                            }
                        }
                    }
                });
    }

    private void done() {
        List<UserEntity> selected = new ArrayList<>();
        for (int i = 0; i < connections.size(); i++) {
            if (lvUsers.isItemChecked(i)) {
                UserEntity user = new UserEntity();
                user.user_id = connections.get(i).getConnectionAccountId().toString();
                user.connection_id = connections.get(i).getConnectionId();
                selected.add(user);
            }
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
