/*
 * Static helpers for the current screen. Two of them show or hide the soft keyboard through the
 * input method manager, one builds a selected/normal state image from two files for tab icons, and
 * one loads a user's avatar with Picasso as a circle. None of them keep any state between calls.
 */
package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.belredex.allysian.data.entities.UserEntity;
import com.squareup.picasso.Picasso;

/**
 * Small view helpers shared by the screens.
 */
public class UIUtils {

    private UIUtils() {
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the keyboard can still
        // be hidden when nothing has focus.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity, EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that holds input focus;
        // without it the keyboard may not appear.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Gives a tab icon its two images from files: iconActivePath while selected, iconPath
     * otherwise, tinted with colors[0] (selected) and colors[1] (normal).
     */
    public static void setImageDrawable(ImageView imageView, String iconPath, String iconActivePath, int[] colors) {
        Drawable normal = Drawable.createFromPath(iconPath);
        Drawable active = Drawable.createFromPath(iconActivePath);
        // If either file fails to decode, the view keeps its current image and no partial state
        // list is built.
        if (normal == null || active == null) return;
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set below matches everything, so it must come second or the active image would never
        // show.
        drawable.addState(new int[]{android.R.attr.state_selected}, active);
        drawable.addState(new int[]{}, normal);
        imageView.setImageDrawable(drawable);
        // The tint list pairs state sets with colors by index, so colors[0] goes to selected and
        // colors[1] to the rest; a null or one-element array leaves the image untinted.
        if (colors != null && colors.length >= 2) {
            imageView.setImageTintList(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}}, colors));
        }
    }

    /** Shows the user's photo as a circle; the placeholder shows while it loads or when there is none. */
    public static void showPhotoAvatarUI(Context context, UserEntity user, ImageView imageView, int placeholderRes) {
        if (imageView == null) return;
        // The small image is preferred and the full-size one is used only when there is no small
        // name; with neither, the placeholder is set directly and no request is made.
        if (user == null || (user.image_name_small == null && user.image_name == null)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Picasso.with(context)
                .load(AWSUtils.getUri(user.image_path, user.image_name_small != null ? user.image_name_small : user.image_name))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transform(new AWSUtils.CircleTransformation())
                .into(imageView);
    }
}
