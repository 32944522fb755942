package com.belredex.allysian.data.database.training;

/**
 * A training post kept on the device within its tier.
 */
public class TPost {
    public String post_id;
    public String title;
    public boolean isCompleted;
    public boolean content_locked;
    public boolean access_locked;
}
