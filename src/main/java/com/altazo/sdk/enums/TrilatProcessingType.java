/*
 * An enum with one constant, FINGERPRINT, so values() has length one.
 */
package com.altazo.sdk.enums;

public enum TrilatProcessingType {
    FINGERPRINT;
}
