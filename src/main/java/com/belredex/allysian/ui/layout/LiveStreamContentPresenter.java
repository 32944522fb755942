/*
 * Drives a live-stream list screen: it asks the data manager to refresh, then filters and sorts
 * the active streams into currentList and pushes that list to the bound view. Requests to start or
 * watch a stream go through the manager's prepare calls, whose callbacks hand the resulting
 * configuration to the view if one is still bound. limitedContentId narrows the list, the start
 * target and the auto-view choice to one album id, while settings gates
 * shouldTransitionToLiveStreamListView. A view must be bound before fetchLiveStreamsForDisplay,
 * which returns without doing anything when view() is null.
 */
package com.belredex.allysian.ui.layout;

import android.text.TextUtils;
import android.util.Log;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.ui.base.INotifyPropertyChanged;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.livestream.ILiveStreamListContract;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import kotlin.NotImplementedError;

public class LiveStreamContentPresenter extends Presenter<ILiveStreamListContract.View> implements ILiveStreamListContract.Presenter {
    private static final String TAG = "LiveStreamContentPresenter";

    /**
     * Stores the user and data manager that almost every method passes on; user is the identity
     * sent with each update and prepare request.
     */
    public LiveStreamContentPresenter(UserDBEntity user, ILiveStreamDataManager liveStreamDataManager) {
        super();
        this.user = user;
        this.liveStreamDataManager = liveStreamDataManager;
    }

    private UserDBEntity user;

    /**
     * Holds an album id, compared against getAlbumId() when filtering, starting and auto-viewing;
     * null means no limit.
     */
    private Long limitedContentId = null;
    /**
     * While this is null, shouldTransitionToLiveStreamListView answers null instead of deciding.
     */
    LiveStreamContentSettings settings = null;
    /**
     * Final and only cleared and refilled in place, so the list object handed to the view is the
     * same one every later rebuild changes.
     */
    private final List<ILiveStreamDataManager.LiveStreamData> currentList = new LinkedList<>();
    private ILiveStreamDataManager liveStreamDataManager;

    @Override
    public void bindView(ILiveStreamListContract.View view) {
        super.bindView(view);
    }

    @Override
    public void fetchLiveStreamsForDisplay() {
        // Captured once, so the update callbacks below use this view even if another is bound
        // before the request finishes.
        final ILiveStreamListContract.View view = view();
        if(view == null) return;

        Long userId = null;
        // The user id must parse as a long; if it does not, the method returns before the loading
        // UI is shown and no request is made. The parsed value is used only for this check.
        try {
            userId = Long.parseLong(user.user_id);
        } catch(NumberFormatException e) {

        }

        if(userId == null) return;

        if(liveStreamDataManager != null) {
            // Shown before the request; both callback outcomes end in onComplete, which hides it
            // again.
            view.showLoadingUi();
            liveStreamDataManager.requestUpdate(user, "Content", new ILiveStreamDataManager.ILiveStreamDataUpdateCallback() {
                @Override
                public void onDataUpdated() {
                    // A one-element list restricts the rebuild to the limited album, while null
                    // leaves every active stream in.
                    List<Long> limitedContentIDs = null;
                    if(self().limitedContentId != null)
                        limitedContentIDs = Arrays.asList(self().limitedContentId);
                    generateAndStoreCurrentListOfLiveStreams(self().liveStreamDataManager, limitedContentIDs);
                    view.liveStreamDataHasChanged(self().currentList);
                    onComplete();
                }

                @Override
                public void onDataUpdateFailure(String message) {
                    Log.e(TAG, message);
                    ToastHelp.textError(message);
                    onComplete();
                }

                @Override
                public void onComplete() {
                    view.hideLoadingUi();
                }
            });
        }


    }

    @Override
    public boolean shouldShowStartLiveStreamButton() {
        return liveStreamDataManager.isApplicationAllowedToStartLiveStream();
    }

    @Override
    public boolean isStreamerAllowedToStartStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData) {
        // Checks run in order: global admin, owner of the album, album admin, and only then album
        // membership, which counts only when this is the application's own stream. A plain member
        // of any other album gets false.
        if(liveStreamData == null) return false;
        if(liveStreamData.data == null) return false;
        AlbumFullResponse albumFullResponse = liveStreamData.data;

        if(user.isAdmin()) {
            return true;
        } else if(user.user_id.equals(albumFullResponse.getOwnerId().toString())) {
            return true;
        } else if(albumFullResponse.isAlbumAdmin()) {
            return true;
        } else  if(isLiveStreamTheApplicationLiveStream(liveStreamDataManager, liveStreamData)){
            if(albumFullResponse.isAlbumMember()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isLiveStreamTheApplicationLiveStream(ILiveStreamDataManager liveStreamDataManager, ILiveStreamDataManager.LiveStreamData liveStreamData) {
        if(liveStreamDataManager == null) return false;
        if(liveStreamData == null) return false;

        // Without an application stream, no stream counts as the application stream; otherwise the
        // two album ids are compared with equals.
        ILiveStreamDataManager.LiveStreamData appLiveStream = liveStreamDataManager.getApplicationLiveStreamData();
        if(appLiveStream == null) return false;

        if(appLiveStream.data.getAlbumId().equals(liveStreamData.data.getAlbumId())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startAppropriateLiveStreamIfAble() {
        // With a limit set, only the first entry returned for that album is started; when the
        // manager returns nothing, nothing starts and there is no fallback to the application
        // stream.
        if(limitedContentId != null) {
            List<ILiveStreamDataManager.LiveStreamData> onlyData = liveStreamDataManager.getLiveStreamData(Arrays.asList(limitedContentId));
            if(onlyData != null && onlyData.size() > 0) {
                startStreamIfAble(onlyData.get(0));
            }
        } else {
            startApplicationLiveStreamIfAble();
        }
    }

    @Override
    public void setLiveStreamContentSettings(LiveStreamContentSettings settings) {
        this.settings = settings;
    }

    @Override
    public void startApplicationLiveStreamIfAble() {
        if(liveStreamDataManager != null) {
            ILiveStreamDataManager.LiveStreamData applicationLiveStream = liveStreamDataManager.getApplicationLiveStreamData();
            startStreamIfAble(applicationLiveStream);
        }

    }

    @Override
    public void startStreamIfAble(ILiveStreamDataManager.LiveStreamData streamData) {
        if(liveStreamDataManager != null) {
            // Failures only show the manager's message as a toast; on success the prepared config
            // goes to whichever view is bound at that moment.
            liveStreamDataManager.prepareLiveStreamDataForStartingStream(user, streamData, new ILiveStreamDataManager.IStartLiveStreamCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    ToastHelp.textError(errorMessage);
                }

                @Override
                public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse messageLiveConfigResponse, FetchLiveStreamResponse messageFetchLiveConfigResponse) {
                    ILiveStreamListContract.View view = view();
                    if(view != null) {
                        view.startLiveStream(user, data, messageLiveConfigResponse, messageFetchLiveConfigResponse);
                    }
                }
            });
        }
    }

    @Override
    public void viewStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData) {
        if(liveStreamDataManager != null) {
            // On failure the manager's message is only logged, and the user sees the fixed
            // no-stream-available string instead.
            liveStreamDataManager.prepareLiveStreamDataForViewingStream(user, liveStreamData, new ILiveStreamDataManager.IViewLiveStreamCallback() {
                @Override
                public void onReady(UserDBEntity user, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse messageLiveConfigResponse, FetchLiveStreamResponse messageFetchLiveConfigResponse, String callSetupResponse) {
                    ILiveStreamListContract.View view = view();
                    if(view != null) {
                        view.viewLiveStream(user, data, messageLiveConfigResponse, messageFetchLiveConfigResponse);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.w(TAG, errorMessage);
                    ILiveStreamListContract.View view = view();
                    if(view != null) {
                        ToastHelp.textLong(view.getContext().getResources().getString(R.string.no_liveStreamAvailable));
                    }
                }
            });
        }

    }

    @Override
    public void stopStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData) {
        throw new NotImplementedError();
    }

    @Override
    public void setLimitedContent(Long contentTime) {
        this.limitedContentId = contentTime;
    }

    @Override
    public Boolean shouldTransitionToLiveStreamListView(UserDBEntity user) {
        // Answers in three states: null when undecided (no settings, no manager, or a null user),
        // false when settings forbid navigation, otherwise the result of the list size check.
        if(settings == null) return null;
        if(settings != null && settings.preventFromNavigatingToLiveStreamList) return false;


        if(liveStreamDataManager != null) {
            if(user != null) {
                boolean streamerAllowedToStartStream = isStreamerAllowedToStartStream(user, liveStreamDataManager.getApplicationLiveStreamData());
                // users who cannot start the application stream need more than one stream listed
                int limitAmount = 0;
                // For example, a non-admin who cannot start the application stream needs at least
                // two listed streams, since 1 > 1 is false; an admin with one stream gets true.
                if(!user.isAdmin() && !streamerAllowedToStartStream) {
                    limitAmount =  1;
                }

                // currentList reflects only the last fetchLiveStreamsForDisplay, so the answer can
                // lag behind the manager's data.
                return currentList != null && currentList.size() > limitAmount;

            }
        } else {
            return null;
        }


        return null;
    }

    @Override
    public void refreshData() {
        if(liveStreamDataManager != null) {
            // Refreshes the manager's data without rebuilding currentList or telling the view, so
            // the displayed list stays as it was until the next fetch.
            liveStreamDataManager.requestUpdate(user, "Content", new ILiveStreamDataManager.ILiveStreamDataUpdateCallback() {
                @Override
                public void onDataUpdated() {
                    onComplete();
                }


                @Override
                public void onDataUpdateFailure(String message) {
                    Log.e(TAG, message);
                    ToastHelp.textError(message);
                    onComplete();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void startFirstActiveLiveStreamAvailableIfAble() {
        if(liveStreamDataManager != null) {
            // Views the first stream the manager reports as active that also matches the album
            // limit, then stops; for example, with limit 7 and active albums 3, 7 and 9 in that
            // order, album 7 is viewed.
            List<ILiveStreamDataManager.LiveStreamData> liveStreamData = liveStreamDataManager.getAllActiveLiveStreamsData();

            if(liveStreamData != null) {
                for(ILiveStreamDataManager.LiveStreamData stream : liveStreamData) {
                    if(liveStreamDataManager.isLiveStreamActive(stream)) {
                        if(limitedContentId != null && !limitedContentId.equals(stream.data.getAlbumId())) {
                            continue;
                        }

                        self().viewStreamIfAble(stream);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public Boolean areLiveStreamsAvailable() {
        // Becomes true only after a fetch has stored at least one stream.
        return currentList != null && currentList.size() != 0;
    }

    /**
     * Builds a fresh list and only then replaces currentList's contents, dropping entries that
     * lack data or metaData because the sort below reads metaData. An empty contentAlbumIds list
     * keeps everything, the same as null.
     */
    private void generateAndStoreCurrentListOfLiveStreams(ILiveStreamDataManager liveStreamDataManager, List<Long> contentAlbumIds) {
        List<ILiveStreamDataManager.LiveStreamData> listOfLiveStreams = new LinkedList<>();

        if(liveStreamDataManager != null) {
            List<ILiveStreamDataManager.LiveStreamData> allActiveLiveStreams = liveStreamDataManager.getAllActiveLiveStreamsData();
            if(allActiveLiveStreams != null) {
                for(ILiveStreamDataManager.LiveStreamData streamData : allActiveLiveStreams) {
                    if(streamData ==  null) continue;
                    if(streamData.data == null) continue;
                    if(streamData.metaData == null) continue;
                    if(contentAlbumIds != null) {
                        if(contentAlbumIds.size() == 0 || contentAlbumIds.contains(streamData.data.getAlbumId())) {
                            listOfLiveStreams.add(streamData);
                        }
                    } else {
                        listOfLiveStreams.add(streamData);
                    }
                }
            }
        }

        // Sorting happens on the local list before it is copied in, so currentList goes straight
        // from empty to its final order.
        currentList.clear();
        sortLiveStreamDataList(listOfLiveStreams);
        currentList.addAll(listOfLiveStreams);
    }

    // Newest streams first, ties ordered by streamer display name
    private void sortLiveStreamDataList(List<ILiveStreamDataManager.LiveStreamData> liveStreamData) {
        if(liveStreamData != null) {
            Collections.sort(liveStreamData, new Comparator<ILiveStreamDataManager.LiveStreamData>() {
                @Override
                public int compare(ILiveStreamDataManager.LiveStreamData streamData, ILiveStreamDataManager.LiveStreamData otherStreamData) {

                    if(streamData == null && otherStreamData == null) {
                        return 0;
                    } else if(streamData != null && otherStreamData == null) {
                        return -1;
                    } else if(otherStreamData != null && streamData == null) {
                        return 1;
                    }

                    // A stream with a timestamp sorts before one without; when both lack one, the
                    // display names decide.
                    if(streamData.metaData.streaming.timeStamp != null && otherStreamData.metaData.streaming.timeStamp == null) {
                        return -1;
                    } else if(otherStreamData.metaData.streaming.timeStamp != null && streamData.metaData.streaming.timeStamp == null) {
                        return 1;
                    } else if(streamData.metaData.streaming.timeStamp == null && otherStreamData.metaData.streaming.timeStamp == null) {
                        return compareStreamerNames(streamData, otherStreamData);
                    }

                    // Positive when the other stream is newer, so newer streams sort first. With
                    // this stream at 100 and the other at 250 the result is positive, putting the 250
                    // stream ahead.
                    long timeStampDiff = otherStreamData.metaData.streaming.timeStamp - streamData.metaData.streaming.timeStamp;
                    if(timeStampDiff == 0) {
                        return compareStreamerNames(streamData, otherStreamData);
                    } else {
                        // signum keeps the result at -1, 0 or 1 whatever the size of the
                        // difference.
                        return Long.signum(timeStampDiff);
                    }
                }

                public int compareStreamerNames(ILiveStreamDataManager.LiveStreamData streamData, ILiveStreamDataManager.LiveStreamData otherStreamData) {
                    if(streamData == null && otherStreamData == null) {
                        return 0;
                    } else if(streamData != null && otherStreamData == null) {
                        return -1;
                    } else if(streamData == null && otherStreamData != null) {
                        return 1;
                    }

                    // Streams with empty or null names sort after named ones; named ones use
                    // String.compareTo, which is case-sensitive, so "Zed" comes before "amy".
                    if(TextUtils.isEmpty(streamData.metaData.streaming.streamer.streamerDisplayName) && TextUtils.isEmpty(otherStreamData.metaData.streaming.streamer.streamerDisplayName)) {
                        return 0;
                    } else if(!TextUtils.isEmpty(streamData.metaData.streaming.streamer.streamerDisplayName) && TextUtils.isEmpty(otherStreamData.metaData.streaming.streamer.streamerDisplayName)) {
                        return -1;
                    } else if(TextUtils.isEmpty(streamData.metaData.streaming.streamer.streamerDisplayName) && !TextUtils.isEmpty(otherStreamData.metaData.streaming.streamer.streamerDisplayName)){
                        return 1;
                    } else {
                        return streamData.metaData.streaming.streamer.streamerDisplayName.compareTo(otherStreamData.metaData.streaming.streamer.streamerDisplayName);
                    }

                }
            });
        }
    }

    @Override
    public void addNotifyPropertyChangedListener(INotifyPropertyChanged notify) {

    }

    /**
     * Gives the anonymous callbacks a way to reach the presenter's fields and methods.
     */
    LiveStreamContentPresenter self() {
        return this;
    }
}
