/*
 * Runs ShareHelp's share flows against a StandIn server that holds a signed-in account and a GROUP
 * album titled "Runners". Most tests use a SettingActivity as the host, and one uses HomeActivity.
 * Each flow opens a picker dialog of share targets; pick ticks positions and presses Share. Each
 * chosen target then starts an activity that the test reads from the host's shadow. It may be a
 * chooser around an ACTION_SEND intent, a send intent aimed at one package, or CreateChatActivity
 * carrying a ShareChatModel. ShareHelp keeps the share session in static state, so tearDown works
 * through any remaining targets before it stops the server.
 */
package com.belredex.allysian.altazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.Constants;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.ui.chat_v2.CreateChatActivity;
import com.belredex.allysian.ui.chat_v2.ShareChatModel;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The sharing jobs: the target picker, then the share sheet, Facebook or in-app chat, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private StandIn standIn;
    private AppCompatActivity host;
    /**
     * Id of the seeded GROUP album; cards and group shares point at it, and chat models return it
     * as contentId.
     */
    private long albumId;
    private long accountId;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start(0);
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.setPrivateApiKey("private-key");
        AltazoSettings.initAltazo();
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ada@example.test");
        account.put("password", "pw");
        accountId = standIn.platform().seed("account", account);
        UserDBEntity user = new UserDBEntity();
        user.user_id = String.valueOf(accountId);
        user.save();
        // Marks the account as signed in within the SDK's AccountHelp, in addition to saving the
        // local user row.
        AccountHelp.setSignedInStatus(true, accountId);
        Map<String, Object> album = new HashMap<>();
        album.put("albumType", "GROUP");
        album.put("title", "Runners");
        albumId = standIn.platform().seed("album", album);
        // A fully set-up SettingActivity hosts the dialogs and records the activities that the
        // share targets start.
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Ends the static share session a test left open
        while (ShareHelp.doNextSocialShare(host)) {
            // Each remaining target starts an activity; taking it off the host's queue lets the
            // loop continue until doNextSocialShare returns false.
            shadowOf(host).getNextStartedActivity();
        }
        standIn.stop();
    }

    /**
     * Returns the first non-null value found within ten seconds, idling the main looper between
     * polls; assertNotNull fails the test on timeout.
     */
    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            result = value.get();
        }
        assertNotNull(result);
        return result;
    }

    /** Waits for the picker, ticks the items at the given positions and presses Share. */
    private AlertDialog pick(int... positions) {
        // Polls because the picker dialog may not be showing yet when the share call returns.
        AlertDialog dialog = (AlertDialog) await(() -> ShadowAlertDialog.getLatestDialog());
        for (int position : positions) {
            // Each click toggles the item at that position, so repeated positions would untick it
            // again.
            shadowOf(dialog).clickOnItem(position);
        }
        // Pressing the positive button runs the ticked targets; idling lets the work it posts run
        // before the test inspects started activities.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private ActivityItem card() {
        // A card for the seeded album with summary "Ran 5k" and an image URL; tests change the
        // image fields where they need to.
        ActivityItem card = new ActivityItem();
        card.activityId = String.valueOf(albumId);
        card.summary = "Ran 5k";
        card.image_name = "http://127.0.0.1/media/1.jpg";
        return card;
    }

    @Test
    public void anActivityCardGoesToTheShareSheetWithItsInviteUrl() {
        ShareHelp.shareActivity(host, host.getSupportFragmentManager(), card());
        // The target is chosen by ordinal; the count check shows that the picker lists every
        // SocialShareType value.
        AlertDialog dialog = pick(SocialShareType.SMS_EMAIL_MORE.ordinal());
        assertEquals(SocialShareType.values().length, dialog.getListView().getCount());

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is an invite URL on the server's host.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(standIn.getUrl() + "/invite/"));
        // The chooser's title is the card's summary.
        assertEquals("Ran 5k", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }

    @Test
    public void facebookCannotShowSoTheChainMovesOnToTheChatShareScreen() {
        ShareHelp.shareActivity(host, host.getSupportFragmentManager(), card());
        // The first target cannot run here and only shows the toast checked below, so the chain
        // moves on to CHAT.
        pick(SocialShareType.FACEBOOK.ordinal(), SocialShareType.CHAT.ordinal());

        assertEquals("Sharing to Facebook unsupported.", ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(host).getNextStartedActivity();
        ShareChatModel model = (ShareChatModel) chat.getSerializableExtra(Constants.SHARE_CHAT_MODEL);
        // The chat model carries the content type "activity" and the album id as a string.
        assertEquals("activity", model.contentType);
        assertEquals(String.valueOf(albumId), model.contentId);
    }

    @Test
    public void aLoadedGroupIsOfferedOnlyToChat() {
        // The group screen hands on the group it has loaded
        AlbumFullResponse[] group = new AlbumFullResponse[1];
        // The group is fetched first, so shareGroup receives an album that is already loaded.
        AltazoApiHelper.noContext().accountId(accountId).albumApi().performGetAlbum(albumId, (s, album, e, x) -> group[0] = album);
        ShareHelp.shareGroup(host, host.getSupportFragmentManager(), albumId, await(() -> group[0]));
        AlertDialog dialog = pick(0);
        // A group's picker holds a single item, so position 0 is the chat target.
        assertEquals(1, dialog.getListView().getCount());

        Intent chat = shadowOf(host).getNextStartedActivity();
        ShareChatModel model = (ShareChatModel) chat.getSerializableExtra(Constants.SHARE_CHAT_MODEL);
        // The content type comes from the album type "GROUP", and the location description from
        // the album title.
        assertEquals("GROUP", model.contentType);
        assertEquals("Runners", model.locationDescription);
    }

    @Test
    public void aMediaFileIsSharedWithItsShortLink() {
        // The short link is shared with the media Uri, MediaType.IMAGE and id 5L; the resulting
        // text is a URL under /g/ on the server's host.
        ShareHelp.shareMediaFile(host, host.getSupportFragmentManager(), Uri.parse("http://127.0.0.1/media/1.jpg"), MediaType.IMAGE, 5L);
        pick(SocialShareType.SMS_EMAIL_MORE.ordinal());

        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(standIn.getUrl() + "/g/"));
    }

    @Test
    public void cancellingThePickerEndsTheShare() {
        ShareHelp.shareActivity(host, host.getSupportFragmentManager(), card());
        AlertDialog dialog = (AlertDialog) await(() -> ShadowAlertDialog.getLatestDialog());
        // The negative button cancels the share; the toast text and the lack of any started
        // activity show that nothing went out.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Share canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void backFromTheShareSheetTheSecondTargetFollows() {
        // The app's server API is rebuilt against the StandIn URL plus AppApi.PREFIX before
        // HomeActivity is created.
        Dependencies.rebuildServerAPIWithUrl(RuntimeEnvironment.getApplication(), standIn.getUrl() + AppApi.PREFIX);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears dialogs shown while HomeActivity started, so getLatestDialog returns the share
        // picker.
        ShadowDialog.reset();
        home.shareClicked(card());
        pick(SocialShareType.SMS_EMAIL_MORE.ordinal(), SocialShareType.CHAT.ordinal());

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only the chooser has started so far; the chat target waits until the chooser returns.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Delivering the chooser's result to HomeActivity lets the next target, CHAT, start.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Ran 5k", ((ShareChatModel) chat.getSerializableExtra(Constants.SHARE_CHAT_MODEL)).locationDescription);
    }

    private void installInstagram() {
        // Installs a package with this name in the shadow package manager, so the INSTAGRAM target
        // finds its app installed.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        shadowOf(host.getPackageManager()).installPackage(instagram);
    }

    @Test
    public void aCardWithoutAnImageGoesToInstagramAsItsInviteLink() {
        installInstagram();
        ActivityItem card = card();
        // With no image, the INSTAGRAM target sends the invite URL as text/plain to that package.
        card.image_name = null;
        ShareHelp.shareActivity(host, host.getSupportFragmentManager(), card);
        pick(SocialShareType.INSTAGRAM.ordinal());

        Intent send = shadowOf(host).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith(standIn.getUrl() + "/invite/"));
    }

    @Test
    public void instagramGetsTheCardsImageDownloaded() throws Exception {
        byte[] image = {1, 2, 3};
        // Serves the bytes 1, 2, 3 for any path under /media/, so the card's image URL downloads
        // to them.
        standIn.register("/media/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        installInstagram();
        ActivityItem card = card();
        card.image_name = standIn.getUrl() + "/media/run.jpg";
        card.coverAttachedMediaType = MediaType.IMAGE;
        ShareHelp.shareActivity(host, host.getSupportFragmentManager(), card);
        pick(SocialShareType.INSTAGRAM.ordinal());

        // Awaited because the image is downloaded before the send intent starts.
        Intent send = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the provider authority named here, whose last segment
        // is the image's file name.
        assertEquals("com.skylab.wingsmedia.provider", stream.getAuthority());
        assertEquals("run.jpg", stream.getLastPathSegment());
        // The downloaded copy in FileCache's temp file run.jpg must hold exactly the served bytes.
        assertArrayEquals(image, Files.readAllBytes(FileCache.getTempFile(host, "run.jpg").toPath()));
    }

    @Test
    public void aGroupNotYetLoadedIsFetchedForTheShare() {
        // With a null group, shareGroup loads the album by albumId itself; the chat model still
        // receives its id and title.
        ShareHelp.shareGroup(host, host.getSupportFragmentManager(), albumId, null);
        pick(0);

        ShareChatModel model = (ShareChatModel) shadowOf(host).getNextStartedActivity().getSerializableExtra(Constants.SHARE_CHAT_MODEL);
        assertEquals(String.valueOf(albumId), model.contentId);
        assertEquals("Runners", model.locationDescription);
    }
}
