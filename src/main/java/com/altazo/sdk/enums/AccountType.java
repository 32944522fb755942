package com.altazo.sdk.enums;

public enum AccountType {
    MEMBER,
    NULL;

    /** The constant of that name, or null when there is none. */
    public static AccountType valueOfOrNull(String name) {
        if (name == null) return null;
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
