/*
 * Seven constants; ordinals follow declaration order, with ALBUM_ID at 0.
 */
package com.altazo.sdk.enums;

public enum AlbumApiMap {
    ALBUM_ID,
    ALBUM_LIKES,
    ALBUM_NOTES,
    ALBUM_START_DATE,
    ALBUM_TITLE,
    ALBUM_TYPE,
    ALBUM_UPDATED;
}
