/*
 * Single TITLE constant, a separate type from OfferApiMap and never equal to its TITLE.
 */
package com.altazo.sdk.enums;

public enum OfferLocationApiMap {
    TITLE;
}
