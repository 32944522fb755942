/*
 * An enum with a single constant, PLAYER_SCORE_COUNT, at ordinal 0.
 */
package com.altazo.sdk.enums;

public enum TournamentObjectApiMap {
    PLAYER_SCORE_COUNT;
}
