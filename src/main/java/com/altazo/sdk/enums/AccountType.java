package com.altazo.sdk.enums;

public enum AccountType {
    NULL;
}
