package com.belredex.allysian.ui.nearby;

import com.altazo.sdk.responses.LocationResponse;

/**
 * One place in the near-me list; the row shows its name.
 */
public class NearbyPlacesAdapterModel {

    public final LocationResponse place;

    public NearbyPlacesAdapterModel(LocationResponse place) {
        this.place = place;
    }

    @Override
    public String toString() {
        return place.getName();
    }
}
