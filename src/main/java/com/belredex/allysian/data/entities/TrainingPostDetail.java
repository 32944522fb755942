package com.belredex.allysian.data.entities;

import com.altazo.sdk.enums.MediaType;
import com.belredex.allysian.data.api.models.TrainingResponse;

/**
 * A training post (lesson) with its level and tier; it opens only when all three are published
 * and visible and the post is not locked.
 */
public class TrainingPostDetail {
    public String id;
    public String title;
    public String image_name;
    public String image_name_large;
    public Long coverAssetId;
    public String attachedMediaUrl;
    public MediaType coverAttachedMediaType;
    public boolean bad_flagged_by_me;
    public boolean is_published;
    public boolean visibility_show;
    public boolean locked;
    public TrainingResponse.Level level;
    public TrainingResponse.Tier tier;
}
