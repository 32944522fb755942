package com.altazo.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.altazo.sdk.enums.ConnectionApiMap;

import java.util.ArrayList;

/**
 * The list of an entity's connections, hosted by SingleFragmentActivity (Navigator names it by class
 * name with the arguments that {@link #createArgs} builds).
 */
public class ConnectionListSkylabFragment extends Fragment {

    public static final String ARG_ENTITY_ID = "entity_id";
    public static final String ARG_SELECT = "select";
    public static final String ARG_CONNECTIONS = "connections";
    public static final String ARG_BASE_CONNECTION = "base_connection";
    public static final String ARG_SHOW_SEARCH = "show_search";
    public static final String ARG_ANALYTICS_SECTION = "analytics_section";

    public static Bundle createArgs(Long entityId, boolean select, ArrayList<ConnectionApiMap> connections,
                                    ConnectionApiMap baseConnection, boolean showSearch, String analyticsSection) {
        Bundle args = new Bundle();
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
}
