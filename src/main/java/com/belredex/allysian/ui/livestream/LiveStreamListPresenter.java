/*
 * Presents the list of active live streams: fetchLiveStreamsForDisplay asks the data manager for a
 * refresh, then rebuilds a sorted list of row models and gives it to the view, with the loading UI
 * shown around the request. While rebuilding it also works out whether the start-stream button
 * should appear and announces that to every registered property listener, which always includes
 * the currently bound view. Start, view and stop actions go to the data manager with callbacks
 * that forward results to the view when one is still bound, or show an error toast.
 */
package com.belredex.allysian.ui.livestream;

import android.text.TextUtils;
import android.util.Log;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.ui.base.INotifyPropertyChanged;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.layout.LiveStreamContentSettings;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import kotlin.NotImplementedError;

public class LiveStreamListPresenter extends Presenter<ILiveStreamListContract.View> implements ILiveStreamListContract.Presenter {

    private static final String TAG = "LiveStreamListPresenter";

    public static final String DATA_SHOW_START_LIVE_STREAM = "DATA_SHOW_START_LIVE_STREAM";
    /**
     * One list instance is cleared and refilled on each rebuild, and that same instance is what
     * the view receives every time.
     */
    private List<LiveStreamListItemAdapterModel> currentList = new LinkedList<>();
    private UserDBEntity user;
    private ILiveStreamDataManager liveStreamDataManager;
    private boolean showStartLiveStreamButton = false;
    /**
     * Being a set, registering the same listener twice still yields one notification per change.
     */
    private Set<INotifyPropertyChanged> notifyPropertyChangedListeners = new HashSet<>();
    private ILiveStreamListContract.View boundView;

    public LiveStreamListPresenter(UserDBEntity user, ILiveStreamDataManager liveStreamDataManager) {
        this.user = user;
        this.liveStreamDataManager = liveStreamDataManager;
    }

    @Override
    public void bindView(ILiveStreamListContract.View view) {
        super.bindView(view);
        // Rebinding drops the old view so only the current one is notified; listeners added
        // through addNotifyPropertyChangedListener stay registered.
        if (boundView != null) notifyPropertyChangedListeners.remove(boundView);
        boundView = view;
        notifyPropertyChangedListeners.add(view);
    }

    @Override
    public boolean shouldShowStartLiveStreamButton() {
        return this.showStartLiveStreamButton;
    }

    private void setShowStartLiveStreamButton(boolean showButton) {
        this.showStartLiveStreamButton = showButton;
        // Listeners are notified on every call, even when the value did not change.
        NotifyPropertyChanged(DATA_SHOW_START_LIVE_STREAM);
    }

    @Override
    public void addNotifyPropertyChangedListener(INotifyPropertyChanged notifyPropertyChanged) {
        notifyPropertyChangedListeners.add(notifyPropertyChanged);
    }

    private void NotifyPropertyChanged(String property) {
        if (notifyPropertyChangedListeners!=null) {
            for (INotifyPropertyChanged notifier : notifyPropertyChangedListeners) {
                notifier.notifyPropertyChanged(property);
            }
        }
    }

    @Override
    public Boolean shouldTransitionToLiveStreamListView(UserDBEntity user) {
        return false;
    }

    @Override
    public void fetchLiveStreamsForDisplay() {
        // The callbacks below use this captured view, not whichever view is bound when the data
        // arrives.
        final ILiveStreamListContract.View view = view();
        if (view == null) return;

        Long userId = null;
        try {
            // The parsed value only gates the fetch: "42" lets it proceed, while "abc" or a null
            // id throws NumberFormatException and leaves userId null.
            userId = Long.parseLong(this.user.user_id);
        } catch (NumberFormatException e) {
            // A non-numeric id leaves userId null and stops the fetch below
        }

        if (userId == null) return;

        if (this.liveStreamDataManager!=null) {
            // The loading UI appears only once a request is actually issued, and both callback
            // outcomes route through onComplete to hide it again.
            view.showLoadingUi();
            this.liveStreamDataManager.requestUpdate(this.user, "List", new ILiveStreamDataManager.ILiveStreamDataUpdateCallback() {
                @Override
                public void onDataUpdated() {
                    // self() is needed because inside this anonymous callback, this refers to the
                    // callback; the list is rebuilt before the view is handed it.
                    self().generateAndStoreCurrentListOfLiveStreams(self().liveStreamDataManager);
                    view.updateLiveStreamsForDisplay(self().currentList);
                    this.onComplete();
                }

                @Override
                public void onDataUpdateFailure(String message) {
                    Log.e(TAG, message);
                    ToastHelp.textError(message);
                    this.onComplete();
                }

                @Override
                public void onComplete() {
                    view.hideLoadingUi();
                }
            });
        }
    }

    private void generateAndStoreCurrentListOfLiveStreams(ILiveStreamDataManager liveStreamDataManager) {
        // Convert the data into an adapter model
        final List<LiveStreamListItemAdapterModel> liveStreamsToShow = new LinkedList<>();

        if (liveStreamDataManager!=null) {
            List<ILiveStreamDataManager.LiveStreamData> liveStreamsData = liveStreamDataManager.getAllActiveLiveStreamsData();
            if (liveStreamsData != null) {
                for (ILiveStreamDataManager.LiveStreamData data : liveStreamsData) {
                    // Entries missing the album data or the metadata are skipped, so every model
                    // built here has both.
                    if (data != null && data.data != null && data.metaData!=null) {
                        // Convert it to the representation that the holder understands
                        LiveStreamListItemAdapterModel model = convertLiveStreamDataToAdapterModel(data);
                        if (model != null) {
                            liveStreamsToShow.add(model);
                        }
                    }
                }
            }

            // The button state is refreshed only when a manager exists, and before the new list
            // replaces currentList.
            updateStartLiveStreamButton();
        }

        // currentList is only emptied after the new rows are fully built, and the rows are sorted
        // before they go into it.
        currentList.clear();
        sortLiveStreamDataList(liveStreamsToShow);
        currentList.addAll(liveStreamsToShow);
    }

    private void sortLiveStreamDataList(List<LiveStreamListItemAdapterModel> liveStreamsToShow) {
        if (liveStreamsToShow!=null) {
            // Order: non-null models first, then those with a timestamp, newest timestamp first,
            // ties broken by streamer name. Example: timestamps 200 and 100 give 100 − 200 = −100,
            // sign −1, so the 200 entry comes first. Every model must have metadata with a
            // streaming part, since those fields are read directly.
            Collections.sort(liveStreamsToShow, new Comparator<LiveStreamListItemAdapterModel>() {
                @Override
                public int compare(LiveStreamListItemAdapterModel o1, LiveStreamListItemAdapterModel o2) {

                    if (o1==null && o2==null) {
                        return 0;
                    }
                    else if (o1!=null && o2==null) {
                        return -1;
                    } else if (o1==null && o2!=null) {
                        return 1;
                    } else {
                        if (o1.metaData.streaming.timeStamp!=null && o2.metaData.streaming.timeStamp==null) {
                            return -1;
                        } else if (o2.metaData.streaming.timeStamp!=null && o1.metaData.streaming.timeStamp==null) {
                            return 1;
                        } else if (o1.metaData.streaming.timeStamp==null && o2.metaData.streaming.timeStamp==null) {
                            return compareStreamerNames(o1, o2);
                        } else {

                            long timeCompare = o2.metaData.streaming.timeStamp - o1.metaData.streaming.timeStamp;
                            if (timeCompare==0) {
                                return compareStreamerNames(o1, o2);
                            } else {
                                // Newest first; only the sign is used so large differences keep their order
                                return Long.signum(timeCompare);
                            }
                        }
                    }
                }

                public int compareStreamerNames(LiveStreamListItemAdapterModel o1, LiveStreamListItemAdapterModel o2) {
                    if (o1==null && o2==null) {
                        return 0;
                    } else if (o1!=null && o2==null) {
                        return -1;
                    } else if (o1==null &&  o2!=null) {
                        return 1;
                    } else {
                        // Rows with a non-empty streamer name go before rows whose name is null or
                        // empty.
                        if (TextUtils.isEmpty(o1.getStreamerProfileName()) && TextUtils.isEmpty(o2.getStreamerProfileName())) {
                            return 0;
                        } else if (!TextUtils.isEmpty(o1.getStreamerProfileName()) && TextUtils.isEmpty(o2.getStreamerProfileName()) ) {
                            return -1;
                        } else if (TextUtils.isEmpty(o1.getStreamerProfileName()) && !TextUtils.isEmpty(o2.getStreamerProfileName())) {
                            return 1;
                        } else {
                            // String.compareTo is case-sensitive, so "Zed" sorts before "amy"
                            // because uppercase letters have lower code points.
                            return o1.getStreamerProfileName().compareTo(o2.getStreamerProfileName());
                        }
                    }
                }
            });
        }
    }

    private LiveStreamListItemAdapterModel convertLiveStreamDataToAdapterModel(ILiveStreamDataManager.LiveStreamData liveStreamData) {

        LiveStreamListItemAdapterModel model = null;

        if (liveStreamData!=null) {
            // Both parts come from the same entry; the model parses metadata itself only when
            // metaData is null, which the caller has already ruled out.
            model = new LiveStreamListItemAdapterModel(liveStreamData.data, liveStreamData.metaData);
        }

        return model;
    }

    void updateStartLiveStreamButton() {
        // The button depends only on the application's own stream, not on the list contents.
        ILiveStreamDataManager.LiveStreamData appLiveStreamData = this.liveStreamDataManager.getApplicationLiveStreamData();
        boolean show = checkStartLiveStreamStatus(this.user, appLiveStreamData);
        setShowStartLiveStreamButton(show);
    }

    boolean checkStartLiveStreamStatus(UserDBEntity user, ILiveStreamDataManager.LiveStreamData appLiveStreamData) {
        boolean show = false;
        if (appLiveStreamData!=null && appLiveStreamData.data!=null && appLiveStreamData.metaData!=null) {
            // The button is shown only when the application stream has data and metadata, is not
            // already live, and the user may start it.
            if (!appLiveStreamData.metaData.streaming.isLiveStreamActive()) {
                show = isStreamerAllowedToStartStream(user, appLiveStreamData);
            }
        }
        return show;
    }

    @Override
    public boolean isStreamerAllowedToStartStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData appLiveStreamData) {
        boolean allowed = false;

        if (appLiveStreamData!=null) {
            AlbumFullResponse albumFullResponse = appLiveStreamData.data;
            if (albumFullResponse==null) return false;
            // Allowed for an app admin, the album owner (the string user_id compared with the
            // owner id's text, so "42" matches 42), an album admin, or an album member when this
            // is the application stream. From updateStartLiveStreamButton the stream passed in is
            // the application stream itself, so the last test compares it with itself.
            if (user.isAdmin() || user.user_id.equals(albumFullResponse.getOwnerId().toString())
                    || albumFullResponse.isAlbumAdmin() ||
                    (isLiveStreamTheApplicationLiveStream(this.liveStreamDataManager, appLiveStreamData) && albumFullResponse.isAlbumMember())) {
                allowed = true;
            }
        }
        return allowed;
    }

    @Override
    public boolean isLiveStreamTheApplicationLiveStream(ILiveStreamDataManager liveStreamDataManager, ILiveStreamDataManager.LiveStreamData liveStreamData) {
        boolean isSame = false;
        if (liveStreamDataManager==null) return isSame;
        if (liveStreamData==null) return isSame;

        ILiveStreamDataManager.LiveStreamData appData = liveStreamDataManager.getApplicationLiveStreamData();
        if (appData ==null) return isSame;

        // Two streams count as the same when their albums' ids are equal by equals.
        isSame = appData.data.getAlbumId().equals(liveStreamData.data.getAlbumId());
        return isSame;
    }

    @Override
    public void startApplicationLiveStreamIfAble() {
        if (this.liveStreamDataManager != null) {
            ILiveStreamDataManager.LiveStreamData appData = this.liveStreamDataManager.getApplicationLiveStreamData();
            // The application stream is handed on as-is, even when the manager returns none.
            self().startStreamIfAble(appData);
        }
    }

    @Override
    public void startFirstActiveLiveStreamAvailableIfAble() {
        throw new NotImplementedError();
    }

    @Override
    public void startStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData) {
        if (liveStreamDataManager!=null) {
            // The manager prepares the stream configuration. onReady forwards it to the view only
            // if one is still bound when the callback runs; a failure just shows the error toast.
            liveStreamDataManager.prepareLiveStreamDataForStartingStream(this.user, liveStreamData, new ILiveStreamDataManager.IStartLiveStreamCallback() {
                @Override
                public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
                    if (view() != null) view().startLiveStream(user, liveStreamData, liveConfigResponse, fetchLiveStreamResponse);
                }

                @Override
                public void onFailure(String error) {
                    ToastHelp.textError(error);
                }
            });
        }
    }

    @Override
    public void refreshData() {
        throw new NotImplementedError();
    }

    @Override
    public void stopStreamIfAble(ILiveStreamDataManager.LiveStreamData data) {
        if (liveStreamDataManager!=null) {
            // Loading is shown before the request. On success it is hidden and the message goes to
            // the view; on failure it is hidden if a view is bound, and the error is toasted.
            view().showLoadingUi();
            liveStreamDataManager.stopLiveStream(this.user, data, new ILiveStreamDataManager.IStopLiveStreamCallback() {
                @Override
                public void onSuccess(String message) {
                    if (view() == null) return;
                    view().hideLoadingUi();
                    view().stopLiveStream(message, user, data);
                }

                @Override
                public void onFailure(String error) {
                    if (view() != null) view().hideLoadingUi();
                    ToastHelp.textError(error);
                }
            });
        }
    }

    @Override
    public void viewStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData) {
        if (liveStreamDataManager!=null) {
            // Mirrors startStreamIfAble but prepares for viewing; onReady forwards the
            // configuration to the view only if one is still bound.
            liveStreamDataManager.prepareLiveStreamDataForViewingStream(this.user, liveStreamData, new ILiveStreamDataManager.IViewLiveStreamCallback() {
                @Override
                public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse, String profileImageUrl) {
                    if (view() != null) view().viewLiveStream(user, liveStreamData, liveConfigResponse, fetchLiveStreamResponse);
                }

                @Override
                public void onFailure(String error) {
                    ToastHelp.textError(error);
                }
            });
        }
    }

    @Override
    public void startAppropriateLiveStreamIfAble() {
        // The application's own stream is the one chosen here.
        startApplicationLiveStreamIfAble();
    }

    @Override
    public void setLiveStreamContentSettings(LiveStreamContentSettings settings) {
        throw new NotImplementedError();
    }

    @Override
    public void setLimitedContent(Long limitedContent) {
        throw new NotImplementedError();
    }

    @Override
    public Boolean areLiveStreamsAvailable() {
        return null;
    }

    /**
     * Lets the anonymous callbacks above reach the presenter, since this inside them refers to the
     * callback object.
     */
    public LiveStreamListPresenter self() {
        return this;
    }
}
