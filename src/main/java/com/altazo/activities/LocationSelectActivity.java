/*
 * Shows a keyword box above a list of places and returns the place the user taps. Each edit of the
 * box starts a new location search around the device's last known location through the
 * AltazoApiHelper chain. The `searched` field records the latest keyword, so an answer that
 * arrives for an older keyword is ignored. A successful answer replaces `places` and the adapter's
 * names together, which keeps the two lists in the same order. That shared order lets a tapped
 * row's position pick its LocationResponse, which is set as the result with RESULT_OK before the
 * activity finishes.
 */
package com.altazo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.services.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: the places near the device (or matching the typed keyword) are listed, and the one
 * tapped is returned under {@link #EXTRA_LOCATION_RESPONSE} with RESULT_OK.
 */
public class LocationSelectActivity extends Activity {

    /**
     * Key under which the chosen LocationResponse is put in the result Intent, as a Parcelable.
     */
    public static final String EXTRA_LOCATION_RESPONSE = "location_response";
    /** Miles around the device that places are searched in. */
    private static final double SEARCH_RANGE = 50d;
    /**
     * At most this many places are asked for per search, always from start 0, so no further pages
     * are loaded.
     */
    private static final int LIMIT = 50;

    /**
     * Holds the same entries in the same order as the adapter's names: row position N in the list
     * is places.get(N). Both are replaced together in the search callback.
     */
    private final List<LocationResponse> places = new ArrayList<>();
    /**
     * Holds only the display names; the full responses stay in places.
     */
    private ArrayAdapter<String> adapter;
    /**
     * The keyword of the most recent search, written before each request so a late answer can be
     * matched against it.
     */
    private String searched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText keyword = new EditText(this);
        keyword.setSingleLine(true);
        root.addView(keyword, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        // A height of 0 with weight 1 makes the list take all the space left below the single-line
        // box.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            // The position indexes places directly, which relies on places and the adapter having
            // been filled from the same loop.
            result.putExtra(EXTRA_LOCATION_RESPONSE, (android.os.Parcelable) places.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, one character at a time, sends a request. Trimming makes "cafe"
                // and " cafe " the same search.
                search(s.toString().trim());
            }
        });
        // The first search has an empty keyword, which search() turns into null, so the list opens
        // with nearby places unfiltered.
        search("");
    }

    private void search(String keyword) {
        // Set before the request so that any answer still pending for an earlier keyword fails the
        // equals check in the callback.
        searched = keyword;
        // Only a positive id is passed; null or 0 gives accountId(null), which removes the key,
        // and params() then fills accountId from AccountHelp.accountId() when that is non-null.
        // With error UI off, failed searches while typing show no toast.
        Long accountId = AccountHelp.profile().getProfileInfo().getAccountId();
        AltazoApiHelper.set(this)
                .displayErrorUi(false)
                .accountId(accountId != null && accountId > 0 ? accountId : null)
                .addParam("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .locationApi()
                .performSearchLocations(LocationService.getLastLocation(), TextUtils.isEmpty(keyword) ? null : keyword, null, null,
                        SEARCH_RANGE, null, 0, LIMIT, (status, response, exception, extras) -> {
                            // An answer to an older keyword is dropped
                            if (status != AltazoApiCall.Status.Valid || !keyword.equals(searched) || isFinishing()) {
                                // A failed call or a finishing activity also returns here, leaving
                                // the list as it was.
                                return;
                            }
                            // Replaces, not appends: each answer is a full first page for its
                            // keyword.
                            places.clear();
                            places.addAll(response.getLocations());
                            List<String> names = new ArrayList<>();
                            for (LocationResponse place : places) {
                                names.add(place.getName());
                            }
                            // ArrayAdapter.clear and addAll each notify the ListView, so the rows
                            // redraw with the new names.
                            adapter.clear();
                            adapter.addAll(names);
                        });
    }
}
