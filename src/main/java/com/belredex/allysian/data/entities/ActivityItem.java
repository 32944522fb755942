package com.belredex.allysian.data.entities;

import android.text.TextUtils;

import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.responses.ConnectionResponse;
import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An activity card on a wall: who posted what, its media, counters and where it links to.
 */
public class ActivityItem {
    public String activityId;
    public long albumTypeId;
    public List<String> subTypes;
    /** Time bounds (ms) of a stacked card's search; null means none. */
    public Long rollingWindowStart;
    public Long rollingWindowEnd;
    /** Time of the post, ms since 1970. */
    public long timestamp;

    /** Authors of the card, first one first. */
    public List<UserEntity> users = new ArrayList<>();
    /** Name of the author shown on the card. */
    public String user;
    /** Users tagged in the card. */
    public List<ConnectionResponse> connections;

    public String summary;
    public String summaryIconPath;
    public String summary_icon_name;
    public String locationDescription;
    /** "user" for a user's own post. */
    public String highlight;
    /** "small", "medium", "large", or "ad" for an ad slot. */
    public String cardSize;
    /** "repost" when the card reposts another. */
    public String source_model;

    public String image_path;
    public String image_name;
    public String image_name_large;
    public Long coverAssetId;
    public MediaType coverAttachedMediaType;
    public String attachedMediaUrl;
    public String video_id;

    public String likes;
    /** 1 when the signed-in user liked the card. */
    public int userLiked;
    public String commentCount;
    public boolean bad_flagged_by_me;
    /** 1 when the card is a verified photo. */
    public int photo_verify;
    public Long tournamentAlbumId;

    public LinkTo linkto;
    public ObjectID object_id;
    public RelatedObject related_object;

    /** The cover image: a full URL, or the path and name in the app's storage joined. */
    public String getImageUrl() {
        if (TextUtils.isEmpty(image_name)) {
            return null;
        }
        if (image_name.startsWith("http") || TextUtils.isEmpty(image_path)) {
            return image_name;
        }
        return image_path.endsWith("/") ? image_path + image_name : image_path + "/" + image_name;
    }

    /** A video hosted elsewhere (YouTube), not a file of the app. */
    public boolean isExternalVideo() {
        return !TextUtils.isEmpty(video_id);
    }

    /** Where the card's button leads. */
    public static class LinkTo {
        public String title;
        public String value;
        public String url;
        public Map<String, String> linkto_headers;
        /** For a lesson link: its level, tier and post. */
        public String level_id;
        public String tier_id;
        public String tier_title;
        public String post_id;
        /** For a channel post link: its channel. */
        public String channel_id;
        public String channel_title;

        public String url() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Map<String, String> linkto_headers() {
            return linkto_headers;
        }

        public boolean isExternalLink() {
            return "external_url".equals(value);
        }

        public boolean isInternalLink() {
            return "internal_url".equals(value);
        }

        public boolean isChannel() {
            return "channel".equals(value);
        }

        public boolean isPostLesson() {
            return "post_lesson".equals(value);
        }
    }

    /** What the card is about. */
    public static class ObjectID {
        public String type;
        public String label;
        public String channel_id;
        public String channel_title;
        public String post_id;
        public String level_id;
        public String tier_id;
        public String tier_title;
        /** The app path the card opens, e.g. /channels/5/posts/42. */
        public String url;

        public String url() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isChannel() {
            return "channel".equals(type);
        }

        public boolean isChannelPost() {
            return "channel_post".equals(type);
        }

        public boolean isTournamentPost() {
            return "tournament_post".equals(type);
        }
    }

    /** An object shown with the card, e.g. an earned badge. */
    public static class RelatedObject {
        public String object_type;
        public BadgeDetailEntity object_data;

        public boolean isBadgeType() {
            return "badge".equals(object_type);
        }
    }
}
