/*
 * Five constants, CONTACT through PENDING, declared in alphabetical order.
 */
package com.altazo.sdk.enums;

public enum ConnectionApiMap {
    CONTACT,
    DISPLAY,
    FOLLOWER,
    FRIENDS,
    PENDING;
}
