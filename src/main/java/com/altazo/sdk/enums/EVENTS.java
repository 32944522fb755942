/*
 * Two constants, ALBUM_SHARED at ordinal 0 and CUSTOM at 1.
 */
package com.altazo.sdk.enums;

public enum EVENTS {
    ALBUM_SHARED,
    CUSTOM;
}
