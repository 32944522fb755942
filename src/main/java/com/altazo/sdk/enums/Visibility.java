package com.altazo.sdk.enums;

public enum Visibility {
    NULL;
}
