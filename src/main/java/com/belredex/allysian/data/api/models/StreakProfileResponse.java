package com.belredex.allysian.data.api.models;

/**
 * A user's streaks, read from the user's rank for the streak rank type.
 */
public class StreakProfileResponse {

    public class UserStreakInfo {
        public Long bestStreak;
        public Long currentStreak;
    }
}
