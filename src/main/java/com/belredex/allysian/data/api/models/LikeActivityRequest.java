package com.belredex.allysian.data.api.models;

/**
 * Likes (true) or unlikes (false) an activity.
 */
public class LikeActivityRequest {
    public boolean like;

    public LikeActivityRequest(boolean like) {
        this.like = like;
    }
}
