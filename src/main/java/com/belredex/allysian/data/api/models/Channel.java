package com.belredex.allysian.data.api.models;

import java.util.List;

/**
 * A channel as read from its album: the ids of its post albums, and whether the user follows it.
 */
public class Channel {
    public String id;
    public String title;
    public boolean followed;
    public boolean is_published;
    public boolean visibility_show;
    /** The album ids (as text) of the channel's posts; null when it has none. */
    public List<String> posts;
}
