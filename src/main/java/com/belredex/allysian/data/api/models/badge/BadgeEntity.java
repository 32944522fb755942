package com.belredex.allysian.data.api.models.badge;

/**
 * A badge the user holds or earned; its details are in data.
 */
public class BadgeEntity {
    public BadgeDetailEntity data;
}
