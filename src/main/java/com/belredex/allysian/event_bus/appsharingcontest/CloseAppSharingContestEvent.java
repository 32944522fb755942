package com.belredex.allysian.event_bus.appsharingcontest;

/**
 * Socket event: a sharing contest was closed.
 */
public class CloseAppSharingContestEvent {
    public Contest contest;

    public static class Contest {
        public String id;
    }
}
