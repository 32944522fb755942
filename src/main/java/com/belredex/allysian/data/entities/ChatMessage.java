package com.belredex.allysian.data.entities;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * A message of a chat room: its text or media (data), sender, state and time.
 */
@Parcel
public class ChatMessage {
    public String id;
    public int type;
    public String message;
    public String sender;
    public UserEntity user;
    public Data data;
    public Flags flags;
    public boolean read;
    public boolean isError;
    public boolean edited;
    public double published_at;
    public long timeSendMess;

    /** The media of a message and its caption. */
    @Parcel
    public static class Data {
        public ArrayList<AssetData> assets;
        public String caption;
    }
}
