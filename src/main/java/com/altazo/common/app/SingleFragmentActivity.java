/*
 * Builds the screen in code: an optional single-line search field above a frame that fills the
 * rest, then puts the named fragment into that frame under a fixed tag. The frame's generated id
 * is kept in the saved state and reused after a restart. This lets the fragment the manager brings
 * back be placed in a view with the same id. After each change, the search field's whole text goes
 * to whichever fragment holds the tag, if it implements ISFAFragment.
 */
package com.altazo.common.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Hosts one fragment, named by class name in its extras (see {@link #createExtras}) with its
 * arguments; optionally with a title, full screen, and a search field whose text goes to a fragment
 * that is an {@link ISFAFragment}.
 */
public class SingleFragmentActivity extends FragmentActivity {

    /**
     * Keys of the extras that createExtras writes and onCreate reads; a boolean that is missing
     * reads as false.
     */
    public static final String EXTRA_SHOW_TITLE = "sfa_show_title";
    public static final String EXTRA_SHOW_SEARCH = "sfa_show_search";
    public static final String EXTRA_FULL_SCREEN = "sfa_full_screen";
    public static final String EXTRA_TITLE = "sfa_title";
    public static final String EXTRA_FRAGMENT_CLASS = "sfa_fragment_class";
    public static final String EXTRA_FRAGMENT_ARGS = "sfa_fragment_args";

    /**
     * The hosted fragment is found by this tag both after a restart and on each change of the
     * search text.
     */
    private static final String FRAGMENT_TAG = "sfa_fragment";
    private static final String STATE_CONTAINER_ID = "sfa_container_id";

    /**
     * Views built in code have no id from a layout, so the container's id is generated on a first
     * start and then carried in the saved state.
     */
    private int containerId = View.NO_ID;

    /** A hosted fragment that takes the search field's text. */
    public interface ISFAFragment {
        void onKeywordSearch(String keyword);
    }

    public static Bundle createExtras(boolean showTitle, boolean showSearch, boolean fullScreen, String title,
                                      String fragmentClassName, Bundle fragmentArgs) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_SHOW_TITLE, showTitle);
        extras.putBoolean(EXTRA_SHOW_SEARCH, showSearch);
        extras.putBoolean(EXTRA_FULL_SCREEN, fullScreen);
        extras.putString(EXTRA_TITLE, title);
        extras.putString(EXTRA_FRAGMENT_CLASS, fragmentClassName);
        extras.putBundle(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, every option reads as false and there is no fragment class, so the
        // activity finishes further down.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.getBoolean(EXTRA_FULL_SCREEN)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String title = extras.getString(EXTRA_TITLE);
        // The title is set only when the flag is on and the text is non-empty; otherwise the
        // activity keeps its default title.
        if (extras.getBoolean(EXTRA_SHOW_TITLE) && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = null;
        if (extras.getBoolean(EXTRA_SHOW_SEARCH)) {
            search = new EditText(this);
            search.setSingleLine(true);
            root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout container = new FrameLayout(this);
        // Reusing the saved id keeps the container's id equal to the one the restored fragment was
        // last placed in.
        containerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            // View.generateViewId returns an id that does not clash with ids from the app's
            // resources.
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        // A height of 0 with weight 1 gives the frame all the height left under the search field,
        // or the whole screen when there is no search field.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // After a restart, the fragment manager already holds the fragment under the tag, so only
        // a first start creates one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            String className = extras.getString(EXTRA_FRAGMENT_CLASS);
            // With no class name, nothing can be shown; the early return also skips the search
            // listener.
            if (className == null) {
                finish();
                return;
            }
            // Fragment.instantiate creates the class through its public no-argument constructor
            // and sets the given bundle as its arguments.
            fragment = Fragment.instantiate(this, className, extras.getBundle(EXTRA_FRAGMENT_ARGS));
        }
        // A fragment kept across a restart is put into the new container again
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment, FRAGMENT_TAG).commitNow();

        if (search != null) {
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The fragment is looked up at each change rather than captured once, so the
                    // text reaches whichever fragment holds the tag at that moment.
                    Fragment shown = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                    if (shown instanceof ISFAFragment) {
                        ((ISFAFragment) shown).onKeywordSearch(s.toString());
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so that onCreate can give the container the same id after a restart.
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
