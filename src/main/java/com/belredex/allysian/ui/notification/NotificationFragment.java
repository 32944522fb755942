/*
 * Shows a paged, pull-to-refresh list of notifications for one of two segments, 0 or 1, and acts
 * as the view that NotificationPresenter reports back to. onViewCreated builds the presenter and
 * the adapters, then loads page 1. showNotificationList replaces the rows on page 1 and appends
 * them on later pages, and isNext decides whether load-more may ask for another page. A tap on a
 * notification first looks in MemoryCache, keyed by the action object's id, and asks the presenter
 * only on a miss; the goTo callbacks cache what comes back, then navigate. In segment 0 an opened
 * item leaves the list, and a socket listener or a "notification.reload" broadcast reloads page 1.
 */
package com.belredex.allysian.ui.notification;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.data.repository.ContestsDataRepository;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.BaseFragment;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.utils.MemoryCache;
import com.belredex.allysian.utils.Navigator;
import com.altazo.responses.SkylabTournamentResponse;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationFragment extends BaseFragment implements NotificationPresenter.View, IDoubleTapMainTabIcon {
    private static final String TAG = "NotificationFragment";

    /**
     * Argument key for the segment index; getInstance writes it and onViewCreated reads it back.
     */
    private static final String SEGMENT_STATE = "NotificationFragment.SEGMENT_STATE";

    @BindView(R.id.recyclerNotification)
    RecyclerView recyclerNotification;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    private EndlessRecyclerViewAdapter mEndlessRecyclerViewAdapter;
    private NotificationPresenter notificationPresenter;

    /**
     * Mirrors the rows held by the wrapped adapter; its indexes are used as adapter positions when
     * rows are removed, so both must change together.
     */
    private List<NotificationItem> notificationItems = new ArrayList<>();
    /**
     * Page last requested: 1 means the next result replaces the list, and any higher value means
     * it is appended.
     */
    private int mCurrentPage;
    /**
     * Whether the server reported another page; onLoadMoreRequested does nothing while this is
     * false.
     */
    private boolean isNext;

    /**
     * Segment index: 0 sends 0 to the presenter, and every other value sends 1.
     */
    private int mSegmentState;

    private NotificationAdapter mAdapter;

    private ProgressDialog progressDialog;

    /**
     * Listener map returned by the socket manager's connect, kept so that onDestroy can hand the
     * same map to disconnect.
     */
    private java.util.Map<String, io.socket.emitter.Emitter.Listener> socketEvents;

    public static NotificationFragment getInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEGMENT_STATE, state);
        NotificationFragment notificationFragment = new NotificationFragment();
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onDoubleTappedMainTabIcon() {
        // The bound view is null once the bindings are cleared, so the scroll is skipped then.
        if (recyclerNotification != null) {
            recyclerNotification.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServerAPI serverAPI = Dependencies.getServerAPI();
        ContestsDataRepository repository = new ContestsDataRepository(serverAPI);
        notificationPresenter = new NotificationPresenter(repository);
        notificationPresenter.bindView(this);

        // requireNonNull fails at once if the fragment has no activity, because the adapter needs
        // the activity's inflater.
        FragmentActivity fa = Objects.requireNonNull(getLifecycleActivity());
        mAdapter = new NotificationAdapter(fa.getLayoutInflater(), this);
        if (getArguments() != null) {
            // Without arguments, mSegmentState stays at its default of 0.
            mSegmentState = getArguments().getInt(SEGMENT_STATE);

        }
        // The fragment itself handles the refresh gesture through onRefresh.
        swipeContainer.setOnRefreshListener(this);
        // The endless adapter wraps mAdapter and calls onLoadMoreRequested; later code casts
        // getWrappedAdapter back to NotificationAdapter to change rows.
        mEndlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getContext(), mAdapter, this);

        // progress view support
        progressDialog = new ProgressDialog(getLifecycleActivity(), R.style.MyTransparentDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Loads page 1 straight away through refreshNotificationList.
        onRefresh();
    }

    /**
     * Reloads page 1 when a "notification.reload" broadcast arrives, and it is registered only
     * between onResume and onPause. A missing "position" extra counts as 0. Any value other than 0
     * or 1 changes mSegmentState but starts no load. Unlike refreshNotificationList, it leaves
     * isNext and the endless adapter's state as they are.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSegmentState = intent.getIntExtra("position",0);
            if (mSegmentState == 0){
                mCurrentPage =1;
                notificationPresenter.getListNotification(mCurrentPage,0);
            }
            else if (mSegmentState == 1){
                mCurrentPage =1;
                notificationPresenter.getListNotification(mCurrentPage,1);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before the adapter, as RecyclerView needs both to lay out
        // rows.
        recyclerNotification.setLayoutManager(new LinearLayoutManager(recyclerNotification.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerNotification.setAdapter(mEndlessRecyclerViewAdapter);

        // socket support
        socketEvents = Dependencies.getSocketManager().connect(listener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any progress dialog still open from before the pause.
        hideProgressDialog();
        // Registered here and unregistered in onPause, so every register call has a matching
        // unregister.
        IntentFilter intentFilter = new IntentFilter("notification.reload");
        Context context = getContext();
        if (context != null) {
            context.registerReceiver(mReceiver,intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(mReceiver);
        }
        // Stops the refresh spinner and its animation so it is not left running when the fragment
        // returns.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.destroyDrawingCache();
            swipeContainer.clearAnimation();
        }
        hideProgressDialog();
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh");
        refreshNotificationList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: page 1 came back with isNext true, so this call requests page 2 for the current
        // segment; with isNext false the page counter is not moved.
        if (isNext) {
            mCurrentPage++;
            if (mSegmentState == 0) {
                notificationPresenter.getListNotification(mCurrentPage,0);
            } else {
                notificationPresenter.getListNotification(mCurrentPage,1);
            }
        }
    }

    @Override
    public void goToUserProfile(final NotificationItem item) {
        runOnUiThreadIfFragmentAlive( () -> {
            // item.getUser() must be non-null, since its user_id is read directly.
            Navigator.openUserProfile(getLifecycleActivity(), item.getUser().user_id);
        });
    }

    @Override
    public void getServerResource(NotificationItem model) {
        // The current segment goes along so the presenter updates the right list.
        notificationPresenter.updateNotification(model, mSegmentState);
    }

    private void refreshNotificationList() {
        // Tells the endless adapter more data may follow, then resets paging so the reply replaces
        // the list. isNext stays false until showNotificationList sets it, which blocks load-more
        // during the reload.
        mEndlessRecyclerViewAdapter.onDataReady(true);
        mCurrentPage = 1;
        isNext = false;
        if (mSegmentState == 0) {
            notificationPresenter.getListNotification(mCurrentPage,0);
        } else {
            notificationPresenter.getListNotification(mCurrentPage,1);
        }
    }

    @Override
    public void showProgressDialog() {
        // Any exception thrown by show is caught and dropped.
        try {
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void hideProgressDialog() {
        // Any exception thrown by hide is caught and dropped, the same as in showProgressDialog.
        try {
            progressDialog.hide();
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoadingView() {
        runOnUiThreadIfFragmentAlive( () -> {
            if (swipeContainer != null) {
                // Posting queues the change on the view's message queue. swipeContainer is checked
                // again inside because unbinding can set it to null before the post runs.
                swipeContainer.post( () -> {
                    if(swipeContainer != null) {
                        swipeContainer.setRefreshing(true);
                    }
                });
            }
        });
    }

    @Override
    public void showCompleteView() {
        runOnUiThreadIfFragmentAlive( () -> {
            if (swipeContainer != null) {
                swipeContainer.post( () -> {
                    if(swipeContainer != null) {
                        swipeContainer.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void showNotificationList(List<NotificationItem> items, boolean isNext) {
        runOnUiThreadIfFragmentAlive(() -> {
            // Each non-empty page increments the activity's shared countNotify, and the empty
            // state below is shown only while that counter is 0.
            if (items.size() > 0) {
                ((NotificationActivity) getLifecycleActivity()).countNotify++;
            }
            this.isNext = isNext;
            // Page 2 and up append to both the list and the adapter; page 1 clears both and
            // replaces their contents.
            if (mCurrentPage > 1) {
                notificationItems.addAll(items);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).appendItems(items);
            } else {
                notificationItems.clear();
                notificationItems.addAll(items);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).setDataSource(items);
            }
            // Passes isNext on to the endless adapter, which decides from it whether to request
            // more rows.
            mEndlessRecyclerViewAdapter.onDataReady(isNext);
        });

        // Reads the activity's counter to toggle its empty view; the host activity must be a
        // NotificationActivity, or the cast fails.
        NotificationActivity activity = (NotificationActivity) Objects.requireNonNull(getLifecycleActivity());
        this.showEmptyNotifications(activity.countNotify == 0);
    }

    @Override
    public void showMessageError() {
        // Shown through the same deferred runner as the other presenter callbacks.
        runOnUiThreadIfFragmentAlive( () -> Toast.makeText(getContext(), R.string.message_error_occur, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showEmptyNotifications(boolean isEmpty) {
        // The empty view is owned by the host activity, so only the flag is passed on.
        NotificationActivity activity = (NotificationActivity) Objects.requireNonNull(this.getLifecycleActivity());
        activity.setupEmptyNotifications(isEmpty);
    }

    @Override
    public void tapedOnActivityNotification(NotificationItem notificationItem) {
        // The cache key is the action object's id as a decimal string. A hit opens the card at
        // once, and a miss asks the presenter; goToActivityCardDetail stores the model under the
        // same key.
        ActivityItem model = (ActivityItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));

        if (model != null) {
            Navigator.openActivityCardDetail(getLifecycleActivity(), model);
        } else {
            notificationPresenter.getActivityResource(notificationItem);
        }
    }

    @Override
    public void tapedOnActivity(AlbumFullResponse albumFullResponse) {
        // The response is converted to an ActivityItem before the card is opened.
        Navigator.openActivityCardDetail(getLifecycleActivity(), AltazoProxy.toActivityItem(albumFullResponse));
    }

    @Override
    public void tapedOnTournament(SkylabTournamentResponse tournamentResponse) {
        Navigator.openTournamentGroupsActivity(getLifecycleActivity(), tournamentResponse, tournamentResponse.getItem().getMissionId(), null);
    }

    @Override
    public void tapedOnTournamentSubmission(AlbumFullResponse albumFullResponse, SkylabTournamentResponse tournamentResponse) {
        // Opens the same screen as tapedOnTournament, and albumFullResponse is not used.
        Navigator.openTournamentGroupsActivity(getLifecycleActivity(), tournamentResponse, tournamentResponse.getItem().getMissionId(), null);
    }

    @Override
    public void tapedOnChannelNotification(NotificationItem notificationItem) {
        ChannelItem model = (ChannelItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));

        if (model != null) {
            Navigator.openChannelDetail(getContext(), model.channel_id);
        } else {
            notificationPresenter.getChannelResource(notificationItem);
        }
    }

    @Override
    public void tapedOnPostNotification(NotificationItem notificationItem) {
        PostItem model = (PostItem) MemoryCache.getInstance().getValueFromMemCache(Long.toString(notificationItem.action_object.id));

        if (model != null) {
            // A post with a channel id opens as a channel post; otherwise it opens as a training
            // post, addressed by level and tier.
            if (model.channelId != null) {
                Navigator.openChannelPostDetail(getContext(), model.channelId, Long.toString(notificationItem.action_object.id), model.channelTitle);
            } else {
                Navigator.openTrainingPostDetail(getContext(), model.levelId, model.tierId, model.tierTitle, Long.toString(notificationItem.action_object.id));
            }
        } else {
            notificationPresenter.getPostResource(notificationItem);
        }
    }

    @Override
    public void tapedOnChatNotification(NotificationItem notificationItem) {
        // String.valueOf yields the same key as the Long.toString used elsewhere.
        ChatRoomItem model = (ChatRoomItem) MemoryCache.getInstance().getValueFromMemCache(String.valueOf(notificationItem.action_object.id));

        if (model != null) {
            Navigator.openConversation(getLifecycleActivity(), model);
        } else {
            notificationPresenter.getChatResource(notificationItem);
        }
    }

    @Override
    public void tapedOnChat(AlbumFullResponse albumFullResponse) {
        ChatManagerV3.getInstance().openChat(getLifecycleActivity(), albumFullResponse);
    }

    @Override
    public void tapedOnContactNotification(NotificationItem notificationItem) {
        // The server is told, as for the other notifications, so the item stays out of the unopened ones
        notificationPresenter.markOpened(notificationItem);
        // In segment 0 the opened item leaves the list, and the activity is flagged to refresh its
        // unopened notifications.
        if (mSegmentState == 0) {
            NotificationActivity activity = (NotificationActivity) getContext();
            if (activity != null) {
                activity.isNeedToRefreshUnOpenNotification = true;
            }
            // The index is read before the list changes, because it is used as the adapter
            // position. indexOf relies on NotificationItem.equals.
            int npos = notificationItems.indexOf(notificationItem);
            ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(npos);
            notificationItems.remove(notificationItem);
        }
        // Opens a one-to-one room with the first action user, so action_users needs at least one
        // entry.
        Navigator.openConversation(getLifecycleActivity(), ChatRoomItem.createRoomWith(notificationItem.action_users.get(0), RoomMode.ONE_TO_ONE.getValue(), ""));
    }

    @Override
    public void goToActivityCardDetail(ActivityItem itemModel, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive( () -> {
            // Caches the fetched model so the next tap on this notification opens without a
            // request.
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), itemModel);
            if (mSegmentState == 0) {
                NotificationActivity activity = (NotificationActivity) getContext();
                if (activity != null) {
                    activity.isNeedToRefreshUnOpenNotification = true;
                }
                int npos = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(npos);
                notificationItems.remove(notificationItem);
            }
            Navigator.openActivityCardDetail(getLifecycleActivity(), itemModel);
        });
    }

    @Override
    public void goToPostDetail(PostItem postModel, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive( () -> {
            if (mSegmentState == 0) {
                NotificationActivity activity = (NotificationActivity) getLifecycleActivity();
                if (activity != null) {
                    activity.isNeedToRefreshUnOpenNotification = true;
                }
                // The list entry is removed before the adapter row here, but npos was read first,
                // so both still refer to the same row.
                int npos = notificationItems.indexOf(notificationItem);
                notificationItems.remove(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(npos);
            }
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), postModel);
            if (postModel.channelId != null) {
                Navigator.openChannelPostDetail(getContext(), postModel.channelId, Long.toString(notificationItem.action_object.id), postModel.channelTitle);
            } else {
                Navigator.openTrainingPostDetail(getContext(), postModel.levelId, postModel.tierId, postModel.tierTitle, Long.toString(notificationItem.action_object.id));
            }
        });

    }

    @Override
    public void goToChatDetail(ChatRoomItem chatRoomItem, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive( () -> {
            if (mSegmentState == 0) {
                NotificationActivity activity = (NotificationActivity) getLifecycleActivity();
                if (activity != null) {
                    activity.isNeedToRefreshUnOpenNotification = true;
                }
                int npos = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(npos);
                notificationItems.remove(notificationItem);
            }
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), chatRoomItem);
            // Content text that contains "deleted" anywhere shows an error dialog instead of
            // opening the conversation. For example, "Room deleted by owner" matches and "Room
            // renamed" does not.
            Pattern p = Pattern.compile("(.*)(deleted)(.*)");
            Matcher m = p.matcher(notificationItem.message_structure.content_text);

            if (!m.find()) {
                Navigator.openConversation(getLifecycleActivity(), chatRoomItem);
            } else {
                DialogFactory.showSimpleDialog(getContext(), getString(R.string.error_notification_goto_chat_room));
            }
        });
    }

    @Override
    public void goToChannelDetail(ChannelItem channelModel, NotificationItem notificationItem) {
        runOnUiThreadIfFragmentAlive( () -> {
            if (mSegmentState == 0) {
                NotificationActivity activity = (NotificationActivity) getLifecycleActivity();
                if (activity != null) {
                    activity.isNeedToRefreshUnOpenNotification = true;
                }
                int npos = notificationItems.indexOf(notificationItem);
                ((NotificationAdapter) mEndlessRecyclerViewAdapter.getWrappedAdapter()).removeAtPosition(npos);
                notificationItems.remove(notificationItem);
            }
            MemoryCache.getInstance().addValueToMemoryCache(Long.toString(notificationItem.action_object.id), channelModel);
            // The model is cached even when it is null, but navigation happens only for a non-null
            // model.
            if (channelModel!=null) {
                Navigator.openChannelDetail(getContext(), channelModel.channel_id);
            }
        });

    }

    @Override
    public void goToSelfieContest(String selfieId) {
        // A selfie that VotingContestManager already holds opens directly; otherwise the presenter
        // is asked to fetch it.
        if (VotingContestManager.getsInstance().getSelfie(selfieId) != null) {
            Navigator.openSelfieContestActivity(getLifecycleActivity(), 2, selfieId);
        } else {
            notificationPresenter.getSelfieDatas(selfieId);
        }
    }

    @Override
    public void tapedWinBadge(NotificationItem notificationItem) {
        // The badge is requested by the action object's type and its id as a string.
        String actionType = notificationItem.action_object.type;
        String badgeId = Long.toString(notificationItem.action_object.id);
        notificationPresenter.getBadgeResource(actionType, badgeId);
    }

    @Override
    public void showPopupBadge(BadgeEntity entity) {
        // Wraps the entity in Badge and shows the dialog on the activity's fragment manager.
        DialogFactory.showBadgeDetailDialog(new Badge(entity),getLifecycleActivity().getSupportFragmentManager());
    }

    /**
     * Socket listener passed to connect in onActivityCreated; a new notification reloads page 1,
     * but only in segment 0.
     */
    private SimpleListener listener = new SimpleListener() {
        @Override
        public void onNewNotification(final NewNotificationEvent event) {
            runOnUiThreadIfFragmentAlive(() -> {
                if (mSegmentState == 0) {
                    Objects.requireNonNull(getLifecycleActivity()).runOnUiThread( () -> refreshNotificationList());
                }
            });
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects with the same map that connect returned, then drops the listener reference.
        Dependencies.getSocketManager().disconnect(socketEvents);
        listener = null;
    }
}
