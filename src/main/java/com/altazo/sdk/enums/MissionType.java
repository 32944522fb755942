package com.altazo.sdk.enums;

public enum MissionType {
    NULL;
}
