package com.belredex.allysian.event_bus.socket.challenge;

/**
 * Socket event: a challenge reward was redeemed.
 */
public class RedeemChallenge {
    public Challenge challenge;
    public String promo_code;
}
