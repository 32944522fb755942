package com.belredex.allysian.data.entities;

/**
 * A channel as cached for notifications.
 */
public class ChannelItem {
    public String channel_id;
    public String title;
}
