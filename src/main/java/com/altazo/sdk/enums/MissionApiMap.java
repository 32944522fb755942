/*
 * Only constant is START_DATE, at ordinal 0.
 */
package com.altazo.sdk.enums;

public enum MissionApiMap {
    START_DATE;
}
