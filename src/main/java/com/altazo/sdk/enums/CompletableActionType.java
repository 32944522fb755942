/*
 * Declares only SEEN, so it has a single possible value.
 */
package com.altazo.sdk.enums;

public enum CompletableActionType {
    SEEN;
}
