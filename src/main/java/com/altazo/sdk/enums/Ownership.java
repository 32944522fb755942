package com.altazo.sdk.enums;

public enum Ownership {
    NULL;
}
