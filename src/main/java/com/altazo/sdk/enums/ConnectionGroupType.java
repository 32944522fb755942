/*
 * Only constant is NULL, distinct from a null reference.
 */
package com.altazo.sdk.enums;

public enum ConnectionGroupType {
    NULL;
}
