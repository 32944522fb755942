/*
 * Wraps one album response and its live-stream metadata as a list-row model, with getters for the
 * streamer's icon URL, name, stream title and id. When only album data is given, the constructor
 * builds the metadata itself by parsing the album's raw metadata JSON string and reading its
 * "streaming" object. Each streamer getter returns null unless the metadata, its streaming part
 * and its streamer are all present, so callers never have to walk that chain themselves.
 */
package com.belredex.allysian.ui.livestream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.sdk.responses.AlbumFullResponse;

public class LiveStreamListItemAdapterModel {
    AlbumFullResponse altazoData;
    AlbumLiveStreamMetaData metaData;

    public LiveStreamListItemAdapterModel(AlbumFullResponse altazoData, AlbumLiveStreamMetaData metaData) {
        this.altazoData = altazoData;
        this.metaData = metaData;

        // In case the metaData is not setup
        if (altazoData!=null && metaData==null) {
            this.metaData = extractMetadataFromAlbumData(altazoData);
        }
    }

    private AlbumLiveStreamMetaData extractMetadataFromAlbumData(AlbumFullResponse albumFullResponse) {
        AlbumLiveStreamMetaData metaData = null;

        if (albumFullResponse!=null) {
            if (albumFullResponse.getMetaData()!=null) {
                Gson gson = new GsonBuilder().create();
                // The metadata string is parsed into a JSON tree and only its "streaming" member
                // is handed on; if that key is absent, getAsJsonObject yields null and that null
                // is what parse receives.
                JsonObject metadata = gson.fromJson(albumFullResponse.getMetaData(), JsonObject.class);
                JsonObject liveStream = metadata.getAsJsonObject("streaming");
                metaData = AlbumLiveStreamMetaData.parse(liveStream);
            }
        }

        return metaData;
    }

    public String getStreamerProfileIconUrl() {

        if (metaData!=null && metaData.streaming !=null && metaData.streaming.streamer!=null) {
            return metaData.streaming.streamer.streamerIconUrl;
        } else {
            return null;
        }
    }

    public String getStreamerProfileName() {

        if (metaData!=null && metaData.streaming !=null && metaData.streaming.streamer!=null) {
            return metaData.streaming.streamer.streamerDisplayName;
        } else {
            return null;
        }
    }

    public String getStreamTitle() {

        if (metaData!=null && metaData.streaming !=null && metaData.streaming.streamer!=null) {
            return metaData.streaming.streamer.streamTitle;
        } else {
            return null;
        }
    }

    public Long getStreamerId() {
        if (metaData!=null && metaData.streaming !=null && metaData.streaming.streamer!=null) {
            return metaData.streaming.streamer.streamerId;
        } else {
            return null;
        }
    }

    public boolean isUserTheStreamOwner(Long userId) {
        if (altazoData!=null) {
            // Ownership is decided by equals between the album's owner id and the given id, so a
            // null userId never matches; without album data the answer is false.
            return altazoData.getOwnerId().equals(userId);
        }
        return false;
    }
}
