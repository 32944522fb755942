package com.belredex.allysian.ui.nearby;

import com.altazo.sdk.responses.ConnectionResponse;

/**
 * One person (a connection of the account) in the near-me list; the row shows the name.
 */
public class NearbyPeopleAdapterModel {

    public final ConnectionResponse person;

    public NearbyPeopleAdapterModel(ConnectionResponse person) {
        this.person = person;
    }

    @Override
    public String toString() {
        return person.getDisplay();
    }
}
