/*
 * One constant, CREATED, whose name() and toString() are both "CREATED".
 */
package com.altazo.sdk.enums;

public enum AssetApiMap {
    CREATED;
}
