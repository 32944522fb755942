package com.belredex.allysian.live_stream.youtube_util;

import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamSnippet;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.api.client.util.DateTime;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * The video platform's live API as the live-stream screens use it: an access token from the
 * application owner's refresh token, then broadcasts and streams created, bound, started and ended.
 * Both addresses come from settings (system properties), so a stand-in on this machine can serve
 * them.
 */
public class YouTubeApi {

    /** Setting: root URL of the live API (with a trailing slash). Unset: the client library's own. */
    public static final String API_URL_SETTING = "youtube.api.url";

    /** Setting: the URL that trades a refresh token for an access token. */
    public static final String TOKEN_URL_SETTING = "youtube.token.url";

    private static final String APPLICATION_NAME = "live-stream";

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the refresh grant of the config's client; the callback gets the token response.
     */
    public static void getNewAccessToken(LiveConfigResponse config, Callback callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(System.getProperty(TOKEN_URL_SETTING, ""))
                    .post(new FormEncodingBuilder()
                            .add("client_id", valueOf(config.getGoogleClientId()))
                            .add("client_secret", valueOf(config.getGoogleClientSecret()))
                            .add("refresh_token", valueOf(config.getRefreshToken()))
                            .add("grant_type", "refresh_token")
                            .build())
                    .build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new IOException("No token address: " + e.getMessage(), e));
            return;
        }
        client.newCall(request).enqueue(callback);
    }

    /**
     * Credentials from a token response, or null when the response holds no access token.
     */
    public static HttpCredentialsAdapter createRequestInitializer(Response response) throws IOException {
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!json.has("access_token") || json.get("access_token").isJsonNull()) {
            return null;
        }
        long expiresIn = json.has("expires_in") ? json.get("expires_in").getAsLong() : 3600L;
        AccessToken token = new AccessToken(json.get("access_token").getAsString(),
                new Date(System.currentTimeMillis() + expiresIn * 1000L));
        return new HttpCredentialsAdapter(GoogleCredentials.create(token));
    }

    public static YouTube getYouTube(HttpCredentialsAdapter requestInitializer) {
        YouTube.Builder builder = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), requestInitializer)
                .setApplicationName(APPLICATION_NAME);
        String rootUrl = System.getProperty(API_URL_SETTING, "");
        if (!rootUrl.isEmpty()) {
            builder.setRootUrl(rootUrl);
        }
        return builder.build();
    }

    public static YouTube getYouTubeForStreamEnd(HttpCredentialsAdapter requestInitializer) {
        return getYouTube(requestInitializer);
    }

    /**
     * Creates a broadcast and a stream of the given resolution and binds them; the broadcast
     * returned names the bound stream in its content details.
     */
    public static LiveBroadcast createEvent(YouTube youTube, String title, String resolution) throws IOException {
        LiveBroadcast broadcast = new LiveBroadcast()
                .setSnippet(new LiveBroadcastSnippet().setTitle(title).setScheduledStartTime(new DateTime(new Date())))
                .setStatus(new LiveBroadcastStatus().setPrivacyStatus("public"));
        broadcast = youTube.liveBroadcasts().insert(Arrays.asList("snippet", "status", "contentDetails"), broadcast).execute();

        LiveStream stream = new LiveStream()
                .setSnippet(new LiveStreamSnippet().setTitle(title))
                .setCdn(new CdnSettings().setIngestionType("rtmp").setResolution(resolution).setFrameRate("30fps"));
        stream = youTube.liveStreams().insert(Arrays.asList("snippet", "cdn", "status"), stream).execute();

        return youTube.liveBroadcasts().bind(broadcast.getId(), Arrays.asList("id", "contentDetails"))
                .setStreamId(stream.getId()).execute();
    }

    /** Puts the broadcast on air. */
    public static LiveBroadcast startEvent(YouTube youTube, String broadcastId) throws IOException {
        return youTube.liveBroadcasts().transition("live", broadcastId, Arrays.asList("status")).execute();
    }

    /** Ends the broadcast; its recording stays available under the same id. */
    public static LiveBroadcast endEvent(YouTube youTube, String broadcastId) throws IOException {
        return youTube.liveBroadcasts().transition("complete", broadcastId, Arrays.asList("status")).execute();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
