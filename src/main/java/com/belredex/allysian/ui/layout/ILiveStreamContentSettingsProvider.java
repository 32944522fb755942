package com.belredex.allysian.ui.layout;

/**
 * A screen that decides how the floating live-stream button behaves on it.
 */
public interface ILiveStreamContentSettingsProvider {
    LiveStreamContentSettings getLiveStreamContentSettings();
}
