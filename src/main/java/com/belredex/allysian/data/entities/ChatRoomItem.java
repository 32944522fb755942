package com.belredex.allysian.data.entities;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat room: its id, title, mode (RoomMode value) and members.
 */
@Parcel
public class ChatRoomItem {
    public String id;
    public String title;
    public int mode;
    public List<UserEntity> users = new ArrayList<>();

    /** A room not yet on the server, with the given user as its one other member. */
    public static ChatRoomItem createRoomWith(UserEntity user, int mode, String title) {
        ChatRoomItem room = new ChatRoomItem();
        room.mode = mode;
        room.title = title;
        if (user != null) {
            room.users.add(user);
        }
        return room;
    }
}
