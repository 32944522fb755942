/*
 * Builds the intent for the tag participants screen, carrying the chosen tag ids, the AND/OR
 * filter and the non-friend restriction flag. The first two use the same keys that
 * SelectingTagsActivity returns its result under.
 */
package com.belredex.allysian.ui.chat.compose.list_participant;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Members of the selected tags, with the tag keys SelectingTagsActivity uses.
 */
public class ListParticipantOfTagActivity extends AppCompatActivity {

    public static Intent getCallingIntent(Context context, List<Long> listTagIds, String filter, boolean isNonFriendRestriction) {
        Intent intent = new Intent(context, ListParticipantOfTagActivity.class);
        // The ids are copied into an ArrayList because the List interface is not Serializable; a
        // null list stays a null extra.
        intent.putExtra("SelectingTagsActivity.SELECTED_TAGS_IDS", (Serializable) (listTagIds == null ? null : new ArrayList<>(listTagIds)));
        intent.putExtra("SelectingTagsActivity.FILTER", filter);
        intent.putExtra("non_friend_restrict", isNonFriendRestriction);
        return intent;
    }
}
