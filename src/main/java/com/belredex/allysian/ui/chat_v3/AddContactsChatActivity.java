/*
 * Loads the logged-in user's connections page by page into a multi-choice list and, on Done,
 * returns the ids of the checked ones. connections and the adapter are filled together, so list
 * row i is connection i, which checked() relies on when it reads the list's check state.
 * Subclasses reuse the list and checked() and replace done() with their own action.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.ConnectionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts to add to a group chat: the logged-in user's connections, checked in a list.
 * Done returns the checked connections' account ids, as strings, under CONTACTS_IDS_KEY to the
 * caller waiting for request code 1230; back returns nothing.
 */
public class AddContactsChatActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1230;
    public static final String CONTACTS_IDS_KEY = "CONTACTS_IDS_KEY";
    /**
     * Page size: a page of 100 or more connections triggers a fetch of the next page at offset +
     * 100.
     */
    private static final int LIMIT = 100;

    private final List<ConnectionResponse> connections = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lvContacts;

    /**
     * Started for result with REQUEST_CODE, so the caller's onActivityResult matches on 1230.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddContactsChatActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_chat);
        lvContacts = findViewById(R.id.lvContacts);
        lvContacts.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        lvContacts.setAdapter(adapter);
        findViewById(R.id.btnAddContactsDone).setOnClickListener(v -> done());
        loadConnections(0);
    }

    private void loadConnections(int offset) {
        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .connectionApi()
                .performGetConnections(null, null, null, null, null, offset, LIMIT, (status, response, e, extras) -> {
                    // A failed response or one without connections stops the paging and keeps what
                    // was already loaded; nothing is retried.
                    if (status == AltazoApiCall.Status.Valid && response != null && response.getConnections() != null) {
                        // Only the first page clears the list, so a load from 0 replaces it while
                        // later pages append.
                        if (offset == 0) {
                            connections.clear();
                            adapter.clear();
                        }
                        for (ConnectionResponse connection : response.getConnections()) {
                            connections.add(connection);
                            adapter.add(connection.getDisplay());
                        }
                        // Paging continues until a short page: 250 connections load as 100, 100
                        // and 50, and the 50 stops the chain; exactly 200 take a third request
                        // that comes back empty.
                        if (response.getConnections().size() >= LIMIT) {
                            loadConnections(offset + LIMIT);
                        }
                    }
                });
    }

    /** The checked connections that have an account (the only ones a chat can take). */
    protected List<ConnectionResponse> checked() {
        List<ConnectionResponse> checked = new ArrayList<>();
        for (int i = 0; i < connections.size(); i++) {
            // Ticked connections without an account id are skipped, so callers never call toString
            // on a null id.
            if (lvContacts.isItemChecked(i) && connections.get(i).getConnectionAccountId() != null) {
                checked.add(connections.get(i));
            }
        }
        return checked;
    }

    protected void done() {
        ArrayList<String> ids = new ArrayList<>();
        for (ConnectionResponse connection : checked()) {
            ids.add(connection.getConnectionAccountId().toString());
        }
        // When nothing usable is checked, an empty list is still returned with RESULT_OK.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(CONTACTS_IDS_KEY, ids));
        finish();
    }
}
