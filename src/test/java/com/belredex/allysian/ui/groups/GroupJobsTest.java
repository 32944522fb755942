package com.belredex.allysian.ui.groups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altazo.sdk.responses.AlbumFullResponse;
import com.google.gson.Gson;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Groups (platform albums): open one by id, join it, create it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends AltazoTestBase {

    @Before
    public void signedIn() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    private long group(String metaData, boolean member) {
        Map<String, Object> owner = new HashMap<>();
        owner.put("accountId", 9L);
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Runners");
        album.put("description", "We run");
        album.put("userCount", 12);
        album.put("owner", owner);
        album.put("albumMember", member);
        album.put("visibility", "PUBLIC");
        album.put("publicPermissions", java.util.Collections.singletonMap("add", true));
        if (metaData != null) album.put("metaData", metaData);
        return standIn.platform().seed("album", album);
    }

    private ProfileGroupsActivity open(long id) {
        return Robolectric.buildActivity(ProfileGroupsActivity.class,
                ProfileGroupsActivity.calling(RuntimeEnvironment.getApplication(), id, false)).setup().get();
    }

    @Test
    public void openingAGroupShowsItsHeaderAndMemberCount() {
        ProfileGroupsActivity activity = open(group(null, false));
        TextView name = activity.findViewById(R.id.user_details_name);
        await(() -> "Runners".equals(name.getText().toString()));
        assertEquals("12", ((TextView) activity.findViewById(R.id.membersCount)).getText().toString());
    }

    /** The group that a join request (/permissions/add) named last, or null when none came in. */
    private String joinedGroup() {
        for (long id = standIn.platform().lastId(); id > 0; id--) {
            String group = standIn.platform().field("permissions", id, "permissionableId");
            if (group != null) return group;
        }
        return null;
    }

    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void joiningAGroupWithoutACodeAsksTheServerToAddMe() {
        long id = group(null, false);
        ProfileGroupsActivity activity = open(id);
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));
        activity.findViewById(R.id.llJoinMenu).performClick();
        await(() -> joinedGroup() != null);
        assertEquals(String.valueOf(id), joinedGroup());
    }

    @Test
    public void aGroupCodeMustMatchBeforeTheJoinIsSent() {
        long id = group("{\"groupCode\":\"RUN42\"}", false);
        ProfileGroupsActivity activity = open(id);
        await(() -> "Runners".equals(((TextView) activity.findViewById(R.id.user_details_name)).getText().toString()));

        activity.findViewById(R.id.llJoinMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText("WRONG");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_group_code_not_match)));
        assertNull(joinedGroup());

        activity.findViewById(R.id.llJoinMenu).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        editTextIn(again.getWindow().getDecorView()).setText("RUN42");
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> joinedGroup() != null);
        assertEquals(String.valueOf(id), joinedGroup());
    }

    private CreateAffiliateGroupActivity groupForm(boolean isEdit, AlbumFullResponse group) {
        return Robolectric.buildActivity(CreateAffiliateGroupActivity.class,
                CreateAffiliateGroupActivity.buildIntent(RuntimeEnvironment.getApplication(), isEdit, group)).setup().get();
    }

    private AlbumFullResponse stored(long id) {
        return new Gson().fromJson("{\"albumId\":" + id + ",\"ownerId\":9,\"owner\":{\"accountId\":9},\"title\":\"Runners\"}",
                AlbumFullResponse.class);
    }

    /** The id of the album with this title, or -1. */
    private long albumTitled(String title) {
        for (long id = standIn.platform().lastId(); id > 0; id--) {
            if (title.equals(standIn.platform().field("album", id, "title"))) return id;
        }
        return -1;
    }

    @Test
    public void creatingAGroupMakesAGroupAlbumWithItsMetaData() {
        CreateAffiliateGroupActivity activity = groupForm(false, null);
        ((EditText) activity.findViewById(R.id.etGroupName)).setText("Trail Club");
        ((EditText) activity.findViewById(R.id.etGroupDescription)).setText("Hills");
        activity.findViewById(R.id.btnGroupSave).performClick();
        await(() -> albumTitled("Trail Club") > 0);
        long id = albumTitled("Trail Club");
        assertEquals("Hills", standIn.platform().field("album", id, "description"));
        assertNotNull(standIn.platform().field("album", id, "metaData"));
    }

    @Test
    public void deletingAGroupRemovesItsAlbumAndTellsTheGroupScreen() {
        long id = group(null, true);
        CreateAffiliateGroupActivity activity = groupForm(true, stored(id));
        activity.findViewById(R.id.btnGroupDelete).performClick();
        await(activity::isFinishing);
        assertNull(standIn.platform().field("album", id, "title"));
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra(CreateAffiliateGroupActivity.EXTRA_GROUP_DELETED, false));
    }
}
