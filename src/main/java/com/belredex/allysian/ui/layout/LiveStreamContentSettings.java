package com.belredex.allysian.ui.layout;

/**
 * How a screen wants the floating live-stream button: whether it shows at all, the album it is
 * limited to (null: the application's stream) and whether a tap may open the stream list.
 */
public class LiveStreamContentSettings {
    public final boolean showLayout;
    public final Long externalId;
    public final boolean preventFromNavigatingToLiveStreamList;

    public LiveStreamContentSettings(boolean showLayout, Long externalId, boolean preventFromNavigatingToLiveStreamList) {
        this.showLayout = showLayout;
        this.externalId = externalId;
        this.preventFromNavigatingToLiveStreamList = preventFromNavigatingToLiveStreamList;
    }

    /**
     * Shown, not limited to an album, and free to open the list.
     */
    public static LiveStreamContentSettings defaultSettings() {
        return new LiveStreamContentSettings(true, null, false);
    }
}
