package com.altazo.sdk.enums;

public enum AssetApiMap {
    NULL;
}
