/*
 * Single constant DELETE_ALL_NOTES_IN_NOTABLE, the enum's only value.
 */
package com.altazo.sdk.enums;

public enum NotableBatchOperation {
    DELETE_ALL_NOTES_IN_NOTABLE;
}
