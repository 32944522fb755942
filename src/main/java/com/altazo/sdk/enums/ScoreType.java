/*
 * Single constant BLENDED, the only value of this type.
 */
package com.altazo.sdk.enums;

public enum ScoreType {
    BLENDED;
}
