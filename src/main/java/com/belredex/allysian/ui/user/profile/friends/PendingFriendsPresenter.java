/*
 * Loads pages of 100 pending friend requests from the connection API, filtered by the view's
 * search key. It also sends accept or reject calls, for one request or for every selected one.
 * Each call wraps the API callback in an RxJava Observable that subscribes on the io scheduler and
 * delivers to the view on the main thread. Results go back only through the View interface. The
 * view is read once per call and captured, so every callback reaches that same view.
 */
package com.belredex.allysian.ui.user.profile.friends;

import android.util.Pair;
import android.widget.Toast;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.contacts.EndlessRecyclerAdapterContacts;
import com.belredex.allysian.ui.user.profile.communicator.FragmentSearchCommunicator;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.ConnectionListResponse;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PendingFriendsPresenter extends Presenter<PendingFriendsPresenter.View> {


    /**
     * Only a Valid status emits the item, so friendAccepted runs and the row goes. Any other
     * status shows a toast while the context is present and emits nothing, which leaves the row in
     * place.
     */
    public void performAcceptFriend(final PendingFriendsModel item) {
        PendingFriendsPresenter.View view = view();
        if (view == null) return;

        Observable.<PendingFriendsModel>create(subscriber ->
                AltazoApiHelper.set(view.getContext())
                        .accountId(UserDBEntity.loggedInId())
                        .connectionApi()
                        .performAcceptConnection(item.id, true, "You are my friend...", new IOnFinished<AltazoResponse>() {
                            @Override
                            public void onFinished(AltazoApiCall.Status status, AltazoResponse altazoResponse, AltazoException e, Object... args) {
                                if (status == AltazoApiCall.Status.Valid) {
                                    subscriber.onNext(item);
                                } else if (view.getContext() != null) {
                                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.user_error_add_friend), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::friendAccepted, Throwable::printStackTrace);

    }

    /**
     * Same flow as performAcceptFriend, with the reject call and its own error text; success
     * reaches friendRejected.
     */
    public void performRejectPending(final PendingFriendsModel item) {
        View view = view();
        if (view == null) return;
        Observable.<PendingFriendsModel>create(subscriber -> AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .connectionApi()
                .performRejectConnection(item.id, null, new IOnFinished<AltazoResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, AltazoResponse altazoResponse, AltazoException e, Object... args) {
                        if (status == AltazoApiCall.Status.Valid) {
                            subscriber.onNext(item);
                        } else if (view.getContext() != null) {
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.user_error_reject_friend), Toast.LENGTH_SHORT).show();
                        }
                    }
                })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::friendRejected, Throwable::printStackTrace);

    }

    /**
     * Starts one independent accept call per non-null selected item, so results arrive one by one
     * and a failure affects only its own row. An empty or null selection sends nothing.
     */
    public void performAcceptAllFriend() {
        View view = view();
        if (view == null) return;
        List<PendingFriendsModel> list = view.getSelectedPendingFriends();
        if (list != null) {
            for (PendingFriendsModel item : list) {
                if (item != null) {
                    performAcceptFriend(item);
                }
            }
        }
    }


    /**
     * Reject counterpart: one independent call per non-null selected item.
     */
    public void performRejectAllFriend() {
        View view = view();
        if (view == null) return;
        List<PendingFriendsModel> list = view.getSelectedPendingFriends();
        if (list != null) {
            for (PendingFriendsModel item : list) {
                if (item != null) {
                    performRejectPending(item);
                }
            }
        }

    }

    /**
     * Page numbers start at 1 and map to an offset with a limit of 100.
     */
    public void getPendingFriendsList(int currentPage) {
        View view = view();
        if (view == null) return;
        String search = view.getSearchKey();
        // Example: page 1 asks for offset 0 and page 3 for offset 200. Page 0 or below is clamped
        // to offset 0.
        Observable.create(subscriber -> AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .connectionApi()
                .performGetConnections(null,
                        Collections.singletonList(ConnectionApiMap.PENDING),
                        search,
                        ConnectionApiMap.DISPLAY,
                        false,
                        Math.max(0, currentPage - 1) * 100, 100, ((status, altazoResponse, e, objects) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                ArrayList<PendingFriendsModel> items = new ArrayList<>();
                                ConnectionListResponse res = altazoResponse;
                                List<ConnectionResponse> conns = res.getConnections();
                                for (ConnectionResponse connection : conns) {
                                    // Rows that are not pending requests are dropped, so a page
                                    // can hold fewer than 100 items while hasMoreResults is still
                                    // true.
                                    if (connection.isFriendRequestPending()) {
                                        items.add(new PendingFriendsModel(
                                                connection.getDisplay(),
                                                connection.getLocationDisplay(),
                                                connection.getProfileImage(),
                                                connection.getConnectionAccountId().longValue()
                                        ));
                                    }
                                }
                                // The Pair carries the items and the server's has-more flag, which
                                // the view uses to allow or stop load-more.
                                subscriber.onNext(new Pair<>(items, res.hasMoreResults()));
                            } else {
                                // On failure nothing is emitted, so the shown list stays as it was;
                                // the view hears which page failed.
                                Timber.e("getConnectionsFollowInfo %s", status.name());
                                subscriber.onError(new IllegalStateException(status.name()));
                            }
                        }))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {
                    // Unchecked cast: the Observable is untyped, and only the Pair built above is
                    // ever emitted.
                    Pair<ArrayList<PendingFriendsModel>, Boolean> data = (Pair<ArrayList<PendingFriendsModel>, Boolean>) objects;
                    view.setPendingList(data.first, data.second);
                }, error -> view.pendingListFailed(currentPage));
    }


    /**
     * Implemented by the fragment, which also takes adapter clicks, search text and load-more
     * requests, so one object answers both the presenter and the list.
     */
    public interface View extends MvpView, FragmentSearchCommunicator, PendingFriendsAdapter.FriendAcceptClickListener, EndlessRecyclerAdapterContacts.RequestToLoadMoreListener {
        void friendAccepted(PendingFriendsModel accepted);

        void friendRejected(PendingFriendsModel rejected);

        List<PendingFriendsModel> getSelectedPendingFriends();

        String getSearchKey();

        void setPendingList(ArrayList<PendingFriendsModel> items, boolean isHasNext);

        /**
         * Receives the page number that was requested, which lets the view tell a stale failure
         * from the current one.
         */
        void pendingListFailed(int page);
    }
}
