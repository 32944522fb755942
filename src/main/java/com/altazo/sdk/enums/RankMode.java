/*
 * Two constants: GLOBAL at ordinal 0, NULL at ordinal 1.
 */
package com.altazo.sdk.enums;

public enum RankMode {
    GLOBAL,
    NULL;
}
