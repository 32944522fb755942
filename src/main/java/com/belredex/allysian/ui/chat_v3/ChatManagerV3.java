/*
 * Creates, finds, opens, shares into, syncs and deletes chat albums through asynchronous album,
 * permission, note and completable API calls. Multi-step operations run as nested callbacks: for
 * example, create an album, add users, fetch the full album, create or update its SEEN completable
 * action, and then open the chat or post a note. Chats loaded by the search and completable
 * methods are cached in one static AllChatsObservable keyed by album id, which notifies registered
 * AllChatsObserver instances after each put or clear. The observable is assigned only inside
 * getInstance, so getInstance must have run before any path reaches processChatAlbum,
 * processChatAlbums or addAllChatObserver.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.chat_v2.ShareChatModel;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.main.MainPresenter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.fragments.SkylabConversationV3Fragment;
import com.altazo.responses.ChatMetaData;
import com.altazo.responses.ChatNoteMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.AudienceOperator;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.CompletableActionType;
import com.altazo.sdk.enums.NotableBatchOperation;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumFullSearchResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AudienceResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.UserPermissionsResponse;
import com.altazo.sdk.responses.UserPermissionsSearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Declares no instance fields, so all shared state lives in the two statics below and every
 * instance behaves the same; callers reach it through getInstance.
 */
public class ChatManagerV3 {

    /**
     * Cache of full chat albums keyed by album id; putting an album whose id is already present
     * replaces the older entry, so the map holds the latest response per chat. Each mutating
     * method calls setChanged before notifyObservers, because java.util.Observable ignores
     * notifyObservers unless the changed flag is set. Observers receive a null argument and must
     * read getValue to see the data.
     */
    public static class AllChatsObservable extends Observable {
        /**
         * Keys come from getAlbumId; HashMap iteration order is unrelated to update order, so
         * observers that need recency must sort the values themselves.
         */
        private Map<Long, AlbumFullResponse> chats = new HashMap<>();

        public void putChat(AlbumFullResponse fullResponse) {
            chats.put(fullResponse.getAlbumId(), fullResponse);
            setChanged();
            notifyObservers();
        }

        /**
         * Puts the whole batch and then notifies once, so a page of 25 albums triggers one
         * observer update rather than 25. An empty list still marks the cache changed and
         * notifies.
         */
        public void putChats(List<AlbumFullResponse> items) {
            for (AlbumFullResponse fullResponse : items) {
                chats.put(fullResponse.getAlbumId(), fullResponse);
            }
            setChanged();
            notifyObservers();
        }

        /**
         * Returns the live backing map rather than a copy, so writes made through it bypass
         * setChanged and reach no observer.
         */
        public Map<Long, AlbumFullResponse> getValue() {
            return chats;
        }

        /**
         * Empties the cache and notifies, letting observers clear their lists in the same way they
         * react to new data.
         */
        public void clear() {
            chats.clear();
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Base observer whose update does nothing; a subclass overrides update and reads the cache
     * through the observable field, which addAllChatObserver sets before registering it.
     */
    public static class AllChatsObserver implements Observer {
        public AllChatsObservable observable;

        public void setObservable(AllChatsObservable observable) {
            this.observable = observable;
        }

        @Override
        public void update(Observable o, Object arg) {

        }
    }

    /**
     * Shared by every caller of getInstance; created on the first call and never reset.
     */
    private static ChatManagerV3 instance;
    /**
     * Static, so one cache serves the whole process; it is assigned together with the first
     * instance and stays null until then.
     */
    private static AllChatsObservable allChatsObservable;

    /**
     * Lazily creates the singleton and the chat cache on the first call; every later call returns
     * the same instance and leaves the existing cache intact.
     */
    public static ChatManagerV3 getInstance() {
        if (instance == null) {
            instance = new ChatManagerV3();
            ChatManagerV3.allChatsObservable = new AllChatsObservable();
        }
        return instance;
    }

    /**
     * Walks up getParent to the top-level activity, because a child activity embedded in another
     * has the host as parent; only when that root is MainActivity with a presenter is the unread
     * chat count reloaded. A null activity, or any other root type, does nothing.
     */
    public void updateMainActivityUnreadChatCount(Activity activity) {
        if (activity != null) {
            while (activity != null && activity.getParent() != null) {
                activity = activity.getParent();
            }
        }
        // instanceof is false for null, so a null activity falls through without a check of its
        // own.
        if (activity instanceof MainActivity) {
            MainPresenter mainPresenter = ((MainActivity) activity).mainPresenter;
            if (mainPresenter != null) {
                mainPresenter.getUnreadChatsCount();
            }
        }
    }

    /**
     * Finds or creates the broadcast chat album linked to a group album and reports the pair
     * through the callback. The linked id is read from the group's metadata; when it is set and
     * loads, that album is reused, otherwise a new private broadcast album is created and its id
     * written back into the group metadata. Every failure path reports success false with a null
     * broadcast album.
     */
    public void performCreateOrGetGroupBroadcastChatAlbum(Context context, AlbumFullResponse response, IOnGroupBroadcastChatCreated callback) {
        // A null group album fails at once with an error toast; the callback receives false, the
        // null album and a null broadcast album.
        if (response == null) {
            ToastHelp.textError("Error: group album is null.");
            if (callback != null) {
                callback.onGroupBroadcastChatCreated(false, response, null);
            }
            return;
        }
        // The audience list holds at most the group's own audience id, and stays empty when the
        // group metadata cannot be converted.
        ArrayList<Long> audienceIds = new ArrayList<>();
        GroupMetaData chatMetaData = AltazoProxy.toGroupMetaData(response.getMetaData(), response.getAlbumId());
        if (chatMetaData != null) {
            audienceIds.add(chatMetaData.getAlbumAudienceId());
        }
        // Reads the configured broadcast-all album id and observes on the Android main thread, so
        // the chain of API calls and toasts below starts from the UI thread.
        new WhiteLabelDataRepository(context).getBroadcastGroupAlbumAllId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcastAlbumId -> {
                    final boolean includeAudiencesAsMembers;
                    final boolean isBroadcastAlbum;
                    // When the group album is itself the configured broadcast-all album, its
                    // audience is not added as members and the linked album is returned as loaded;
                    // every other group has its audience added to the broadcast album as members.
                    if (broadcastAlbumId != null && response.getAlbumId().equals(broadcastAlbumId)) {
                        includeAudiencesAsMembers = false;
                        isBroadcastAlbum = true;
                    } else {
                        includeAudiencesAsMembers = true;
                        isBroadcastAlbum = false;
                    }
                    GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(response.getMetaData(), response.getAlbumId());
                    final boolean hasGroupBroadcastAlbumId;
                    final long groupBroadcastAlbumId;
                    if (groupMetaData != null) {
                        // -1 marks a group with no linked broadcast album. For example, metadata
                        // holding 42 makes the code fetch album 42, while -1 sends it straight to
                        // createBroadcastChat.
                        hasGroupBroadcastAlbumId = !groupMetaData.getGroupBroadcastAlbumId().equals(-1L);
                        groupBroadcastAlbumId = groupMetaData.getGroupBroadcastAlbumId();
                    } else {
                        hasGroupBroadcastAlbumId = false;
                        groupBroadcastAlbumId = -1L;
                    }
                    // Final step shared by all success paths: a Valid fetch reports true with the
                    // group and the broadcast album, anything else reports false.
                    final IOnFinished<AlbumFullResponse> done = (status, broadcastAlbum, error, extra) -> {
                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            if (callback != null) {
                                callback.onGroupBroadcastChatCreated(true, response, broadcastAlbum);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGroupBroadcastChatCreated(false, response, null);
                            }
                        }
                    };
                    // After audiences are added, the full broadcast album is fetched again so that
                    // done reports it in its updated state.
                    final IOnAddAudienceIds everyoneToAlbumSuccess = (succeeded, result) -> performGetFullAlbum(result.getAlbumId(), done);
                    // A new broadcast album is created: store its id in the group's metadata first
                    final IOnFinished<AlbumFullResponse> createBroadcastSuccess = (status, broadcastAlbum, error, extra) -> {
                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            chatMetaData.setGroupBroadcastAlbumId(broadcastAlbum.getAlbumId());
                            Gson gson = Altazo.getInstance().getGson();
                            String metaData = gson.toJson(chatMetaData, GroupMetaData.class);
                            // Only the metadata argument is filled, carrying the whole
                            // GroupMetaData serialized with Gson and the new broadcast id, so the
                            // next call for this group finds the link and takes the fetch path
                            // instead of creating another album.
                            AltazoApiHelper.set(context)
                                    .accountId(UserDBEntity.loggedInId())
                                    .albumApi()
                                    .performUpdateAlbum(response.getAlbumId(), null, null, null, null, null, null, null, null,
                                            null, null, null, null, null, null, metaData, (updateStatus, updatedGroupAlbum, updateError, updateExtra) -> {
                                                if (updateStatus == AltazoApiCall.Status.Valid) {
                                                    // The audience operator comes from the broadcast
                                                    // album's own metadata and stays OR when that
                                                    // metadata cannot be converted.
                                                    if (includeAudiencesAsMembers) {
                                                        AudienceOperator audienceOperator = AudienceOperator.OR;
                                                        ChatMetaData broadcastMetaData = AltazoProxy.toChatMetaData(broadcastAlbum.getMetaData(), broadcastAlbum.getAlbumId());
                                                        if (broadcastMetaData != null) {
                                                            audienceOperator = broadcastMetaData.getAudienceOperator();
                                                        }
                                                        performAddAudiencesToAlbum(context, broadcastAlbum, audienceIds, includeAudiencesAsMembers, audienceOperator, everyoneToAlbumSuccess);
                                                    } else {
                                                        // For the broadcast-all album no audiences are
                                                        // added, so the new album is only fetched in full
                                                        // and reported.
                                                        performGetFullAlbum(broadcastAlbum.getAlbumId(), done);
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onGroupBroadcastChatCreated(false, response, null);
                                                    }
                                                }
                                            });
                        } else {
                            if (callback != null) {
                                callback.onGroupBroadcastChatCreated(false, response, null);
                            }
                        }
                    };
                    // When the linked album fails to load, a new broadcast album is created and
                    // linked, replacing the stored id in the group metadata.
                    if (hasGroupBroadcastAlbumId) {
                        performGetFullAlbum(groupBroadcastAlbumId, (status, broadcastAlbum, error, extra) -> {
                            if (status.equals(AltazoApiCall.Status.Valid)) {
                                if (includeAudiencesAsMembers) {
                                    AudienceOperator audienceOperator = AudienceOperator.OR;
                                    ChatMetaData broadcastMetaData = AltazoProxy.toChatMetaData(broadcastAlbum.getMetaData(), broadcastAlbum.getAlbumId());
                                    if (broadcastMetaData != null) {
                                        audienceOperator = broadcastMetaData.getAudienceOperator();
                                    }
                                    performAddAudiencesToAlbum(context, broadcastAlbum, audienceIds, includeAudiencesAsMembers, audienceOperator, everyoneToAlbumSuccess);
                                } else {
                                    done.onFinished(status, broadcastAlbum, error, extra);
                                }
                            } else {
                                // The new album is owned by the group's owner and titled with the
                                // group title, an underscore and the group album id; for example,
                                // group "Team" with id 57 gives "Team_57".
                                ChatManagerV3.getInstance().createBroadcastChat(context, response.getOwnerId(), response.getTitle() + "_" + response.getAlbumId(), Visibility.PRIVATE, includeAudiencesAsMembers, audienceIds, AudienceOperator.OR, createBroadcastSuccess);
                            }
                        });
                    } else {
                        ChatManagerV3.getInstance().createBroadcastChat(context, response.getOwnerId(), response.getTitle() + "_" + response.getAlbumId(), Visibility.PRIVATE, includeAudiencesAsMembers, audienceIds, AudienceOperator.OR, createBroadcastSuccess);
                    }
                }, error -> {
                    if (error != null) {
                        error.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onGroupBroadcastChatCreated(false, response, null);
                    }
                });
    }

    /**
     * Sends the audience ids, the member flag and the operator as extra parameters on an
     * update-album call whose regular fields are all null, acting as the executive account. The
     * callback gets true only for a Valid status, together with the returned album.
     */
    public void performAddAudiencesToAlbum(Context context, AlbumResponse response, ArrayList<Long> audienceIds, boolean includeAudiencesAsMembers, AudienceOperator operator, IOnAddAudienceIds callback) {
        AltazoApiHelper.set(context)
                .addParam("audienceIds", audienceIds)
                .addParam("includeAudiencesAsMembers", includeAudiencesAsMembers)
                .addParam("audienceOperator", operator)
                .accountId(AltazoManager.getExecutiveAccountId())
                .albumApi()
                .performUpdateAlbum(response.getAlbumId(), null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, (status, result, error, extra) -> {
                            if (callback != null) {
                                callback.onAddAudienceIdsComplete(status.equals(AltazoApiCall.Status.Valid), result);
                            }
                        });
    }

    /**
     * Makes two albums share members: loads the members of both, builds for each the members the
     * other lacks, matched by connection account id, adds each owner to the other album when
     * owners differ, and then adds the missing members to the first album and afterwards to the
     * second. For example, members {1,2} and {2,3} add 3 to the first album and 1 to the second.
     * The callback reports true only when both additions succeed.
     */
    @Deprecated
    public void syncAlbumMembersBetweenTwoAlbums(Context context, AlbumFullResponse firstAlbum, AlbumFullResponse secondAlbum, Boolean includeAdmins, Boolean includePendingConnections, IOnSyncAlbumMembers firstAlbumSyncCompleteCallback) {
        getAllMembersOfAlbum(context, firstAlbum, includeAdmins, includePendingConnections,
                (firstAlbumMembers) -> getAllMembersOfAlbum(context, secondAlbum, includeAdmins, includePendingConnections,
                        (secondAlbumMembers) -> {
                            // The copy of the second album's members, minus everyone already in
                            // the first album, becomes the list added to the first album.
                            ArrayList<UserPermissionsResponse> tempSecondAlbumMembers = new ArrayList<>(secondAlbumMembers);
                            // Removal goes through the Iterator, because removing from the list
                            // inside a for-each loop would throw ConcurrentModificationException.
                            for (Iterator<UserPermissionsResponse> i = tempSecondAlbumMembers.iterator(); i.hasNext(); ) {
                                UserPermissionsResponse tempSecondAlbumMember = i.next();
                                for (UserPermissionsResponse firstAlbumMember : firstAlbumMembers) {
                                    if (tempSecondAlbumMember.getConnection().getConnectionAccountId().equals(firstAlbumMember.getConnection().getConnectionAccountId())) {
                                        i.remove();
                                        break;
                                    }
                                }
                            }
                            // Mirror of the step above: the first album's members missing from the
                            // second album become the list added to the second album.
                            ArrayList<UserPermissionsResponse> tempFirstAlbumMembers = new ArrayList<>(firstAlbumMembers);
                            for (Iterator<UserPermissionsResponse> i = tempFirstAlbumMembers.iterator(); i.hasNext(); ) {
                                UserPermissionsResponse tempFirstAlbumMember = i.next();
                                for (UserPermissionsResponse secondAlbumMember : secondAlbumMembers) {
                                    if (tempFirstAlbumMember.getConnection().getConnectionAccountId().equals(secondAlbumMember.getConnection().getConnectionAccountId())) {
                                        i.remove();
                                        break;
                                    }
                                }
                            }
                            // With the same owner for both albums no owner entry is needed;
                            // otherwise each owner who is not already a member of the other album
                            // is appended as an owner permission entry to the list destined for
                            // that album.
                            if (!firstAlbum.getOwnerId().equals(secondAlbum.getOwnerId())) {
                                boolean secondAlbumDoesNotHaveFirstAlbumOwnerAsMember = true;
                                for (UserPermissionsResponse secondAlbumMember : secondAlbumMembers) {
                                    if (secondAlbumMember.getConnection().getConnectionAccountId().equals(firstAlbum.getOwnerId())) {
                                        secondAlbumDoesNotHaveFirstAlbumOwnerAsMember = false;
                                        break;
                                    }
                                }
                                if (secondAlbumDoesNotHaveFirstAlbumOwnerAsMember) {
                                    tempFirstAlbumMembers.add(AltazoProxy.toAlbumOwnerUserPermissionType(firstAlbum));
                                }
                                boolean firstAlbumDoesNotHaveSecondAlbumOwnerAsMember = true;
                                for (UserPermissionsResponse firstAlbumMember : firstAlbumMembers) {
                                    if (firstAlbumMember.getConnection().getConnectionAccountId().equals(secondAlbum.getOwnerId())) {
                                        firstAlbumDoesNotHaveSecondAlbumOwnerAsMember = false;
                                        break;
                                    }
                                }
                                if (firstAlbumDoesNotHaveSecondAlbumOwnerAsMember) {
                                    tempSecondAlbumMembers.add(AltazoProxy.toAlbumOwnerUserPermissionType(secondAlbum));
                                }
                            }
                            // The two albums are filled one after the other; the second addition
                            // starts only after the first one's callback, whatever its result.
                            addMissingMembersToAlbum(context, tempSecondAlbumMembers, firstAlbum,
                                    (firstAlbumSuccess, firstResult) -> addMissingMembersToAlbum(context, tempFirstAlbumMembers, secondAlbum,
                                            (secondAlbumSuccess, secondResult) -> {
                                                if (firstAlbumSyncCompleteCallback != null) {
                                                    firstAlbumSyncCompleteCallback.onAlbumMembersSyncComplete(firstAlbumSuccess && secondAlbumSuccess, firstAlbum, secondAlbum);
                                                }
                                            }));
                        }));
    }

    /**
     * Adds permission entries to an album in three batches: pending entries first by type check,
     * then admins, then plain members, so an entry that is both pending and admin is added only as
     * pending. An empty list reports success without any request. The callback gets true only when
     * all three batches succeed.
     */
    public void addMissingMembersToAlbum(Context context, ArrayList<UserPermissionsResponse> destinationMizzingMembers, AlbumFullResponse destinationAlbum, IOnAddedMembersToAlbum callback) {
        if (destinationMizzingMembers.size() == 0) {
            if (callback != null) {
                callback.onAddedMembersToAlbum(true, destinationAlbum);
            }
            return;
        }
        ArrayList<Long> pending = new ArrayList<>();
        ArrayList<Long> admins = new ArrayList<>();
        ArrayList<Long> members = new ArrayList<>();
        for (UserPermissionsResponse permissionsResponse : destinationMizzingMembers) {
            if (permissionsResponse.isPending()) {
                pending.add(permissionsResponse.getConnection().getConnectionAccountId());
            } else if (permissionsResponse.isAdmin()) {
                admins.add(permissionsResponse.getConnection().getConnectionAccountId());
            } else {
                members.add(permissionsResponse.getConnection().getConnectionAccountId());
            }
        }
        // Runs members, admins and pending in sequence; each step starts even if the previous one
        // failed, and the failures are combined only at the end.
        performAddAccountsToAlbum(context, members, destinationAlbum, false, false, (memberSuccess, result) ->
                performAddAccountsToAlbum(context, admins, destinationAlbum, true, false, (adminSuccess, result1) ->
                        performAddAccountsToAlbum(context, pending, destinationAlbum, false, true, (pendingSuccess, result2) -> {
                            if (callback != null) {
                                callback.onAddedMembersToAlbum(memberSuccess && adminSuccess && pendingSuccess, destinationAlbum);
                            }
                        })));
    }

    /**
     * Adds the given account ids to the album as its owner, passing the admin and pending flags
     * through. An empty list reports success at once without a request, which lets
     * addMissingMembersToAlbum send empty batches freely.
     */
    public void performAddAccountsToAlbum(Context context, List<Long> accounts, AlbumFullResponse destinationAlbum, Boolean admins, Boolean pending, IOnAddedMembersToAlbum onAddedMembersToAlbum) {
        if (accounts.size() == 0) {
            if (onAddedMembersToAlbum != null) {
                onAddedMembersToAlbum.onAddedMembersToAlbum(true, destinationAlbum);
            }
            return;
        }
        AltazoApiHelper.set(context)
                .accountId(destinationAlbum.getOwnerId())
                .userPermissionsApi()
                .performAddConnectionsToPermissionable(PermissionableType.ALBUM, destinationAlbum.getAlbumId(), true, true, true, true, admins,
                        null, accounts, pending, (status, result, error, extra) -> {
                            if (onAddedMembersToAlbum != null) {
                                onAddedMembersToAlbum.onAddedMembersToAlbum(status.equals(AltazoApiCall.Status.Valid), destinationAlbum);
                            }
                        });
    }

    /**
     * Starts the paged member load at offset 0 with a new list, which every page then appends to.
     */
    public void getAllMembersOfAlbum(Context context, AlbumFullResponse album, Boolean includeAdmins, Boolean includePendingConnections, IOnLoadAllAlbumMembers callback) {
        getAllMembersOfAlbum(context, album, 0, new ArrayList<>(), includeAdmins, includePendingConnections, callback);
    }

    // Loads the album members page by page and reports the full list once no more results remain
    private void getAllMembersOfAlbum(Context context, AlbumFullResponse album, int offset, List<UserPermissionsResponse> members, Boolean includeAdmins, Boolean includePendingConnections, IOnLoadAllAlbumMembers callback) {
        // Pages hold up to 100 entries and the offset advances by the count actually returned. For
        // example, 230 members load at offsets 0, 100 and 200, and the callback gets all 230 after
        // the third page reports no more results. On a status other than Valid the chain stops and
        // the callback is not called.
        AltazoApiHelper.set(context)
                .accountId(album.getOwnerId())
                .userPermissionsApi()
                .search(null, PermissionableType.ALBUM, album.getAlbumId(), null, offset, 100, includeAdmins, includePendingConnections,
                        (status, result, error, extra) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                UserPermissionsSearchResponse response = result;
                                members.addAll(response.getItems());
                                if (response.hasMoreResults()) {
                                    getAllMembersOfAlbum(context, album, offset + response.getCount(), members, includeAdmins, includePendingConnections, callback);
                                } else {
                                    if (callback != null) {
                                        callback.onLoadedAllAlbumMembers(members);
                                    }
                                }
                            }
                        });
    }

    /**
     * A completable id of -1 means the chat has no SEEN action yet, so one is created on the
     * album; otherwise the existing action is updated by its completable action id. On success the
     * returned action is stored on the passed album object and the album is put into the cache.
     * The callback always receives that same album object, with the status of the create or update
     * call.
     */
    public void createOrUpdateCompletableAction(Context context, AlbumFullResponse chatAlbum, IOnFinished<AlbumFullResponse> finished) {
        if (chatAlbum.getCompletableAction().getCompletableId().equals(-1L)) {
            AltazoApiHelper.set(context, "create_completable_on_chat")
                    .accountId(UserDBEntity.loggedInId())
                    .completableApi()
                    .performCreateAction(ClassNameApiMap.ALBUM, chatAlbum.getAlbumId(), CompletableActionType.SEEN, null, 0, (status, result, e, extra) -> {
                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            chatAlbum.setCompletableAction(result.getItem());
                            processChatAlbum(chatAlbum);
                        }
                        if (finished != null) {
                            finished.onFinished(status, chatAlbum, e, extra);
                        }
                    });
        } else {
            AltazoApiHelper.set(context, "update_completable_on_chat")
                    .accountId(UserDBEntity.loggedInId())
                    .completableApi()
                    .performUpdateAction(chatAlbum.getCompletableAction().getCompletableActionId(), CompletableActionType.SEEN, null, 0, (status, result, e, extra) -> {
                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            chatAlbum.setCompletableAction(result.getItem());
                            processChatAlbum(chatAlbum);
                        }
                        if (finished != null) {
                            finished.onFinished(status, chatAlbum, e, extra);
                        }
                    });
        }
    }

    /**
     * Creates a private chat_group album with empty JSON metadata as the logged-in user, then adds
     * the selected users, fetches the full album, marks it seen and opens it. A failure in adding
     * users or fetching ends the chain without opening; the chat is opened even when the seen
     * marking fails.
     */
    public void createGroupChat(Context context, String title, final List<UserEntity> selectedUsers) {
        final Context applicationContext = context;
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performCreateAlbum(title, null, null, null, null, false, null, null, null, null, "chat_group", null, null, false, false, false, false, null, null, Visibility.PRIVATE, null, null, "{}", new IOnFinished<AlbumResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, final AlbumResponse response, AltazoException error, Object... extras) {
                switch (status) {
                    case Valid:
                        // The private overload passes true for includeAudiences, includeGroups,
                        // includeChildrenChats and asAdmins.
                        performAddUsersToAlbum(response, selectedUsers, (status1, response1, error1, ex2) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                performGetFullAlbum(response.getAlbumId(), (status11, response11, error11, extras11) -> {
                                    if (status11.equals(AltazoApiCall.Status.Valid)) {
                                        createOrUpdateCompletableAction(applicationContext, response11, (status111, response111, error111, extras111) -> {
                                            openChat(applicationContext, response111);
                                        });
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        // A creation failure shows the server message from the returned response.
                        ToastHelp.showServerMessage(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Creates a broadcast chat album owned by the given account, with metadata holding the
     * audience operator, OR when none is given. On success the album is fetched in full and marked
     * seen before the callback runs. A failed create reports an empty new AlbumFullResponse, and a
     * failed fetch forwards the fetch result.
     */
    public void createBroadcastChat(Context context, Long loggedInId, String title, Visibility visibility, Boolean includeAudiencesAsMembers, ArrayList<Long> audienceIds, AudienceOperator audienceOperator, IOnFinished<AlbumFullResponse> callback) {
        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setAudienceOperator(audienceOperator == null ? AudienceOperator.OR : audienceOperator);
        Gson gson = Altazo.getInstance().getGson();
        String metaData = gson.toJson(chatMetaData, ChatMetaData.class);
        AltazoApiHelper.set(context)
                .accountId(loggedInId)
                .addParam("audienceIds", audienceIds)
                .addParam("includeAudiencesAsMembers", audienceIds != null && audienceIds.size() > 0 ? includeAudiencesAsMembers : null)
                .addParam("audienceOperator", audienceOperator)
                .albumApi()
                .performCreateAlbum(title, null, null, null, null, null, null, null, null, null, "chat_broadcast", null, null, false, false, false, false, null, null, visibility, null, null, metaData, (status, result, e, extra) -> {
                    if (status.equals(AltazoApiCall.Status.Valid)) {
                        AlbumResponse albumResponse = result;
                        performGetFullAlbum(albumResponse.getAlbumId(), (status1, result1, error, extras) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                AlbumFullResponse albumFullResponse = result1;
                                createOrUpdateCompletableAction(context, albumFullResponse, (status11, result11, error1, extras1) -> {
                                    if (callback != null) {
                                        // The status reported is that of the seen marking, so a
                                        // created album can still be reported with a failing
                                        // status; the album object was updated in place when
                                        // marking succeeded.
                                        callback.onFinished(status11, albumFullResponse, error1, extras1);
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onFinished(status1, result1, error, extras);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFinished(status, new AlbumFullResponse(), e, extra);
                        }
                    }
                });
    }

    /**
     * Creates a group chat for sharing, titled with the number of selected users, so three users
     * give "Group(3)". It follows the same create, add, fetch and mark-seen chain as
     * createGroupChat, but ends by posting the shared content as a note, which opens the chat once
     * the note is created.
     */
    public void createSharingGroup(Context context, List<UserEntity> selectedUsers, ShareChatModel shareChatModel) {
        final Context applicationContext = context;
        String title = String.format("Group(%d)", selectedUsers.size());
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performCreateAlbum(title, null, null, null, null, false, null, null, null, null, "chat_group", null, null, false, false, false, false, null, null, Visibility.PRIVATE, null, null, "{}", new IOnFinished<AlbumResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, final AlbumResponse response, AltazoException error, Object... extras) {
                switch (status) {
                    case Valid:
                        performAddUsersToAlbum(response, selectedUsers, (status1, response1, error1, ex2) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                performGetFullAlbum(response.getAlbumId(), (status11, response11, error11, extras11) -> {
                                    if (status11.equals(AltazoApiCall.Status.Valid)) {
                                        createOrUpdateCompletableAction(applicationContext, response11, (status111, response111, error111, extras111) -> {
                                            String comment = shareChatModel.getComment();
                                            // The share model's location description is passed in
                                            // the templateJson position of the note call.
                                            performCreateChatNote(context, comment, shareChatModel.coverAssetId, response111, shareChatModel.locationDescription);
                                        });
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        ToastHelp.showServerMessage(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Posts a note to a chat. For a chat_broadcast album other than the configured broadcast-all
     * album, the album's current audience ids are first sent again with the member flag true and
     * the operator from its metadata, OR by default, and the note is posted whatever that update
     * returns. Other albums, and the broadcast-all album, get the note directly; a repository
     * error only prints the stack trace and posts nothing.
     */
    private void performCreateChatNote(Context context, String comment, Long coverAssetId, AlbumFullResponse albumFullResponse, String templateJson) {
        if (albumFullResponse == null) {
            ToastHelp.textError("Error: album is null.");
            return;
        }
        if (albumFullResponse.getAlbumType().equals("chat_broadcast")) {
            new WhiteLabelDataRepository(context).getBroadcastGroupAlbumAllId()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(broadcastAlbumId -> {
                        if (broadcastAlbumId != null && broadcastAlbumId.equals(albumFullResponse.getAlbumId())) {
                            performCreateChatNoteInternal(context, comment, coverAssetId, albumFullResponse, templateJson);
                        } else {
                            AudienceOperator audienceOperator = AudienceOperator.OR;
                            ChatMetaData chatMetaData = AltazoProxy.toChatMetaData(albumFullResponse.getMetaData(), albumFullResponse.getAlbumId());
                            if (chatMetaData != null) {
                                audienceOperator = chatMetaData.getAudienceOperator();
                            }
                            ArrayList<Long> audienceIds = new ArrayList<>();
                            for (AudienceResponse audienceResponse : albumFullResponse.getAudiences()) {
                                audienceIds.add(audienceResponse.getId());
                            }
                            performAddAudiencesToAlbum(context, albumFullResponse, audienceIds, true, audienceOperator, (success, result) -> {
                                performCreateChatNoteInternal(context, comment, coverAssetId, albumFullResponse, templateJson);
                            });
                        }
                    }, error -> {
                        if (error != null) {
                            error.printStackTrace();
                        }
                    });
        } else {
            performCreateChatNoteInternal(context, comment, coverAssetId, albumFullResponse, templateJson);
        }
    }

    /**
     * Sends the note with empty serialized note metadata, a one-item cover asset list or null, and
     * the comment, where a null or empty comment becomes a single space: "" is sent as " " and
     * "hi" as "hi".
     */
    private void performCreateChatNoteInternal(Context context, String comment, Long coverAssetId, AlbumFullResponse albumFullResponse, String templateJson) {
        if (albumFullResponse == null) {
            ToastHelp.textError("Error: album is null.");
            return;
        }
        ChatNoteMetaData chatNoteMetaData = new ChatNoteMetaData();
        String metaData = Altazo.getInstance().getGson().toJson(chatNoteMetaData, ChatNoteMetaData.class);
        List<Long> coverAssetIds = coverAssetId != null ? Collections.singletonList(coverAssetId) : null;
        String sentComment = TextUtils.isEmpty(comment) ? " " : comment;
        // Error and progress UI are turned off, so a failed note is silent; only a Valid result
        // opens the chat, using the album passed in rather than a fresh copy.
        AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).displayErrorUi(false).displayUi(false)
                .noteApi().performCreateNote(ClassNameApiMap.ALBUM, albumFullResponse.getAlbumId(), sentComment, coverAssetIds,
                null, null, null, metaData, templateJson, null, (status, result, error, extras) -> {
                    switch (status) {
                        case Valid:
                            openChat(context, albumFullResponse);
                            break;
                        default:
                            break;
                    }
                });
    }

    // The smaller id comes first so both users resolve to the same title
    private String createOneToOneTitle(String accountId, String loggedInId) {
        // For ids "42" and "7" both users get "7-42", whichever of them calls. A non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        long accountIdLong = Long.parseLong(accountId);
        long loggedInIdLong = Long.parseLong(loggedInId);
        if (accountIdLong < loggedInIdLong) {
            return accountIdLong + "-" + loggedInIdLong;
        } else {
            return loggedInIdLong + "-" + accountIdLong;
        }
    }

    /**
     * Starts a SingleFragmentActivity hosting SkylabConversationV3Fragment, whose arguments carry
     * the logged-in id, 1000L and the album.
     */
    public void openChat(Context context, AlbumFullResponse albumFullResponse) {
        Bundle args = SkylabConversationV3Fragment.createArgs(UserDBEntity.loggedInId(), 1000L, albumFullResponse);
        IntentHelp.build(context, SingleFragmentActivity.class)
                .setExtras(BundleHelp.build().putAll(SingleFragmentActivity.createExtras(false, false, false, null,
                        SkylabConversationV3Fragment.class.getName(), args)).getBundle())
                .startActivity();
    }

    /**
     * Builds the same intent and arguments as openChat.
     */
    public void openOneToOneChat(Context context, AlbumFullResponse albumFullResponse) {
        Bundle args = SkylabConversationV3Fragment.createArgs(UserDBEntity.loggedInId(), 1000L, albumFullResponse);
        IntentHelp.build(context, SingleFragmentActivity.class)
                .setExtras(BundleHelp.build().putAll(SingleFragmentActivity.createExtras(false, false, false, null,
                        SkylabConversationV3Fragment.class.getName(), args)).getBundle())
                .startActivity();
    }

    /**
     * Looks for the existing one-to-one chat with the other user by its pair title among the
     * user's own and shared chat_single albums, the first 10 ordered by update. Each returned
     * album's title is compared for exact equality; the first match gets the shared note, and with
     * no match a new one-to-one chat is created and then gets the note.
     */
    public void createSharingOneToOne(Context context, UserEntity otherUser, ShareChatModel shareChatModel) {
        String title = createOneToOneTitle(otherUser.user_id, UserDBEntity.loggedInIdString());
        List<Ownership> ownerships = new ArrayList<>();
        ownerships.add(Ownership.MINE);
        ownerships.add(Ownership.SHARED);
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi()
                .performSearchAlbums(null, null, null, title, ownerships, Collections.singletonList("chat_single"), null, null
                        , AlbumApiMap.ALBUM_UPDATED, true, 0, 10, null, null, null, null, null,
                        10, 1, 1, 10, null, false, null, null, null,
                        null, null, null, null, null, null, null, (status, result, error, extras) -> {
                            switch (status) {
                                case Valid:
                                    AlbumFullSearchResponse response = result;
                                    for (AlbumFullResponse albumFullResponse : response.getItems()) {
                                        if (albumFullResponse.getTitle().equals(title)) {
                                            String comment = shareChatModel.getComment();
                                            performCreateChatNote(context, comment, shareChatModel.coverAssetId, albumFullResponse, shareChatModel.locationDescription);
                                            // Returning from the lambda stops after the first
                                            // matching album, so the fallback creation below runs
                                            // only when none matched.
                                            return;
                                        }
                                    }
                                    performCreateSharingOneToOneChat(context, otherUser, title, shareChatModel);
                                    break;
                                default:
                                    // A failing search shows the server message from the result.
                                    ToastHelp.showServerMessage(result.getMessage());
                                    break;
                            }
                        });
    }

    /**
     * Same lookup as createSharingOneToOne, but it opens the matching chat, or creates a new
     * one-to-one chat that opens itself once set up.
     */
    public void openOneToOneChat(Context context, UserEntity otherUser) {
        String title = createOneToOneTitle(otherUser.user_id, UserDBEntity.loggedInIdString());
        List<Ownership> ownerships = new ArrayList<>();
        ownerships.add(Ownership.MINE);
        ownerships.add(Ownership.SHARED);
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi()
                .performSearchAlbums(null, null, null, title, ownerships, Collections.singletonList("chat_single"), null, null, AlbumApiMap.ALBUM_UPDATED, true, 0, 10, null, null, null,
                        null, null, 10, 1, 1, 10, null, false, null, null,
                        null, null, null, null, null, null, null, null, (status, result, error, extras) -> {
                            switch (status) {
                                case Valid:
                                    AlbumFullSearchResponse response = result;
                                    for (AlbumFullResponse albumFullResponse : response.getItems()) {
                                        if (albumFullResponse.getTitle().equals(title)) {
                                            openChat(context, albumFullResponse);
                                            return;
                                        }
                                    }
                                    performCreateOneToOneChat(context, otherUser, title);
                                    break;
                                default:
                                    ToastHelp.showServerMessage(result.getMessage());
                                    break;
                            }
                        });
    }

    private void performAddUsersToAlbum(AlbumResponse albumResponse, List<UserEntity> selectedUsers, IOnFinished<AltazoResponse> callback) {
        performAddUsersToAlbum(albumResponse, selectedUsers, true, true, true, true, callback);
    }

    /**
     * Converts the selected users to their connection ids and adds them with the given flags as
     * the logged-in user. A failure with a result shows the server message, and the callback is
     * always called with the original status, result and error.
     */
    public void performAddUsersToAlbum(AlbumResponse albumResponse, List<UserEntity> selectedUsers, boolean includeAudiences, boolean includeGroups, boolean includeChildrenChats, boolean asAdmins, IOnFinished<AltazoResponse> callback) {
        List<Long> connectionIds = new ArrayList<>();
        for (UserEntity selectedUser : selectedUsers) {
            connectionIds.add(selectedUser.connection_id);
        }
        AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performAddUsersToAlbum(albumResponse.getAlbumId(), includeAudiences, includeGroups, includeChildrenChats, asAdmins, connectionIds, null, false, (status, result, error, extras) -> {
                    switch (status) {
                        case Valid:
                            break;
                        default:
                            if (result != null) {
                                ToastHelp.showServerMessage(result.getMessage());
                                break;
                            }
                            break;
                    }
                    if (callback != null) {
                        callback.onFinished(status, result, error, extras);
                    }
                });
    }

    /**
     * Creates a private chat_single album with the pair title, adds the one selected user as in
     * createGroupChat, fetches it, marks it seen, and posts the shared content as a note.
     */
    private void performCreateSharingOneToOneChat(Context context, UserEntity selectedUser, String title, ShareChatModel shareChatModel) {
        final Context applicationContext = context;
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId())
                .albumApi().performCreateAlbum(title, null, null, null, null, false, null, null, null, null, "chat_single", null, null, false, false, false, false, null, null, Visibility.PRIVATE, null, null, "{}", new IOnFinished<AlbumResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, final AlbumResponse response, AltazoException error, Object... extras) {
                switch (status) {
                    case Valid:
                        performAddUsersToAlbum(response, Collections.singletonList(selectedUser), (status1, response1, error1, ex2) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                performGetFullAlbum(response.getAlbumId(), (status11, response11, error11, extras11) -> {
                                    if (status11.equals(AltazoApiCall.Status.Valid)) {
                                        createOrUpdateCompletableAction(applicationContext, response11, (status111, response111, error111, extras111) -> {
                                            String comment = shareChatModel.getComment();
                                            performCreateChatNote(applicationContext, comment, shareChatModel.coverAssetId, response111, shareChatModel.locationDescription);
                                        });
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        ToastHelp.showServerMessage(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Creates a private chat_single album with the pair title, adds the selected user, fetches it,
     * marks it seen and opens it. On a creation failure the server message is shown when a
     * response exists and the error is logged.
     */
    private void performCreateOneToOneChat(Context context, UserEntity selectedUser, String title) {
        final Context applicationContext = context;
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId())
                .albumApi().performCreateAlbum(title, null, null, null, null, false, null, null, null, null, "chat_single", null, null, false, false, false, false, null, null, Visibility.PRIVATE, null, null, "{}", new IOnFinished<AlbumResponse>() {
            @Override
            public void onFinished(AltazoApiCall.Status status, final AlbumResponse response, AltazoException error, Object... extras) {
                switch (status) {
                    case Valid:
                        performAddUsersToAlbum(response, Collections.singletonList(selectedUser), (status1, response1, error1, ex2) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                performGetFullAlbum(response.getAlbumId(), (status11, response11, error11, extras11) -> {
                                    if (status11.equals(AltazoApiCall.Status.Valid)) {
                                        createOrUpdateCompletableAction(applicationContext, response11, (status111, response111, error111, extras111) -> {
                                            openChat(applicationContext, response111);
                                        });
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        if (response != null) {
                            ToastHelp.showServerMessage(response.getMessage());
                        }
                        if (error != null) {
                            Log.e(ChatManagerV3.this.getClass().getName(), error.getMessage());
                        } else {
                            Log.e(ChatManagerV3.this.getClass().getName(), "We need to find out why creating a chat got here...");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads one album with previews limited to 10 connections, 1 note, 1 asset and 10 likes, as
     * the logged-in user. A failure shows the server message; the callback always gets the raw
     * status and result.
     */
    public void performGetFullAlbum(long albumId, IOnFinished<AlbumFullResponse> callback) {
        AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId())
                .addParam("connectionPreviewSize", 10)
                .addParam("notePreviewSize", 1)
                .addParam("assetPreviewSize", 1)
                .addParam("likePreviewSize", 10)
                .albumApi()
                .performGetAlbum(albumId, (status, result, error, extras) -> {
                    switch (status) {
                        case Valid:
                            break;
                        default:
                            ToastHelp.showServerMessage(result.getMessage());
                            break;
                    }
                    if (callback != null) {
                        callback.onFinished(status, result, error, extras);
                    }
                });
    }

    /**
     * Leaves the album for the current user; a failure shows the server message and the callback
     * always receives the status.
     */
    public void performLeaveChat(long albumId, IOnFinished<AltazoResponse> callback) {
        AltazoApiHelper.noContext("leave_chat")
                .albumApi()
                .performLeaveAlbum(albumId, (status, result, error, extras) -> {
                    switch (status) {
                        case Valid:
                            break;
                        default:
                            ToastHelp.showServerMessage(result.getMessage());
                            break;
                    }
                    if (callback != null) {
                        callback.onFinished(status, result, error, extras);
                    }
                });
    }

    /**
     * Removes the given users from the album, passing both id lists through unchanged; the
     * callback always receives the status.
     */
    public void performRemoveUsers(long albumId, List<Long> loggedInIds, List<Long> userIds, IOnFinished<AltazoResponse> callback) {
        AltazoApiHelper.noContext("remove_users_from_chat")
                .albumApi()
                .performRemoveUsersFromAlbum(albumId, loggedInIds, userIds, false, (status, result, error, extras) -> {
                    switch (status) {
                        case Valid:
                            break;
                        default:
                            ToastHelp.showServerMessage(result.getMessage());
                            break;
                    }
                    if (callback != null) {
                        callback.onFinished(status, result, error, extras);
                    }
                });
    }

    /**
     * With includeNotes true only the notes of the album are deleted through a batch operation and
     * the album remains; with false the album itself is deleted. Both branches show the server
     * message on failure and forward the status to the callback.
     */
    public void performDeleteChat(long albumId, boolean includeNotes, IOnFinished<AltazoResponse> callback) {
        if (includeNotes) {
            AltazoApiHelper.noContext("delete_chats")
                    .noteApi()
                    .performBatchOperation(albumId, ClassNameApiMap.ALBUM, NotableBatchOperation.DELETE_ALL_NOTES_IN_NOTABLE, (status, result, error, extras) -> {
                        switch (status) {
                            case Valid:
                                break;
                            default:
                                ToastHelp.showServerMessage(result.getMessage());
                                break;
                        }
                        if (callback != null) {
                            callback.onFinished(status, result, error, extras);
                        }
                    });
        } else {
            AltazoApiHelper.noContext("delete_chat")
                    .albumApi()
                    .performDeleteAlbum(albumId, (status, result, error, extras) -> {
                        switch (status) {
                            case Valid:
                                break;
                            default:
                                ToastHelp.showServerMessage(result.getMessage());
                                break;
                        }
                        if (callback != null) {
                            callback.onFinished(status, result, error, extras);
                        }
                    });
        }
    }

    /**
     * Loads the user's own and shared chats of the listed types, including "GROUP", in pages of 25
     * ordered by update, putting each page into the cache. With fromRecursion true only one page
     * is loaded; with false paging continues until no results remain, so 60 chats load at offsets
     * 0, 25 and 50. A failing page stops paging silently.
     */
    public void performGetAllChats(final int offset, final boolean fromRecursion) {
        List<Ownership> ownerships = new ArrayList<>();
        ownerships.add(Ownership.MINE);
        ownerships.add(Ownership.SHARED);
        List<String> types = new ArrayList<>();
        types.add("chat_single");
        types.add("chat_group");
        types.add("chat_smart");
        types.add("chat_broadcast");
        types.add("GROUP");
        // Preview sizes are zero and the cloud index is used, so each page carries only the album
        // fields and the completable and permission data requested.
        AltazoApiHelper.noContext("chat_search_manager")
                .addParam("audiencePreviewSize", 0)
                .addParam("includeCompletable", true)
                .addParam("includePermissions", true)
                .addParam("includeFavorited", false)
                .addParam("includeLiked", false)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null, null, null, null, ownerships, types, null, null, AlbumApiMap.ALBUM_UPDATED, true,
                        offset, 25, null, null, null, null, null, 0, 0, 0, 0, SearchIndexMode.CLOUDINDEX, false, null, null,
                        null, null, null, null, null, null, null, null, (status, result, error, extras) -> {
                            switch (status) {
                                case Valid:
                                    processChatAlbums(result);
                                    if (!fromRecursion) {
                                        // The recursive call passes false again, so paging
                                        // continues to the end regardless of this flag on later
                                        // pages.
                                        if (result.hasMoreResults()) {
                                            performGetAllChats(offset + result.getCount(), false);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
    }

    /**
     * Loads one page of 10 chats of the given ownerships and types; empty search text becomes null
     * so no title filter is sent. Results go into the cache when present, and the callback always
     * receives the raw status and result.
     */
    public void performGetChats(List<Ownership> ownerships, final List<String> types, final int offset, final String searchText, final IOnFinished<AlbumFullSearchResponse> finished) {
        AltazoApiHelper.noContext("chat_search")
                .addParam("includeCompletable", true)
                .addParam("includePermissions", true)
                .addParam("includeFavorited", true)
                .addParam("includeLiked", true)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performSearchAlbums(null, null, null, TextUtils.isEmpty(searchText) ? null : searchText, ownerships, types, null, null, AlbumApiMap.ALBUM_UPDATED, true, offset, 10, null, null, null, null, null, 10, 1, 1, 10, null, false, null, null, null, null, null, null, null, null, null, null, (status, result, error, extras) -> {
                    AlbumFullSearchResponse albumFullSearchResponse = result;
                    processChatAlbums(albumFullSearchResponse);
                    if (finished != null) {
                        finished.onFinished(status, result, error, extras);
                    }
                });
    }

    /**
     * A null result is skipped; otherwise its items go into the cache as one batch with one
     * notification.
     */
    private void processChatAlbums(AlbumFullSearchResponse result) {
        if (result != null) {
            allChatsObservable.putChats(result.getItems());
        }
    }

    /**
     * Puts a single album into the cache; null is ignored so failed calls leave the cache
     * untouched.
     */
    private void processChatAlbum(AlbumFullResponse result) {
        if (result != null) {
            allChatsObservable.putChat(result);
        }
    }

    /**
     * Sets the observable on the observer before registering it, so update can read the cache from
     * its first call; java.util.Observable does not add the same observer twice.
     */
    public void addAllChatObserver(AllChatsObserver allChatsObserver) {
        allChatsObserver.setObservable(allChatsObservable);
        allChatsObservable.addObserver(allChatsObserver);
    }

    @Deprecated
    public interface IOnSyncAlbumMembers {
        void onAlbumMembersSyncComplete(boolean addedAllMembers, AlbumFullResponse firstAlbum, AlbumFullResponse secondAlbum);
    }

    /**
     * success is false on every failure path and broadcastAlbum is then null; groupAlbum is always
     * the album passed in.
     */
    public interface IOnGroupBroadcastChatCreated {
        void onGroupBroadcastChatCreated(boolean success, AlbumFullResponse groupAlbum, AlbumFullResponse broadcastAlbum);
    }

    /**
     * allMembersAdded is true only when every batch request succeeded or had nothing to add.
     */
    public interface IOnAddedMembersToAlbum {
        void onAddedMembersToAlbum(boolean allMembersAdded, AlbumFullResponse destinationAlbum);
    }

    /**
     * Receives the accumulated list of every loaded page; it is not called when a page fails.
     */
    public interface IOnLoadAllAlbumMembers {
        void onLoadedAllAlbumMembers(List<UserPermissionsResponse> allAlbumMembers);
    }

    /**
     * success is true only for a Valid status of the album update.
     */
    public interface IOnAddAudienceIds {
        void onAddAudienceIdsComplete(boolean success, AlbumResponse album);
    }
}
