/*
 * Lists the audiences found for the account as a multiple-choice list and ticks those the stored
 * user already has as tags. The audiences list and the adapter share row indices, which is what
 * lets save map each checked row back to an id. Save passes every loaded audience to
 * AltazoManager, either as one to add or as one to remove. The screen finishes with RESULT_OK when
 * that call succeeds or when the manager sends nothing.
 */
package com.belredex.allysian.ui.user.setting.user_interest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.AudienceResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.data.database.user.UserDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's interests: the app's audiences, the ones on the account ticked. Saving adds and
 * removes the changed ones on the account; opened from the main screen ("key_interests" is
 * "MainActivity"), the result asks it to open its menu again (do_open_menu).
 */
public class UserEditInterestActivity extends AppCompatActivity {

    /**
     * Row i of the ListView is audiences.get(i); save depends on this order.
     */
    private final List<AudienceResponse> audiences = new ArrayList<>();
    private ListView list;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_interest);
        // The main screen reads the result's extras
        setResult(Activity.RESULT_CANCELED, new Intent());
        list = findViewById(R.id.lvInterests);
        // Checked state is kept by the ListView, not the adapter, and is read back with
        // isItemChecked in save.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list.setAdapter(adapter);
        findViewById(R.id.btnInterestsSave).setOnClickListener(v -> save());
        // Only the first page is requested (offset 0, up to 100 entries), so audiences beyond it
        // are neither shown nor changed.
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).audienceApi().performSearchAudiences(null, 0, 100,
                (status, response, e, extras) -> {
                    if (status != AltazoApiCall.Status.Valid) {
                        // With no audiences loaded, Save is disabled and the screen can only be
                        // left through back, keeping RESULT_CANCELED.
                        findViewById(R.id.btnInterestsSave).setEnabled(false);
                        Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cleared first so that a repeated answer does not duplicate rows.
                    audiences.clear();
                    audiences.addAll(response.getAudiences());
                    List<String> names = new ArrayList<>();
                    for (AudienceResponse audience : audiences) {
                        names.add(audience.getName());
                    }
                    adapter.clear();
                    adapter.addAll(names);
                    // Rows are ticked after the adapter is filled, so each index already exists.
                    for (int i = 0; i < audiences.size(); i++) {
                        list.setItemChecked(i, UserDBEntity.loggedInHasTag(audiences.get(i).getId()));
                    }
                });
    }

    private void save() {
        ArrayList<Long> add = new ArrayList<>();
        ArrayList<Long> remove = new ArrayList<>();
        // Every loaded audience lands in exactly one list; e.g. three rows with 0 and 2 ticked
        // give add [id0, id2] and remove [id1].
        for (int i = 0; i < audiences.size(); i++) {
            (list.isItemChecked(i) ? add : remove).add(audiences.get(i).getId());
        }
        findViewById(R.id.btnInterestsSave).setEnabled(false);
        boolean sent = AltazoManager.getInstance().addOrRemoveAudienceIdsToLoggedInUser(add, remove, (status, profile, e, extras) -> {
            if (status == AltazoApiCall.Status.Valid) {
                saved();
            } else {
                findViewById(R.id.btnInterestsSave).setEnabled(true);
                Toast.makeText(this, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
            }
        });
        // Nothing differed from the account
        if (!sent) {
            saved();
        }
    }

    private void saved() {
        Intent result = new Intent();
        // The menu flag is added only when the opener passed "MainActivity" under key_interests;
        // other openers get an empty RESULT_OK intent.
        if ("MainActivity".equals(getIntent().getStringExtra("key_interests"))) {
            result.putExtra("do_open_menu", true);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
