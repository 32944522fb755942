package com.belredex.allysian.utils;

import com.belredex.allysian.data.api.models.Channel;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;

import java.util.List;

/**
 * Moves data between the server's shapes, the device store and the screens' models.
 */
public class DataMapper {

    private DataMapper() {
    }

    /** Stores the user that just signed in, signed up or was refreshed as the signed-in user. */
    public static void parseLoginAndSignUp(UserDBEntity user) {
        if (user != null) {
            user.save();
        }
    }

    /** The signed-in user as the screens show users; null when nobody is signed in. */
    public static UserEntity getUser() {
        return getUser(UserDBEntity.get());
    }

    public static UserEntity getUser(UserDBEntity stored) {
        if (stored == null) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.user_id = stored.user_id;
        try {
            user.id = Long.parseLong(stored.user_id);
        } catch (NumberFormatException e) {
            user.id = 0L;
        }
        user.first_name = stored.first_name;
        user.last_name = stored.last_name;
        user.phone = stored.phone;
        user.image_path = stored.image_path;
        user.image_name = stored.image_name;
        user.image_name_small = stored.image_name_small;
        user.country = stored.country;
        user.state = stored.state;
        user.city = stored.city;
        user.gender = stored.gender;
        user.generation = stored.generation;
        user.shares = stored.shares;
        user.sign_ups = stored.sign_ups;
        user.ripples = stored.ripples;
        return user;
    }

    /**
     * Merges fresh channels into the stored channel list read before the request (matched by id:
     * a stored one takes the fresh values, a new one is added at the end) and stores the result.
     */
    public static void parseChannels(List<Channel> channels, List<CChannel> cacheChannels) {
        if (channels == null || cacheChannels == null) {
            return;
        }
        for (Channel channel : channels) {
            if (channel == null) {
                continue;
            }
            CChannel cChannel = null;
            for (CChannel cached : cacheChannels) {
                if (channel.id != null && channel.id.equals(cached.channel_id)) {
                    cChannel = cached;
                    break;
                }
            }
            if (cChannel == null) {
                cChannel = new CChannel();
                cChannel.channel_id = channel.id;
                cacheChannels.add(cChannel);
            }
            cChannel.title = channel.title;
            cChannel.followed = channel.followed;
            cChannel.is_published = channel.is_published;
            cChannel.visibility_show = channel.visibility_show;
        }
        CChannel.saveAll("channel", cacheChannels);
    }
}
