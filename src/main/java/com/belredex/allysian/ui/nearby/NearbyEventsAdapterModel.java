package com.belredex.allysian.ui.nearby;

/**
 * One event in the near-me list.
 */
public class NearbyEventsAdapterModel {
}
