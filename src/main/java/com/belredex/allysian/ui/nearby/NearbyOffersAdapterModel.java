package com.belredex.allysian.ui.nearby;

/**
 * One offer in the near-me list.
 */
public class NearbyOffersAdapterModel {
}
