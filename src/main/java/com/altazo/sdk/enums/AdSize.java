/*
 * Only constant is NULL; valueOf accepts just the name "NULL".
 */
package com.altazo.sdk.enums;

public enum AdSize {
    NULL;
}
