/*
 * Two constants, GET_ALL at ordinal 0 and GET_ANCESTOR at 1.
 */
package com.altazo.sdk.enums;

public enum RetrieveType {
    GET_ALL,
    GET_ANCESTOR;
}
