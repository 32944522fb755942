package com.belredex.allysian.event_bus.socket;

/**
 * Socket event: the user's account was suspended (or not); client_admin is the email to contact.
 */
public class SuspendedEvent {
    private boolean is_suspended;
    private String client_admin;

    public boolean getIs_suspended() {
        return is_suspended;
    }

    public String getClient_admin() {
        return client_admin;
    }
}
