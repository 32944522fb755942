package com.altazo.sdk.enums;

public enum ConnectionApiMap {
    NULL;
}
