package com.altazo.sdk.enums;

public enum NoteApiMap {
    NULL;
}
