package com.belredex.allysian.data.api.models;

/**
 * A user's action statistics, one entry per action, handed as a whole to the profile view.
 */
public class ActionStatsResponse {

    public class UserActionStat {
    }
}
