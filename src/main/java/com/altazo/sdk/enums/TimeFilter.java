/*
 * Only constant is UPCOMING; valueOf accepts just that name.
 */
package com.altazo.sdk.enums;

public enum TimeFilter {
    UPCOMING;
}
