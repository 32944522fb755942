package com.belredex.allysian.ui.nearby;

/**
 * One person in the near-me list.
 */
public class NearbyPeopleAdapterModel {
}
