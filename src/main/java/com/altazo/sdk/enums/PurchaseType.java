/*
 * Only constant is ALTAZO, so values() has one element.
 */
package com.altazo.sdk.enums;

public enum PurchaseType {
    ALTAZO;
}
