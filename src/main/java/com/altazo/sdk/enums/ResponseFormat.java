/*
 * Single constant JSON; name() returns "JSON".
 */
package com.altazo.sdk.enums;

public enum ResponseFormat {
    JSON;
}
