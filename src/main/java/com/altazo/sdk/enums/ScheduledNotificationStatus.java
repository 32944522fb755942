/*
 * Four constants in alphabetical order, COMPLETE at ordinal 0, PROCESSING at 3.
 */
package com.altazo.sdk.enums;

public enum ScheduledNotificationStatus {
    COMPLETE,
    ERROR,
    NEW,
    PROCESSING;
}
