/*
 * Three constants: MULTISTAGE, POOLPLAY, TOURNAMENT, at ordinals 0 to 2.
 */
package com.altazo.sdk.enums;

public enum MissionType {
    MULTISTAGE,
    POOLPLAY,
    TOURNAMENT;
}
