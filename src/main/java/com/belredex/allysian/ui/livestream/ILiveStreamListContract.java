/*
 * Pairs a presenter that holds the live-stream logic with a view that shows loading state, the
 * display list and the raw stream data, and that is told to start, watch or stop a given stream.
 * The presenter receives its view through bindView, and its content limits through
 * setLiveStreamContentSettings or setLimitedContent. The methods ending in IfAble decide whether
 * to go ahead, and the view methods carry out the result.
 */
package com.belredex.allysian.ui.livestream;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.ui.base.INotifyPropertyChanged;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.layout.LiveStreamContentSettings;

import java.util.List;

/**
 * The live-stream list and the floating live button: what their presenters decide and what their
 * views show or open.
 */
public interface ILiveStreamListContract {

    /**
     * Because View extends INotifyPropertyChanged, a View can itself be passed to the presenter's
     * addNotifyPropertyChangedListener.
     */
    interface View extends MvpView, INotifyPropertyChanged {
        void showLoadingUi();

        void hideLoadingUi();

        void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> liveStreams);

        void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> liveStreamData);

        /**
         * Starting and viewing take the same four values: the user, the stream entry, the live
         * configuration and the fetched stream. Stopping needs only a video id, the user and the
         * entry.
         */
        void startLiveStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse);

        void viewLiveStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse);

        void stopLiveStream(String videoId, UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData);

        void refreshView();
    }

    interface Presenter {
        void bindView(View view);

        void addNotifyPropertyChangedListener(INotifyPropertyChanged listener);

        boolean shouldShowStartLiveStreamButton();

        Boolean shouldTransitionToLiveStreamListView(UserDBEntity user);

        Boolean areLiveStreamsAvailable();

        void fetchLiveStreamsForDisplay();

        void refreshData();

        boolean isStreamerAllowedToStartStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData liveStreamData);

        boolean isLiveStreamTheApplicationLiveStream(ILiveStreamDataManager liveStreamDataManager, ILiveStreamDataManager.LiveStreamData liveStreamData);

        void startApplicationLiveStreamIfAble();

        void startFirstActiveLiveStreamAvailableIfAble();

        void startAppropriateLiveStreamIfAble();

        void startStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData);

        void viewStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData);

        void stopStreamIfAble(ILiveStreamDataManager.LiveStreamData liveStreamData);

        void setLiveStreamContentSettings(LiveStreamContentSettings settings);

        void setLimitedContent(Long albumId);
    }
}
