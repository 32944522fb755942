package com.belredex.allysian.data.api.models;

/**
 * The next training lesson the user has not opened yet: the post id with its level and tier.
 */
public class NextOpenLessonResponse {
    public String id;
    public Level level;
    public Tier tier;

    public static class Level {
        public String id;
    }

    public static class Tier {
        public String id;
        public String title;
    }
}
