/*
 * Drives LiveStreamActivity through starting a broadcast, showing it on air and ending it, while
 * one StandIn serves both the album platform and a YouTube live API. setUp points AltazoSettings
 * and the YouTubeApi system properties at that server, then seeds an account, a saved user with
 * the same id and an album whose stream metadata says "ready". The tests follow the album's
 * metaData JSON through streaming() as the activity changes it, and await runs the main looper
 * while they wait on background work. tearDown stops the server and clears the properties, so
 * later tests do not pick up these URLs.
 */
package com.belredex.allysian.live_stream;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.youtube_util.YouTubeApi;
import com.belredex.standin.PlatformApi;
import com.belredex.standin.StandIn;
import com.belredex.standin.YouTubeLive;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting and ending a stream on the broadcaster screen, against the platform and live-API stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamBroadcastTest {

    private StandIn standIn;
    private PlatformApi platform;
    private long accountId;
    private long albumId;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets a free port be picked; getUrl then reports the address in use.
        standIn = StandIn.start(0);
        platform = standIn.platform();
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.setPrivateApiKey("private-key");
        AltazoSettings.initAltazo();
        // YouTubeApi reads these system properties, which send its API and token requests to the
        // YouTubeLive paths on the same server.
        System.setProperty(YouTubeApi.API_URL_SETTING, standIn.getUrl() + YouTubeLive.API_PATH);
        System.setProperty(YouTubeApi.TOKEN_URL_SETTING, standIn.getUrl() + YouTubeLive.TOKEN_PATH);

        Map<String, Object> account = new HashMap<>();
        account.put("username", "ana@example.test");
        account.put("password", "pw");
        accountId = platform.seed("account", account);
        UserDBEntity user = new UserDBEntity();
        // The signed-in user gets the seeded account's id, which is also set as the album's
        // ownerId below, so the screen acts as the album's owner.
        user.user_id = String.valueOf(accountId);
        user.first_name = "Ana";
        user.last_name = "Lee";
        user.save();

        Map<String, Object> album = new HashMap<>();
        album.put("title", "Town hall");
        album.put("ownerId", accountId);
        // metaData is kept as JSON text; "ready" is the streamStatus the ending tests expect the
        // album to return to.
        album.put("metaData", "{\"streaming\":{\"liveStream\":{\"status\":{\"streamStatus\":\"ready\"}}}}");
        albumId = platform.seed("album", album);
    }

    @After
    public void tearDown() {
        standIn.stop();
        System.clearProperty(YouTubeApi.API_URL_SETTING);
        System.clearProperty(YouTubeApi.TOKEN_URL_SETTING);
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds from now; the assert after the loop fails if the condition
        // still does not hold by then.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs callbacks posted to the main thread, then sleeps briefly so background threads
            // can move on.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    private JsonObject streaming() {
        // Reads metaData from the platform again on every call, so each await condition sees
        // current server state rather than a copy.
        return JsonParser.parseString(platform.field("album", albumId, "metaData")).getAsJsonObject().getAsJsonObject("streaming");
    }

    /** The broadcaster screen for the album, once its stream is started and shown on air. */
    private LiveStreamActivity onAir() {
        // The full set of credentials; the refused-token test below leaves out the secret and the
        // refresh token.
        LiveConfigResponse config = new LiveConfigResponse();
        config.setGoogleClientId("client");
        config.setGoogleClientSecret("secret");
        config.setRefreshToken("refresh");
        // The album is built from hand-written JSON; the stored metaData text has its quotes
        // escaped so it can sit inside the JSON as a string value.
        AlbumFullResponse album = new Gson().fromJson("{\"albumId\":" + albumId + ",\"ownerId\":" + accountId
                + ",\"title\":\"Town hall\",\"metaData\":\"" + platform.field("album", albumId, "metaData").replace("\"", "\\\"") + "\"}",
                AlbumFullResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity.class)
                .putExtra("live_stream_config", config)
                .putExtra("curatedLiveStreamAlbum", (android.os.Parcelable) album)
                .putExtra("flag", "1");
        // setup() takes the activity through create, start and resume.
        LiveStreamActivity activity = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tvLiveStreamStatus);
        // Server state is awaited first and the on-air label second, so a failure shows which of
        // the two never arrived.
        await(() -> "started".equals(streaming().getAsJsonObject("liveStream").getAsJsonObject("status").get("streamStatus").getAsString()));
        await(() -> activity.getString(R.string.live_stream_on_air).equals(status.getText().toString()));
        return activity;
    }

    @Test
    public void aStreamGoesLiveOnItsAlbumAndEnds() {
        LiveStreamActivity activity = onAir();
        // The broadcast id is read from the metadata the activity wrote;
        // YouTubeLive.broadcastStatus then reports that broadcast's state on the server.
        String broadcastId = streaming().getAsJsonObject("liveBroadcast").get("id").getAsString();
        assertEquals("live", YouTubeLive.broadcastStatus(broadcastId));
        // The streamer's display name is the user's first and last name joined by a space.
        assertEquals("Ana Lee", streaming().getAsJsonObject("streamer").get("streamerDisplayName").getAsString());
        assertEquals("Town hall", streaming().getAsJsonObject("streamer").get("streamTitle").getAsString());

        activity.findViewById(R.id.btnEndLiveStream).performClick();
        await(activity::isFinishing);
        // After the screen finishes, the broadcast is complete; the album's status may still be
        // changing, so it is awaited separately.
        assertEquals("complete", YouTubeLive.broadcastStatus(broadcastId));
        await(() -> "ready".equals(streaming().getAsJsonObject("liveStream").getAsJsonObject("status").get("streamStatus").getAsString()));
    }

    @Test
    public void leavingWithBackWhileOnAirEndsTheStream() {
        LiveStreamActivity activity = onAir();
        String broadcastId = streaming().getAsJsonObject("liveBroadcast").get("id").getAsString();

        // Pressing Back while on air ends the broadcast and resets the album, the same as the end
        // button.
        activity.onBackPressed();
        await(activity::isFinishing);
        assertEquals("complete", YouTubeLive.broadcastStatus(broadcastId));
        await(() -> "ready".equals(streaming().getAsJsonObject("liveStream").getAsJsonObject("status").get("streamStatus").getAsString()));
    }

    @Test
    public void aRefusedTokenLeavesTheAlbumUntouched() {
        // Only a client id is given, with no secret and no refresh token, so the token request is
        // refused.
        LiveConfigResponse config = new LiveConfigResponse();
        config.setGoogleClientId("client");
        // No metaData is included; the album's stored status stays as it was seeded.
        AlbumFullResponse album = new Gson().fromJson("{\"albumId\":" + albumId + ",\"ownerId\":" + accountId + "}", AlbumFullResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity.class)
                .putExtra("live_stream_config", config)
                .putExtra("curatedLiveStreamAlbum", (android.os.Parcelable) album)
                .putExtra("flag", "1");
        LiveStreamActivity activity = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tvLiveStreamStatus);

        await(() -> status.getText().toString().contains("authorization"));
        // Checked after the authorization message has appeared, so the failure has already
        // happened by this point and the album is still "ready".
        assertEquals("ready", streaming().getAsJsonObject("liveStream").getAsJsonObject("status").get("streamStatus").getAsString());
    }
}
