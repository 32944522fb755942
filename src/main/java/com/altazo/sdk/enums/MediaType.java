/*
 * Four constants: AUDIO, IMAGE, VIDEO, and NULL last at ordinal 3.
 */
package com.altazo.sdk.enums;

public enum MediaType {
    AUDIO,
    IMAGE,
    VIDEO,
    NULL;
}
