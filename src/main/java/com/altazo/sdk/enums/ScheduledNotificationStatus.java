package com.altazo.sdk.enums;

public enum ScheduledNotificationStatus {
    NULL;
}
