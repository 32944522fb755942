package com.belredex.allysian.ui.layout;

/**
 * Registered with LiveStreamContentLayout.addStateListener; the layout only keeps the list.
 */
public interface ILiveStreamContentStateListener {
}
