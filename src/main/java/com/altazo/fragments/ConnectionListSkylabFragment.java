/*
 * Lists an entity's connections, fetched through the connection API, and reloads when the host
 * passes a search keyword. The connections list and the adapter hold the same entries in the same
 * order, so a row position indexes both. In select mode, rows can be ticked into selected, matched
 * by account id so ticks survive reloads. The OK button sets selected as the activity result and
 * finishes. Each load records its keyword in searched, and a reply is applied only if that keyword
 * is still the latest.
 */
package com.altazo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.responses.ConnectionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of an entity's connections, hosted by SingleFragmentActivity (Navigator names it by class
 * name with the arguments that {@link #createArgs} builds). A selecting list lets the user tick
 * connections and returns them under {@link #EXTRA_CONNECTION_RESULTS} with RESULT_OK.
 */
public class ConnectionListSkylabFragment extends Fragment implements SingleFragmentActivity.ISFAFragment {

    public static final String ARG_ENTITY_ID = "entity_id";
    public static final String ARG_SELECT = "select";
    public static final String ARG_CONNECTIONS = "connections";
    public static final String ARG_BASE_CONNECTION = "base_connection";
    public static final String ARG_SHOW_SEARCH = "show_search";
    public static final String ARG_ANALYTICS_SECTION = "analytics_section";
    /** The ticked connections (an ArrayList of ConnectionResponse) in the result of a selecting list. */
    public static final String EXTRA_CONNECTION_RESULTS = "connection_results";
    /**
     * Each load asks for offset 0 and at most this many connections, so only the first page is
     * shown.
     */
    private static final int LIMIT = 50;

    private final List<ConnectionResponse> connections = new ArrayList<>();
    /**
     * Ticked connections kept across searches. They are matched by account id, because each reload
     * brings new objects.
     */
    private final ArrayList<ConnectionResponse> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    /**
     * The keyword of the latest load. Answers whose keyword no longer equals it are ignored.
     */
    private String searched = "";

    public static Bundle createArgs(Long entityId, boolean select, ArrayList<ConnectionApiMap> connections,
                                    ConnectionApiMap baseConnection, boolean showSearch, String analyticsSection) {
        Bundle args = new Bundle();
        // A null id leaves the key out. getLong then reads 0, and load turns that into no account
        // id.
        if (entityId != null) {
            args.putLong(ARG_ENTITY_ID, entityId);
        }
        args.putBoolean(ARG_SELECT, select);
        args.putSerializable(ARG_CONNECTIONS, connections);
        args.putSerializable(ARG_BASE_CONNECTION, baseConnection);
        args.putBoolean(ARG_SHOW_SEARCH, showSearch);
        args.putString(ARG_ANALYTICS_SECTION, analyticsSection);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean select = getArguments().getBoolean(ARG_SELECT);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(getContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Multiple-choice rows with checkboxes in select mode, plain text rows otherwise.
        adapter = new ArrayAdapter<>(getContext(), select ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        if (select) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setOnItemClickListener((parent, view, position, id) -> {
                // The position indexes connections directly, since the adapter was filled from it
                // in the same order.
                ConnectionResponse connection = connections.get(position);
                if (list.isItemChecked(position)) {
                    selected.add(connection);
                } else {
                    // The connection is found by account id rather than identity, since a reload
                    // replaces the objects.
                    selected.remove(indexOf(selected, connection));
                }
            });
            Button done = new Button(getContext());
            done.setText(android.R.string.ok);
            done.setOnClickListener(v -> {
                Activity activity = getActivity();
                if (activity != null) {
                    // The result carries every ticked connection, including ones hidden by the
                    // current search.
                    activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_CONNECTION_RESULTS, selected));
                    activity.finish();
                }
            });
            root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The first load uses no keyword and asks for the full list.
        load("");
        return root;
    }

    @Override
    public void onKeywordSearch(String keyword) {
        // A null keyword becomes "", and blanks are trimmed, so "  ann " searches "ann".
        load(keyword == null ? "" : keyword.trim());
    }

    @SuppressWarnings("unchecked")
    private void load(String keyword) {
        // This is set before the request, so an answer to an earlier keyword no longer matches and
        // is dropped.
        searched = keyword;
        Bundle args = getArguments();
        long entityId = args.getLong(ARG_ENTITY_ID);
        // Ids above zero are passed as the account id. 0, which is also read for a missing key,
        // passes null.
        AltazoApiHelper.set(this)
                .displayErrorUi(false)
                .accountId(entityId > 0 ? entityId : null)
                .connectionApi()
                .performGetConnections(null, (List<ConnectionApiMap>) args.getSerializable(ARG_CONNECTIONS),
                        TextUtils.isEmpty(keyword) ? null : keyword, (ConnectionApiMap) args.getSerializable(ARG_BASE_CONNECTION),
                        null, 0, LIMIT, (status, response, exception, extras) -> {
                            // An answer to an older keyword is dropped
                            if (status != AltazoApiCall.Status.Valid || !keyword.equals(searched) || adapter == null) {
                                return;
                            }
                            connections.clear();
                            // The list is replaced, not appended, so positions restart at 0 with
                            // this answer.
                            connections.addAll(response.getConnections());
                            List<String> names = new ArrayList<>();
                            for (ConnectionResponse connection : connections) {
                                names.add(connection.getDisplay());
                            }
                            adapter.clear();
                            adapter.addAll(names);
                            // Ticks stay with the connections ticked before the search
                            for (int i = 0; i < connections.size(); i++) {
                                // Each row is ticked when its account id is in selected. For
                                // example, a connection ticked before searching "ann" stays ticked
                                // if "ann" still lists it.
                                list.setItemChecked(i, indexOf(selected, connections.get(i)) >= 0);
                            }
                        });
    }

    private static int indexOf(List<ConnectionResponse> in, ConnectionResponse connection) {
        for (int i = 0; i < in.size(); i++) {
            // A null account id never matches, so such connections can't be found in selected; -1
            // means no match.
            if (in.get(i).getConnectionAccountId() != null && in.get(i).getConnectionAccountId().equals(connection.getConnectionAccountId())) {
                return i;
            }
        }
        return -1;
    }
}
