package com.altazo.responses;

import java.util.ArrayList;
import java.util.List;

/**
 * The metaData of the curated-channels album: the ids of the channel albums it lists, in order.
 */
public class CuratedChannelAlbumMetaData {

    private List<Long> albums;

    /** The ids (an empty list when there are none). */
    public List<Long> getAlbums() {
        return albums != null ? albums : new ArrayList<>();
    }
}
