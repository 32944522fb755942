package com.belredex.allysian.data.entities;

import java.util.List;

/**
 * A notification of the user: what happened (action_object), who did it, its text and its link.
 */
public class NotificationItem {
    public ActionObject action_object;
    public List<UserEntity> action_users;
    public MessageStructure message_structure;
    /** A deep link to open, or null. */
    public String deepLinkURI;

    /** The first user who caused the notification, or null. */
    public UserEntity getUser() {
        return action_users == null || action_users.isEmpty() ? null : action_users.get(0);
    }

    /** The object the notification is about. */
    public static class ActionObject {
        public long id;
        public String type;
        /** The platform event name (EVENTS), e.g. ALBUM_SHARED. */
        public String event;
        public String contentType;
        public String parentType;
        public Long parentId;

        public boolean isEventAnAlbum() {
            return event != null && event.startsWith("ALBUM");
        }

        public boolean isEventTournament() {
            return event != null && (event.startsWith("TOURNAMENT") || event.startsWith("MISSION"));
        }
    }

    public static class MessageStructure {
        public String content_text;
    }
}
