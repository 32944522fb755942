/*
 * Only constant NAME, a distinct type from RetailerApiMap.NAME.
 */
package com.altazo.sdk.enums;

public enum RetailerLocationApiMap {
    NAME;
}
