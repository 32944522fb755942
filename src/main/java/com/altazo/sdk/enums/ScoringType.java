/*
 * Declares only NULL, an ordinary constant rather than a null reference.
 */
package com.altazo.sdk.enums;

public enum ScoringType {
    NULL;
}
