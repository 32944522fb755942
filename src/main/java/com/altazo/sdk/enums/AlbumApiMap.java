package com.altazo.sdk.enums;

public enum AlbumApiMap {
    NULL;
}
