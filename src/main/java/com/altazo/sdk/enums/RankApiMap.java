package com.altazo.sdk.enums;

public enum RankApiMap {
    NULL;
}
