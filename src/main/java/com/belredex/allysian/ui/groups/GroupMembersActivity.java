package com.belredex.allysian.ui.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.ui.chat_v3.ChatMembersActivity;

/**
 * Members of a group, opened on a tab: the group album's members screen, ChatMembersActivity, whose
 * extras it takes.
 */
public class GroupMembersActivity extends ChatMembersActivity {

    /** Tabs of the members screen; a tab travels as its ordinal under EXTRA_STARTING_TAB. */
    public enum GroupMembersTabType {
        MEMBERS, PENDING, GROUPS
    }

    public static Intent calling(Context context, Long albumId, @Nullable AlbumFullResponse album, @Nullable GroupMembersTabType type) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        if (album != null) {
            intent.putExtra(EXTRA_ALBUM_RESPONSE, (Parcelable) album);
        }
        intent.putExtra(EXTRA_STARTING_TAB, type != null ? type.ordinal() : GroupMembersTabType.MEMBERS.ordinal());
        return intent;
    }
}
