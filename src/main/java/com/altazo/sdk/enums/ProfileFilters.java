package com.altazo.sdk.enums;

public enum ProfileFilters {
    NULL;
}
