package com.belredex.allysian.data.api.models;

/**
 * The parts of a training: a level holds tiers, a tier holds posts (lessons).
 */
public class TrainingResponse {

    public static class Level {
        public String id;
        public String title;
        public boolean is_published;
        public boolean visibility_show;
    }

    public static class Tier {
        public String id;
        public String title;
        public String level_id;
        public boolean is_published;
        public boolean visibility_show;
    }
}
