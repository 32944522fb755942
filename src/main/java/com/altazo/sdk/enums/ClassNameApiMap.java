/*
 * Five constants in order ACCOUNT, ALBUM, ASSET, NOTE, then NULL last.
 */
package com.altazo.sdk.enums;

public enum ClassNameApiMap {
    ACCOUNT,
    ALBUM,
    ASSET,
    NOTE,
    NULL;
}
