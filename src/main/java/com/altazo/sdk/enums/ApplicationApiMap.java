/*
 * Single constant UPDATED, so valueOf accepts only that name.
 */
package com.altazo.sdk.enums;

public enum ApplicationApiMap {
    UPDATED;
}
