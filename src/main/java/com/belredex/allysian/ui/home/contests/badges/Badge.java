package com.belredex.allysian.ui.home.contests.badges;

import com.belredex.allysian.data.api.models.badge.BadgeEntity;

/**
 * A badge as the screens hand it to the badge detail dialog: the held or won badge entity.
 */
public class Badge {
    public final BadgeEntity entity;

    public Badge(BadgeEntity entity) {
        this.entity = entity;
    }
}
