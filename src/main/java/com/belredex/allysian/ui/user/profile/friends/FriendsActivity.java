/*
 * Shows the signed-in account's friends and their pending requests in a two-tab pager: tab 0 is a
 * library connection list set to FRIENDS, and tab 1 is PendingFriendsFragment. The adapter keeps a
 * reference to the tab 0 fragment, whether it was created or restored. A page listener uses that
 * reference to reload the friends list each time tab 0 is selected again. The tab shown first
 * comes from the "starting_tab" extra.
 */
package com.belredex.allysian.ui.user.profile.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altazo.fragments.ConnectionListSkylabFragment;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Friends, opened on a tab (0 friends, 1 pending): the account's friends, and the friend requests
 * waiting for an answer.
 */
public class FriendsActivity extends AppCompatActivity {

    public static final String EXTRA_STARTING_TAB = "starting_tab";

    /**
     * Kept for the reload on tab change. It is set in getItem and again in instantiateItem,
     * because a restored pager reuses the existing fragment without calling getItem.
     */
    private ConnectionListSkylabFragment friends;

    public static void start(Context context, int startingTab) {
        Intent intent = new Intent(context, FriendsActivity.class);
        intent.putExtra(EXTRA_STARTING_TAB, startingTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        ViewPager pager = findViewById(R.id.vpFriends);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 2, so any position other than 1 means position 0, the friends list.
                if (position == 1) {
                    return PendingFriendsFragment.newInstance();
                }
                friends = new ConnectionListSkylabFragment();
                // Configures the list for the signed-in account's FRIENDS connections in DISPLAY
                // mode.
                friends.setArguments(ConnectionListSkylabFragment.createArgs(UserDBEntity.loggedInId(), false,
                        new ArrayList<>(Collections.singletonList(ConnectionApiMap.FRIENDS)), ConnectionApiMap.DISPLAY, false, "friends"));
                return friends;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter returns the fragment already held by the FragmentManager
                // for this position if there is one, and calls getItem only otherwise.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    friends = (ConnectionListSkylabFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.friends_tab : R.string.friends_pending_tab);
            }
        });
        // A request accepted on the pending tab shows among the friends when their tab comes back
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // friends is null until tab 0 has been instantiated. Searching with no keyword
                // makes the list load again, so a request accepted on the pending tab appears
                // among the friends.
                if (position == 0 && friends != null) {
                    friends.onKeywordSearch(null);
                }
            }
        });
        ((TabLayout) findViewById(R.id.tabsFriends)).setupWithViewPager(pager);
        // Defaults to tab 0 when the extra is absent; ViewPager clamps out-of-range values to the
        // first or last tab.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_STARTING_TAB, 0));
    }
}
