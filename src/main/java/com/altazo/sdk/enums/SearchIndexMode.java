/*
 * Two constants, CLOUDINDEX at ordinal 0 and RDS at 1.
 */
package com.altazo.sdk.enums;

public enum SearchIndexMode {
    CLOUDINDEX,
    RDS;
}
