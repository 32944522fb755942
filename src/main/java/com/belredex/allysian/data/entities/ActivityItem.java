package com.belredex.allysian.data.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity card on a wall.
 */
public class ActivityItem {
    public String activityId;
    /** Authors of the card, first one first. */
    public List<UserEntity> users = new ArrayList<>();
}
