/*
 * Lets the user tick tags in a multi-choice list and pick AND or OR, then returns both to the
 * caller. The preselected ids arrive in the intent and are kept in chosen. The tag list loads
 * asynchronously, and each tag's row is checked if its id is in chosen. done reads the list's
 * check state, or falls back to the preselected ids if the tags never loaded, so an early Done
 * keeps the caller's selection.
 */
package com.belredex.allysian.ui.chat.compose.select_tags;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.UserProfileDataRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks tags to filter by: the user's tags (the shared-tags call, with the user on both sides),
 * checked in a list, and whether all of them ("AND") or any ("OR") must match. Opened with the
 * ids already chosen (a list of Long or of Integer) and the operator; Done returns RESULT_OK with
 * the checked ids (ArrayList of Long) under SELECTED_TAGS_IDS and the operator under FILTER.
 */
public class SelectingTagsActivity extends AppCompatActivity {

    public static final String SELECTED_TAGS_IDS = "SelectingTagsActivity.SELECTED_TAGS_IDS";
    public static final String FILTER = "SelectingTagsActivity.FILTER";

    private final List<Tags> tags = new ArrayList<>();
    /**
     * The preselected ids as longs; checked against each tag as it arrives, and used by done when
     * no tags have loaded.
     */
    private final Set<Long> chosen = new HashSet<>();
    /**
     * Set only once a response with results arrives; until then done returns the preselected ids
     * unchanged.
     */
    private boolean tagsLoaded;
    private ListView lvTags;
    private RadioGroup rgTagsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecting_tags);
        lvTags = findViewById(R.id.lvTags);
        lvTags.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        lvTags.setAdapter(adapter);
        rgTagsFilter = findViewById(R.id.rgTagsFilter);
        // Any value but "OR", including a missing extra, starts with AND selected.
        rgTagsFilter.check("OR".equals(getIntent().getStringExtra(FILTER)) ? R.id.rbTagsOr : R.id.rbTagsAnd);
        findViewById(R.id.btnSelectingTagsDone).setOnClickListener(v -> done());

        Serializable given = getIntent().getSerializableExtra(SELECTED_TAGS_IDS);
        if (given instanceof List) {
            for (Object id : (List<?>) given) {
                // Each id goes through Number, so Integer and Long ids end up as the same long
                // key; an element that is not a Number throws ClassCastException.
                chosen.add(((Number) id).longValue());
            }
        }
        String me = UserDBEntity.loggedInIdString();
        // Asks for the tags the user shares with themselves, which are the user's own tags. The
        // request runs on the io scheduler and the result is handled on the main thread, where the
        // list may be touched. Errors are only printed, and the list stays empty.
        new UserProfileDataRepository(Dependencies.getServerAPI()).getTagsWithMe(me, me)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.results == null) return;
                    tagsLoaded = true;
                    for (Tags tag : response.results) {
                        tags.add(tag);
                        adapter.add(tag.title);
                        // tags and the adapter grow together, so size - 1 is the row just added
                        // for this tag.
                        lvTags.setItemChecked(tags.size() - 1, chosen.contains(Long.valueOf(tag.id)));
                    }
                }, Throwable::printStackTrace);
    }

    private void done() {
        ArrayList<Long> ids = new ArrayList<>();
        // Before the tags load there are no rows to read, so the preselected ids pass through as
        // they were.
        if (!tagsLoaded) ids.addAll(chosen);
        for (int i = 0; i < tags.size(); i++) {
            if (lvTags.isItemChecked(i)) {
                ids.add(Long.valueOf(tags.get(i).id));
            }
        }
        // Any checked button but OR, including none, returns AND.
        String filter = rgTagsFilter.getCheckedRadioButtonId() == R.id.rbTagsOr ? "OR" : "AND";
        setResult(RESULT_OK, new Intent().putExtra(SELECTED_TAGS_IDS, ids).putExtra(FILTER, filter));
        finish();
    }
}
