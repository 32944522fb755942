/*
 * Nine constants in declaration order, ending with NULL at ordinal 8.
 */
package com.altazo.sdk.enums;

public enum ProfileFilters {
    APPS_ACHIEVEMENTS,
    AUDIENCES,
    AUDIENCE_IDS,
    PROFILE,
    PROFILE_CONTACT,
    PROFILE_PERSONAL,
    PROFILE_POSTAL_LOCATION,
    SETTINGS,
    NULL;
}
