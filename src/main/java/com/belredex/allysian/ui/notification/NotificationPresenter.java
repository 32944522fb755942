/*
 * Serves the notification screen. It loads pages of a segment through ContestsRepository, and it
 * turns a tapped notification into the object the view needs before calling the matching View
 * method. Album lookups go through loadAlbum, which keeps the progress dialog up during the
 * request. Tournament lookups go through loadTournament, and badge tiers are fetched through
 * AltazoApiHelper with the logged-in account. Each resolve method first calls markOpened, except
 * updateNotification, which marks only in segment 0. Every callback reads view() again at the
 * moment it runs, since the view can detach while a request is in flight.
 */
package com.belredex.allysian.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.api.models.selfiecontest.SelfieContestPhoto;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChannelItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.PostItem;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.domain.repository.ContestsRepository;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.home.contests.voting.manager.Selfie;
import com.belredex.allysian.ui.home.contests.voting.manager.VotingContestManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.responses.SkylabTournamentResponse;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.responses.AlbumFullResponse;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the pages of notifications from the app server and resolves what a tapped notification is
 * about: platform albums and tournaments, activity cards, channels, posts, chats, selfie contests
 * and badges; a notification resolved here is marked opened on the server. Pages of the list reach
 * the view on the main thread, the other results from background threads; the view moves them to
 * the UI.
 */
public class NotificationPresenter extends Presenter<NotificationPresenter.View> {
    /**
     * Passed to AltazoApiHelper.noContext for each platform call made here.
     */
    private static final String TAG = "NotificationPresenter";

    /**
     * Extends the adapter listener, refresh listener and load-more listener, so one implementing
     * fragment can serve the adapter, the swipe layout and the endless list.
     */
    public interface View extends NotificationAdapter.OnNotificationClickListener, SwipeRefreshLayout.OnRefreshListener,
            EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
        void showProgressDialog();

        void hideProgressDialog();

        void showLoadingView();

        void showCompleteView();

        /**
         * isNext carries response.next, meaning whether another page follows.
         */
        void showNotificationList(List<NotificationItem> items, boolean isNext);

        void showMessageError();

        void showEmptyNotifications(boolean isEmpty);

        void tapedOnActivity(AlbumFullResponse albumFullResponse);

        void tapedOnTournament(SkylabTournamentResponse tournamentResponse);

        void tapedOnTournamentSubmission(AlbumFullResponse albumFullResponse, SkylabTournamentResponse tournamentResponse);

        void tapedOnChat(AlbumFullResponse albumFullResponse);

        void goToActivityCardDetail(ActivityItem itemModel, NotificationItem notificationItem);

        void goToPostDetail(PostItem postModel, NotificationItem notificationItem);

        void goToChatDetail(ChatRoomItem chatRoomItem, NotificationItem notificationItem);

        void goToChannelDetail(ChannelItem channelModel, NotificationItem notificationItem);

        void showPopupBadge(BadgeEntity entity);
    }

    /**
     * Serves the list pages, openNotification and selfie photos; albums, tournaments and badges go
     * through AltazoApiHelper instead.
     */
    private final ContestsRepository repository;

    public NotificationPresenter(ContestsRepository repository) {
        this.repository = repository;
    }

    /** Loads a page (from 1) of the segment (0 unopened, 1 all). */
    public void getListNotification(int page, int segment) {
        View view = view();
        if (view != null) {
            view.showLoadingView();
        }
        // Registered with addSubscription from Presenter.
        addSubscription(repository.getNotifications(page, segment)
                .subscribeOn(Schedulers.io())
                // the fragment reads the count it bumps on the UI thread right after handing it on
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    View v = view();
                    if (v != null) {
                        // showCompleteView comes first on both paths, so the loading view is
                        // cleared on success and on error alike.
                        v.showCompleteView();
                        v.showNotificationList(response.data, response.next);
                    }
                }, error -> {
                    View v = view();
                    if (v != null) {
                        v.showCompleteView();
                        v.showMessageError();
                    }
                }));
    }

    /**
     * A platform notification was tapped: in segment 0 it is marked opened, then its album or
     * tournament is fetched and handed to the view.
     */
    public void updateNotification(NotificationItem model, int segment) {
        // Only segment 0 lists unopened notifications, so items tapped in segment 1 are not
        // marked.
        if (segment == 0) {
            markOpened(model);
        }
        // When the event is neither an album nor a tournament, nothing happens beyond the marking
        // above.
        if (model.action_object.isEventAnAlbum()) {
            loadAlbum(model.action_object.id, album -> {
                String type = album.getAlbumType() == null ? "" : album.getAlbumType();
                // A type starting with "chat_", or exactly "GROUP", is treated as a chat album.
                if (type.startsWith("chat_") || type.equals("GROUP")) {
                    view().tapedOnChat(album);
                } else if (type.contains("tournament-")) {
                    long missionId;
                    try {
                        // Takes the digits after the first "-". "tournament-305" gives indexOf 10,
                        // then substring(11) is "305", so 305. "tournament-" gives "" and
                        // "x-tournament-5" gives "tournament-5"; both throw and show the error.
                        missionId = Long.parseLong(type.substring(type.indexOf("-") + 1));
                    } catch (NumberFormatException e) {
                        view().showMessageError();
                        return;
                    }
                    // The tournament is looked up by mission id alone, and the result is paired
                    // with the album already fetched.
                    loadTournament(missionId, null, tournament -> view().tapedOnTournamentSubmission(album, tournament));
                } else {
                    view().tapedOnActivity(album);
                }
            });
        } else if (model.action_object.isEventTournament()) {
            NotificationItem.ActionObject object = model.action_object;
            // The mission id comes from the parent only when parentType is "mission", and the
            // album id is used only when there is no mission id. For example, parent "mission"/88
            // gives (88, null); parent "post" with content "album" and id 12 gives (null, "12");
            // anything else gives (null, null).
            Long missionId = "mission".equals(object.parentType) ? object.parentId : null;
            String albumId = missionId == null && "album".equals(object.contentType) ? Long.toString(object.id) : null;
            loadTournament(missionId, albumId, tournament -> view().tapedOnTournament(tournament));
        }
    }

    /** The activity card of the notification, as an ActivityItem. */
    public void getActivityResource(NotificationItem item) {
        // Marks the notification opened whatever segment it came from.
        markOpened(item);
        loadAlbum(item.action_object.id, album -> view().goToActivityCardDetail(AltazoProxy.toActivityItem(album), item));
    }

    /** The channel of the notification. */
    public void getChannelResource(NotificationItem item) {
        markOpened(item);
        loadAlbum(item.action_object.id, album -> {
            // The ChannelItem carries only the id and title taken from the album.
            ChannelItem channel = new ChannelItem();
            channel.channel_id = Long.toString(album.getAlbumId());
            channel.title = album.getTitle();
            view().goToChannelDetail(channel, item);
        });
    }

    /**
     * The post of the notification: its parent album is a channel (channel post) or a training
     * tier (training post).
     */
    public void getPostResource(NotificationItem item) {
        markOpened(item);
        // A post is shown through its parent album, not fetched itself. Without a parentId the
        // error is shown after markOpened has already been sent.
        Long parentId = item.action_object.parentId;
        if (parentId == null) {
            view().showMessageError();
            return;
        }
        loadAlbum(parentId, parent -> {
            PostItem post = new PostItem();
            String type = parent.getAlbumType() == null ? "" : parent.getAlbumType();
            // A type containing "channel" fills the channel fields; any other type, including a
            // null one turned into "", fills the tier fields.
            if (type.contains("channel")) {
                post.channelId = Long.toString(parent.getAlbumId());
                post.channelTitle = parent.getTitle();
            } else {
                post.tierId = Long.toString(parent.getAlbumId());
                post.tierTitle = parent.getTitle();
            }
            view().goToPostDetail(post, item);
        });
    }

    /** The chat room of the notification. */
    public void getChatResource(NotificationItem item) {
        markOpened(item);
        loadAlbum(item.action_object.id, album -> {
            ChatRoomItem room = new ChatRoomItem();
            room.id = Long.toString(album.getAlbumId());
            room.title = album.getTitle();
            // Only "chat_single" gives ONE_TO_ONE; any other type, null included, gives GROUP.
            room.mode = "chat_single".equals(album.getAlbumType()) ? RoomMode.ONE_TO_ONE.getValue() : RoomMode.GROUP.getValue();
            view().goToChatDetail(room, item);
        });
    }

    /** Loads the selfie contest's photos into VotingContestManager, then opens the contest. */
    public void getSelfieDatas(String selfieId) {
        addSubscription(repository.getSelfiePhotos(selfieId)
                .subscribeOn(Schedulers.io())
                .subscribe(photos -> {
                    // The Selfie is fetched or created by id in the VotingContestManager
                    // singleton, and each returned photo is handed to its addPhoto.
                    Selfie selfie = VotingContestManager.getsInstance().getOrCreateSelfie(selfieId);
                    for (SelfieContestPhoto photo : photos) {
                        selfie.addPhoto(photo);
                    }
                    View v = view();
                    if (v != null) {
                        // The contest is opened only after the photos are stored, so the contest
                        // screen can find them in the manager.
                        v.goToSelfieContest(selfieId);
                    }
                }, error -> {
                    View v = view();
                    if (v != null) {
                        v.showMessageError();
                    }
                }));
    }

    /** The badge (achievement tier) the notification is about, shown as a popup. */
    public void getBadgeResource(String actionType, String badgeId) {
        // "17" parses to 17. Both null and "" throw NumberFormatException and end in the error,
        // without any request.
        long tierId;
        try {
            tierId = Long.parseLong(badgeId);
        } catch (NumberFormatException e) {
            showError();
            return;
        }
        // Unlike loadAlbum, no progress dialog is shown for this request.
        AltazoApiHelper.noContext(TAG)
                .accountId(UserDBEntity.loggedInId())
                .achievementApi()
                .performGetAchievementTier(tierId, (status, payload, exception, extras) -> {
                    View v = view();
                    if (v == null) {
                        return;
                    }
                    // Success needs a Valid status, a payload and an item in it; anything else
                    // shows the error.
                    if (status == AltazoApiCall.Status.Valid && payload != null && payload.getItem() != null) {
                        v.showPopupBadge(AltazoProxy.toBadgeEntity(null, payload.getItem()));
                    } else {
                        v.showMessageError();
                    }
                });
    }

    /** Tells the server the notification was opened, so it leaves segment 0; failures are ignored. */
    void markOpened(NotificationItem item) {
        // Sends the action object's id as a string and ignores the result. The empty error handler
        // keeps RxJava from treating a failure as unhandled.
        addSubscription(repository.openNotification(Long.toString(item.action_object.id))
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                }, error -> {
                }));
    }

    /**
     * Continuation run only on a successful load, so loadAlbum and loadTournament keep their error
     * handling in one place.
     */
    private interface OnLoaded<T> {
        void onLoaded(T result);
    }

    /** Fetches the album with the progress dialog up; a failure shows the error. */
    private void loadAlbum(long albumId, OnLoaded<AlbumFullResponse> onLoaded) {
        View view = view();
        if (view == null) {
            // With no view attached, no request is made and the progress dialog is never shown.
            return;
        }
        view.showProgressDialog();
        AltazoApiHelper.noContext(TAG)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performGetAlbum(albumId, (status, album, exception, extras) -> {
                    View v = view();
                    if (v == null) {
                        return;
                    }
                    // The dialog is hidden on every response, before the branch that picks success
                    // or error.
                    v.hideProgressDialog();
                    if (status == AltazoApiCall.Status.Valid && album != null) {
                        onLoaded.onLoaded(album);
                    } else {
                        v.showMessageError();
                    }
                });
    }

    /**
     * Either id may be null; ownership is always MINE. No progress dialog is shown, and a valid
     * result is wrapped in SkylabTournamentResponse before it is handed on.
     */
    private void loadTournament(Long missionId, String albumId, OnLoaded<SkylabTournamentResponse> onLoaded) {
        AltazoApiHelper.noContext(TAG)
                .accountId(UserDBEntity.loggedInId())
                .tournamentApi()
                .performGetTournament(missionId, albumId, Ownership.MINE, (status, tournament, exception, extras) -> {
                    View v = view();
                    if (v == null) {
                        return;
                    }
                    if (status == AltazoApiCall.Status.Valid && tournament != null) {
                        onLoaded.onLoaded(new SkylabTournamentResponse(tournament));
                    } else {
                        v.showMessageError();
                    }
                });
    }

    /**
     * Null-safe error display for failures that happen before any request is sent.
     */
    private void showError() {
        View view = view();
        if (view != null) {
            view.showMessageError();
        }
    }
}
