package com.belredex.allysian.event_bus.appsharingcontest;

/**
 * Socket event: a user shared the app within a sharing contest.
 */
public class AppSharingContestEvent {
    public String contest_id;
    public String user_id;
    public int count;
}
