package com.altazo.responses;

import java.util.ArrayList;
import java.util.List;

/**
 * The metaData of a channel's parent album: the ids of the channel albums under it.
 */
public class ChannelAlbumMetaData {

    private List<Long> albumIds;

    /** The ids (an empty list when there are none). */
    public List<Long> getAlbumIdsList() {
        return albumIds != null ? albumIds : new ArrayList<>();
    }
}
