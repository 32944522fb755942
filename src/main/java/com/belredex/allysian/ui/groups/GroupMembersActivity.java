package com.belredex.allysian.ui.groups;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Members of a group, opened on a tab; the keys are those of GroupsEventsActivity.
 */
public class GroupMembersActivity extends AppCompatActivity {

    public static final String EXTRA_STARTING_TAB = "staring_tab";
    public static final String EXTRA_ALBUM_ID = "GROUP_ID";
    public static final String EXTRA_ALBUM_RESPONSE = "ALBUM_RESPONSE";

    /** Tabs of the members screen; a tab travels as its ordinal under EXTRA_STARTING_TAB. */
    public enum GroupMembersTabType {
        MEMBERS, PENDING, GROUPS
    }
}
