/*
 * Seeds three channel albums under signed-in user 7, two in category 5 and one in category 6, then
 * opens ChannelCategoryActivity with category 5 in its intent. The test checks, in order, the
 * list, the search filter and the create button that appears in edit mode. The seeded records and
 * the activity meet only through the platform held by the test base. A list count of 2 therefore
 * shows that the activity asked for category 5 alone.
 */
package com.belredex.allysian.ui.channel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.altazo.sdk.responses.CategoryResponse;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.channel.manage.ChannelManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The channels of a category against the platform stand-in: the list, the search, create in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCategoryActivityTest extends AltazoTestBase {

    /**
     * Seeds an album of type channel under the given category and returns the id the platform gave
     * it; the test ignores the id and only needs the records to exist.
     */
    private long channel(String title, long categoryId) {
        Map<String, Object> album = new HashMap<>();
        album.put("title", title);
        album.put("albumType", "channel");
        album.put("categoryId", categoryId);
        return standIn.platform().seed("album", album);
    }

    @Test
    public void listsTheCategorysChannelsAndSearchesThem() {
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
        // Two of the three channels are in category 5, so the list should settle at 2; Cooking, in
        // category 6, shows that the list is filtered by category.
        channel("Gardening", 5);
        channel("Garden tools", 5);
        channel("Cooking", 6);
        CategoryResponse category = new CategoryResponse();
        category.setCategoryId(5L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCategoryActivity.class)
                .putExtra(ChannelCategoryActivity.CATEGORY, (Parcelable) category);
        ChannelCategoryActivity activity = Robolectric.buildActivity(ChannelCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvChannels);
        await(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.lnSearch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnEdiText).getVisibility());
        // Of Gardening and Garden tools only the second contains tools, so the filtered count
        // drops from 2 to 1.
        activity.edtSearch.setText("tools");
        await(() -> list.getAdapter().getItemCount() == 1);

        // Edit mode has to be on before the create button becomes visible, which the next
        // assertion checks.
        activity.findViewById(R.id.edit_channel_button).performClick();
        // ButterKnife's clicks are debounced until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCreateChannel).getVisibility());
        activity.findViewById(R.id.btnCreateChannel).performClick();
        // lets ButterKnife take clicks again (its debounce flag is shared by every later test)
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent the create tap launched off Robolectric's queue;
        // its component must be ChannelManageActivity.
        assertEquals(ChannelManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
