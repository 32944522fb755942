/*
 * Has a single constant, NULL, so values() has length one.
 */
package com.altazo.sdk.enums;

public enum AchievementTierType {
    NULL;
}
