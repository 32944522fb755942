package com.belredex.allysian.event_bus.socket.challenge;

/**
 * Socket event: a challenge was completed.
 */
public class CompleteChallenge {
    public Challenge challenge;
}
