package com.altazo.sdk.enums;

public enum NotableBatchOperation {
    NULL;
}
