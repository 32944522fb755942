/*
 * Drives Navigator's static launch methods from a live SettingActivity host under Robolectric and
 * reads back what the host recorded. Each test calls a Navigator method and then takes that start
 * off the host straight away, through opened or openedForResult. The check covers the target
 * class, the extras and, for in-app screens, whether that class can be created from the intent.
 * Checks must follow the same order as the calls, because each helper consumes the next recorded
 * start. Other tests read the host's result and finishing state, a preferences file, a stored user
 * record, or broadcasts delivered on the main looper.
 */
package com.belredex.allysian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.provider.Settings;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.presentation.auth.newsignup.whoareyou.UserProfileActivity;
import com.belredex.allysian.presentation.auth.newsignup.whoareyouselect.WhoAreYouActivity;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.chat.compose.select_tags.SelectingTagsActivity;
import com.belredex.allysian.ui.chat_v2.CreateChatActivity;
import com.belredex.allysian.ui.chat_v2.MainChatActivity;
import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.common.CameraActivity;
import com.belredex.allysian.ui.common.CropperActivity;
import com.belredex.allysian.ui.home.contests.badges.seeall.BadgesActivity;
import com.belredex.allysian.ui.home.contests.voting.VotingContestActivity;
import com.belredex.allysian.ui.rankings.view.RankingsActivity;
import com.belredex.allysian.ui.search.SearchCategoryActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.ui.tournament.SubmissionDetailActivity;
import com.belredex.allysian.ui.tournament.TournamentGroupsActivity;
import com.belredex.allysian.ui.training.details.TrainingDetailsActivity;
import com.belredex.allysian.ui.training.post.TrainingPostDetailActivity;
import com.belredex.allysian.ui.user.profile.DeleteUserActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.UserSecurityMessage;
import com.belredex.allysian.ui.user.setting.user_edit.EditProfileActivity;
import com.belredex.allysian.ui.verification_email.VerificationEmailActivity;
import com.belredex.allysian.ui.welcome.SignUpSignInActivity;
import com.belredex.allysian.ui.welcome.SplashPortalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each group of Navigator's launch methods: the started intent's screen and extras, and the
 * screen created from that intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    /**
     * The origin of every Navigator call. setUp builds a fresh one before each test, so started
     * intents and results never carry over from one test to the next.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The host goes through the full lifecycle to a resumed activity. SettingActivity only
        // serves as the launch origin and is not itself checked.
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The next plain start, checked to name cls and to create that screen. */
    private Intent opened(Class<? extends Activity> cls) {
        // If nothing was started this is null, and the next line then fails with a
        // NullPointerException rather than an assertion message.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Going through getComponent requires an explicit intent. An implicit one has no component
        // and fails here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building the target from the very intent that was started shows that its setup copes
        // with the extras Navigator supplied. A screen that cannot handle them throws here and
        // fails the test.
        assertNotNull(Robolectric.buildActivity(cls, intent).setup().get());
        return intent;
    }

    /** The next start for a result, with its request code. */
    private Intent openedForResult(Class<? extends Activity> cls, int requestCode) {
        // Takes the next start made with a request code, which comes back together with its intent
        // so both can be checked.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(cls, started.intent).setup().get());
        return started.intent;
    }

    @Test
    public void authAndOnboarding() {
        Navigator.navigateToSignUpSignInActivity(host, "sign_in", false);
        assertEquals("sign_in", opened(SignUpSignInActivity.class).getStringExtra(SignUpSignInActivity.ARG_TYPE));

        Navigator.navigateToVerificationChangeEmailActivity(host, "a@example.org");
        // The change-email verification is expected to start for a result with request code 1467.
        // It carries the address plus a fixed type string.
        Intent verify = openedForResult(VerificationEmailActivity.class, 1467);
        assertEquals("a@example.org", verify.getStringExtra("user_email"));
        assertEquals("CHANGE_EMAIL_EMAIL_VERIFICATION", verify.getStringExtra("verification_type"));

        Navigator.navigateToWhoAreYouActivity(host, new ArrayList<>(Arrays.asList(4, 9)));
        // The tag ids come back as an Integer ArrayList. List.equals compares elements in order,
        // so they must arrive as 4 and then 9.
        assertEquals(Arrays.asList(4, 9), opened(WhoAreYouActivity.class).getIntegerArrayListExtra("tag_ids"));

        Navigator.navigateToLocationActivity(host, true);
        Intent onboarding = opened(UserProfileActivity.class);
        // Masking with both flags and comparing against both requires each flag to be set. For
        // example, NEW_TASK alone leaves only FLAG_ACTIVITY_NEW_TASK after the mask and fails. Any
        // other flags on the intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                onboarding.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void portalWelcomeClearsTheEnvironmentAndOpensThePortalSplash() {
        SharedPreferences env = host.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is surely in the file before openPortalWelcome
        // runs.
        env.edit().putString("email_login", "a@example.org").commit();

        Navigator.openPortalWelcome(host);

        // Every key in the file must be gone, not only the one written above.
        assertTrue(env.getAll().isEmpty());
        // Only CLEAR_TASK is required here, whereas the onboarding launch above requires NEW_TASK
        // as well.
        assertTrue((opened(SplashPortalActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void mainOrSettingProfileOpensTheStoredTrainingPost() {
        // The user row is saved before the call. The test expects its stored level, tier and post
        // ids (1, 2, 3) to come back as the intent's level_id, tier_id and post_id.
        UserDBEntity user = new UserDBEntity();
        user.user_id = "5";
        user.traning_level_id = "1";
        user.traning_tier_id = "2";
        user.traning_tier_title = "Tier";
        user.traning_post_id = "3";
        user.save();

        // The passed intent is empty, so nothing in it steers the launch. The test expects the
        // training post screen.
        Navigator.openMainOrSettingProfile(host, new Intent());

        Intent post = opened(TrainingPostDetailActivity.class);
        assertEquals("1", post.getStringExtra("level_id"));
        assertEquals("2", post.getStringExtra("tier_id"));
        assertEquals("3", post.getStringExtra("post_id"));
    }

    @Test
    public void chat() {
        Navigator.openMainChatScreen(host);
        opened(MainChatActivity.class);

        // With an empty last argument the test expects no extra_tags_operator extra at all. The
        // tag list comes back as a Serializable list of Long.
        Navigator.openCreateChatScreen(host, "group", new ArrayList<>(Arrays.asList(7L)), "");
        Intent create = opened(CreateChatActivity.class);
        assertEquals("group", create.getStringExtra("mode"));
        assertEquals(Arrays.asList(7L), create.getSerializableExtra("extra_tags_list"));
        assertFalse(create.hasExtra("extra_tags_operator"));

        Navigator.openSelectingTags(host, new ArrayList<>(Arrays.asList(1, 2)), "AND", 33, true, false);
        // The request code 33 passed in must come back unchanged, so openSelectingTags starts with
        // the caller's code and not a fixed one.
        Intent tags = openedForResult(SelectingTagsActivity.class, 33);
        assertEquals("AND", tags.getStringExtra("SelectingTagsActivity.FILTER"));
        assertTrue(tags.getBooleanExtra("SelectingTagsActivity.BROADCAST", false));
    }

    @Test
    public void content() {
        Navigator.openChannelDetail(host, "12");
        assertEquals("12", opened(ChannelDetailsActivity.class).getStringExtra("channelid"));

        Navigator.openTrainingDetailsActivity(host, "1", "2");
        Intent tier = opened(TrainingDetailsActivity.class);
        assertEquals("1", tier.getStringExtra("level_id"));
        assertEquals("2", tier.getStringExtra("tierhash"));

        ActivityItem submission = new ActivityItem();
        // A tournamentAlbumId of 40 is expected to route the card to the submission screen. The
        // card below, with -1, goes to the card details screen instead.
        submission.tournamentAlbumId = 40L;
        Navigator.openActivityCardDetail(host, submission);
        assertTrue(opened(SubmissionDetailActivity.class).hasExtra("arg_activity_obj"));

        ActivityItem card = new ActivityItem();
        card.tournamentAlbumId = -1L;
        // What every card from the platform carries (AltazoProxy.toActivityItem): the card screen shows them
        card.activityId = "5";
        card.likes = "0";
        card.commentCount = "0";
        card.highlight = "user";
        Navigator.openActivityCardDetailToComment(host, card);
        assertTrue(opened(CardDetailsActivity.class).getBooleanExtra("ARG_ACTIVITY_TO_COMMENT", false));

        // A null first argument is accepted. Both ids are read with a default of 0, so a missing
        // extra fails the match.
        Navigator.openTournamentGroupsActivity(host, null, 8L, 3L);
        Intent groups = opened(TournamentGroupsActivity.class);
        assertEquals(8L, groups.getLongExtra("mission_id", 0));
        assertEquals(3L, groups.getLongExtra("album_type_id", 0));
    }

    @Test
    public void media() {
        Navigator.openCropImage(host, "/tmp/p.jpg");
        // Cropping is expected to use request code 30 and a fixed 4 by 5 aspect ratio. The image
        // path itself is not checked.
        Intent crop = openedForResult(CropperActivity.class, 30);
        assertEquals(4, crop.getIntExtra("aspect_ratio_x", 0));
        assertEquals(5, crop.getIntExtra("aspect_ratio_y", 0));

        // The default of -1 differs from both camera facing constants, so a missing extra cannot
        // pass by accident. The start uses request code 10.
        Navigator.openDirectionCamera(host, null, Camera.CameraInfo.CAMERA_FACING_FRONT, null);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT,
                openedForResult(CameraActivity.class, 10).getIntExtra("android.intent.extras.CAMERA_FACING", -1));
    }

    @Test
    public void profileAndSettings() {
        Navigator.openUserProfile(host, "77", true);
        // The profile and edit screens are expected with request codes 17 and 20, and the user id
        // travels as a string.
        assertEquals("77", openedForResult(ProfileActivity.class, 17).getStringExtra("userId"));

        Navigator.openEditProfile(host, true);
        assertTrue(openedForResult(EditProfileActivity.class, 20).getBooleanExtra("arg_is_edit_mode", false));

        Navigator.navigateToUserSecurityDialog(host, new UserSecurityMessage("Deleted", "Gone"));
        // The message travels as a Serializable extra and is cast back before its title is
        // compared.
        UserSecurityMessage message = (UserSecurityMessage) opened(DeleteUserActivity.class).getSerializableExtra(DeleteUserActivity.EXTRA_MESSAGE);
        assertEquals("Deleted", message.title);
    }

    @Test
    public void searchRankingsAndContests() {
        Navigator.openSearchCategoryActivity(host, "groups", new int[]{2, 0}, "run");
        Intent search = opened(SearchCategoryActivity.class);
        assertEquals("groups", search.getStringExtra("album_type"));
        // Only the first filter ordinal is compared, which checks that the int array keeps its
        // order.
        assertEquals(2, search.getIntArrayExtra("filter_ordinals")[0]);
        assertEquals("run", search.getStringExtra("searchKey"));

        Navigator.openRankingsActivity(host, null);
        // A null group album must leave the extra out altogether. Storing a null value would still
        // make hasExtra true.
        assertFalse(opened(RankingsActivity.class).hasExtra("extra_group_album"));

        Navigator.openSelfieContestActivity(host, 3, "selfie");
        Intent voting = opened(VotingContestActivity.class);
        assertEquals(3, voting.getIntExtra(VotingContestActivity.KEY_INDEX, -1));
        assertEquals("selfie", voting.getStringExtra(VotingContestActivity.CONTEST));

        Navigator.navigateToBadgeDashboard(host, 6, "9", true);
        // The default of 0 differs from the expected 6, so a missing extra fails. The other two
        // arguments are not checked.
        assertEquals(6, opened(BadgesActivity.class).getIntExtra(BadgesActivity.EXTRA_SELECTED_BADGE_ID, 0));
    }

    @Test
    public void resultReturnHandsBackAndFinishes() {
        // Nothing is started here. The host itself is given RESULT_OK and a result intent carrying
        // the email and password, then finishes, so everything is read from the host's shadow.
        Navigator.openBackForMenuSetting(host, "a@example.org", "pw");
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("a@example.org", shadowOf(host).getResultIntent().getStringExtra("setting_email"));
        assertEquals("pw", shadowOf(host).getResultIntent().getStringExtra("setting_password"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void externalAndSystem() {
        Navigator.openCallNumber(host, "12345");
        // External and system intents are read straight from the host rather than through opened,
        // because they name no in-app class to build.
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345", call.getDataString());

        Navigator.openMap(host, "40.7", "-74.0", "Office");
        // The label goes in parentheses after the comma-joined coordinates, separated by a space.
        assertEquals("geo:?q=40.7,-74.0 (Office)", shadowOf(host).getNextStartedActivity().getData().toString());

        Navigator.openDeviceAppSetting(host);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI names this app, so the settings action opens the app's own details page.
        assertEquals("package:" + host.getPackageName(), settings.getDataString());

        Navigator.openShareSheet(host, "hello", "Share", null, null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the inner intent wrapped by the chooser, which is why
        // EXTRA_INTENT is unpacked first.
        assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void broadcastsReachTheirReceivers() {
        ArrayList<String> received = new ArrayList<>();
        // Records each action in the order it arrives, which is then compared with the order of
        // the sends below.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("com.belredex.allysian.update.wl");
        filter.addAction("com.belredex.allysian.update.lockchat");
        filter.addAction("com.belredex.allysian.delete.activity");
        // Registered on the application context for all three actions, so a send from any context
        // in the app reaches it.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        Navigator.sendBroadUpdateWL(host);
        Navigator.sendBroadLockChat(host);
        Navigator.sendBroadDeleteActivity(host);
        // Receivers run on the main looper, so until it is idled the list stays empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("com.belredex.allysian.update.wl", "com.belredex.allysian.update.lockchat",
                "com.belredex.allysian.delete.activity"), received);
    }
}
