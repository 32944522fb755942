package com.belredex.allysian.ui.user.profile.friends;

/**
 * A pending friend request as a row shows it: the requester's name, location, picture and account id.
 */
public class PendingFriendsModel {
    public String display;
    public String location;
    public String image;
    public long id;
    /** Ticked for accept all / reject all. */
    public boolean selected;

    public PendingFriendsModel(String display, String location, String image, long id) {
        this.display = display;
        this.location = location;
        this.image = image;
        this.id = id;
    }
}
