package com.belredex.allysian.event_bus.models;

import com.belredex.allysian.data.entities.UserEntity;

/**
 * An in-app push banner: who, what, and which icon.
 */
public class EventPushNotification {
    public String room_id;
    public String user_id;
    public UserEntity user;
    public int type;
    public String message;
    /** Drawable shown in the banner. */
    public int icon;
    /** Id of the notification or message behind the banner. */
    public String resId;
}
