/*
 * Three constants, COUPON, EVENT and VOUCHER, at ordinals 0 to 2.
 */
package com.altazo.sdk.enums;

public enum OfferType {
    COUPON,
    EVENT,
    VOUCHER;
}
