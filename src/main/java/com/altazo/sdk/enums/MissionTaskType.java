/*
 * Declares only CUSTOM, its sole possible value.
 */
package com.altazo.sdk.enums;

public enum MissionTaskType {
    CUSTOM;
}
