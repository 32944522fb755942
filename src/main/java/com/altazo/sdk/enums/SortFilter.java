/*
 * Only constant is DISTANCE, at ordinal 0.
 */
package com.altazo.sdk.enums;

public enum SortFilter {
    DISTANCE;
}
