package com.belredex.allysian.event_bus.socket;

import com.belredex.allysian.data.entities.UserEntity;

/**
 * Socket event: a new chat message in one of the user's rooms.
 */
public class NewChatMessageEvent {
    public String id;
    public int t;
    public String room_id;
    public String user_id;
    public Message message;

    public static class Message {
        public UserEntity user;
        public String message;
    }
}
