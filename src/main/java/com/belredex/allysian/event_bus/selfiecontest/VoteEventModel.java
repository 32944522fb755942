package com.belredex.allysian.event_bus.selfiecontest;

/**
 * Socket event: a vote on a selfie contest photo.
 */
public class VoteEventModel {
    public String id;
    public String photo_id;
}
