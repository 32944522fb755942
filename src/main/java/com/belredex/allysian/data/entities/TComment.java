package com.belredex.allysian.data.entities;

import java.util.List;

/**
 * A page of comments on a post.
 */
public class TComment {
    public List<Comment> results;
    public long count;

    public static class Comment {
        public String id;
        public String text;
        public UserEntity user;
        public boolean bad_flagged_by_me;
    }
}
