package com.altazo.sdk.enums;

public enum ScoreType {
    NULL;
}
