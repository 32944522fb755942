/*
 * Only constant is MILES, so values() has length one.
 */
package com.altazo.sdk.enums;

public enum DistanceUnit {
    MILES;
}
