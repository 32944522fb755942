package com.belredex.allysian.event_bus.socket;

/**
 * Socket event: a comment was added to an activity card.
 */
public class CommentEvent {
    public Data data;

    public static class Data {
        public String activity_id;
        /** New comment count of the card, or null when unknown. */
        public String count;
        public String user_id;
    }
}
