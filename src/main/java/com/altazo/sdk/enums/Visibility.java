/*
 * Three constants; AlbumResponse parcels them by ordinal, so their order matters.
 */
package com.altazo.sdk.enums;

public enum Visibility {
    PRIVATE,
    PUBLIC,
    NULL;
}
