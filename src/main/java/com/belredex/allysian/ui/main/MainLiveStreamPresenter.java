/*
 * Drives the main screen's live-stream button from two sources. The injected data manager's active
 * streams decide whether the icon shows and which drawable it uses. The server API's Rx calls run
 * on the io scheduler and deliver to the view on the main thread. bindView starts a data-manager
 * refresh, and only its success recomputes the cached icon fields that the getters return, so
 * those hold their defaults until then. Starting or viewing a stream goes through the data
 * manager's prepare calls, whose callbacks hand the result to the view if one is still bound.
 * getLiveVideoStatus saves the current stream id in shared preferences, and closeLiveStream sends
 * whatever id was saved last.
 */
package com.belredex.allysian.ui.main;

import com.altazo.responses.AlbumLiveStreamStreamingMetaData;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.preferences.AppSharedPreferences;
import com.belredex.allysian.ui.base.Presenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The main screen's live-stream button. The streams come from the live-stream data manager (the
 * curated live-stream albums); whether a stream is live, the set-up and closing a stream from the
 * app server.
 */
public class MainLiveStreamPresenter extends Presenter<IMainLiveStreamPresenter.View> implements IMainLiveStreamPresenter {

    private final UserDBEntity user;
    private final ILiveStreamDataManager liveStreamDataManager;
    private final ServerAPI serverAPI;
    /** The flag the broadcaster screen gets: a user allowed to stream starts one. */
    public Integer mFlag = ILiveStreamDataManager.FLAG_START_STREAM;
    /**
     * Starts false with the non-live drawable; both fields change only in updateIcon.
     */
    private boolean showLiveStreamIcon;
    private int liveStreamIconId = R.drawable.icn_livestream_user_live;

    public MainLiveStreamPresenter(UserDBEntity user, ILiveStreamDataManager liveStreamDataManager) {
        this.user = user;
        this.liveStreamDataManager = liveStreamDataManager;
        // Unlike the user and data manager, the server API is not passed in but taken from
        // Dependencies when the presenter is built.
        this.serverAPI = Dependencies.getServerAPI();
    }

    /** Binds the view and asks the data manager for the streams; the icon follows what it finds. */
    @Override
    public void bindView(IMainLiveStreamPresenter.View view) {
        super.bindView(view);
        // A failed refresh only logs, so the icon fields keep their previous values; onComplete
        // does nothing.
        liveStreamDataManager.requestUpdate(user, "Main", new ILiveStreamDataManager.ILiveStreamDataUpdateCallback() {
            @Override
            public void onDataUpdated() {
                updateIcon();
            }

            @Override
            public void onDataUpdateFailure(String message) {
                Timber.w("Live streams not updated: %s", message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void updateIcon() {
        List<ILiveStreamDataManager.LiveStreamData> active = liveStreamDataManager.getAllActiveLiveStreamsData();
        // Example: no active streams but an allowed user shows the icon with the plain drawable,
        // while one or more active streams show it with the live drawable whatever the user's
        // role.
        showLiveStreamIcon = (active != null && !active.isEmpty()) || isLoggedInUserAllowedToStartLiveStream();
        liveStreamIconId = active != null && !active.isEmpty() ? R.drawable.icn_livestream_user_live1 : R.drawable.icn_livestream_user_live;
        IMainLiveStreamPresenter.View view = view();
        if (view != null) {
            // Both icon properties are flagged as changed before the view receives the list, which
            // may be null.
            view.notifyPropertyChanged("show_live_stream_icon");
            view.notifyPropertyChanged("live_stream_icon_id");
            view.liveStreamDataHasChanged(active);
        }
    }

    @Override
    public boolean areLiveStreamsAvailable() {
        List<ILiveStreamDataManager.LiveStreamData> active = liveStreamDataManager.getAllActiveLiveStreamsData();
        // Read fresh from the data manager rather than from showLiveStreamIcon, so the answer can
        // differ from the icon between refreshes.
        return active != null && !active.isEmpty();
    }

    @Override
    public Boolean shouldShowLiveStreamIcon() {
        return showLiveStreamIcon;
    }

    @Override
    public int getLiveStreamIconId() {
        return liveStreamIconId;
    }

    /** The app lets users start streams, and this user is the app's owner or an employee. */
    @Override
    public boolean isLoggedInUserAllowedToStartLiveStream() {
        // The short-circuit means a null user yields false without isAdmin being called.
        return liveStreamDataManager.isApplicationAllowedToStartLiveStream() && user != null && user.isAdmin();
    }

    /** With several streams on, the list opens; with one, that stream; with none, null. */
    public Boolean shouldTransitionToLiveStreamListView(UserDBEntity user) {
        // Three outcomes: null for no streams, false for exactly one, true for two or more.
        List<ILiveStreamDataManager.LiveStreamData> active = liveStreamDataManager.getAllActiveLiveStreamsData();
        if (active == null || active.isEmpty()) return null;
        return active.size() > 1;
    }

    public void startFirstActiveLiveStreamAvailableIfAble() {
        List<ILiveStreamDataManager.LiveStreamData> active = liveStreamDataManager.getAllActiveLiveStreamsData();
        if (active != null && !active.isEmpty()) {
            // The first stream in the data manager's list order is opened; a null or empty list
            // does nothing.
            view(active.get(0));
        }
    }

    /** The app's own stream: a user allowed to stream starts it, anyone else views it when it is on. */
    public void startApplicationLiveStreamIfAble() {
        // Without app stream data, nothing happens and the view is not told.
        ILiveStreamDataManager.LiveStreamData data = liveStreamDataManager.getApplicationLiveStreamData();
        if (data == null) return;
        // An allowed user always takes the start path, even when the app stream is not active;
        // everyone else only views it, and only when the data manager reports it active.
        if (isLoggedInUserAllowedToStartLiveStream()) {
            liveStreamDataManager.prepareLiveStreamDataForStartingStream(user, data, new ILiveStreamDataManager.IStartLiveStreamCallback() {
                @Override
                public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse config, FetchLiveStreamResponse stream) {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.startLiveStream(user, liveStreamData, config, stream);
                }

                @Override
                public void onFailure(String errorMessage) {
                    Timber.w("Live stream not started: %s", errorMessage);
                }
            });
        } else if (liveStreamDataManager.isLiveStreamActive(data)) {
            view(data);
        }
    }

    private void view(ILiveStreamDataManager.LiveStreamData data) {
        // On failure the error is only logged and the view hears nothing.
        liveStreamDataManager.prepareLiveStreamDataForViewingStream(user, data, new ILiveStreamDataManager.IViewLiveStreamCallback() {
            @Override
            public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse config, FetchLiveStreamResponse stream, String status) {
                IMainLiveStreamPresenter.View view = view();
                if (view != null) view.viewLiveStream(user, liveStreamData, config, stream);
            }

            @Override
            public void onFailure(String errorMessage) {
                Timber.w("Live stream not opened: %s", errorMessage);
            }
        });
    }

    public AlbumFullResponse getCurrentLiveStreamApplicationAlbum() {
        ILiveStreamDataManager.LiveStreamData data = liveStreamDataManager.getApplicationLiveStreamData();
        // Null when there is no app stream data.
        return data != null ? data.data : null;
    }

    public AlbumLiveStreamStreamingMetaData getCurrentLiveStreamApplicationStreamingMetadata() {
        ILiveStreamDataManager.LiveStreamData data = liveStreamDataManager.getApplicationLiveStreamData();
        // Null if either the stream data or its metadata is missing.
        return data != null && data.metaData != null ? data.metaData.streaming : null;
    }

    /** The live-stream set-up from the app server. */
    public void requestLiveStreamConfig(boolean forLiveStatus) {
        // The boolean is sent as 1 for true and 0 for false.
        subscriptions.add(serverAPI.getLiveConfig(forLiveStatus ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.lifeStreamConfigResponse(config);
                }, error -> Timber.e(error, "Live-stream set-up failed")));
    }

    /** Whether a stream is live in some community (for the live icon). */
    public void fetchLiveStatus() {
        // Same request as fetchLiveStatusforBlink; they differ only in which view method receives
        // the result.
        subscriptions.add(serverAPI.getLiveStreamAcross()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(across -> {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.liveStreamIsLive(across);
                }, error -> Timber.e(error, "Live status failed")));
    }

    public void fetchLiveStatusforBlink() {
        // Same request as fetchLiveStatus, but the result goes to liveStreamIsLiveBlink.
        subscriptions.add(serverAPI.getLiveStreamAcross()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(across -> {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.liveStreamIsLiveBlink(across);
                }, error -> Timber.e(error, "Live status failed")));
    }

    /** The stream on now (flag 1: this app's streams only), to open. */
    public void getLiveVideo(int flag) {
        // Same request as getLiveVideoStatus, but the result is handed to the view to open the
        // stream, and no id is saved.
        subscriptions.add(serverAPI.getCurrentLiveStream(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stream -> {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.goToViewLiveStream(stream);
                }, error -> Timber.e(error, "Current live stream failed")));
    }

    /** The stream on now, for the live icon (and for its streamer, to close it). */
    public void getLiveVideoStatus(int flag) {
        subscriptions.add(serverAPI.getCurrentLiveStream(flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stream -> {
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) {
                        // The id is saved only while a view is bound, and before the view is told;
                        // closeLiveStream later sends this saved id.
                        AppSharedPreferences.getInstance().putString(AppSharedPreferences.PREF_KEY.LIVE_STREAM_ID, String.valueOf(stream.getId()));
                        view.liveStreamStatus(stream);
                    }
                }, error -> Timber.e(error, "Current live stream failed")));
    }

    /** Closes the user's own stream (the one last seen live). */
    public void closeLiveStream() {
        // The id comes from the last successful getLiveVideoStatus with a bound view, so that call
        // must come first for this to name the current stream.
        String id = AppSharedPreferences.getInstance().getString(AppSharedPreferences.PREF_KEY.LIVE_STREAM_ID);
        subscriptions.add(serverAPI.closeLiveStream(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    IMainLiveStreamPresenter.View view = view();
                    // Any successful response reports true; the body is not inspected.
                    if (view != null) view.liveStreamCloseStatus(true);
                }, error -> {
                    // Any error reports false without being logged.
                    IMainLiveStreamPresenter.View view = view();
                    if (view != null) view.liveStreamCloseStatus(false);
                }));
    }
}
