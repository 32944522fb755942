package com.altazo.responses;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * The "streaming" block of an album's metaData: the live broadcast and stream the album streams (in the
 * YouTube Live API's shapes), when it started (ms), its orientation, whether chat is on, and who streams.
 */
public class AlbumLiveStreamStreamingMetaData {

    /** A stream that is on air has one of these statuses. */
    private static final String STATUS_STARTED = "started";
    private static final String STATUS_ACTIVE = "active";

    @JsonAdapter(GoogleJsonAdapter.class)
    public LiveBroadcast liveBroadcast;
    @JsonAdapter(GoogleJsonAdapter.class)
    public LiveStream liveStream;
    public Long timeStamp;
    public Boolean isChatEnabled;
    public String orientation;
    public Streamer streamer;

    public static class Streamer {
        public Long streamerId;
        public String streamerDisplayName;
        public String streamerIconUrl;
        public String streamTitle;
    }

    /** True while the stream's status says it is on air. */
    public boolean isLiveStreamActive() {
        if (liveStream == null || liveStream.getStatus() == null) {
            return false;
        }
        String status = liveStream.getStatus().getStreamStatus();
        return STATUS_STARTED.equals(status) || STATUS_ACTIVE.equals(status);
    }

    /** Fills in the parts that a partial block leaves out, so that they can be set. */
    void complete() {
        if (liveBroadcast == null) {
            liveBroadcast = new LiveBroadcast();
        }
        if (liveStream == null) {
            liveStream = new LiveStream();
        }
        if (liveStream.getStatus() == null) {
            liveStream.setStatus(new LiveStreamStatus());
        }
        if (streamer == null) {
            streamer = new Streamer();
        }
    }

    /** The YouTube Live model classes in their own JSON form (RFC 3339 times). */
    public static class GoogleJsonAdapter implements JsonSerializer<GenericJson>, JsonDeserializer<GenericJson> {

        @Override
        public JsonElement serialize(GenericJson src, Type typeOfSrc, JsonSerializationContext context) {
            try {
                return JsonParser.parseString(GsonFactory.getDefaultInstance().toString(src));
            } catch (IOException e) {
                throw new JsonParseException(e);
            }
        }

        @Override
        public GenericJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends GenericJson> type = (Class<? extends GenericJson>) typeOfT;
                return GsonFactory.getDefaultInstance().fromString(json.toString(), type);
            } catch (IOException | ClassCastException e) {
                throw new JsonParseException(e);
            }
        }
    }

    /** {@link DateTime} as its RFC 3339 text. */
    public static class DateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toStringRfc3339());
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return DateTime.parseRfc3339(json.getAsString());
            } catch (NumberFormatException e) {
                throw new JsonParseException(e);
            }
        }
    }

    /** {@link Date} as milliseconds since the epoch. */
    public static class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return new Date(json.getAsLong());
            } catch (NumberFormatException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
