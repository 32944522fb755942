package com.belredex.allysian.data.entities;

/**
 * A channel post or a training post as cached for notifications: a channel post has channelId,
 * a training post its level and tier.
 */
public class PostItem {
    public String channelId;
    public String channelTitle;
    public String levelId;
    public String tierId;
    public String tierTitle;
}
