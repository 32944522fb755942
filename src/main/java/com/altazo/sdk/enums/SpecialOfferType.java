package com.altazo.sdk.enums;

public enum SpecialOfferType {
    NULL;
}
