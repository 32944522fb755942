package com.belredex.allysian.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.enums.Ownership;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.utils.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The stacked card wall as Navigator opens it: the newest card featured, the others in the grid below. */
@RunWith(RobolectricTestRunner.class)
public class CardWallTest extends AltazoTestBase {

    private final long[] ids = new long[3];

    @Before
    public void threeCardsOneOfThemTheUsers() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        for (int i = 0; i < 3; i++) {
            Map<String, Object> album = new HashMap<>();
            album.put("title", "Card " + (i + 1));
            album.put("albumType", "activity");
            album.put("owner", Collections.singletonMap("accountId", i == 2 ? 7 : 21));
            ids[i] = standIn.platform().seed("album", album);
        }
    }

    /** Lets ButterKnife's "taps enabled again" post run, so later tests can tap. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CardStackedDetailsActivity open() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Navigator.openActivityCardStackedDetail(host, null, new ArrayList<>(Collections.singletonList(Ownership.PUBLIC)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CardStackedDetailsActivity activity = Robolectric.buildActivity(CardStackedDetailsActivity.class, intent).setup().get();
        await(() -> grid(activity).getAdapter().getItemCount() == 2);
        return activity;
    }

    private static RecyclerView grid(CardStackedDetailsActivity activity) {
        return activity.findViewById(R.id.stacked_activities_list);
    }

    private static String featured(CardStackedDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.activity_card_summary_text_view)).getText().toString();
    }

    private static AlertDialog menu(CardStackedDetailsActivity activity) {
        tap(activity.findViewById(R.id.ivReportButton));
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap; ButterKnife takes one tap per main-looper turn, and its "enabled again" post can be lost between tests. */
    public static void tap(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @Test
    public void theNewestCardIsFeaturedAndTheFilterGoesToTheServer() {
        CardStackedDetailsActivity activity = open();
        assertTrue(featured(activity), featured(activity).startsWith("Card 3"));
        assertEquals("PUBLIC", standIn.platform().lastParams("/album/search").get("ownerships"));
    }

    @Test
    public void aLikeOfTheFeaturedCardReachesTheServerAndShowsItsCount() {
        CardStackedDetailsActivity activity = open();
        tap(activity.findViewById(R.id.cbxLikeCount));
        TextView likes = activity.findViewById(R.id.txtLikesCount);
        await(() -> likes.getText().toString().contains("1"));
        assertEquals(String.valueOf(ids[2]), standIn.platform().lastParams("/like").get("likableId"));
    }

    @Test
    public void theUsersOwnFeaturedCardIsDeletedAndTheNextOneTakesItsPlace() {
        CardStackedDetailsActivity activity = open();
        AlertDialog dialog = menu(activity);
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog.getListView()).performItemClick(1);
        await(() -> featured(activity).startsWith("Card 2"));
        assertEquals(null, standIn.platform().field("album", ids[2], "title"));
    }

    @Test
    public void aReportedCardIsFlaggedOnTheServer() {
        CardStackedDetailsActivity activity = open();
        shadowOf(menu(activity).getListView()).performItemClick(0);
        await(() -> String.valueOf(ids[2]).equals(standIn.platform().field("flag", lastId(), "flagableId")));
    }

    @Test
    public void sharingTheFeaturedCardOffersEveryShareTarget() {
        CardStackedDetailsActivity activity = open();
        tap(activity.findViewById(R.id.ivShare));
        await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(SocialShareType.values().length, ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount());
    }
}
