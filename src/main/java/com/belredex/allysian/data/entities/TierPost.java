/*
 * Holds the posts of one training tier, each with its publish, visibility, lock and progress flags
 * and two leaderboard rank-type strings; nothing here reads or combines them.
 */
package com.belredex.allysian.data.entities;

import java.util.List;

/**
 * The posts (lessons) of a training tier.
 */
public class TierPost {
    public List<Post> posts;

    public static class Post {
        public String id;
        public String title;
        public String image_name;
        public boolean is_published;
        public boolean visibility_show;
        public boolean locked;
        public boolean completed;
        public boolean opened;
        public String leaderboardViewedRankType;
        public String leaderboardCompletedRankType;
    }
}
