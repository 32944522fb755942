package com.altazo.responses;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * An album's live-stream settings, read from the "streaming" block of its metaData.
 */
public class AlbumLiveStreamMetaData {

    private static final Gson GSON = new Gson();

    public AlbumLiveStreamStreamingMetaData streaming;

    /**
     * @param streaming the album metaData's "streaming" object
     * @return its settings, with every part present so that it can be set; null when there is no such
     * block or it cannot be read
     */
    public static AlbumLiveStreamMetaData parse(JsonObject streaming) {
        if (streaming == null) {
            return null;
        }
        try {
            AlbumLiveStreamMetaData metaData = new AlbumLiveStreamMetaData();
            metaData.streaming = GSON.fromJson(streaming, AlbumLiveStreamStreamingMetaData.class);
            metaData.streaming.complete();
            return metaData;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
