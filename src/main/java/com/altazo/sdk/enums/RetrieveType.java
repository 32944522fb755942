package com.altazo.sdk.enums;

public enum RetrieveType {
    NULL;
}
