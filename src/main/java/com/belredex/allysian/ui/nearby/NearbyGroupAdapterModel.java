package com.belredex.allysian.ui.nearby;

/**
 * One group in the near-me list.
 */
public class NearbyGroupAdapterModel {
}
