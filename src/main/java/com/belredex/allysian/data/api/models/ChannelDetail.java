package com.belredex.allysian.data.api.models;

/**
 * A channel (album of type "channel") as the post call-to-action checks it: its id, title and
 * whether it is published and visible.
 */
public class ChannelDetail {
    public long id;
    public String title;
    public String description;
    public boolean is_published;
    public boolean visibility_show;
    public boolean followed;
}
