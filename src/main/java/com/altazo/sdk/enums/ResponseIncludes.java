package com.altazo.sdk.enums;

public enum ResponseIncludes {
    NULL;
}
