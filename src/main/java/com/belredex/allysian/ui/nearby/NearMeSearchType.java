package com.belredex.allysian.ui.nearby;

/**
 * What the near-me list searches for.
 */
public enum NearMeSearchType {
    PEOPLE, PLACES, GROUPS, EVENTS, OFFERS
}
