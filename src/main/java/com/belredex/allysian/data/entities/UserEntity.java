package com.belredex.allysian.data.entities;

import java.io.Serializable;

/**
 * A user as shown in lists, cards and chats.
 */
public class UserEntity implements Serializable {
    public String user_id;
    public Long connection_id;
    public String first_name;
    public String last_name;
    public String image_path;
    public String image_name;
    public String image_name_small;
    public String country;
    public String state;
    public String city;
    public String gender;
    public String generation;
    public String phone;
    public String location;
    public String shares;
    public String sign_ups;
    public String ripples;
    /** The account id (chat member lists compare it with the logged-in id). */
    public long id;
    public boolean is_album_owner;
    public boolean is_permission_admin;
    public boolean admin_world;
    public boolean admin_planet;
    /** A placeholder row in a top-users list, not a real user. */
    public boolean isHolderUser;

    /** First and last name joined by a space; a missing part is left out. */
    public String completeName() {
        StringBuilder name = new StringBuilder();
        if (first_name != null) {
            name.append(first_name);
        }
        if (last_name != null && !last_name.isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(last_name);
        }
        return name.toString();
    }

    /** The planet and world the user belongs to (where admin access is given or revoked). */
    public String planet_id;
    public String world_id;
}
