/*
 * Declares what the main screen's live-stream presenter answers: whether streams exist, whether
 * the icon shows, which icon id to use and whether the logged-in user may start a stream. It also
 * declares the View callbacks the presenter drives, from the live and blinking indicators to the
 * start, view, stop, status and close results.
 */
package com.belredex.allysian.ui.main;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.live_stream.model.LiveStreamAcrossResponse;
import com.belredex.allysian.ui.base.INotifyPropertyChanged;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.livestream.LiveStreamListItemAdapterModel;

import java.util.List;

/**
 * The main screen's live-stream button: whether streams are on, and starting, viewing and
 * closing them. Its view hears the changed properties ("live_stream_icon_id",
 * "show_live_stream_icon") by name.
 */
public interface IMainLiveStreamPresenter {

    /**
     * As in the list contract, this View also receives property-change notices.
     */
    interface View extends MvpView, INotifyPropertyChanged {
        void liveStreamIsLive(LiveStreamAcrossResponse response);

        void liveStreamIsLiveBlink(LiveStreamAcrossResponse response);

        void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> streams);

        void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> streamDataList);

        /**
         * Here stopLiveStream takes a status string as its first value, where the list contract's
         * version takes a video id.
         */
        void stopLiveStream(String status, UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data);

        void viewLiveStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData data, LiveConfigResponse config, FetchLiveStreamResponse liveStreamResponse);

        void startLiveStream(UserDBEntity loggedInUser, ILiveStreamDataManager.LiveStreamData itemDatum, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse response);

        /**
         * Delivers the live configuration on its own, apart from the start and view calls that
         * carry it along with the stream.
         */
        void lifeStreamConfigResponse(LiveConfigResponse liveConfigResponse);

        void goToViewLiveStream(FetchLiveStreamResponse response);

        void liveStreamStatus(FetchLiveStreamResponse response);

        void liveStreamCloseStatus(boolean close);
    }

    boolean areLiveStreamsAvailable();

    Boolean shouldShowLiveStreamIcon();

    int getLiveStreamIconId();

    boolean isLoggedInUserAllowedToStartLiveStream();
}
