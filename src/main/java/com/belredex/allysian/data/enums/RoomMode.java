package com.belredex.allysian.data.enums;

/**
 * Kind of chat room; the value is what the server uses.
 */
public enum RoomMode {
    ONE_TO_ONE(1),
    GROUP(2);

    private final int value;

    RoomMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
