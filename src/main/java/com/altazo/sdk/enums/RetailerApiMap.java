/*
 * Single NAME constant, never equal to RetailerLocationApiMap.NAME.
 */
package com.altazo.sdk.enums;

public enum RetailerApiMap {
    NAME;
}
