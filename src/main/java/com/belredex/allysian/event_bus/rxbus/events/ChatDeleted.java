package com.belredex.allysian.event_bus.rxbus.events;

import com.altazo.sdk.responses.AlbumFullResponse;

/**
 * A chat the user deleted or left; its album is carried to the screens that list chats.
 */
public class ChatDeleted {
    public final AlbumFullResponse album;

    public ChatDeleted(AlbumFullResponse album) {
        this.album = album;
    }
}
