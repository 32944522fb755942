/*
 * Two constants; ACCEPTED has ordinal 0 and compareTo ranks it before ACTIVE.
 */
package com.altazo.sdk.enums;

public enum MissionInviteStatus {
    ACCEPTED,
    ACTIVE;
}
