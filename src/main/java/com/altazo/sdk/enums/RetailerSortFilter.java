/*
 * Declares RETAILER_LOCATION_NAME as its one constant, at ordinal 0.
 */
package com.altazo.sdk.enums;

public enum RetailerSortFilter {
    RETAILER_LOCATION_NAME;
}
