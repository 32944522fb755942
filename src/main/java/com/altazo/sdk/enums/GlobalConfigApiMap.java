/*
 * Single constant NAME; name() on it returns "NAME".
 */
package com.altazo.sdk.enums;

public enum GlobalConfigApiMap {
    NAME;
}
