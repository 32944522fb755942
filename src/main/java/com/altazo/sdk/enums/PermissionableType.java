/*
 * Single constant ALBUM, a different type from ClassNameApiMap.ALBUM.
 */
package com.altazo.sdk.enums;

public enum PermissionableType {
    ALBUM;
}
