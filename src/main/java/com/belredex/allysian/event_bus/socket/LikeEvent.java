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
        public String count;
        /** 1 for a like, 0 for an unlike. */
        public int like;
        /** The user who liked. */
        public String user_id;
    }

    /** True when the signed-in user made this like. */
    public boolean isMyEvent() {
        String me = UserDBEntity.loggedInIdString();
        return data != null && me != null && me.equals(data.user_id);
    }
}
