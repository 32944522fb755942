/*
 * Keeps an in-memory catalogue of curated live-stream albums and prepares the configuration needed
 * to start, view and end their YouTube streams. requestUpdate creates the white-label repository,
 * refreshes the start-stream setting, loads the curated album settings and searches those albums
 * through the Altazo album API. Each result with parseable streaming metadata becomes a
 * LiveStreamData, and the results are split into the full list, the active-and-readable list and
 * the single application album. Starting, viewing and ending a stream go through
 * generateLiveStreamConfiguration, which needs client info from the repository and Google tokens
 * found under the application album's owner. Until requestUpdate has run, the repository is null
 * and those steps do not reach their callbacks. Stream metrics are kept as a JSON text asset
 * inside the album.
 */
package com.belredex.allysian.live_stream.implementations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.youtube.YouTube;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.youtube_util.YouTubeApi;
import com.belredex.allysian.altazo.AltazoManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.Permissions;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Its state is filled only by asynchronous callbacks. The two lists are replaced as a whole by
 * updateData, and the application album is replaced by storeApplicationLiveStreamData, both on
 * each Valid search result that has items.
 */
public class DefaultLiveStreamDataManager implements ILiveStreamDataManager {
    static final String TAG = DefaultLiveStreamDataManager.class.getSimpleName();

    Context context;

    /**
     * Stays false until checkIfApplicationIsAllowedToStartLiveStreamFromSettings receives the
     * setting, and then becomes true only for the exact value "on".
     */
    boolean applicationIsAllowedToStartLiveStream = false;

    /**
     * Written by getLiveStreamClientInfo. A null emission leaves the previous value in place, so a
     * stale client can still be used after a failed refresh.
     */
    private WhiteLabelSettingResponse.LiveStreamClientId currentLiveStreamClientInfo = null;

    /**
     * Replaced with a freshly constructed LiveStreamMetrics each time a stream start is prepared
     * successfully. It is null before the first start.
     */
    private LiveStreamMetrics currentLiveStreamMetrics;

    /**
     * Every searched album whose metadata names a streamer, whether or not it is streaming right
     * now.
     */
    final List<LiveStreamData> allLiveStreamDataList = new LinkedList<>();

    /**
     * Subset of allLiveStreamDataList that is both streaming and readable by the user passed to
     * requestUpdate.
     */
    final List<LiveStreamData> allActiveLiveStreamDataList = new LinkedList<>();

    /**
     * Album whose settings entry has type "application". Its owner account is the one searched for
     * Google credentials in getOAuthTokenForStream. It is reset to null on any refresh that does
     * not find it.
     */
    ILiveStreamDataManager.LiveStreamData applicationLiveStreamData = null;

    public DefaultLiveStreamDataManager (Context context) {
        this.context = context;
    }

    public boolean isApplicationAllowedToStartLiveStream () {
        return applicationIsAllowedToStartLiveStream;
    }

    private void setApplicationIsAllowedToStartLiveStream (boolean applicationIsAllowedToStartLiveStream) {
        this.applicationIsAllowedToStartLiveStream = applicationIsAllowedToStartLiveStream;
    }

    private void setCurrentLiveStreamClient (WhiteLabelSettingResponse.LiveStreamClientId client) {
        currentLiveStreamClientInfo = client;
    }

    @Override
    public LiveStreamMetrics getCurrentLiveStreamMetrics() {
        return currentLiveStreamMetrics;
    }

    public void setCurrentLiveStreamMetrics(LiveStreamMetrics liveStreamMetrics) {
        this.currentLiveStreamMetrics = liveStreamMetrics;
    }

    public List<LiveStreamData> getAllLiveStreamsData () {
        // Returns a copy, so callers can iterate or modify the result without touching the list
        // that updateData replaces.
        return new ArrayList<>(allLiveStreamDataList);
    }

    private void setAllLiveStreamDataList (List<LiveStreamData> list) {
        // The field is final, so its contents are replaced in place rather than assigning a new
        // list.
        allLiveStreamDataList.clear();
        allLiveStreamDataList.addAll(list);
    }

    public List<LiveStreamData> getAllActiveLiveStreamsData () {
        return new ArrayList<>(allActiveLiveStreamDataList);
    }

    /**
     * Filters the active streams by album id. A null or empty whitelist yields an empty list, not
     * every stream. Example: whitelist [5] with active albums 5 and 7 returns only album 5.
     */
    public List<LiveStreamData> getAllActiveLiveStreamsDataWhitelist (List<Long> whilelist) {
        List<LiveStreamData> list = new LinkedList<>();

        if (whilelist != null && whilelist.size() > 0 && getAllActiveLiveStreamsData() != null) {
            for (LiveStreamData liveStreamData : getAllActiveLiveStreamsData()) {
                if (liveStreamData != null && liveStreamData.data != null && whilelist.contains(liveStreamData.data.getAlbumId())) {
                    list.add(liveStreamData);
                }
            }
        }

        return list;
    }

    private void setAllActiveLiveStreamData (List<LiveStreamData> list) {
        allActiveLiveStreamDataList.clear();
        allActiveLiveStreamDataList.addAll(list);
    }

    /**
     * Created anew on every requestUpdate. While it is null, the settings check and the
     * client-info lookup do nothing, so their next steps never run.
     */
    WhiteLabelDataRepository whiteLabelDataRepository;

    @Override
    public LiveStreamData getApplicationLiveStreamData () {
        return applicationLiveStreamData;
    }

    private void setApplicationLiveStreamData (LiveStreamData liveStreamData) {
        applicationLiveStreamData = liveStreamData;
    }

    /**
     * Control passes from the start-stream setting, to the curated album settings in that step's
     * continuation, and then to the album search. A failure loading the curated albums reaches the
     * callback. A failure in the setting check is only printed, and then the callback is never
     * called.
     */
    public void requestUpdate(UserDBEntity user, String accessToken, ILiveStreamDataUpdateCallback callback) {
        whiteLabelDataRepository = new WhiteLabelDataRepository(context);
        checkIfApplicationIsAllowedToStartLiveStreamFromSettings(() ->
                whiteLabelDataRepository.getCuratedLiveStreamAlbums().subscribe((albumInformations -> {
            performAltazoCollectionSearch (user, accessToken, albumInformations, callback);
        }), error -> {
            if (callback != null) {
                callback.onDataUpdateFailure(error.getMessage());
            }
        })
        );
    }

    /**
     * True only when metadata exists and its streaming section reports an active stream.
     */
    public boolean isLiveStreamActive (LiveStreamData liveStreamData) {
        return (liveStreamData != null &&
                liveStreamData.metaData != null &&
                liveStreamData.metaData.streaming.isLiveStreamActive());
    }

    public enum PermissionAccess {
        NONE, READ, WRITE, ADD, DELETE
    }

    /**
     * Builds the id list from settings entries that are non-null, active and whose value parses as
     * a long. Other entries are skipped silently. Example: values "12" (active), "12" (active),
     * "x" (active) and "9" (inactive) give albumIds [12, 12] and a map holding only 12. The map
     * keeps the last entry for a duplicate id.
     */
    private void performAltazoCollectionSearch(UserDBEntity user, String accessToken, List<WhiteLabelSettingResponse.LiveStreamAlbumInformation> albumInformations, final ILiveStreamDataUpdateCallback callback) {
        // user_id must be a decimal number; Long.parseLong throws NumberFormatException otherwise,
        // and that exception is not caught here.
        Long accountId = Long.parseLong(user.user_id);

        List<Long> albumIds = new LinkedList<>();
        Map<Long, WhiteLabelSettingResponse.LiveStreamAlbumInformation> settingsAlbumMap = new HashMap<>();

        for (WhiteLabelSettingResponse.LiveStreamAlbumInformation albumInformation : albumInformations) {
            if (albumInformation != null) {
                if (albumInformation.active) {
                    try {
                        Long albumId = Long.parseLong(albumInformation.value);
                        albumIds.add(albumId);
                        settingsAlbumMap.put(albumId, albumInformation);
                    } catch (Exception e) {

                    }
                }
            }
        }

        // Ownership.ALL lets the search return curated albums that the user does not own.
        List<Ownership> ownerships = Arrays.asList(Ownership.ALL);
        Boolean returnMetaData = false;
        // Counts the parsed ids, duplicates included, while the search itself is given the
        // de-duplicated map keys. With the example above, limit is 2 for a single id.
        int limit = albumIds.size();

        // includePermissions asks for permissions along with each album. userHasAccessToLiveStream
        // later reads them through getUserPermissions.
        AltazoApiHelper.noContext(accessToken).accountId(accountId).addParam("includePermissions", true).albumApi()
                .performSearchAlbums(
                        null,
                        null,
                        new LinkedList<>(settingsAlbumMap.keySet()),
                        null,
                        ownerships,
                        null,
                        null,
                        null,
                        AlbumApiMap.ALBUM_ID,
                        returnMetaData,
                        0,
                        limit,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        1,
                        0,
                        0,
                        SearchIndexMode.RDS,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        (status, albumFullSearchResponse, exception, params) -> {
                            // Only Valid with non-null items changes stored state. Valid with null
                            // items still reports onDataUpdated and leaves the previous lists
                            // untouched.
                            switch (status) {
                                case Valid:
                                    if (albumFullSearchResponse.getItems() != null) {
                                        List<LiveStreamData> liveStreamData = generateLiveStreamDataFromSource(albumFullSearchResponse.getItems(), settingsAlbumMap);

                                        // Both the lists and the application album are stored
                                        // before the callback fires, so onDataUpdated sees the new
                                        // data.
                                        updateData(user, liveStreamData);

                                        storeApplicationLiveStreamData (albumInformations, liveStreamData);
                                    }

                                    if (callback != null) {
                                        callback.onDataUpdated();
                                    }
                                    break;

                                // Invalid uses the message carried by the response, while
                                // Exception uses the thrown exception's message.
                                case Invalid:
                                    if (callback != null) {
                                        callback.onDataUpdateFailure (albumFullSearchResponse.getMessage());
                                    }
                                    break;

                                case Exception:
                                    if (callback != null) {
                                        callback.onDataUpdateFailure (exception.getMessage());
                                    }
                                    break;

                                default:
                                    if (callback != null) {
                                        callback.onDataUpdateFailure ("Unknown failure");
                                    }
                                    break;
                            }
                        });
    }

    /**
     * Extracts the "streaming" object from the album's metadata JSON and hands it to
     * AlbumLiveStreamMetaData.parse. An empty string, malformed JSON or any other exception gives
     * null, which callers treat as "no live-stream metadata".
     */
    private AlbumLiveStreamMetaData parseAlbumMetadata (String metaDataJson) {
        AlbumLiveStreamMetaData metaData = null;

        if (!TextUtils.isEmpty(metaDataJson)) {
            try {
                metaData = AlbumLiveStreamMetaData.parse(new GsonBuilder().create().fromJson(metaDataJson, JsonObject.class).getAsJsonObject("streaming"));
            }
            catch (Exception e) {
            }
        }

        return metaData;
    }

    /**
     * Pairs each album with its parsed metadata and its settings entry, looked up by album id.
     * That entry is null when the id is absent from the map. Albums without parseable metadata are
     * dropped with a warning, so the result can be shorter than sourceData.
     */
    private List<LiveStreamData> generateLiveStreamDataFromSource(List<AlbumFullResponse> sourceData, Map<Long, WhiteLabelSettingResponse.LiveStreamAlbumInformation> albumInformationMap) {
        List<LiveStreamData> liveStreamDataList = new LinkedList<>();

        if (sourceData != null) {
            LiveStreamData liveStreamData = null;

            for (AlbumFullResponse albumFullResponse : sourceData) {
                if (albumFullResponse != null) {
                    AlbumLiveStreamMetaData liveStreamMetaData = parseAlbumMetadata(albumFullResponse.getMetaData());

                    if (liveStreamMetaData != null) {
                        liveStreamData = new LiveStreamData(albumFullResponse, liveStreamMetaData, albumInformationMap.get(albumFullResponse.getAlbumId()));

                        liveStreamDataList.add(liveStreamData);
                    }
                    else {
                        Log.w(getClass().getSimpleName(), "Album in WL Settings does not have metadata!");
                    }
                }
            }
        }

        return liveStreamDataList;
    }

    /**
     * Finds the application album id in the settings, then the matching LiveStreamData. The search
     * only included active settings entries, so the application album is found only when its entry
     * is also marked active.
     */
    private void storeApplicationLiveStreamData (List<WhiteLabelSettingResponse.LiveStreamAlbumInformation> albumInformations, List<LiveStreamData> liveStreamData) {
        Long applicationAlbumId = null;

        if (albumInformations != null) {
            // The loop does not stop at the first match, so the last "application" entry with a
            // numeric value wins. Example: entries "4" and "9" give 9. A later non-numeric value
            // leaves an earlier parsed id in place.
            for (WhiteLabelSettingResponse.LiveStreamAlbumInformation information : albumInformations) {
                if (information != null) {
                    if ("application".equalsIgnoreCase(information.type)) {
                        try {
                            applicationAlbumId = Long.parseLong(information.value);
                        }
                        catch (Exception e) {
                        }
                    }
                }
            }
        }

        LiveStreamData applicationLiveStreamData = null;

        if (applicationAlbumId != null && liveStreamData != null) {
            for (LiveStreamData liveStreamData1 : liveStreamData) {
                if (liveStreamData1 != null &&
                        liveStreamData1.data != null &&
                        applicationAlbumId.equals(liveStreamData1.data.getAlbumId()))
                {
                    applicationLiveStreamData = liveStreamData1;
                    break;
                }
            }
        }

        // Runs even when nothing matched, so a refresh without an application album clears the
        // previous one.
        setApplicationLiveStreamData(applicationLiveStreamData);
    }

    /**
     * An album is listed only when its metadata has a streamer. It is counted as active only if it
     * is also streaming and the user has READ permission.
     */
    private void updateData (UserDBEntity user, List<LiveStreamData> liveStreamDataList) {
        List<LiveStreamData> allLiveStreams = new LinkedList<>();
        List<LiveStreamData> activeLiveStreams = new LinkedList<>();

        if (liveStreamDataList != null) {
            for (LiveStreamData liveStreamData : liveStreamDataList) {
                if (liveStreamData != null) {
                    if (liveStreamData.metaData != null && liveStreamData.metaData.streaming != null && liveStreamData.metaData.streaming.streamer != null) {
                        allLiveStreams.add(liveStreamData);

                        if (isLiveStreamActive(liveStreamData) && userHasAccessToLiveStream(user, liveStreamData, PermissionAccess.READ)) {
                            activeLiveStreams.add(liveStreamData);
                        }
                    }
                }
            }
        }

        // Both lists are replaced even when the input is null or empty, so such a refresh empties
        // them.
        setAllLiveStreamDataList(allLiveStreams);
        setAllActiveLiveStreamData(activeLiveStreams);
    }

    /**
     * Defaults to false. A null user or album data, a GROUP album the user is not a member of,
     * null permissions, or any PermissionAccess other than READ or WRITE all yield false.
     */
    public boolean userHasAccessToLiveStream(UserDBEntity user, LiveStreamData liveStreamData, PermissionAccess permissionAccess) {
        boolean hasAccess = false;

        if (user != null && liveStreamData != null && liveStreamData.data != null) {
            // Group albums are only accessible to their members
            if ("GROUP".equals(liveStreamData.data.getAlbumType()) && !liveStreamData.data.isAlbumMember()) {
                hasAccess = false;
            }
            else {
                Permissions permissions = liveStreamData.data.getUserPermissions();

                if (permissions != null) {
                    switch (permissionAccess) {
                        case READ:
                            hasAccess = permissions.canRead();
                            break;

                        case WRITE:
                            hasAccess = permissions.canWrite();
                            break;
                    }
                }
            }
        }

        return hasAccess;
    }

    /**
     * Refreshes the start-stream setting before building the configuration, but proceeds whatever
     * value it gets. On success it resets the metrics and writes them to the album before handing
     * over. Both of these happen only when a callback is given.
     */
    @Override
    public void prepareLiveStreamDataForStartingStream(UserDBEntity user, LiveStreamData liveStreamData, IStartLiveStreamCallback callback) {
        if (liveStreamData == null && callback != null) {
            callback.onFailure("Unable to stream.");
        }
        else {
            checkIfApplicationIsAllowedToStartLiveStreamFromSettings(() -> {
                generateLiveStreamConfiguration(user, liveStreamData, FLAG_START_STREAM, (configResponse, fetchResponse, status) -> {
                    if (configResponse != null) {
                        if (callback != null) {
                            setCurrentLiveStreamMetrics(new LiveStreamMetrics());
                            // Overwrites the album's stored metrics with the fresh object, or
                            // creates the metrics asset when the album has none.
                            updateLiveStreamCount(liveStreamData.data, getCurrentLiveStreamMetrics());
                            callback.onReady(user, liveStreamData, configResponse, fetchResponse);
                        }
                    }
                    else {
                        if (callback != null) {
                            callback.onFailure(status);
                        }
                    }
                });
            });
        }
    }

    /**
     * Builds the same configuration as for starting, but skips the settings refresh and the
     * metrics reset.
     */
    @Override
    public void prepareLiveStreamDataForViewingStream(UserDBEntity user, LiveStreamData liveStreamData, IViewLiveStreamCallback callback) {
        generateLiveStreamConfiguration(user, liveStreamData, FLAG_START_STREAM, (configResponse, fetchResponse, status) -> {
            if (configResponse != null) {
                if (callback != null) {
                    // The viewer is shown the streamer recorded on the stream, not the logged-in user
                    fetchResponse.setFirstName(liveStreamData.metaData.streaming.streamer.streamerDisplayName);
                    // Cleared so the viewer sees only the streamer's display name, not the
                    // logged-in user's last name.
                    fetchResponse.setLastName(null);
                    callback.onReady(user, liveStreamData, configResponse, fetchResponse, status);
                }
            }
            else {
                if (callback != null) {
                    callback.onFailure(status);
                }
            }
        });
    }

    /**
     * Ending needs both the broadcast id and the stream id from the metadata. When either is
     * missing, this only logs and the callback is not invoked.
     */
    @Override
    public void stopLiveStream(UserDBEntity user, LiveStreamData liveStreamData, IStopLiveStreamCallback callback) {
        if (liveStreamData != null &&
                liveStreamData.metaData != null &&
                liveStreamData.metaData.streaming != null &&
                liveStreamData.metaData.streaming.liveBroadcast != null &&
                liveStreamData.metaData.streaming.liveStream != null) {
            endLiveStream(user, liveStreamData, liveStreamData.metaData.streaming.liveBroadcast.getId(), liveStreamData.metaData.streaming.liveStream.getId(), callback);
        }
        else {
            Log.w(TAG, "Cannot close live stream as required data is not available.");
        }
    }

    /**
     * Filters all known streams, not only the active ones, by album id. A null or empty allowed
     * list yields an empty list.
     */
    @Override
    public List<LiveStreamData> getLiveStreamData(List<Long> allowedAlbums) {
        List<LiveStreamData> list = new LinkedList<>();

        if (allowedAlbums != null && getAllLiveStreamsData() != null) {
            for (LiveStreamData liveStreamData : getAllLiveStreamsData()) {
                if (liveStreamData != null && liveStreamData.data != null && liveStreamData.data.getAlbumId() != null && allowedAlbums.contains(liveStreamData.data.getAlbumId())) {
                    list.add(liveStreamData);
                }
            }
        }

        return list;
    }

    /**
     * On success the first argument is non-null and errorMessage is null. On failure both
     * responses are null and errorMessage explains why.
     */
    interface IGenerateLiveStreamConfigurationCallback {
        void onComplete(LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse, String errorMessage);
    }

    /**
     * An empty or null broadcastId does nothing and calls no callback. Otherwise a configuration
     * is built for its client credentials and tokens, and the YouTube end call then runs on the io
     * scheduler, with results delivered on the main thread.
     */
    public void endLiveStream(UserDBEntity user, LiveStreamData liveStreamData, String broadcastId, String streamId, IStopLiveStreamCallback callback) {
        if (!TextUtils.isEmpty(broadcastId)) {

            int method = 0;
            generateLiveStreamConfiguration(user, liveStreamData, method, new IGenerateLiveStreamConfigurationCallback() {
                @Override
                public void onComplete(LiveConfigResponse response, FetchLiveStreamResponse fetchLiveStreamResponse, String errorMessage) {
                    if (response != null) {
                        // Subscribed on io because endLiveStreamApi blocks on a latch until the
                        // token and end calls finish.
                        getEndEventObserble(liveStreamData, response, callback)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any error in the chain reaches the callback as a generic
                                        // message.
                                        Timber.tag("Error--->>>").d(e);
                                        if (callback != null)
                                            callback.onFailure("Unable to end stream.");
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        Timber.tag("Error--->>>").d(s);
                                        // The album is marked as not streaming once the end
                                        // observable emits, which it does only after YouTube ended
                                        // the broadcast. Because this is observed on the main
                                        // thread, the Altazo update is issued from there.
                                        AltazoManager.getInstance().updateCuratedLiveStreamAlbumForStreaming(liveStreamData.data, false, broadcastId, streamId, null, null, null, null, null, null);
                                        // Reports the broadcastId passed into endLiveStream, which
                                        // need not match the id read from metadata inside
                                        // endLiveStreamApi.
                                        if (callback != null)
                                            callback.onSuccess(broadcastId);
                                    }
                                });
                    } else {
                        if (callback != null)
                            callback.onFailure(errorMessage);
                    }
                }
            });
        }
    }

    private Observable<String> getEndEventObserble(LiveStreamData liveStreamData, LiveConfigResponse response, IStopLiveStreamCallback callback) {
        // defer postpones endLiveStreamApi until subscription, so the token request starts on the
        // io scheduler and not when the observable is built.
        // A failed end emits nothing: the callback has been told already.
        return Observable.defer(() -> Observable.just(endLiveStreamApi(liveStreamData, response, callback))).filter(ended -> ended != null);
    }

    private String endLiveStreamApi(LiveStreamData liveStreamData, LiveConfigResponse response, IStopLiveStreamCallback callback) {
        // The token request is asynchronous; this waits (on the io scheduler) until it and the
        // YouTube end call are done, and returns "" when the broadcast ended, or null after a
        // failure was reported to the callback.
        CountDownLatch answered = new CountDownLatch(1);
        AtomicBoolean ended = new AtomicBoolean();
        // Uses the OkHttp Callback. Each of its two methods ends by releasing the latch: onFailure
        // at its start, and onResponse in its finally block.
        YouTubeApi.getNewAccessToken(response, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Timber.e(e);
                answered.countDown();
                if (callback != null) {
                    callback.onFailure("Unable to reach YouTube");
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    HttpCredentialsAdapter requestInitializer = YouTubeApi.createRequestInitializer(response);
                    if (requestInitializer == null) {
                        Log.e(TAG, "Unable to create request initializer to stop live stream.");
                        if (callback != null) {
                            callback.onFailure("Unable to reach YouTube");
                        }
                    } else {
                        // This id is read from the stored metadata rather than taken from
                        // endLiveStream's argument. It becomes "" when any link in the chain is
                        // null.
                        String broadcastId = liveStreamData != null &&
                            liveStreamData.metaData != null &&
                            liveStreamData.metaData.streaming != null &&
                                liveStreamData.metaData.streaming.liveBroadcast != null ?
                                liveStreamData.metaData.streaming.liveBroadcast.getId() : "";

                        YouTube youTube = YouTubeApi.getYouTubeForStreamEnd(requestInitializer);

                        try {
                            // With an empty id the YouTube call is skipped, yet ended is still
                            // set, so onNext still marks the album as not streaming.
                            if (broadcastId.length() >= 1) {
                                YouTubeApi.endEvent(youTube, broadcastId);
                            }
                            ended.set(true);
                        } catch (UserRecoverableAuthIOException e) {
                            if (callback != null) {
                                callback.onFailure("Unable to gain authorization from YouTube to stop the stream.");
                            }
                        } catch (IOException e) {
                            // Other I/O failures are logged and reported to the callback.
                            Timber.e(e);
                            if (callback != null) {
                                callback.onFailure("Unable to end stream.");
                            }
                        }
                    }
                } finally {
                    answered.countDown();
                }
            }

        });
        try {
            // Waits with no timeout, so the io thread stays blocked until one of the two OkHttp
            // callbacks runs.
            answered.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. ended is then still false, so null is returned and the
            // filter suppresses any emission.
            Thread.currentThread().interrupt();
        }
        return ended.get() ? "" : null;
    }

    /**
     * Sets the flag from the white-label setting, then runs nextStep. Only the exact,
     * case-sensitive "on" enables it, so "ON" counts as off. On error, nextStep is skipped and the
     * error is only printed.
     */
    private void checkIfApplicationIsAllowedToStartLiveStreamFromSettings(INextStep nextStep) {
        if (whiteLabelDataRepository != null && whiteLabelDataRepository.getHaveAbilityToAddStartLiveStream() != null) {
            whiteLabelDataRepository.getHaveAbilityToAddStartLiveStream().subscribe(enableLiveStream -> {
                setApplicationIsAllowedToStartLiveStream("on".equals(enableLiveStream.value));

                if (nextStep != null) {
                    nextStep.nextStep();
                }
            }, error -> {
                error.printStackTrace();
            });
        }
    }

    /**
     * Validates its inputs, fetches client info, fills a LiveConfigResponse with the client id,
     * secret and admin user id (plus the CDN resolution when present) and then adds OAuth tokens.
     * Every outcome is reported through callback.onComplete.
     */
    private void generateLiveStreamConfiguration (UserDBEntity user, LiveStreamData liveStreamData, int method, IGenerateLiveStreamConfigurationCallback callback) {
        if (liveStreamData == null && callback != null) {
            callback.onComplete(null, null, "LiveStreamData was not provided to method 'generateLiveStreamConfiguration()'.");
            return;
        }
        if (liveStreamData.data == null && callback != null) {
            callback.onComplete(null, null, "LiveStreamData.data was empty in 'generateLiveStreamConfiguration()'.");
            return;
        }
        if (liveStreamData.metaData == null && callback != null) {
            callback.onComplete(null, null, "LiveStreamData.metadata was empty in 'generateLiveStreamConfiguration()'.");
            return;
        }
        if (user == null && callback != null) {
            callback.onComplete(null, null, "User was not provided to method 'generateLiveStreamConfiguration()'..");
            return;
        }

        getLiveStreamClientInfo(() -> {
            if (currentLiveStreamClientInfo != null) {
                LiveConfigResponse response = new LiveConfigResponse();

                response.setId(currentLiveStreamClientInfo.id);
                response.setGoogleClientId(currentLiveStreamClientInfo.client_id);
                response.setGoogleClientSecret(currentLiveStreamClientInfo.client_secret);
                response.setEmail("");
                // The logged-in user's id becomes the admin, and it is copied again into the
                // FetchLiveStreamResponse.
                response.setAdmin(user.user_id);

                if (liveStreamData.metaData != null &&
                        liveStreamData.metaData.streaming != null &&
                        liveStreamData.metaData.streaming.liveStream != null &&
                        liveStreamData.metaData.streaming.liveStream.getCdn() != null) {
                    // Resolution is copied only when the whole chain down to the CDN exists;
                    // otherwise it is left unset.
                    response.setResolution(liveStreamData.metaData.streaming.liveStream.getCdn().getResolution());
                }

                getOAuthTokenForStream(user, liveStreamData, response, new IGetOAuthTokenCallback() {
                    @Override
                    public void onComplete(LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchResponse) {
                        if (callback != null) {
                            // getOAuthTokenForStream writes the tokens into this same response
                            // object, so passing the outer reference returns them too.
                            callback.onComplete(response, fetchResponse, null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (callback != null) {
                            // The specific reason from getOAuthTokenForStream is replaced by this
                            // generic message.
                            callback.onComplete(null, null, "Was unable to generate LiveStream client information from settings");
                        }
                    }
                });
            }
            else {
                if (callback != null) {
                    callback.onComplete(null, null, "Was unable to generate LiveStream client information from settings");
                }
            }
        });
    }

    /**
     * Either onComplete, with the response now carrying tokens and a built
     * FetchLiveStreamResponse, or onFailure is called once per request.
     */
    interface IGetOAuthTokenCallback {
        void onComplete(LiveConfigResponse response, FetchLiveStreamResponse fetchResponse);

        void onFailure(String errorMessage);
    }

    /**
     * Repeats the input checks, then looks up Google credentials under the account that owns the
     * application album, not the user's own account. It therefore depends on requestUpdate having
     * stored an application album.
     */
    private void getOAuthTokenForStream(UserDBEntity user, LiveStreamData liveStreamData, LiveConfigResponse response, IGetOAuthTokenCallback callback) {
        if (liveStreamData == null && callback != null) {
            callback.onFailure("LiveStreamData was not provided to method 'generateLiveStreamConfiguration()'.");
        } else if (liveStreamData.data == null && callback != null) {
            callback.onFailure("LiveStreamData.data was empty in 'generateLiveStreamConfiguration()'.");

        } else if (liveStreamData.metaData == null && callback != null) {
            callback.onFailure("LiveStreamData.metadata was empty in 'generateLiveStreamConfiguration()'.");
        } else if (user == null && callback != null) {
            callback.onFailure("User was not provided to method 'generateLiveStreamConfiguration()'.");
        }
        // Get application stream's information
        else if (getApplicationLiveStreamData() != null && (getApplicationLiveStreamData() == null || getApplicationLiveStreamData().data != null)) {
            AltazoApiHelper.noContext().accountId(getApplicationLiveStreamData().data.getOwnerId())
                    .thirdPartyApi().performSearchCredentials(null, "GOOGLE", true, 0, 20, (status, results, exception, params) -> {
                switch (status) {
                    case Valid:
                        // Takes the tokens from the first credential result. A Valid reply with no
                        // items still completes, but with no tokens set on the response.
                        if (results != null && results.getItems().size() > 0) {
                            response.setoAuthToken(results.getItems().get(0).getThirdPartyToken());
                            response.setRefreshToken(results.getItems().get(0).getThirdPartyRefreshToken());
                        }

                        if (callback != null) {
                            callback.onComplete(response, generateFetchLiveStreamResponse(user, liveStreamData, response));
                        }
                        break;
                    case Invalid:
                    case Exception:
                    // Invalid, Exception and any other status all collapse into the same failure
                    // message.
                    default:
                        if (callback != null) {
                            callback.onFailure("Unable to get refresh token for LiveStream.");
                        }
                        break;
                }
            });
        }
        else {
            callback.onFailure("Application LiveStream data is not available to get third party credentials.");
        }
    }

    private void getLiveStreamClientInfo (INextStep nextStep) {
        // If the client emission is null, the previous client info is kept and nextStep still
        // runs. On error, nextStep also runs with whatever client info is currently held.
        if (whiteLabelDataRepository != null && whiteLabelDataRepository.getLiveStreamClient() != null) {
            whiteLabelDataRepository.getLiveStreamClient().onErrorReturn(error -> {
                error.printStackTrace();
                return null;
            }).subscribe(liveStreamClient -> {
                if (liveStreamClient != null) {
                    setCurrentLiveStreamClient(liveStreamClient);
                }

                if (nextStep != null) {
                    nextStep.nextStep();
                }
            }, error -> {
                error.printStackTrace();
            });
        }
    }

    /**
     * Builds the stream description from the configuration and the album metadata. The names come
     * from the user passed in; the viewing path replaces them afterwards with the streamer's name.
     */
    private FetchLiveStreamResponse generateFetchLiveStreamResponse (UserDBEntity user, LiveStreamData liveStreamData, LiveConfigResponse response) {
        FetchLiveStreamResponse fetchResponse = null;

        if (response != null) {
            fetchResponse = new FetchLiveStreamResponse();

            // Copies the client record's id, narrowed with intValue, into the fetch response.
            fetchResponse.setId(response.getId().intValue());
            fetchResponse.setAdmin(response.getAdmin());
            fetchResponse.setConfig(null);
            // The video id is set only when a broadcast exists. Callers reach this only after the
            // metaData guard in getOAuthTokenForStream.
            if (liveStreamData.metaData.streaming.liveBroadcast != null) {
                fetchResponse.setVideoId(liveStreamData.metaData.streaming.liveBroadcast.getId());
            }
            fetchResponse.setExperience(response.getExperience());
            fetchResponse.setFirstName(user.first_name);
            fetchResponse.setLastName(user.last_name);

            if (liveStreamData.metaData != null) {
                // Title and creation date are read through streaming.streamer and data, so those
                // must be present. updateData already keeps only albums with a streamer.
                fetchResponse.setTitle(liveStreamData.metaData.streaming.streamer.streamTitle);
                fetchResponse.setCreatedOn(liveStreamData.data.getDateCreated().toString());
            }

            if (liveStreamData.metaData != null && liveStreamData.metaData.streaming != null) {
                fetchResponse.setChat(liveStreamData.metaData.streaming.isChatEnabled);
                // Super chat is always reported as off, while chat follows the metadata flag.
                fetchResponse.setSuperchat(false);

                // Orientation codes: 1 = portrait, 2 = landscape, 0 = unspecified
                String orientation = liveStreamData.metaData.streaming.orientation;
                // equalsIgnoreCase returns false for null, so "LANDSCAPE" gives 2, "Portrait"
                // gives 1, and null or any other value gives 0.
                int landscapeOrNone = "landscape".equalsIgnoreCase(orientation) ? 2 : 0;
                fetchResponse.setOrientation("portrait".equalsIgnoreCase(orientation) ? 1 : landscapeOrNone);
            }

            // Reports the streaming state recorded in the metadata at the last refresh, not a
            // fresh query.
            fetchResponse.setLive(liveStreamData.metaData.streaming.isLiveStreamActive());
        }

        return fetchResponse;
    }

    private interface INextStep {
        void nextStep();
    }

    private interface IApplicationCanStartLiveStreamCallback {
        void onApplicationCanStartLiveStream(boolean canStart);
    }

    /**
     * Caption that marks the metrics asset among an album's assets. getAlbumMetricAsset matches on
     * it exactly.
     */
    static final String LIVE_STREAM_METRIC_CAPTION = "live_stream_metrics";

    /**
     * File name and MIME type sent with each create or update of the metrics JSON.
     */
    static final String LIVE_STREAM_METRIC_FILE_FILE_NAME = "live-stream.json";
    static final String LIVE_STREAM_METRIC_FILE_MIME_TYPE = "application/json";

    /**
     * Looks for the metrics asset in the asset list carried by this album response. When none is
     * found, a text asset is created under the logged-in account; otherwise the existing one is
     * overwritten. Nothing happens for a null response.
     */
    public void updateLiveStreamCount (AlbumFullResponse response, final LiveStreamMetrics metrics) {
        if (response != null) {
            AssetResponse assetResponse = getAlbumMetricAsset(response);

            if (assetResponse == null) {
                String jsonPayload = Altazo.getInstance().getGson().toJson(metrics);

                AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).assetApi().performCreateTextAsset(
                        jsonPayload,
                        LIVE_STREAM_METRIC_FILE_FILE_NAME,
                        LIVE_STREAM_METRIC_FILE_MIME_TYPE,
                        response.getAlbumId(),
                        LIVE_STREAM_METRIC_CAPTION,
                        null,
                        null,
                        (status, result, exception, params) -> {
                            if (AltazoApiCall.Status.Valid.equals(status)) {
                                // On a Valid creation the new asset is passed to the update
                                // overload, which sends the same JSON a second time. Any other
                                // status is ignored without logging.
                                updateLiveStreamCount (result, metrics);
                            }
                });
            }
            else {
                updateLiveStreamCount (assetResponse, metrics);
            }
        }
    }

    /**
     * Returns the first non-null asset whose caption equals LIVE_STREAM_METRIC_CAPTION, or null
     * when the album has no assets or no match.
     */
    private AssetResponse getAlbumMetricAsset (AlbumFullResponse albumFullResponse) {
        AssetResponse foundAssetResponse = null;

        if (albumFullResponse != null) {
            List<AssetResponse> assets = albumFullResponse.getAssets();

            if (assets != null) {
                for (AssetResponse asset : assets) {
                    if (asset != null) {
                        if (LIVE_STREAM_METRIC_CAPTION.equals(asset.getCaption())) {
                            foundAssetResponse = asset;
                            break;
                        }
                    }
                }
            }
        }

        return foundAssetResponse;
    }

    /**
     * Updates under the uploader's account id, so the asset is written as whoever created it
     * rather than as the current user. The outcome is only logged.
     */
    private void updateLiveStreamCount (AssetResponse assetResponse, final LiveStreamMetrics metrics) {
        if (assetResponse != null) {
            String jsonPayload = Altazo.getInstance().getGson().toJson(metrics);

            AltazoApiHelper.noContext().accountId(assetResponse.getUploader().getAccountId()).assetApi().performUpdateTextAsset(
                    assetResponse.getAssetId(),
                    jsonPayload,
                    LIVE_STREAM_METRIC_FILE_FILE_NAME,
                    LIVE_STREAM_METRIC_FILE_MIME_TYPE,
                    null,
                    LIVE_STREAM_METRIC_CAPTION,
                    null,
                    (status, result, exception, params) -> {
                        if (AltazoApiCall.Status.Valid.equals(status)) {
                            Log.d(TAG, "Metrics successfully updated.");
                        }
                        else {
                            Log.d(TAG, "Metrics not updated.");
                        }
                });
        }
    }

    /**
     * Loads the album under the logged-in account, then reads its metrics asset. On a non-Valid
     * status the consumer is never called.
     */
    public void getLiveStreamCount (Long albumId, final Consumer<LiveStreamMetrics> metricsConsumer) {
        if (albumId != null) {
            AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum (
                    albumId,
                    (status, response, exception, params) -> {
                        if (AltazoApiCall.Status.Valid.equals(status)) {
                            getLiveStreamCount (response, metricsConsumer);
                        }
                    }
            );
        }
    }

    /**
     * Downloads and parses the metrics asset off the main thread. Nothing happens when the album
     * has no assets, no metrics asset or an empty URL.
     */
    public void getLiveStreamCount (AlbumFullResponse albumFullResponse, final Consumer<LiveStreamMetrics> metricsConsumer) {
        if (albumFullResponse != null && albumFullResponse.getAssets() != null) {
            AssetResponse assetResponse = getAlbumMetricAsset(albumFullResponse);

            if (assetResponse != null) {
                if (!TextUtils.isEmpty(assetResponse.getFullURL())) {
                    // Wraps the single asset so that the blocking download runs on the io
                    // scheduler chosen by subscribeOn.
                    Observable.from(Arrays.asList(assetResponse))
                            .map(response -> {
                                try {
                                    // The consumer is invoked here inside map, so it runs on the
                                    // io thread, not the main thread. A download or parse failure
                                    // is logged, and the consumer is then not called.
                                    LiveStreamMetrics liveStreamMetrics = Altazo.getInstance().getGson().fromJson(AltazoManager.readUrl(response.getFullURL()), LiveStreamMetrics.class);

                                    if (metricsConsumer != null) {
                                        metricsConsumer.accept(liveStreamMetrics);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Error downloading metrics.", e);
                                }

                                return response;
                            })
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(assetResponses -> {

                            }, e -> {
                                if (e != null) {
                                    e.printStackTrace();
                                }
                            });
                }
            }
        }
    }
}
