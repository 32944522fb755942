package com.altazo.sdk.enums;

public enum RankApiMap {
    STREAK_BEST_COUNT,
    STREAK_COUNT,
    TOTAL,
    TOTAL_COUNT;

    /** The constant of that name, or null when there is none. */
    public static RankApiMap valueOfOrNull(String name) {
        if (name == null) return null;
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
