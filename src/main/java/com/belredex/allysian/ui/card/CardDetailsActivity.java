package com.belredex.allysian.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.utils.Navigator;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;

/**
 * Card details: the stacked wall's featured card alone (likes, menus, first and last comment),
 * opened with the card under "arg_activity_obj". The comment icon and counter open the card's
 * comments, listed and written on its album's comments screen; "ARG_ACTIVITY_TO_COMMENT" goes
 * there at once. A photo without a card ("contest_id" and "photo_id", or "photo_file_path") is
 * handed to the image viewer.
 */
public class CardDetailsActivity extends CardStackedDetailsActivity {

    /** Set when the logged-in user flagged the card shown; ImageViewerActivity reads it. */
    public static boolean bad_flagged_by_me = false;
    /** Kind of content being reported from the card ("user_highlight", ...); ImageViewPresenter reads it. */
    public static String contentReport = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ActivityItem card = Parcels.unwrap(intent.getParcelableExtra("arg_activity_obj"));
        if (card != null) {
            intent.putExtra(EXTRA_FEATURED_ACTIVITY_ITEM, Parcels.wrap(card));
            bad_flagged_by_me = card.bad_flagged_by_me;
            contentReport = card.highlight + "_highlight";
        }
        // No filter tab is checked, so no search of the wall replaces the card.
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_ACTIVITY_FILTERS, new ArrayList<>());
        super.onCreate(savedInstanceState);
        recognitionSegmentedFilters.setVisibility(View.GONE);
        if (card == null) {
            String file = intent.getStringExtra("photo_file_path");
            if (file != null) {
                Navigator.openImageViewerActivity(this, Uri.fromFile(new File(file)).toString());
            } else {
                Navigator.openImageViewerActivity(this, intent.getStringExtra("contest_id"), intent.getStringExtra("photo_id"), null);
            }
            finish();
            return;
        }
        ivCommentIcon.setOnClickListener(v -> onCommentButtonClick());
        ivActionCover.setOnClickListener(v -> Navigator.openImageViewerActivity(this,
                featuredActivity.image_path, featuredActivity.image_name, CardDetailsActivity.class.getSimpleName(),
                featuredActivity.users.isEmpty() ? null : featuredActivity.users.get(0).user_id, featuredActivity.activityId));
        if (savedInstanceState == null && intent.getBooleanExtra("ARG_ACTIVITY_TO_COMMENT", false)) {
            onCommentButtonClick();
        }
    }

    @Override
    void onCommentButtonClick() {
        if (featuredActivity != null) {
            Navigator.openChannelComment(this, null, featuredActivity.activityId);
        }
    }

    /** Reloads the card (its counts and comments) instead of searching the wall. */
    @Override
    public void onRefresh() {
        if (featuredActivity == null) {
            return;
        }
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).albumApi()
                .performGetAlbum(Long.parseLong(featuredActivity.activityId), (status, response, e, args) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        featuredActivity = AltazoProxy.toActivityItem(response);
                        updateUI();
                    }
                    refreshLayout.setRefreshing(false);
                });
    }
}
