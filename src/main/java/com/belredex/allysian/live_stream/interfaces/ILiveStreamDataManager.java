package com.belredex.allysian.live_stream.interfaces;

import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.List;

/**
 * Knows the curated live-stream albums of the white-label settings, which of them are live and
 * readable by the user, and prepares what the screens need to start, view and end a stream.
 */
public interface ILiveStreamDataManager {

    /** The "flag" extra of the broadcaster screen when it is to start a new stream. */
    Integer FLAG_START_STREAM = 1;

    boolean isApplicationAllowedToStartLiveStream();

    LiveStreamMetrics getCurrentLiveStreamMetrics();

    LiveStreamData getApplicationLiveStreamData();

    void requestUpdate(UserDBEntity user, String tag, ILiveStreamDataUpdateCallback callback);

    List<LiveStreamData> getAllActiveLiveStreamsData();

    boolean isLiveStreamActive(LiveStreamData liveStreamData);

    List<LiveStreamData> getLiveStreamData(List<Long> allowedAlbums);

    void prepareLiveStreamDataForStartingStream(UserDBEntity user, LiveStreamData liveStreamData, IStartLiveStreamCallback callback);

    void prepareLiveStreamDataForViewingStream(UserDBEntity user, LiveStreamData liveStreamData, IViewLiveStreamCallback callback);

    void stopLiveStream(UserDBEntity user, LiveStreamData liveStreamData, IStopLiveStreamCallback callback);

    /**
     * One curated album with its parsed "streaming" metadata and the settings row that named it.
     */
    class LiveStreamData {
        public AlbumFullResponse data;
        public AlbumLiveStreamMetaData metaData;
        public WhiteLabelSettingResponse.LiveStreamAlbumInformation albumInformation;

        public LiveStreamData(AlbumFullResponse data, AlbumLiveStreamMetaData metaData, WhiteLabelSettingResponse.LiveStreamAlbumInformation albumInformation) {
            this.data = data;
            this.metaData = metaData;
            this.albumInformation = albumInformation;
        }
    }

    /**
     * Counts of one stream, kept as a JSON text asset of its album.
     */
    class LiveStreamMetrics {
        public long viewCount;
    }

    interface ILiveStreamDataUpdateCallback {
        void onDataUpdated();

        void onDataUpdateFailure(String message);

        void onComplete();
    }

    interface IStartLiveStreamCallback {
        void onReady(UserDBEntity user, LiveStreamData liveStreamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse);

        void onFailure(String errorMessage);
    }

    interface IViewLiveStreamCallback {
        void onReady(UserDBEntity user, LiveStreamData liveStreamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse, String status);

        void onFailure(String errorMessage);
    }

    interface IStopLiveStreamCallback {
        void onSuccess(String broadcastId);

        void onFailure(String errorMessage);
    }
}
