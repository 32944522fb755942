/*
 * Builds launch intents for the in-app web view. The short overload sets only the url and title;
 * the long one builds on it by adding a subtitle and form fields.
 */
package com.belredex.allysian.ui.store;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * In-app web view for a url, with the deep-link keys "url" and "title".
 */
public class SkylabWebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_HEADERS = "headers";
    /**
     * Key for the field map built by the second getCallingIntent.
     */
    public static final String EXTRA_POSTS = "posts";

    public static Intent getCallingIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, SkylabWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /** posts are the fields posted to the url. */
    public static Intent getCallingIntent(Context context, String url, String title, String subtitle, Map<String, String> posts) {
        // Reuses the short overload, so the url and title extras are set identically.
        Intent intent = getCallingIntent(context, url, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        // Map itself is not Serializable, so the fields are copied into a HashMap that can be put
        // as an extra. A null map stays null.
        intent.putExtra(EXTRA_POSTS, posts == null ? null : new HashMap<>(posts));
        return intent;
    }
}
