package com.belredex.allysian.ui.nearby;

import com.altazo.sdk.responses.AlbumFullResponse;

/**
 * One group in the near-me list; the row shows its title.
 */
public class NearbyGroupAdapterModel {

    public final AlbumFullResponse group;

    public NearbyGroupAdapterModel(AlbumFullResponse group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return group.getTitle();
    }
}
