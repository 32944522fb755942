/*
 * Declares the switches a recognition wall reads to build its tabs. Each tab kind (trending,
 * featured, most liked, most favorited, ours, friends, all, following, followers, my posts) has a
 * flag saying whether it is on, a title and a tab order. One more flag covers the activity wall.
 */
package com.belredex.allysian.ui.interfaces;

public interface IRecognitionWallEnabler {

    boolean isRecognitionWallTrendingEnabled();

    String RecognitionWallTrendingTitle();

    /**
     * The order is a boxed Integer, so an implementation may return null, and callers must handle
     * that before unboxing or sorting.
     */
    Integer RecognitionWallTrendingTabOrder();

    boolean isRecognitionWallFeaturedEnabled();

    String RecognitionWallFeaturedTitle();

    Integer RecognitionWallFeaturedTabOrder();

    boolean isRecognitionWallMostLikedEnabled();

    String RecognitionWallMostLikedTitle();

    Integer RecognitionWallMostLikedTabOrder();

    boolean isRecognitionWallMostFavoritedEnabled();

    String RecognitionWallMostFavoritedTitle();

    Integer RecognitionWallMostFavoritedTabOrder();

    boolean isRecognitionWallOursEnabled();

    String RecognitionWallOursTitle();

    Integer RecognitionWallOursTabOrder();

    boolean isRecognitionWallFriendsEnabled();

    String RecognitionWallFriendsTitle();

    Integer RecognitionWallFriendsTabOrder();

    boolean isRecognitionWallAllEnabled();

    String RecognitionWallAllTitle();

    Integer RecognitionWallAllTabOrder();

    boolean isRecognitionWallFollowingEnabled();

    String RecognitionWallFollowingTitle();

    Integer RecognitionWallFollowingTabOrder();

    boolean isRecognitionWallFollowersEnabled();

    String RecognitionWallFollowersTitle();

    Integer RecognitionWallFollowersTabOrder();

    boolean isRecognitionWallMyPostsEnabled();

    String RecognitionWallMyPostsTitle();

    Integer RecognitionWallMyPostsTabOrder();

    boolean isActivityWallEnabled();
}
