package com.altazo.sdk.enums;

public enum RoundType {
    NULL;
}
