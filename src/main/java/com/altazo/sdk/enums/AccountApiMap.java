/*
 * Declares no constants, so values() returns an empty array.
 */
package com.altazo.sdk.enums;

public enum AccountApiMap {
    ;
}
