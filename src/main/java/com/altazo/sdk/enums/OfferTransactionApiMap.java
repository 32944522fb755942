/*
 * Only constant is CREATED, at ordinal 0.
 */
package com.altazo.sdk.enums;

public enum OfferTransactionApiMap {
    CREATED;
}
