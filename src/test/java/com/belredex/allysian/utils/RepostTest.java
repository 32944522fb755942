package com.belredex.allysian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** Repost: the card's album is fetched again and the post screen opens in repost mode. */
@RunWith(RobolectricTestRunner.class)
public class RepostTest {

    private StandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void repostOpensThePostScreenInRepostModeWithTheCardsAlbum() throws Exception {
        standIn = StandIn.start(0);
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.setPrivateApiKey("private-key");
        AltazoSettings.initAltazo();
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ada@example.test");
        account.put("password", "pw");
        long accountId = standIn.platform().seed("account", account);
        UserDBEntity user = new UserDBEntity();
        user.user_id = String.valueOf(accountId);
        user.save();
        Map<String, Object> album = new HashMap<>();
        album.put("albumType", "activity");
        album.put("title", "Ran 5k");
        long albumId = standIn.platform().seed("album", album);

        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivityItem card = new ActivityItem();
        card.user = String.valueOf(accountId);
        card.activityId = String.valueOf(albumId);
        Navigator.repostActivityCard(host, card, null);

        ShadowActivity.IntentForResult started = null;
        long end = System.currentTimeMillis() + 10_000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertEquals(CreatePostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("extra_post_is_repost", false));
        assertEquals("activity", started.intent.getStringArrayListExtra("extra_post_type_list").get(0));
    }
}
