package com.altazo.sdk.enums;

public enum MissionApiMap {
    NULL;
}
