package com.belredex.allysian.data.api.models;

/**
 * The activity wall part of the white-label settings: which post buttons show, which achievement
 * a wall post counts for (-1: none) and whether feed videos start by themselves.
 */
public class ActivityWallSettings {
    private Boolean activity_feed_text_post_enabled;
    private Long achievements_activity_wall_post_id;
    private String user_video_autoplay;
    private String youtube_autoplay;

    /** Text posts are on unless the settings turn them off. */
    public Boolean getActivity_feed_text_post_enabled() {
        return activity_feed_text_post_enabled == null ? Boolean.TRUE : activity_feed_text_post_enabled;
    }

    /** The achievement tier a wall post completes, -1 when the settings name none. */
    public Long getAchievements_activity_wall_post_id() {
        return achievements_activity_wall_post_id == null ? Long.valueOf(-1L) : achievements_activity_wall_post_id;
    }

    public boolean enableUserVideoAutoplay() {
        return "on".equals(user_video_autoplay);
    }

    public boolean enableYouTubeAutoplay() {
        return "on".equals(youtube_autoplay);
    }
}
