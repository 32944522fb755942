/*
 * One constant, ALL; values() returns a single-element array.
 */
package com.altazo.sdk.enums;

public enum ModuleType {
    ALL;
}
