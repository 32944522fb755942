package com.belredex.allysian.event_bus.socket.challenge;

/**
 * Socket event: a step reward was redeemed.
 */
public class RedeemStep {
    public String challenge_id;
    public Step step;
    public String promo_code;
}
