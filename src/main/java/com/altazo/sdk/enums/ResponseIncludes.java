/*
 * Six constants, ASSETS through RETAILER, in alphabetical declaration order.
 */
package com.altazo.sdk.enums;

public enum ResponseIncludes {
    ASSETS,
    CATEGORIES,
    FILTERS,
    OFFERS,
    QRCODE,
    RETAILER;
}
