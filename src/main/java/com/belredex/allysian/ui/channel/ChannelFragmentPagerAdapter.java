package com.belredex.allysian.ui.channel;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two pages of the channel list: 0 all channels, 1 followed channels. Keeps the page fragments
 * that exist, so the screen can hand results to the one shown.
 */
public class ChannelFragmentPagerAdapter extends FragmentPagerAdapter {

    static final int PAGE_COUNT = 2;

    private final SparseArray<ChannelTabsFragment> fragments = new SparseArray<>();

    public ChannelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ChannelTabsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChannelTabsFragment fragment = (ChannelTabsFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page's fragment, or null while it is not created. */
    public ChannelTabsFragment getFragment(int position) {
        return fragments.get(position);
    }
}
