/*
 * Two constants: GET_THERE_NOW first, then NULL at ordinal 1.
 */
package com.altazo.sdk.enums;

public enum SpecialOfferType {
    GET_THERE_NOW,
    NULL;
}
