package com.belredex.allysian.ui.livestream.interfaces;

/**
 * Marks the fragment that shows the live-stream list.
 */
public interface ILiveStreamListFragment {
}
