package com.altazo.sdk.enums;

public enum EVENTS {
    NULL;
}
