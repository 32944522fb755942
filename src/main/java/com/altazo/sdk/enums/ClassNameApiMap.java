package com.altazo.sdk.enums;

public enum ClassNameApiMap {
    NULL;
}
