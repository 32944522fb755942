package com.belredex.allysian.event_bus.socket;

import com.belredex.allysian.data.database.user.UserDBEntity;

/**
 * Socket event: an activity card was liked or unliked.
 */
public class LikeEvent {
    public Data data;

    public static class Data {
        public String activity_id;
        /** New like count of the card, or null when unknown. */
        public Integer count;
        /** True for a like, false for an unlike. */
        public boolean like;
        /** The user who liked. */
        public String user_id;
    }

    /** True when the signed-in user made this like. */
    public boolean isMyEvent() {
        String me = UserDBEntity.loggedInIdString();
        return data != null && me != null && me.equals(data.user_id);
    }
}
