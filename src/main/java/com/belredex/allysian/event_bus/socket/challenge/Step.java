package com.belredex.allysian.event_bus.socket.challenge;

/**
 * A challenge step as carried by the challenge socket events.
 */
public class Step {
    public String id;
    /** Id of the challenge the step belongs to. */
    public String challenge;
    public String redeemed_date;
}
