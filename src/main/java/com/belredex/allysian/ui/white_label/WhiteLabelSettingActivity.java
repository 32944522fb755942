package com.belredex.allysian.ui.white_label;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the white-label settings presenter that the open screens share.
 */
public class WhiteLabelSettingActivity {

    public static WhiteLabelSettingPresenter whiteLabelSettingPresenter;

    private WhiteLabelSettingActivity() {
    }

    /**
     * Drops the images and listeners of a closing screen's views so its bitmaps can be freed.
     */
    public static void unbindDrawables(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
