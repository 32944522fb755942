package com.belredex.allysian.domain.model;

/**
 * An experience (a tag users pick, shown as a leaderboard filter): its tag id and name.
 */
public class Experience {
    private final long tagId;
    private final String name;

    public Experience(long tagId, String name) {
        this.tagId = tagId;
        this.name = name;
    }

    public long getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }
}
