package com.altazo.responses;

import java.util.ArrayList;
import java.util.List;

/**
 * The metaData of a training tier album: the ids of the training albums of the tier.
 */
public class TrainingTierAlbumMetaData {

    private List<Long> albumIds;

    /** The ids (an empty list when there are none). */
    public List<Long> getAlbumIds() {
        return albumIds != null ? albumIds : new ArrayList<>();
    }
}
