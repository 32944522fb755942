/*
 * Plain holder for a comment's ids, author, users, text, timestamp, active and flag state, and
 * count, with no behavior of its own.
 */
package com.belredex.allysian.data.entities;

import java.util.List;

public class Comment {
    public int id;
    public String user;
    public List<UserEntity> users;
    public String text;
    public String timestamp;
    public boolean active;
    public boolean bad_flagged_by_me;
    public String count;
    public String activity_id;
    public int comment_id;
}
