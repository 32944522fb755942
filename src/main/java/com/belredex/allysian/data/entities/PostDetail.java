package com.belredex.allysian.data.entities;

import com.belredex.allysian.data.api.models.ChannelDetail;
import com.altazo.sdk.enums.MediaType;

/**
 * A channel post with its channel, as shown and shared from its detail screen.
 */
public class PostDetail {
    public String id;
    public String title;
    public String image_name;
    public String image_name_large;
    public String attachedMediaUrl;
    public Long coverAssetId;
    public MediaType coverAttachedMediaType;
    public boolean bad_flagged_by_me;
    public boolean is_published;
    public boolean visibility_show;
    public ChannelDetail channel;
}
