/*
 * Only constant is TITLE; "TITLE" is the one name valueOf accepts.
 */
package com.altazo.sdk.enums;

public enum OfferApiMap {
    TITLE;
}
