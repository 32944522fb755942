package com.altazo.sdk.enums;

public enum RetailerSortFilter {
    NULL;
}
