package com.belredex.allysian.ui.user.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A profile's tags, filtered by kind (own tags or one smart-tag category).
 */
public class ProfileTagsLayout extends LinearLayout {

    public ProfileTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {
        void onFilterTags(String keyword);
    }
}
