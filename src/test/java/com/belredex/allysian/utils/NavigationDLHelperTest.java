/*
 * Checks NavigationDLHelper for each kind of link, through two paths. parseDLData with a null
 * third argument starts a screen from host, and opened() reads that screen back.
 * getDlObject(link).getIntentByType hands the intent to a callback, and delivered() reads it back.
 * Both helpers also build the target activity from the intent, so a screen that cannot be created
 * from it fails the test. Other tests call getDlObject alone to check the parsed type and ids, and
 * isDlObject for links it must refuse.
 */
package com.belredex.allysian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.channel.post.ChannelPostDetailsActivity;
import com.belredex.allysian.ui.groups.GroupMembersActivity;
import com.belredex.allysian.ui.nearby.NearMeSearchType;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.ui.tags.TagMenuSelectActivity;
import com.belredex.allysian.ui.training.TrainingActivityNew;
import com.belredex.allysian.ui.training.details.TrainingDetailsActivity;
import com.belredex.allysian.ui.training.post.TrainingPostDetailActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.friends.FriendsActivity;
import com.belredex.allysian.utils.NavigationDLHelper.DLHelpModel;
import com.belredex.allysian.utils.NavigationDLHelper.DLType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A deep link of each kind is parsed and either opens its screen (no intent given) or fills the
 * caller's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDLHelperTest {

    private Activity host;

    @Before
    public void setUp() {
        // A real activity is needed as host, because the direct path starts activities from it.
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent opened(Class<? extends Activity> cls) {
        // Takes the next intent host started; each parseDLData call is followed by exactly one
        // opened() call, so the intents are read in order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(cls, intent).setup().get());
        return intent;
    }

    /** getIntentByType's delivered intent, checked to be delivered at once and to create its screen. */
    private Intent delivered(String link, Class<? extends Activity> cls) {
        List<Intent> out = new ArrayList<>();
        // Must return true and call the callback once before returning, since out is read straight
        // away.
        assertTrue(NavigationDLHelper.getDlObject(link).getIntentByType(host, out::add));
        assertEquals(1, out.size());
        assertEquals(cls.getName(), out.get(0).getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(cls, out.get(0)).setup().get());
        return out.get(0);
    }

    @Test
    public void channels() {
        // A channel link with one id opens the channel under channelid; with two ids it opens the
        // post, titled Channels.
        NavigationDLHelper.parseDLData(host, "/channels/5/", null);
        assertEquals("5", opened(ChannelDetailsActivity.class).getStringExtra("channelid"));

        Intent post = delivered("/channels/5/9/", ChannelPostDetailsActivity.class);
        assertEquals("5", post.getStringExtra("channel_id"));
        assertEquals("9", post.getStringExtra("post_id"));
        assertEquals("Channels", post.getStringExtra("title"));
    }

    @Test
    public void levels() {
        // A level link with one id opens the level; three ids name the level, the tier and the
        // post.
        NavigationDLHelper.parseDLData(host, "/levels/1/", null);
        assertEquals("1", opened(TrainingActivityNew.class).getStringExtra("level_id"));

        Intent post = delivered("/levels/1/2/3/", TrainingPostDetailActivity.class);
        assertEquals("1", post.getStringExtra("level_id"));
        assertEquals("2", post.getStringExtra("tier_id"));
        assertEquals("3", post.getStringExtra("post_id"));
    }

    /** A tier link opens the tier with level and tier in place, on the direct path as in the intent. */
    @Test
    public void tierLinkKeepsLevelAndTierApart() {
        NavigationDLHelper.parseDLData(host, "/levels/1/2/", null);
        Intent direct = opened(TrainingDetailsActivity.class);
        Intent filled = delivered("/levels/1/2/", TrainingDetailsActivity.class);
        // Both paths must put 1 under level_id and 2 under tierhash.
        for (Intent tier : new Intent[]{direct, filled}) {
            assertEquals("1", tier.getStringExtra("level_id"));
            assertEquals("2", tier.getStringExtra("tierhash"));
        }
    }

    @Test
    public void groups() {
        Intent members = delivered("/groups/12/members/1/", GroupMembersActivity.class);
        // The group id is passed as a long under GROUP_ID, and members/1 must start on the PENDING
        // tab, compared by ordinal.
        assertEquals(12L, members.getLongExtra("GROUP_ID", 0));
        assertEquals(GroupMembersActivity.GroupMembersTabType.PENDING.ordinal(), members.getIntExtra("staring_tab", -1));

        // The bare word groups opens the nearby list on its groups search with the app bar shown.
        NavigationDLHelper.parseDLData(host, "groups", null);
        NearbyListConnectionsActivity.NearMeStartParameters list = (NearbyListConnectionsActivity.NearMeStartParameters)
                opened(NearbyListConnectionsActivity.class).getSerializableExtra("nearme_start_parameters");
        assertEquals(NearMeSearchType.GROUPS, list.initialSearch);
        assertTrue(list.showAppBar);
    }

    /** The places and offers lists open on their own search, on the direct path as in the intent. */
    @Test
    public void placesAndOffersOpenTheirOwnSearch() {
        // Links and expected searches pair up by index, so deals maps to OFFERS.
        String[] links = {"places", "deals", "events"};
        NearMeSearchType[] expected = {NearMeSearchType.PLACES, NearMeSearchType.OFFERS, NearMeSearchType.EVENTS};
        for (int i = 0; i < links.length; i++) {
            NavigationDLHelper.parseDLData(host, links[i], null);
            Intent direct = opened(NearbyListConnectionsActivity.class);
            Intent filled = delivered(links[i], NearbyListConnectionsActivity.class);
            for (Intent list : new Intent[]{direct, filled}) {
                // Both the started intent and the delivered one must carry the same initial
                // search.
                assertEquals(expected[i], ((NearbyListConnectionsActivity.NearMeStartParameters)
                        list.getSerializableExtra("nearme_start_parameters")).initialSearch);
            }
        }
    }

    @Test
    public void profileAndFriends() {
        NavigationDLHelper.parseDLData(host, "/profile/7/", null);
        assertEquals("7", opened(ProfileActivity.class).getStringExtra("userId"));

        NavigationDLHelper.parseDLData(host, "/pendingFriends/7/", null);
        // The pending friends link opens FriendsActivity on tab 1, while friends opens it on tab
        // 0.
        assertEquals(1, opened(FriendsActivity.class).getIntExtra("starting_tab", -1));

        assertEquals(0, delivered("friends", FriendsActivity.class).getIntExtra("starting_tab", -1));

        NavigationDLHelper.parseDLData(host, "tags", null);
        // tags opens the tag menu with ActionsFragment as its name_tag.
        assertEquals("ActionsFragment", opened(TagMenuSelectActivity.class).getStringExtra("name_tag"));
    }

    @Test
    public void activityLinkNamesThePost() {
        DLHelpModel model = NavigationDLHelper.getDlObject("activity://42");
        assertEquals(DLType.ACTIVITY, model.type);
        assertEquals("42", model.postId);
    }

    /** Wallet, membership and payment-method links go to the web view once their url is made. */
    @Test
    public void walletMembershipAndPaymentMethod() {
        DLHelpModel membership = NavigationDLHelper.getDlObject("/membership/3/");
        assertEquals(DLType.MEMBERSHIP, membership.type);
        // The id in a membership link is kept as membershipId.
        assertEquals("3", membership.membershipId);
        assertEquals(DLType.WALLET, NavigationDLHelper.getDlObject("/wallet").type);
        assertEquals(DLType.PAYMENT_METHOD, NavigationDLHelper.getDlObject("/paymentmethod").type);
        for (String link : new String[]{"/wallet", "/membership/3/", "/paymentmethod"}) {
            DLHelpModel model = NavigationDLHelper.getDlObject(link);
            assertEquals(SkylabWebViewActivity.class, model.getClassByType());
            // These links map to SkylabWebViewActivity, yet getIntentByType returns false without
            // calling the callback, which would throw if called.
            assertFalse(model.getIntentByType(host, intent -> { throw new AssertionError(); }));
        }
    }

    @Test
    public void aLeaderboardOfATrainingRankIsALeaderboardAndOnlyTrainingListsTheTrainings() {
        // A leaderboard link stays LEADERBOARD even though it contains training_post, and the bare
        // word training gives RL_TRAININGS.
        assertEquals(DLType.LEADERBOARD, NavigationDLHelper.getDlObject("/leaderboard/training_post/SCORE/").type);
        assertEquals(DLType.RL_TRAININGS, NavigationDLHelper.getDlObject("training").type);
    }

    @Test
    public void unknownLinksAreUndefined() {
        // Both null and an unknown path are refused.
        assertFalse(NavigationDLHelper.isDlObject(null));
        assertFalse(NavigationDLHelper.isDlObject("/nowhere/"));
        // A channels link without an id still parses, but it leaves categoryId null.
        assertNull(NavigationDLHelper.getDlObject("/channels/").categoryId);
    }
}
