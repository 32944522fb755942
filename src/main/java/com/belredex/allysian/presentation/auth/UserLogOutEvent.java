package com.belredex.allysian.presentation.auth;

/**
 * Posted on the EventBus when the user has confirmed signing out.
 */
public class UserLogOutEvent {
}
