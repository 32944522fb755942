package com.belredex.allysian.data.database.channel;

import com.belredex.allysian.data.database.LocalStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel kept on the device, so the channel list shows at once; stored per channel type.
 */
public class CChannel {

    public String channel_id;
    public String title;
    public boolean followed;
    public boolean is_published;
    public boolean visibility_show;
    /** Set on a channel post found by the search (channel_id is then the post's): its channel's id. */
    public String parent_id;

    private static String key(String type) {
        return "cchannel_" + type;
    }

    /** Every stored channel of this type, in stored order. */
    public static List<CChannel> getAll(String type) {
        List<CChannel> channels = LocalStore.read(key(type), new TypeToken<List<CChannel>>() {
        }.getType());
        return channels == null ? new ArrayList<>() : channels;
    }

    /** The stored channels of this type that the user follows. */
    public static List<CChannel> getFollowing(String type) {
        List<CChannel> following = new ArrayList<>();
        for (CChannel channel : getAll(type)) {
            if (channel.followed) {
                following.add(channel);
            }
        }
        return following;
    }

    /** Replaces the stored channels of this type. */
    public static void saveAll(String type, List<CChannel> channels) {
        LocalStore.write(key(type), channels);
    }
}
