package com.belredex.allysian.data.api.models;

import org.parceler.Parcel;

/**
 * The request for a chat room that does not exist yet, handed to the conversation screen.
 */
@Parcel
public class CreateChatRoomRequest {
}
