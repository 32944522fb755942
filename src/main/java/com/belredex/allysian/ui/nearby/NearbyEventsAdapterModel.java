package com.belredex.allysian.ui.nearby;

import com.altazo.sdk.responses.OfferResponse;

/**
 * One event in the near-me list: an offer of type EVENT.
 */
public class NearbyEventsAdapterModel extends NearbyOffersAdapterModel {

    public NearbyEventsAdapterModel(OfferResponse event) {
        super(event);
    }
}
