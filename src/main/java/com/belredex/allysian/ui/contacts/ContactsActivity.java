/*
 * Shows the logged-in account's connections as plain text rows, loading them page by page until a
 * page comes back short. Each page's callback appends to the same adapter and then starts the next
 * request, so rows keep server order. After the last page, and only when the activity sits inside
 * MainActivity, the parent's title gets the pluralized count.
 */
package com.belredex.allysian.ui.contacts;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.main.MainActivity;

import java.util.ArrayList;

/**
 * The account's connections (the "contacts" tab and the menu's contacts entry). As a tab, the
 * main screen's title bar shows how many there are.
 */
public class ContactsActivity extends AppCompatActivity {

    /**
     * Page size; a page this full is taken to mean more rows may follow.
     */
    private static final int LIMIT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lvContactsList)).setAdapter(adapter);
        // Starts at offset 0, which makes the first callback empty the adapter.
        loadConnections(adapter, 0);
    }

    private void loadConnections(ArrayAdapter<String> adapter, int offset) {
        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId())
                .connectionApi()
                .performGetConnections(null, null, null, null, null, offset, LIMIT, (status, response, e, extras) -> {
                    // A failed status or a missing list ends paging silently and keeps whatever
                    // rows are already shown, without updating the count.
                    if (status != AltazoApiCall.Status.Valid || response == null || response.getConnections() == null) return;
                    // Only the first page clears, so later pages append. For example, 230
                    // connections load at offsets 0, 100 and 200, and the count is set only after
                    // the third page of 30 rows, to 230.
                    if (offset == 0) adapter.clear();
                    int received = 0;
                    for (ConnectionResponse connection : response.getConnections()) {
                        adapter.add(connection.getDisplay());
                        received++;
                    }
                    // An exactly full page always triggers one more request. With exactly 100
                    // connections, the count is set only after the request at offset 100 answers.
                    if (received >= LIMIT) {
                        loadConnections(adapter, offset + LIMIT);
                        return;
                    }
                    if (getParent() instanceof MainActivity) {
                        int count = adapter.getCount();
                        ((MainActivity) getParent()).changeContactCount(getResources().getQuantityString(R.plurals.contacts_count, count, count));
                    }
                });
    }
}
