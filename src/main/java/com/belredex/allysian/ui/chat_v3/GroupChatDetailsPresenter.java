/*
 * Drives a group chat's details screen, where the chat is an album on the Altazo API.
 * loadAlbumResponse fetches and caches the album in albumResponse, then pages through its user
 * permissions to build the member list. loadMedia pages through the album's notes and sorts their
 * attachments into per-kind lists. The delete, leave, add-user, remove-user and rename actions all
 * read the cached album, so they rely on loadAlbumResponse having succeeded first. Each loader and
 * action returns early when no view is attached, and results reach the screen through the View
 * callbacks.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Dialog;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.chat_v3.models.ChatMediaAdapterModel;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.enums.NoteApiMap;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AssetFullResponse;
import com.altazo.sdk.responses.ConnectionGroupShortResponse;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.UserPermissionsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupChatDetailsPresenter extends Presenter<GroupChatDetailsPresenter.View> {

    /**
     * Cached album; null until loadAlbumResponse succeeds, and replaced by updateAlbum after users
     * are added. Every action method dereferences it without a null check.
     */
    private AlbumFullResponse albumResponse;

    /**
     * allAssets holds every kept attachment in arrival order, and the three lists below split the
     * same attachments by kind. Each attachment gets two separate ChatMediaAdapterModel instances,
     * one here and one in its kind list.
     */
    private ArrayList<ChatMediaAdapterModel> allAssets;
    private ArrayList<ChatMediaAdapterModel> imagesAssets;
    private ArrayList<ChatMediaAdapterModel> videoAssets;
    private ArrayList<ChatMediaAdapterModel> gifAssets;

    /**
     * Offset of the next note page. It grows by the count each response reports and goes back to 0
     * on a reload; limitMedia is the page size sent with it.
     */
    private int startMedia = 0;
    private int limitMedia = 20;

    /**
     * The lazy getters never return null and hand out the live list, so callers that change it
     * change presenter state.
     */
    public ArrayList<ChatMediaAdapterModel> getAllAssets() {
        if (allAssets == null) {
            allAssets = new ArrayList<>();
        }

        return allAssets;
    }

    public ArrayList<ChatMediaAdapterModel> getImagesAssets() {
        if (imagesAssets == null) {
            imagesAssets = new ArrayList<>();
        }

        return imagesAssets;
    }

    public ArrayList<ChatMediaAdapterModel> getVideoAssets() {
        if (videoAssets == null) {
            videoAssets = new ArrayList<>();
        }

        return videoAssets;
    }

    public ArrayList<ChatMediaAdapterModel> getGifAssets() {
        if (gifAssets == null) {
            gifAssets = new ArrayList<>();
        }

        return gifAssets;
    }

    public void deleteChat() {
        View view = view();
        if (view == null) return;

        // Only the album owner may delete; ids are compared with equals, so boxed Longs compare by
        // value.
        if (albumResponse.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {

            Dialog dialog = DialogFactory.createConfirmDialog(
                    view.getContext(),
                    view.getContext().getString(R.string.are_you_sure),
                    view.getContext().getString(R.string.confirm_delete_room_msg),
                    view.getContext().getString(R.string.cancel),
                    view.getContext().getString(R.string.clear_history));

            dialog.show();
            // btnSubscribe is the confirm button of the dialog built above. Nothing is deleted
            // until it is tapped, and the dialog is closed before the request starts.
            dialog.findViewById(R.id.btnSubscribe)
                    .setOnClickListener(view1 -> {
                                dialog.dismiss();
                                ChatManagerV3.getInstance()
                                        .performDeleteChat(
                                                albumResponse.getAlbumId(),
                                                albumResponse.getAlbumType().equals("GROUP"),
                                                (status, data, e, os) -> {
                                                    if (status.equals(AltazoApiCall.Status.Valid)) {
                                                        // Reports the cached album, not data from the delete
                                                        // response.
                                                        view.chatDeleted(albumResponse);
                                                    }
                                                });
                            }
                    );
        } else {
            ToastHelp.textError("Error deleting chat: not owner");
        }
    }

    /**
     * On a Valid response this caches the album, starts the asynchronous member load, and then
     * gives the album to the view. The member list therefore arrives after setAlbum; on failure
     * nothing is reported.
     */
    public void loadAlbumResponse(long albumId) {
        View view = view();
        if (view == null) return;

        AltazoApiHelper
                .set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performGetAlbum(albumId, (status, data, e, os) -> {
                    if (status.equals(AltazoApiCall.Status.Valid)) {
                        albumResponse = data;
                        setChatDetailsData(albumResponse);
                        view.setAlbum(albumResponse);
                    }
                });
    }

    /**
     * Setting reload to true clears all four lists and restarts at offset 0; false appends the
     * next page. For example, a first call asks for notes 0 to 19, and if 20 come back, the next
     * call asks from offset 20.
     */
    public void loadMedia(long albumId, boolean reload) {
        View view = view();
        if (view == null) return;

        if (reload) {
            getAllAssets().clear();
            getGifAssets().clear();
            getImagesAssets().clear();
            getVideoAssets().clear();

            startMedia = 0;
        }

        AltazoApiHelper
                .set(view.getContext())
                .noteApi()
                .performSearchNotes(
                        ClassNameApiMap.ALBUM,
                        albumId,
                        null,
                        NoteApiMap.CREATED,
                        null,
                        Boolean.TRUE,
                        startMedia,
                        limitMedia,
                        Boolean.TRUE,
                        (status, data, e, os) -> {
                            if (status.equals(AltazoApiCall.Status.Valid)) {
                                // The offset advances by the count actually returned, not by
                                // limitMedia, so a short page does not skip notes on the next
                                // request.
                                startMedia += data.getCount().intValue();
                                addMediaAssets(data.getItems(), data.hasMoreResults());
                            }
                        });
    }

    /**
     * Null notes and notes without attachments are skipped. Video and audio both go to
     * videoAssets, images go to gifAssets or imagesAssets by file name, and any other media type
     * is dropped. The video test reads getAttachedMediaType while the image test reads
     * getMediaType.
     */
    private void addMediaAssets(List<NoteFullResponse> list, boolean hasMoreResult) {
        View view = view();
        if (view == null) return;

        for (NoteFullResponse note : list) {
            if (note == null
                    || note.getAttachedAssets() == null
                    || note.getAttachedAssets().size() <= 0)
                continue;

            for (AssetFullResponse asset : note.getAttachedAssets()) {
                if (asset.getAttachedMediaType().equals(MediaType.VIDEO)
                        || asset.getAttachedMediaType().equals(MediaType.AUDIO)) {
                    getVideoAssets().add(
                            new ChatMediaAdapterModel(asset,
                                    note.getNoteId(),
                                    note.getNotableId(),
                                    note.getNotableType())
                    );
                    getAllAssets().add(
                            new ChatMediaAdapterModel(asset,
                                    note.getNoteId(),
                                    note.getNotableId(),
                                    note.getNotableType())
                    );
                    // Stops a video or audio attachment from reaching the image check as well.
                    continue;
                }

                if (asset.getMediaType().equals(MediaType.IMAGE)) {
                    // endsWith is case-sensitive, so a name such as "a.GIF" lands in imagesAssets.
                    if (asset.getFileName().endsWith("gif")) {
                        getGifAssets().add(
                                new ChatMediaAdapterModel(asset,
                                        note.getNoteId(),
                                        note.getNotableId(),
                                        note.getNotableType())
                        );
                        getAllAssets().add(
                                new ChatMediaAdapterModel(asset,
                                        note.getNoteId(),
                                        note.getNotableId(),
                                        note.getNotableType())
                        );
                    } else {
                        getImagesAssets().add(new ChatMediaAdapterModel(asset,
                                note.getNoteId(),
                                note.getNotableId(),
                                note.getNotableType())
                        );
                        getAllAssets().add(
                                new ChatMediaAdapterModel(asset,
                                        note.getNoteId(),
                                        note.getNotableId(),
                                        note.getNotableType())
                        );
                    }
                }

            }
        }

        // The view always receives the whole accumulated list, not just this page, together with
        // whether more notes remain.
        view.setMediaAssets(getAllAssets(), hasMoreResult);
    }

    /**
     * Member loading always starts a fresh list at offset 0, so calling this again rebuilds the
     * member list from scratch.
     */
    private void setChatDetailsData(AlbumFullResponse albumFullResponse) {
        View view = view();
        if (view == null) return;

        if (albumFullResponse == null) return;

        loadChatMembers(0, new ArrayList<>(), albumFullResponse);
    }

    /**
     * Recursive paging: each call asks for 20 permissions from start, appends members to the
     * shared list, and calls itself with start plus the returned count while more results remain.
     * With 45 permissions, the calls run at offsets 0, 20 and 40, and only the last one delivers
     * the list.
     */
    private void loadChatMembers(int start, List<ChatContactsAdapterModel> list, AlbumFullResponse albumFullResponse) {
        View view = view();
        if (view == null) return;

        if (albumFullResponse == null) return;

        // Shown on every page; it is hidden only on the final page or on a failure.
        view.showLoadChatMembersProgress(true);

        AltazoApiHelper
                .set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .userPermissionsApi()
                .search(
                        null,
                        PermissionableType.ALBUM,
                        albumFullResponse.getAlbumId(),
                        null,
                        start,
                        20,
                        null,
                        null,
                        (status, data, e, os) -> {
                            if (status.equals(AltazoApiCall.Status.Valid)) {

                                // The owner entry is added once, on the first page, and only when
                                // the logged-in user is not the owner, so it heads the list.
                                if (start == 0
                                        && !albumFullResponse.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {

                                    ChatContactsAdapterModel model = new ChatContactsAdapterModel();
                                    model.connectionId = -1L; // the owner has no connection of its own
                                    model.connectionAccountId = albumFullResponse.getOwner().getAccountId();
                                    model.imageUser = albumFullResponse.getOwner().getProfileImage();
                                    model.name = albumFullResponse.getOwner().getDisplay();
                                    model.country = albumFullResponse.getOwner().getLocationDisplay();
                                    list.add(model);
                                }
                                for (UserPermissionsResponse permissionsResponse : data.getItems()) {
                                    ChatContactsAdapterModel model = new ChatContactsAdapterModel();
                                    ConnectionResponse connection = permissionsResponse.getConnection();
                                    // The logged-in user's own connection is left out. longValue()
                                    // compares numbers, not Long object identity.
                                    if (connection.getConnectionAccountId().longValue() != UserDBEntity.loggedInId().longValue()) {
                                        model.connectionId = connection.getConnectionId();
                                        model.connectionAccountId = connection.getConnectionAccountId();
                                        model.imageUser = connection.getProfileImage();
                                        model.name = connection.getDisplay();
                                        model.country = connection.getLocationDisplay();
                                        list.add(model);
                                    }
                                }

                                if (data.hasMoreResults()) {
                                    // The same list object is passed on, so later pages append to
                                    // members already gathered.
                                    loadChatMembers(start + data.getCount().intValue(), list, albumFullResponse);
                                } else {
                                    view.showLoadChatMembersProgress(false);
                                    view.setContactsList(list);
                                }

                            } else {
                                // A failed page still hides the progress and delivers whatever
                                // members earlier pages gathered.
                                view.showLoadChatMembersProgress(false);
                                view.setContactsList(list);
                            }
                        });
    }

    /**
     * Unlike deleteChat, there is no ownership check. A successful leave reuses chatDeleted, so
     * the view treats leaving and deleting alike.
     */
    public void leaveChat() {
        View view = view();
        if (view == null) return;

        Dialog dialog = DialogFactory.createConfirmDialog(
                view.getContext(),
                view.getContext().getString(R.string.are_you_sure),
                view.getContext().getString(R.string.confirm_leave_room),
                view.getContext().getString(R.string.cancel),
                view.getContext().getString(R.string.confirm));

        dialog.show();
        dialog.findViewById(R.id.btnSubscribe)
                .setOnClickListener(view1 -> {
                            dialog.dismiss();
                            ChatManagerV3.getInstance()
                                    .performLeaveChat(
                                            albumResponse.getAlbumId(),
                                            (status, data, e, os) -> {
                                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                                    view.chatDeleted(albumResponse);
                                                }
                                            });
                        }
                );
    }

    /**
     * Adds users to the cached album. Each entry of addUsers must be a decimal account id, because
     * Long.valueOf throws NumberFormatException otherwise. On success, updateAlbum refreshes the
     * album and the member list.
     */
    public void addContact(List<String> addUsers) {
        View view = view();
        if (view == null) return;

        List<Long> accountIds = new ArrayList<>();
        for (String addId : addUsers) {
            accountIds.add(Long.valueOf(addId));
        }

        List<Long> connectionGroupIds = new ArrayList<>();
        for (ConnectionGroupShortResponse connection : albumResponse.getConnectionGroups()) {
            connectionGroupIds.add(connection.getConnectionGroupId());
        }

        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performAddUsersToAlbum(
                        albumResponse.getAlbumId(),
                        Boolean.TRUE,
                        Boolean.TRUE,
                        Boolean.TRUE,
                        Boolean.TRUE,
                        accountIds,
                        null,
                        null,
                        new IOnFinished<AltazoResponse>() {
                            @Override
                            public void onFinished(AltazoApiCall.Status status, AltazoResponse altazoResponse, AltazoException e, Object... objects) {
                                if (status == AltazoApiCall.Status.Valid) {
                                    updateAlbum();
                                }
                            }
                        }
                );
    }

    /**
     * Refetches the cached album by id, replaces the cache and rebuilds the member list. It does
     * not call view.setAlbum, and a failure only shows a toast.
     */
    private void updateAlbum() {
        View view = view();
        if (view == null) return;

        AltazoApiHelper.set(view.getContext())
                .albumApi()
                .performGetAlbum(albumResponse.getAlbumId(), (status, data, e, os) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        albumResponse = data;
                        setChatDetailsData(albumResponse);
                    } else {
                        ToastHelp.textLong("Get Album data error.");

                    }
                });
    }


    /**
     * Owner-gated like deleteChat. It removes the single connection in adminModel and passes along
     * every connection group id of the cached album.
     */
    public void removeUserFromChat(ChatContactsAdapterModel adminModel) {
        View view = view();
        if (view == null) return;

        // Collected before the dialog opens, so the removal uses the group ids cached at that
        // moment.
        if (albumResponse.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {
            List<Long> connectionsGroupIds = new ArrayList<>();

            for (ConnectionGroupShortResponse shortResponse : albumResponse.getConnectionGroups()) {
                connectionsGroupIds.add(shortResponse.getConnectionGroupId());
            }

            Dialog dialog = DialogFactory.createConfirmDialog(
                    view.getContext(),
                    view.getContext().getString(R.string.are_you_sure),
                    "Deleting a user will clear the history and remove him from this conversation.",
                    view.getContext().getString(R.string.cancel),
                    view.getContext().getString(R.string.delete));
            dialog.show();
            dialog.findViewById(R.id.btnSubscribe)
                    .setOnClickListener(view1 -> {
                                dialog.dismiss();
                                ChatManagerV3.getInstance()
                                        .performRemoveUsers(
                                                albumResponse.getAlbumId(),
                                                Collections.singletonList(adminModel.connectionId),
                                                connectionsGroupIds,
                                                (status, data, e, os) -> {
                                                    if (status.equals(AltazoApiCall.Status.Valid)) {
                                                        // On success, the view removes the model it passed
                                                        // in; the member list is not reloaded.
                                                        view.userRemoved(adminModel);
                                                    }
                                                });
                            }
                    );
        } else {
            ToastHelp.textError("Error deleting chat: not owner");
        }
    }

    /**
     * Sends only the new title; every other update field is null.
     */
    public void updateChatTitle(String albumTitle) {
        View view = view();
        if (view == null) return;

        AltazoApiHelper
                .set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performUpdateAlbum(
                        albumResponse.getAlbumId().longValue(),
                        albumTitle,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        new IOnFinished<AlbumResponse>() {
                            @Override
                            public void onFinished(AltazoApiCall.Status status, AlbumResponse albumResponse, AltazoException e, Object... objects) {
                                if (status == AltazoApiCall.Status.Valid) {
                                    view.updateTitle(albumResponse.getTitle());
                                }
                            }
                        }
                );
    }

    /**
     * Callbacks the presenter uses to push results to the screen; getContext comes from MvpView
     * and supplies the API helper and the dialogs.
     */
    public interface View extends MvpView {

        /**
         * canLoadMore carries the note search's hasMoreResults, so the screen can tell whether to
         * request another page with reload false.
         */
        void setMediaAssets(ArrayList<ChatMediaAdapterModel> assets, boolean canLoadMore);

        /**
         * Called for both deletion and leaving, always with the cached album.
         */
        void chatDeleted(AlbumFullResponse albumFullResponse);

        /**
         * Receives the same list object the member paging built, including the owner entry when
         * one was added.
         */
        void setContactsList(List<ChatContactsAdapterModel> adapterModelList);

        void showLoadChatMembersProgress(boolean show);

        void userRemoved(ChatContactsAdapterModel adminModel);

        void setAlbum(AlbumFullResponse albumFullResponse);

        void updateTitle(String title);
    }
}
