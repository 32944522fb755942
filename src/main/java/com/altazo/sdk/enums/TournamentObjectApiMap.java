package com.altazo.sdk.enums;

public enum TournamentObjectApiMap {
    NULL;
}
