package com.belredex.allysian.ui.leaderboard.model;

/**
 * A leaderboard filter: the tag it selects and the name shown for it.
 */
public class FilterModel {
    public int tagId;
    public String name;
}
