/*
 * Shows the live stream list with pull-to-refresh and endless loading, and acts as the presenter's
 * view. Row taps ask the presenter to view a stream; confirming the stop dialog asks it to stop
 * one. Presenter results come back through startLiveStream, viewLiveStream and stopLiveStream and
 * are forwarded to the StreamStateListener. Fresh lists arrive in updateLiveStreamsForDisplay, and
 * the refresh spinner is toggled on the UI thread through the host activity.
 */
package com.belredex.allysian.ui.livestream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.livestream.interfaces.ILiveStreamListFragment;

import java.util.List;

public class LiveStreamListFragment extends BaseFragment implements ILiveStreamListFragment, ILiveStreamListContract.View,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener  {
    @BindView(R.id.rvLiveStreamList)
    RecyclerView rvLiveStreamList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LiveStreamListAdapter adapter;
    StreamStateListener streamStateListener;
    private EndlessRecyclerViewAdapter liveStreamEndlessAdapter;
    ILiveStreamListContract.Presenter presenter;
    /**
     * Set by newInstance or else in onAttach; used for runOnUiThread and as the dialog's context.
     */
    Activity activity;
    BaseFragment liveStreamListFragment;

    public LiveStreamListFragment() {
    }

    /**
     * Binds this fragment as the presenter's view. A fragment built with the empty constructor has
     * no presenter, which is why each presenter call here is null-checked.
     */
    public LiveStreamListFragment(ILiveStreamListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindView(this);
    }

    public static LiveStreamListFragment newInstance(Activity activity, ILiveStreamListContract.Presenter presenter) {
        LiveStreamListFragment fragment = new LiveStreamListFragment(presenter);
        fragment.activity = activity;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_stream_list_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity supplied by newInstance is kept; otherwise the attaching context is used
        // when it is an Activity.
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rvLiveStreamList and swipeRefreshLayout are used right below, so super.onCreateView must
        // already have bound them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new LiveStreamListAdapter(getLayoutInflater());
        adapter.setOnItemClickListener(new LiveStreamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveStreamListItemAdapterModel streamData) {
                if (presenter != null) {
                    // The row's album data and metadata are rewrapped as LiveStreamData, with null
                    // as the third argument.
                    presenter.viewStreamIfAble(new ILiveStreamDataManager.LiveStreamData(streamData.altazoData, streamData.metaData, null));
                }
            }

            @Override
            public void stopStream(LiveStreamListItemAdapterModel data) {
                openAlertDialog(data);
            }
        });
        // Wraps the list adapter and calls onLoadMoreRequested on this fragment when more rows are
        // wanted.
        liveStreamEndlessAdapter = new EndlessRecyclerViewAdapter(getContext(), adapter, this);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvLiveStreamList.addItemDecoration(itemDecoration);
        rvLiveStreamList.setAdapter(liveStreamEndlessAdapter);
        rvLiveStreamList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout.setOnRefreshListener(this);
        // First fetch; onResume runs after this on first display and calls onRefresh as well.
        onRefresh();

        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        if (presenter != null) {
            // Load-more uses the same presenter fetch as a refresh.
            presenter.fetchLiveStreamsForDisplay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh Cached List now...
        onRefresh();
    }


    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Sets the endless adapter's flag to true before fetching; updateLiveStreamsForDisplay
            // sets it back to false when results arrive.
            liveStreamEndlessAdapter.onDataReady(true);
            presenter.fetchLiveStreamsForDisplay();
        }
    }

    /**
     * Both runnables check for null because unbinding sets swipeRefreshLayout to null while a post
     * may still be pending.
     */
    private Runnable startRefreshUI = new Runnable() {
        @Override
        public void run() {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    };

    private Runnable stopRefreshUI = new Runnable() {
        @Override
        public void run() {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void showLoadingUi() {
        // Posting through the activity lets the presenter call this from any thread, but activity
        // must be set.
        activity.runOnUiThread(startRefreshUI);
    }

    @Override
    public void hideLoadingUi() {
        activity.runOnUiThread(stopRefreshUI);
    }

    @Override
    public void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> streams) {
        // Replaces the whole data source, then notifies the wrapping endless adapter, since that
        // adapter is the one attached to the RecyclerView.
        adapter.setDataSource(streams);
        liveStreamEndlessAdapter.onDataReady(false);
        liveStreamEndlessAdapter.notifyDataSetChanged();
    }



    @Override
    public void startLiveStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
        if (streamStateListener != null) {
            streamStateListener.startStream(userEntity, streamData, configResponse, fetchLiveStreamResponse);
        }
    }

    @Override
    public void viewLiveStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
        if (streamStateListener != null) {
            // The viewed analytic is sent only when a listener will actually open the stream.
            AltazoManager.getInstance().sendStreamViewedAnalytic(streamData.data);
            streamStateListener.viewStream(userEntity, streamData, configResponse, fetchLiveStreamResponse);
        }
    }

    @Override
    public void stopLiveStream(String videoId, UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData) {
        if (streamStateListener != null) {
            // Reloads the list before handing off, so the stopped stream's row is refreshed when
            // the user returns.
            refreshView();
            streamStateListener.stopStreamResults(userEntity, streamData, videoId);
        }
    }

    @Override
    public void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> streamData) {

    }

    @Override
    public void refreshView() {
        onRefresh();
    }

    @Override
    public void notifyPropertyChanged(String propertyName) {

    }

    /**
     * Implemented by the host activity, which turns these events into screen navigation.
     */
    public interface StreamStateListener {
        void viewLiveStreamList();
        void startStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse);
        void viewStream(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse configResponse, FetchLiveStreamResponse fetchLiveStreamResponse);
        void stopStreamResults(UserDBEntity userEntity, ILiveStreamDataManager.LiveStreamData streamData, String videoId);
    }

    public void setStreamStateListener(StreamStateListener streamStateListener) {
        this.streamStateListener = streamStateListener;
    }

    private void openAlertDialog (LiveStreamListItemAdapterModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Confirming stops the stream through the presenter; Cancel only lets the dialog dismiss
        // itself.
        builder.setMessage(getResources().getString(R.string.close_live_stream));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.stopStreamIfAble(new ILiveStreamDataManager.LiveStreamData(data.altazoData, data.metaData, null));
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
