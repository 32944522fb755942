/*
 * Single constant ALL, a different type from ModuleType.ALL.
 */
package com.altazo.sdk.enums;

public enum SplitRewardType {
    ALL;
}
