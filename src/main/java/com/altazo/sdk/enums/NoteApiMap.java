/*
 * Two constants, CREATED at ordinal 0 and ID at ordinal 1.
 */
package com.altazo.sdk.enums;

public enum NoteApiMap {
    CREATED,
    ID;
}
