/*
 * Two constants: NONE at ordinal 0, then NULL at ordinal 1.
 */
package com.altazo.sdk.enums;

public enum BarCodeType {
    NONE,
    NULL;
}
