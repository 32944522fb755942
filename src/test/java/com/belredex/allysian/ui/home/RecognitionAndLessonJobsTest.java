package com.belredex.allysian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The wall's tabs from the white-label settings, and a lesson card's call-to-action, as home opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionAndLessonJobsTest extends HomeTestBase {

    /** Stores the settings and makes the presenter as MainActivity does, then opens home and waits for the wall. */
    private HomeActivity open(String fields, int cards) {
        // Non-empty fields must begin with a comma, since they are appended after
        // home_screen_feature inside the top-level object. "" leaves only the wall settings.
        FileUtils.setStringPreference(app, "white_label_setting_server", "{\"activity_wall_enabled\":\"on\",\"home_screen_feature\":{\"items\":["
                + "{\"key\":\"home_screen_feature_activity\"}]}" + fields + "}");
        // The context is set, then s3BucketWLSetting is called, then the presenter is published in
        // the static field. All of this happens before the activity is built.
        WhiteLabelSettingPresenter presenter = new WhiteLabelSettingPresenter();
        presenter.setmContext(app);
        presenter.s3BucketWLSetting();
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = presenter;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> activity.adapter != null && activity.adapter.activitydata().size() == cards);
        return activity;
    }

    private long seed(String title, String metaData) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", "activity");
        if (metaData != null) album.put("metaData", metaData);
        return standIn.platform().seed("album", album);
    }

    /**
     * Exactly one of kind and summary is used. A non-null kind matches by class and ignores
     * summary, while a null kind matches by card summary text.
     */
    private static View row(HomeActivity activity, Class<?> kind, String summary) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvActions);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.card_summary);
            if (kind != null ? kind.isInstance(child) : text != null && summary.contentEquals(text.getText())) return child;
        }
        throw new AssertionError("no row " + (kind != null ? kind.getSimpleName() : summary));
    }

    private String sent() {
        // Returns null when no search has been sent yet.
        Map<String, String> params = standIn.platform().lastParams("/album/search");
        return params == null ? null : params.get("ownerships");
    }

    @Test
    public void theWallsTabsLoadInTheirOrderAndTrendingSendsItsOwnFilter() {
        seed("Card 1", null);
        HomeActivity activity = open(",\"recognition_wall_all\":{\"value\":\"on\",\"title\":\"All\",\"tab_order\":1},"
                + "\"recognition_wall_trending\":{\"value\":\"on\",\"title\":\"Trending\",\"tab_order\":3},"
                + "\"recognition_wall_following\":{\"value\":\"on\",\"title\":\"Following\",\"tab_order\":2}", 1);
        // The first tab by tab_order, "All" at order 1, loads first and sends the combined
        // PUBLIC,MINE,SHARED filter.
        assertEquals("PUBLIC,MINE,SHARED", sent());
        RecognitionWallLayout header = (RecognitionWallLayout) row(activity, RecognitionWallLayout.class, null);
        // Tabs are placed by tab_order, not by their order in the JSON: Following (order 2) is at
        // index 1 and Trending (order 3) at index 2.
        assertEquals(3, header.recognitionSegmentedFilters.getChildCount());
        assertEquals("Following", ((RadioButton) header.recognitionSegmentedFilters.getChildAt(1)).getText().toString());
        RadioButton trending = (RadioButton) header.recognitionSegmentedFilters.getChildAt(2);
        assertEquals("Trending", trending.getText().toString());
        trending.performClick();
        // Each tab click starts a new search, so the last request's filter is awaited after each
        // one.
        await(() -> "FAVORITED".equals(sent()));
        header.recognitionSegmentedFilters.getChildAt(1).performClick();
        await(() -> "FOLLOWING".equals(sent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonCardsCallToActionOpensTheLesson() {
        // The tier and lesson are seeded as training albums, and their ids are placed into the
        // card's linkto as tier_id and post_id.
        long tier = standIn.platform().seed("album", new HashMap<>(Map.of("title", "Tier one", "albumType", "training")));
        long lesson = standIn.platform().seed("album", new HashMap<>(Map.of("title", "Lesson one", "albumType", "training")));
        seed("Learn this", "{\"linkto\":{\"value\":\"post_lesson\",\"level_id\":\"3\",\"tier_id\":\"" + tier
                + "\",\"tier_title\":\"Tier one\",\"post_id\":\"" + lesson + "\"}}");
        HomeActivity activity = open("", 1);
        row(activity, null, "Learn this").findViewById(R.id.card_cta).performClick();
        // The lesson opens only after asynchronous work, so the started activity is awaited, not
        // checked at once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.belredex.allysian.ui.training.post.TrainingPostDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(lesson), started.getStringExtra(com.belredex.allysian.ui.training.post.TrainingPostDetailActivity.EXTRA_POST_ID));
    }

    @Test
    public void aLessonTheAccountMayNotReadStaysLocked() {
        long tier = standIn.platform().seed("album", new HashMap<>(Map.of("title", "Tier one", "albumType", "training")));
        // userPermissions with read false is what separates this lesson from the readable one
        // above.
        long lesson = standIn.platform().seed("album", new HashMap<>(Map.of("title", "Paid", "albumType", "training",
                "userPermissions", Map.of("read", false))));
        seed("Learn this", "{\"linkto\":{\"value\":\"post_lesson\",\"level_id\":\"3\",\"tier_id\":\"" + tier
                + "\",\"tier_title\":\"Tier one\",\"post_id\":\"" + lesson + "\"}}");
        HomeActivity activity = open("", 1);
        row(activity, null, "Learn this").findViewById(R.id.card_cta).performClick();
        // A locked lesson shows a dialog with the error message instead of starting a screen.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_notification_goto_post), message.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
