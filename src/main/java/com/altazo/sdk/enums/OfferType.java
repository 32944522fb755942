package com.altazo.sdk.enums;

public enum OfferType {
    NULL;
}
