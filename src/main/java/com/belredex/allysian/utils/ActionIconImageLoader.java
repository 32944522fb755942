package com.belredex.allysian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.belredex.allysian.data.entities.ActivityItem;

/**
 * Puts an activity card's icon (the summary icon beside its title) into an image view, as a round
 * image.
 */
public class ActionIconImageLoader {

    private final ImageView imageView;
    private final Context context;

    public ActionIconImageLoader(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    public void setImageInIconImageView(ActivityItem item) {
        if (item == null) {
            AWSUtils.displayCircularImage(context, imageView, null, null);
            return;
        }
        AWSUtils.displayCircularImage(context, imageView, item.summaryIconPath, item.summary_icon_name);
    }
}
