package com.belredex.allysian.event_bus.badges;

import com.belredex.allysian.data.api.models.badge.BadgeEntity;

/**
 * A badge the user just won; type is "normal" for badges earned through achievements.
 */
public class WinBadge {
    public BadgeEntity badge;
    public String type;
}
