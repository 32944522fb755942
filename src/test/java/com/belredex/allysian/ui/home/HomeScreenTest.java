package com.belredex.allysian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.standin.AppApi;
import com.belredex.standin.HomeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The home screen as the app opens it: feature rows from the white-label settings, the activity wall and its cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AltazoTestBase {

    @Before
    public void signedInWithAWall() throws Exception {
        HomeRoutes.reset();
        Application app = RuntimeEnvironment.getApplication();
        Dependencies.rebuildServerAPIWithUrl(app, standIn.getUrl() + AppApi.PREFIX);
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        FileUtils.setStringPreference(app, "white_label_setting_server",
                "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":[{\"key\":\"home_screen_feature_activity\",\"title\":\"Wall\"}]}}");
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", "Card " + i);
            album.put("albumType", "activity");
            Map<String, Object> owner = new HashMap<>();
            owner.put("accountId", i == 3 ? 7 : 20 + i);
            album.put("owner", owner);
            standIn.platform().seed("album", album);
        }
    }

    private HomeActivity open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return activity;
    }

    private static RecyclerView wall(HomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvActions);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static HomeActivity withWall(HomeActivity activity) {
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == 3);
        return activity;
    }

    /** The card view showing the wall's item with this summary. */
    private static View card(HomeActivity activity, String summary) {
        RecyclerView list = wall(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            android.widget.TextView text = child.findViewById(R.id.card_summary);
            if (text != null && summary.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no card " + summary);
    }

    private static java.util.List<String> summaries(HomeActivity activity) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (ActivityItem item : activity.adapter.activitydata()) list.add(item.summary);
        return list;
    }

    @Test
    public void theWallShowsTheServersCardsNewestFirstAndAPullBringsANewOne() {
        HomeActivity activity = withWall(open());
        assertEquals(java.util.Arrays.asList("Card 3", "Card 2", "Card 1"), summaries(activity));
        card(activity, "Card 2");

        Map<String, Object> album = new HashMap<>();
        album.put("title", "Card 4");
        standIn.platform().seed("album", album);
        activity.onRefresh();
        await(() -> activity.adapter.activitydata().size() == 4);
        assertEquals("Card 4", summaries(activity).get(0));
    }

    @Test
    public void aLikeShowsAtOnceAndReachesTheServer() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(1).activityId;
        View card = card(activity, "Card 2");
        card.findViewById(R.id.card_like).performClick();
        assertEquals("1", ((android.widget.TextView) card.findViewById(R.id.card_like_count)).getText().toString());
        await(() -> HomeRoutes.LIKES.containsKey("7/" + id));
        assertEquals(Boolean.TRUE, HomeRoutes.LIKES.get("7/" + id));
    }

    private static void chooseFromCardMenu(HomeActivity activity, String summary) {
        card(activity, summary).findViewById(R.id.card_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    @Test
    public void anothersCardIsReportedAndLeavesTheWall() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(1).activityId;
        chooseFromCardMenu(activity, "Card 2");
        await(() -> activity.adapter.activitydata().size() == 2);
        assertEquals(java.util.Arrays.asList("Card 3", "Card 1"), summaries(activity));
        assertEquals(id, standIn.platform().field("flag", lastId(), "flagableId"));
        assertEquals("ALBUM", standIn.platform().field("flag", lastId(), "flagableType"));
    }

    @Test
    public void theUsersOwnCardIsDeletedOnTheServerAndLeavesTheWall() {
        HomeActivity activity = withWall(open());
        String id = activity.adapter.activitydata().get(0).activityId;
        chooseFromCardMenu(activity, "Card 3");
        assertEquals(java.util.Arrays.asList("Card 2", "Card 1"), summaries(activity));
        await(() -> HomeRoutes.ACTIONS.contains("delete-activity/7/" + id));
    }

    @Test
    public void aDashboardRowFromTheSettingsLeadsTheWall() {
        String json = "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":[{\"key\":\"home_screen_feature_actions\"},"
                + "{\"key\":\"home_screen_feature_activity\"}]}}";
        FileUtils.setStringPreference(RuntimeEnvironment.getApplication(), "white_label_setting_server", json);
        com.belredex.allysian.data.api.models.WhiteLabelSettingResponse wl =
                new com.google.gson.Gson().fromJson(json, com.belredex.allysian.data.api.models.WhiteLabelSettingResponse.class);
        com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity.whiteLabelSettingPresenter = new com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter() {
            @Override
            public com.belredex.allysian.data.api.models.WhiteLabelSettingResponse getWLData() {
                return wl;
            }

            @Override
            public boolean isActivityWallEnabled() {
                return true;
            }
        };
        try {
            HomeActivity activity = withWall(open());
            View first = wall(activity).getChildAt(0);
            assertTrue(String.valueOf(first), first instanceof com.belredex.allysian.ui.home.dashboard.ActionsDashboardLayout);
            card(activity, "Card 3");
        } finally {
            com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
        }
    }
}
