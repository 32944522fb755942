package com.belredex.allysian.ui.nearby;

/**
 * One place in the near-me list.
 */
public class NearbyPlacesAdapterModel {
}
