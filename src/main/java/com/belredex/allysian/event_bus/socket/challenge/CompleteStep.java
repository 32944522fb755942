package com.belredex.allysian.event_bus.socket.challenge;

/**
 * Socket event: a step of a challenge was completed.
 */
public class CompleteStep {
    public Challenge challenge;
    public Step step;
}
