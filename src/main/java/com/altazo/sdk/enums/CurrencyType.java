package com.altazo.sdk.enums;

public enum CurrencyType {
    NULL;
}
