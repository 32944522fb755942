package com.belredex.allysian.ui.nearby;

import com.altazo.sdk.responses.OfferResponse;

/**
 * One offer in the near-me list; the row shows its title.
 */
public class NearbyOffersAdapterModel {

    public final OfferResponse offer;

    public NearbyOffersAdapterModel(OfferResponse offer) {
        this.offer = offer;
    }

    @Override
    public String toString() {
        return offer.getTitle();
    }
}
