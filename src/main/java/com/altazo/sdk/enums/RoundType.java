/*
 * Two constants; END is declared before SUBMISSION, so END compares lower.
 */
package com.altazo.sdk.enums;

public enum RoundType {
    END,
    SUBMISSION;
}
