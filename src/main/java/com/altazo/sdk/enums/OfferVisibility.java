/*
 * Declares PUBLIC as its single constant and only value.
 */
package com.altazo.sdk.enums;

public enum OfferVisibility {
    PUBLIC;
}
