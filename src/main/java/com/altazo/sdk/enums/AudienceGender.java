/*
 * Declares just NULL, a constant, not a Java null reference.
 */
package com.altazo.sdk.enums;

public enum AudienceGender {
    NULL;
}
