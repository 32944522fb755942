package com.belredex.allysian.data.database.homedata;

/**
 * A tag on a user (interest, location, private tag), with its category.
 */
public class Tags {
    public String id;
    public String title;
    /** "tag" (private) or "smart". */
    public String type;
    public int userCount;
    public TagCategory tag_category;

    public static class TagCategory {
        public String title;
        public String hashkey;
    }
}
