/*
 * Two constants, AND at ordinal 0 and OR at ordinal 1.
 */
package com.altazo.sdk.enums;

public enum AudienceOperator {
    AND,
    OR;
}
