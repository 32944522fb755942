package com.belredex.allysian.event_bus.socket;

import com.belredex.allysian.data.entities.UserEntity;

import java.util.List;

/**
 * Socket event: a new notification for the user.
 */
public class NewNotificationEvent {
    public String id;
    /** Action type (NotificationActionType value). */
    public int t;
    /** Whether the app should show it in-app. */
    public boolean show;
    public String message;
    /** The users who caused the notification, first one first. */
    public List<UserEntity> users;
}
