package com.belredex.allysian.utils;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;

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
}
