/*
 * Single constant CASH, at ordinal 0, its only value.
 */
package com.altazo.sdk.enums;

public enum CurrencyType {
    CASH;
}
