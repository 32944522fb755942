package com.belredex.allysian.event_bus.socket.challenge;

/**
 * A challenge as carried by the challenge socket events.
 */
public class Challenge {
    public String id;
    public boolean is_completed;
    public int completed_steps;
}
