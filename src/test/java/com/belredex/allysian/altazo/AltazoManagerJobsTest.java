/*
 * Drives AltazoManager's jobs end to end against a StandIn server that is started fresh for each
 * test. setUp points AltazoSettings at the server's URL and seeds an account holding audience 7
 * through the PlatformApi handle. It also saves a matching UserDBEntity, so the manager has a
 * signed-in user. Each test starts a job whose result arrives on a callback or appears later in
 * the server's records. await pumps the Robolectric main looper until that happens, and the test
 * then reads the stored fields back with platform.field. AltazoManager is a singleton that
 * outlives each test, so forget clears its cached fields by reflection where a test needs nothing
 * loaded.
 */
package com.belredex.allysian.altazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.responses.AchievementProgressResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.utils.DeepLinkUrlGenerator;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.LinkToData;
import com.belredex.standin.PlatformApi;
import com.belredex.standin.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** AltazoManager's jobs against the stand-in platform server, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AltazoManagerJobsTest {

    private StandIn standIn;
    private PlatformApi platform;
    /**
     * Id the server assigned to the seeded account; the stored user, the album metadata checks,
     * the audience checks and the executive check all compare against it.
     */
    private long accountId;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start(0);
        platform = standIn.platform();
        // Host and both keys are set before initAltazo, which reads them into the SDK;
        // AltazoSettingsTest checks that the SDK's host and app key match these values afterwards.
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.setPrivateApiKey("private-key");
        AltazoSettings.initAltazo();
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ada@example.test");
        account.put("password", "pw");
        // Stored on the account as the string "7" while the local user holds 7L, so the account
        // and the stored user start out with the same single audience.
        account.put("audienceIds", "7");
        accountId = platform.seed("account", account);
        UserDBEntity user = new UserDBEntity();
        // The local user row carries the server's account id as a string; created albums report it
        // back as metadata user_id.
        user.user_id = String.valueOf(accountId);
        user.audience_ids = Arrays.asList(7L);
        user.save();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Sets the named private field of the AltazoManager singleton to null through reflection, so
     * the next call finds nothing cached; a renamed field makes getDeclaredField throw
     * NoSuchFieldException and fails the test.
     */
    private static void forget(String field) throws Exception {
        java.lang.reflect.Field loaded = AltazoManager.class.getDeclaredField(field);
        loaded.setAccessible(true);
        loaded.set(AltazoManager.getInstance(), null);
    }

    /**
     * Polls the condition for up to ten seconds, idling the main looper between 10 ms sleeps so
     * callbacks posted there can run; the final assertTrue fails the test if the deadline passes
     * first.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aFeedActivityIsAnAlbumMadeAtTheServerTime() {
        // Slot 0 receives the status and slot 1 the album, both from the same callback, so waiting
        // on slot 0 is enough.
        Object[] result = new Object[2];
        // Of the positional arguments, the checks below find the title, the album type "activity",
        // source id 3L and card size "medium" in the stored album, along with the signed-in user's
        // id.
        AltazoManager.getInstance().createActivity("Ran 5k", null, "activity", null, null, null, 0, 12L, 0, null, null, null,
                null, null, null, "post", 3L, "medium", false, null,
                (status, album, e, extras) -> { result[0] = status; result[1] = album; });
        await(() -> result[0] != null);
        assertEquals(AltazoApiCall.Status.Valid, result[0]);
        long albumId = ((AlbumResponse) result[1]).getAlbumId();
        assertEquals("activity", platform.field("album", albumId, "albumType"));
        assertEquals("Ran 5k", platform.field("album", albumId, "title"));
        // metaData is stored as a JSON string, so it is parsed before keys are read; source id 3L
        // comes back as the string "3".
        JsonObject metaData = JsonParser.parseString(platform.field("album", albumId, "metaData")).getAsJsonObject();
        assertEquals(accountId, metaData.get("user_id").getAsLong());
        assertEquals("medium", metaData.get("card_size").getAsString());
        assertEquals("3", metaData.get("source_id").getAsString());
    }

    @Test
    public void theBuilderHandsTheResultToTheCustomFinishListener() {
        // Slot 0 takes the status from the custom finish listener and slot 1 the boolean from
        // execute's callback; waiting on slot 1 and then asserting slot 0 checks that both fired.
        Object[] result = new Object[2];
        // The builder is reset with startNewCreateActivity before updateCreateActivity hands it
        // out for chaining.
        AltazoManager.getInstance().startNewCreateActivity();
        AltazoManager.getInstance().updateCreateActivity()
                .eventTitle("Viewed a page")
                .albumType("activity")
                .customFinishListener((status, album, e, extras) -> result[0] = status)
                .execute(success -> result[1] = success);
        await(() -> result[1] != null);
        assertEquals(Boolean.TRUE, result[1]);
        assertEquals(AltazoApiCall.Status.Valid, result[0]);
    }

    @Test
    public void startingALiveStreamWritesItIntoTheCuratedAlbum() {
        // Filled in two hops: the create callback fetches the full album by its new id, because
        // the streaming update takes an AlbumFullResponse.
        AlbumFullResponse[] album = new AlbumFullResponse[1];
        // The metadata argument gives the album a streaming.liveStream.status with streamStatus
        // "ready", the structure that the streaming update later writes into.
        AltazoApiHelper.noContext().accountId(accountId).albumApi().performCreateAlbum("Live", null, null, null, null, null, null, null,
                null, null, "GROUP", null, null, null, null, null, null, null, null, null, null, null,
                "{\"streaming\":{\"liveStream\":{\"status\":{\"streamStatus\":\"ready\"}}}}",
                (status, created, e, extras) -> AltazoApiHelper.noContext().accountId(accountId).albumApi()
                        .performGetAlbum(created.getAlbumId(), (s, full, e2, x) -> album[0] = full));
        await(() -> album[0] != null);

        // Marks the stream active with broadcast and stream ids, an orientation, the streamer's
        // account id and a title; the checks below find the stream id, the orientation and the
        // streamer id in the stored metadata.
        AltazoManager.getInstance().updateCuratedLiveStreamAlbumForStreaming(album[0], true, "broadcast-1", "stream-1", true,
                "portrait", accountId, "Ada", null, "Morning run");
        long albumId = album[0].getAlbumId();
        // The update runs asynchronously, so the test waits until the stored metadata string
        // contains the broadcast id before it parses it.
        await(() -> platform.field("album", albumId, "metaData").contains("broadcast-1"));

        JsonObject metaData = JsonParser.parseString(platform.field("album", albumId, "metaData")).getAsJsonObject();
        // parse takes the streaming object; the checks show the stream marked active, the stream
        // id and orientation stored, the streamer id set to the account, and a timestamp added.
        AlbumLiveStreamMetaData stream = AlbumLiveStreamMetaData.parse(metaData.getAsJsonObject("streaming"));
        assertTrue(stream.streaming.isLiveStreamActive());
        assertEquals("stream-1", stream.streaming.liveStream.getId());
        assertEquals("portrait", stream.streaming.orientation);
        assertEquals(Long.valueOf(accountId), stream.streaming.streamer.streamerId);
        assertNotNull(stream.streaming.timeStamp);
    }

    @Test
    public void aCuratedAlbumUpdateThatFailsIsTriedOnceMoreAndItsAnalyticGoesOutOnce() {
        // The server has no such album, so the update fails
        AlbumFullResponse album = Altazo.getInstance().getGson().fromJson("{\"albumId\":999,\"ownerId\":" + accountId
                + ",\"metaData\":\"{\\\"streaming\\\":{\\\"liveStream\\\":{\\\"status\\\":{}}}}\"}", AlbumFullResponse.class);
        // The app's batch analytics manager; comparing its batch size before and after the update
        // counts the analytics that the failure queued.
        com.belredex.allysian.altazo.analytics.BatchAnalyticsManager batch =
                com.belredex.allysian.SkylabApplication.getInstance().batchAnalyticsManager();
        // Counts are taken before the call, so the checks are relative to whatever setUp and
        // earlier work already produced.
        int before = platform.requestCount();
        int analytics = batch.getBatchSize();
        AltazoManager.getInstance().updateCuratedLiveStreamAlbumForStreaming(album, false, "broadcast-1", "stream-1", null, null, null, null, null, null);
        // Waits for at least two requests: the failed update and its retry.
        await(() -> platform.requestCount() > before + 1);
        // A further second passes, so a third request or an extra analytic would have time to show
        // up before the exact counts are checked.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        // Exactly two requests and one new analytic: the failure is retried once, and the analytic
        // is added once rather than once for each attempt.
        assertEquals(before + 2, platform.requestCount());
        assertEquals(analytics + 1, batch.getBatchSize());
    }

    @Test
    public void audienceTagsAreChangedOnlyWhereTheAccountDiffers() {
        // Both lists are mutable because the call prunes them in place. 7 drops out of add because
        // the account already holds it, and 8 drops out of remove because the account lacks it,
        // which leaves [9] and [7].
        ArrayList<Long> add = new ArrayList<>(Arrays.asList(7L, 9L));
        ArrayList<Long> remove = new ArrayList<>(Arrays.asList(7L, 8L));
        AltazoApiCall.Status[] status = new AltazoApiCall.Status[1];
        // True means something was left to send; the request's status comes later on the callback.
        assertTrue(AltazoManager.getInstance().addOrRemoveAudienceIdsToLoggedInUser(add, remove, (s, profile, e, x) -> status[0] = s));
        assertEquals(Arrays.asList(9L), add);
        assertEquals(Arrays.asList(7L), remove);
        await(() -> status[0] != null);
        assertEquals(AltazoApiCall.Status.Valid, status[0]);
        // Once the server has applied the change, the account's audienceIds string holds only 9.
        assertEquals("9", platform.field("account", accountId, "audienceIds"));

        // The stored user now holds what the account holds: 9 is not sent again, 7 is gone
        assertFalse(AltazoManager.getInstance().addOrRemoveAudienceIdsToLoggedInUser(new ArrayList<>(Arrays.asList(9L)), new ArrayList<>(Arrays.asList(7L)), null));
    }

    @Test
    public void theAppRecordGivesTheExecutiveAccountAndTheLandingPage() {
        Map<String, Object> app = new HashMap<>();
        // appKey matches the public key given to the SDK in setUp; billable.responsible.accountId
        // names the seeded account as the executive.
        app.put("appKey", "public-key");
        app.put("landingPageUrl", "http://127.0.0.1/landing");
        app.put("billable", java.util.Collections.singletonMap("responsible", java.util.Collections.singletonMap("accountId", accountId)));
        app.put("metaData", "{\"wl_items\":{}}");
        long appId = platform.seed("application", app);
        // Before the white label has loaded, the manager reports no executive.
        assertFalse(AltazoManager.isExecutive());

        boolean[] loaded = new boolean[1];
        // Once the load's callback fires, the static getters return the seeded executive account,
        // the id the server gave this application record, and its landing page URL.
        AltazoManager.getInstance().getWhiteLabel(false, (status, wl, e, x) -> loaded[0] = true);
        await(() -> loaded[0]);
        assertEquals(Long.valueOf(accountId), AltazoManager.getExecutiveAccountId());
        assertTrue(AltazoManager.isExecutive());
        assertEquals(Long.valueOf(appId), AltazoManager.getApplicationId());
        assertEquals("http://127.0.0.1/landing", AltazoManager.getApplicationLandingPageUrl());
    }

    @Test
    public void aDeepLinkBecomesALandingPageUrlWithANewTokenOfTheAccount() {
        DeepLinkUrlGenerator generator = new DeepLinkUrlGenerator().setAccountId(accountId).setDeepLink("membership/membership/42")
                .setThirdPartyName("web").setStringResourceFetcher(id -> RuntimeEnvironment.getApplication().getString(id));
        generator.setLandingPageUrl("http://127.0.0.1/landing");
        String[] url = new String[1];
        boolean[] done = new boolean[1];
        // execute returns an observable; the subscriber stores the URL and sets the flag that
        // await watches.
        generator.execute().subscribe(u -> { url[0] = u; done[0] = true; });
        await(() -> done[0]);
        String prefix = "http://127.0.0.1/landing/membership/42?token=";
        assertTrue(url[0], url[0].startsWith(prefix));
        // The token in the URL is the one held in the third-party credential that the generator
        // obtained.
        assertEquals(generator.getThirdPartyCredentialResponse().getThirdPartyToken(), url[0].substring(prefix.length()));
    }

    @Test
    public void aDeepLinkGetsANewTokenWhenTheAccountsCredentialsHaveOtherNames() {
        Map<String, Object> other = new HashMap<>();
        // A credential named "nearby" already exists for the server; the generator asks for "web",
        // and the checks require a token other than this one.
        other.put("thirdPartyName", "nearby");
        other.put("thirdPartyToken", "nearby-token");
        other.put("networkUID", "TOKEN");
        platform.seed("thirdpartyCredential", other);
        DeepLinkUrlGenerator generator = new DeepLinkUrlGenerator().setAccountId(accountId).setDeepLink("membership/membership/42")
                .setThirdPartyName("web").setStringResourceFetcher(id -> RuntimeEnvironment.getApplication().getString(id));
        generator.setLandingPageUrl("http://127.0.0.1/landing");
        String[] url = new String[1];
        boolean[] done = new boolean[1];
        generator.execute().subscribe(u -> { url[0] = u; done[0] = true; });
        await(() -> done[0]);
        String token = generator.getThirdPartyCredentialResponse().getThirdPartyToken();
        assertNotEquals("nearby-token", token);
        // The whole URL is the landing page, the trimmed deep link and the new token, with nothing
        // else added.
        assertEquals("http://127.0.0.1/landing/membership/42?token=" + token, url[0]);
    }

    @Test
    public void anEarnedBadgeIsAnnouncedAndPostedWhenItAsksForAnActivity() {
        Map<String, Object> tier = new HashMap<>();
        tier.put("title", "Ten runs");
        // The generate_activity and is_to_create_activity flags are what ask for an activity post
        // when the badge is earned.
        tier.put("metaData", "{\"generate_activity\":true,\"is_to_create_activity\":true}");
        tier.put("icon", java.util.Collections.singletonMap("assetId", 5));
        tier.put("achievement", java.util.Collections.singletonMap("title", "Runner"));
        long tierId = platform.seed("achievementTier", tier);
        // The progress names only the type "badge" and the tier id; the tier's title, icon and
        // achievement exist only in the server's record.
        AchievementProgressResponse progress = Altazo.getInstance().getGson().fromJson(
                "{\"achievementType\":\"badge\",\"achievementTierId\":" + tierId + "}", AchievementProgressResponse.class);

        AltazoManager.getInstance().checkForEarnedBadge(progress);
        // The wait needs a record newer than the tier whose title is "Earned a badge"; the
        // broadcast with the won_badge action is the announcement.
        await(() -> platform.lastId() > tierId && "Earned a badge".equals(platform.field("album", platform.lastId(), "title")));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.belredex.allysian.won_badge".equals(intent.getAction())));
        assertEquals("activity", platform.field("album", platform.lastId(), "albumType"));
    }

    @Test
    public void theWhiteLabelSettingsAreAppliedAndKeptForWhenTheServersDoNotParse() {
        Map<String, Object> app = new HashMap<>();
        app.put("appKey", "public-key");
        // The numbered button keys split by index: actions_dashboard_buttons_0 lands in the home
        // list and actions_dashboard_buttons_12 in the extra list, as the checks below show.
        app.put("metaData", "{\"wl_items\":{\"activity_wall_title\":\"Our wall\",\"actions_dashboard_buttons_0\":{\"title\":\"Runs\"},"
                + "\"actions_dashboard_buttons_12\":{\"title\":\"Maps\"}},\"user_env\":{\"name\":\"Local\"}}");
        platform.seed("application", app);
        WhiteLabelSettingUserEnvResponse[] loaded = new WhiteLabelSettingUserEnvResponse[1];
        AltazoManager.getInstance().getWhiteLabel(false, (status, wl, e, x) -> loaded[0] = wl);
        await(() -> loaded[0] != null);
        // getWhiteLabelConfiguration returns the settings that the load just applied.
        WhiteLabelSettingResponse items = AltazoManager.getInstance().getWhiteLabelConfiguration().wl_items;
        assertEquals("Our wall", items.activity_wall_title);
        assertEquals("Runs", items.action_dashboard_buttons_home.get(0).title);
        assertEquals("Maps", items.action_dashboard_buttons_extra.get(0).title);

        // A server copy that does not parse: the copy kept from the last load is used
        app.put("metaData", "not json");
        // The second seed carries metaData "not json"; the size check of 1 also shows that the
        // kept home button is not added a second time.
        platform.seed("application", app);
        // Cleared so the wait below sees only the second load's result.
        loaded[0] = null;
        AltazoManager.getInstance().getWhiteLabel(false, (status, wl, e, x) -> loaded[0] = wl);
        await(() -> loaded[0] != null);
        assertEquals("Our wall", loaded[0].wl_items.activity_wall_title);
        assertEquals("Local", loaded[0].user_env.name);
        assertEquals("Runs", loaded[0].wl_items.action_dashboard_buttons_home.get(0).title);
        assertEquals(1, loaded[0].wl_items.action_dashboard_buttons_home.size());
        assertEquals("Maps", loaded[0].wl_items.action_dashboard_buttons_extra.get(0).title);
    }

    @Test
    public void appSettingsThatCannotBeHadAreReportedAsAFailure() {
        // No application record: the settings request fails
        AltazoApiCall.Status[] status = new AltazoApiCall.Status[1];
        // Only Valid is ruled out; the test accepts any other status value.
        AltazoManager.getInstance().getWhiteLabel(false, (s, wl, e, x) -> status[0] = s);
        await(() -> status[0] != null);
        assertFalse(status[0] == AltazoApiCall.Status.Valid);
    }

    @Test
    public void theAchievementFileOfAnAppWithoutSettingItemsIsAnsweredAsInvalid() {
        Map<String, Object> app = new HashMap<>();
        app.put("appKey", "public-key");
        // An empty metaData gives the app no wl_items, and so no altazo_achievements_url.
        app.put("metaData", "{}");
        platform.seed("application", app);
        boolean[] loaded = new boolean[1];
        // The settings are loaded first, so the achievement file request works from these empty
        // settings and reports Invalid.
        AltazoManager.getInstance().getWhiteLabel(false, (s, wl, e, x) -> loaded[0] = true);
        await(() -> loaded[0]);

        AltazoApiCall.Status[] status = new AltazoApiCall.Status[1];
        AltazoManager.getInstance().getAchievementFlatFile((s, file, e, x) -> status[0] = s);
        await(() -> status[0] != null);
        assertEquals(AltazoApiCall.Status.Invalid, status[0]);
    }

    @Test
    public void anActivityOfTasksMadeBeforeTheAchievementFileIsLoadedListsTheTiersNotDone() throws Exception {
        // The manager lives on from the tests before: neither the settings nor the file are loaded yet
        forget("whiteLabel");
        // With both caches empty, this test's application record and flat file are the ones the
        // call below has to load.
        forget("achievementFlatFile");
        // Serves a flat file holding achievement 1 with tiers 11 "5k" and 12 "10k"; the app
        // settings point at it by URL.
        standIn.register("/flat.json", exchange -> {
            byte[] body = ("{\"valid\":true,\"items\":[{\"achievementId\":1,\"title\":\"Runs\",\"tiers\":["
                    + "{\"achievementTierId\":11,\"title\":\"5k\"},{\"achievementTierId\":12,\"title\":\"10k\"}]}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        Map<String, Object> app = new HashMap<>();
        app.put("appKey", "public-key");
        // altazo_achievements_url points at the handler above, so loading the settings leads to
        // this file.
        app.put("metaData", "{\"wl_items\":{\"altazo_achievements_url\":\"" + standIn.getUrl() + "/flat.json\"}}");
        platform.seed("application", app);
        // The parent links to achievement 1 through linkto "achievement" and linkto_data, which
        // ties it to the achievement in the file.
        TaskTypeResponse parent = new TaskTypeResponse();
        parent.id = 1;
        parent.title = "Runs";
        parent.activity_type = new TaskTypeResponse.ActivityType();
        parent.linkto = new LinkToData();
        parent.linkto.value = "achievement";
        parent.linkto_data = new WhiteLabelSettingResponse.LinktoData("Runs", 1L);
        // An internal_url page task with one asset is passed among the selected tasks, yet its
        // title does not appear in the stored user_tasks.
        TaskTypeResponse page = new TaskTypeResponse();
        page.id = 20;
        page.title = "Read the plan";
        page.linkto = new LinkToData();
        page.linkto.value = "internal_url";
        page.assetIds = Arrays.asList(5L);
        // Id 11 matches the 5k tier in the file, which marks that tier as done.
        TaskTypeResponse fiveK = new TaskTypeResponse();
        fiveK.id = 11;
        fiveK.title = "5k";

        Boolean[] success = new Boolean[1];
        try {
            // Runs while both caches are empty, so the settings and the file have to be loaded
            // during this call.
            AltazoManager.getInstance().createActivity(parent, null, Arrays.asList(page, fiveK), 0, null, null, ok -> success[0] = ok);
            await(() -> success[0] != null);
        } finally {
            // The finally block clears both caches again, even when the wait fails, so later tests
            // on the shared singleton do not inherit this test's settings and file.
            forget("whiteLabel");
            forget("achievementFlatFile");
        }
        assertEquals(Boolean.TRUE, success[0]);
        // lastId is the album the activity created; its metaData is a JSON string holding a
        // user_tasks array.
        JsonObject metaData = JsonParser.parseString(platform.field("album", platform.lastId(), "metaData")).getAsJsonObject();
        // The selected 5k is done; the achievement's other tier, 10k, is listed as not done
        ArrayList<String> titles = new ArrayList<>();
        metaData.getAsJsonArray("user_tasks").forEach(task -> titles.add(task.getAsJsonObject().get("title").getAsString()));
        assertEquals(Arrays.asList("5k", "10k"), titles);
    }
}
