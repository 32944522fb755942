package com.belredex.allysian.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A profile's streak row (current and best streak).
 */
public class StreakLayout extends LinearLayout {

    public StreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
