package com.belredex.allysian.data.enums;

/**
 * What a notification is about; the value is the "t" field of notification events.
 */
public enum NotificationActionType {
    LIKE(1),
    COMMENT(2),
    CREATE_POST(4),
    CREATE_CHAT(5);

    private final int value;

    NotificationActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
