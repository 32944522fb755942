package com.belredex.allysian.data.api.models.badge;

/**
 * Details of a badge: its kind and whether earning it posts an activity card.
 */
public class BadgeDetailEntity {
    public String id;
    public String title;
    public String description;
    public int badge_type;
    public boolean generate_activity;
}
