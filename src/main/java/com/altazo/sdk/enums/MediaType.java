package com.altazo.sdk.enums;

public enum MediaType {
    NULL;
}
