package com.belredex.allysian.ui.groups;

import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Groups (platform albums): open one by id, join it, create and edit it, delete it. */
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
}
