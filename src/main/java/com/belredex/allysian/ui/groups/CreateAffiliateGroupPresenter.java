/*
 * Saves a group (an album of type "GROUP") by running one asynchronous chain in which each server
 * callback starts the next step. A new group is created first and kept in createdAlbum, while an
 * edited one takes its id from the view. Then, for each of category, audience and leaderboard, one
 * is created only if the metadata lacks it. The album is updated, then member and admin
 * permissions are synced. The audience is removed from the accounts of users in the difference
 * lists and then added to every current member and admin, and finally the parent group's subgroup
 * list is updated. Any failing step shows an error, hides progress and ends the chain. The class
 * also uploads avatar images, loads admins, deletes groups and decides whether advanced settings
 * are shown.
 */
package com.belredex.allysian.ui.groups;

import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaDataWithStreaming;
import com.belredex.allysian.utils.ProgressRequestBody;
import com.belredex.allysian.utils.downloadimage.FileUtil;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.responses.AlbumLiveStreamStreamingMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.loader.MimeUtils;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.squareup.okhttp.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds per-screen state across the save chain, so one instance should drive a single save at a
 * time; the fields below are read by later steps after earlier callbacks set them.
 */
public class CreateAffiliateGroupPresenter extends Presenter<CreateAffiliateGroupPresenter.View> {

    private static final String TAG = "CreateAffiliateGroupPresenter";

    /**
     * Supplies the form data the presenter reads at each step and receives progress, error and
     * result callbacks; the presenter re-reads the metadata from it between steps, so
     * setCategoryData and similar calls are expected to update what getMetaData returns.
     */
    public interface View extends MvpView {
        CreateEditGroupModel getGroupDetails();

        GroupMetaData getMetaData();

        boolean isEditable();

        ArrayList<UserEntity> getAdminsList();

        ArrayList<UserEntity> getMembersList();

        ArrayList<UserEntity> getAdminsDifference();

        ArrayList<UserEntity> getMembersDifference();

        Long getGroupId();

        void setAdmins(List<UserEntity> admins);

        void initProgress();

        void hideProgressUpload();

        void showUploadImageError();

        void showGroupCreateEditError();

        void setAvatar(String avatarUrl);

        String getGroupMetaDataJson();

        AlbumFullResponse getGroup();

        void showAdvancedFeatures(boolean show);

        void deleteComplete();

        void groupSaved();

        void setCategoryData(Long categoryId);

        void setAudienceData(Long audienceId);

        void setLeaderboardData(String rankType, Long leaderboardId);
    }

    /**
     * Set only when createGroup succeeds; the category and rank-type steps read its album id
     * whenever the view is not editable.
     */
    private AlbumResponse createdAlbum;
    /**
     * Null until an image upload succeeds; then passed as the album asset on create and update and
     * as the leaderboard asset.
     */
    private Long assetId;
    /**
     * Together with doesAppAllowAdvancedSettings this decides whether advanced features are shown;
     * isUserGroupAdmin is stored but not part of that check.
     */
    private boolean isUserExecutiveAdmin = false;
    private boolean isUserGroupAdmin = false;
    private boolean doesAppAllowAdvancedSettings = false;
    /**
     * -1 means no home-screen feature ad was loaded; copied into the ad mission id of groups that
     * have none.
     */
    private Long defaultAdvertisementId = -1L;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        view().showAdvancedFeatures(false);
        setUserExecutiveAdmin(UserDBEntity.loggedInAdmin());
        WhiteLabelDataRepository mWhiteLabelDataRepository = new WhiteLabelDataRepository(view.getContext());
        mWhiteLabelDataRepository.getExecAdminSeesAdvancedGroupFeatures()
                .subscribe(
                        doesAppAllowAdvancedSettings -> {
                            setDoesAppAllowAdvancedSettings(doesAppAllowAdvancedSettings);
                        }
                );
        mWhiteLabelDataRepository.getHomeScreenFeatureAds().subscribe(item -> {
            // Reset before reading the item, so a null item leaves the -1 marker rather than an
            // older ad id.
            defaultAdvertisementId = -1L;
            if (item != null) {
                defaultAdvertisementId = item.id;
            }
        });
    }

    /**
     * Entry point for Save: new groups need the album created before the category step, while
     * edited groups already have an id and skip straight to it.
     */
    public void startSaveProcess() {
        View view = view();
        if (view == null) {
            return;
        }
        view.initProgress();
        if (view.isEditable()) {
            checkGroupCategoryId();
        } else {
            createGroup();
        }
    }

    public void createGroup() {
        View view = view();
        if (view == null) {
            return;
        }
        CreateEditGroupModel model = view.getGroupDetails();
        GroupMetaData metaData = view.getMetaData();
        // Fills default ad and recognition-widget settings before serializing, so the created
        // album carries them.
        setDefaultWidgetSettings(metaData, true);
        String metaDataJson = Altazo.getInstance().getGson().toJson(metaData);

        boolean isSearchable = true;
        boolean includeInSearch = true;
        // A private group is hidden from search but keeps PUBLIC visibility unless it is also
        // secret; a secret group gets Visibility.PRIVATE.
        if (model.isPrivateGroup()) {
            isSearchable = false;
            includeInSearch = false;
        }

        Visibility visibility = Visibility.PUBLIC;
        if (model.isSecretGroup()) {
            visibility = Visibility.PRIVATE;
        }
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId()).albumApi()
                .performCreateAlbum(model.getName(), null, assetId,
                        null, null, false, null, null, null,
                        model.getDescription(), "GROUP", null, null,
                        true, isSearchable, false, includeInSearch,
                        model.getLocation(), model.getTagline(), visibility,
                        null, null, metaDataJson,
                        (status, data, error, metaData1) -> {
                            switch (status) {
                                // The created album must be stored before checkGroupCategoryId,
                                // which reads its id because the view is not editable on this
                                // path.
                                case Valid:
                                    createdAlbum = data;
                                    checkGroupCategoryId();
                                    break;
                                default:
                                    // A failure without a response body only hides progress and
                                    // shows no message.
                                    if (data != null) {
                                        ToastHelp.showServerMessage(data.getMessage());
                                    }
                                    view.hideProgressUpload();
                                    break;
                            }
                        }
                );
    }

    /**
     * Loads admins as the users holding permissions on this album, pushes them to the view, then
     * reads the list back from the view to recompute whether the current user is a group admin.
     */
    public void getAdminsList(long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        view.initProgress();
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId()).userPermissionsApi()
                .search(null, PermissionableType.ALBUM, groupId,
                        null, 0, 100, true, null,
                        (status, data, error, metaData) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                view.setAdmins(AltazoProxy.userPermissionToUserEntity(data.getItems()));
                                updateMyGroupAdminStatus(view().getAdminsList());
                            }
                            // Progress is hidden whether or not the search succeeded.
                            view.hideProgressUpload();
                        });
    }

    /**
     * Picks the MIME type from the file's own extension and, on success, shows the uploaded image
     * as the avatar and keeps its asset id for the later album save.
     */
    public void uploadImage(File finalFile, ProgressRequestBody.UploadCallbacks progressCallback) {
        View view = view();
        if (view == null) {
            return;
        }
        view.initProgress();
        String fileUrl = finalFile.getAbsolutePath();
        String extension = MimeUtils.getFileExtension(fileUrl);
        String mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
        MediaType type = MediaType.parse(mimeType);
        AltazoApiHelper.set(view.getContext())
                .assetApi().performUploadAsset(null, finalFile.getAbsolutePath(),
                null, type.toString(), null, null,
                null, null, finalFile.getName(), null,
                null, null, (status, data, error, metaData) -> {
                    switch (status) {
                        case Valid:
                            view.setAvatar(data.getFullURL());
                            assetId = data.getAssetId();
                            view.hideProgressUpload();
                            break;
                        default:
                            view.showUploadImageError();
                            view.hideProgressUpload();
                            break;
                    }
                });
    }

    /**
     * Names the upload with a random UUID and a .gif or .jpg suffix chosen from fileUrl, so any
     * non-GIF source is uploaded under a .jpg name; on success only assetId is recorded.
     */
    public void uploadImage(File finalFile, String fileUrl, ProgressRequestBody.UploadCallbacks progressCallback) {
        View view = view();
        if (view == null) {
            return;
        }
        view.initProgress();
        String imageName = UUID.randomUUID().toString();
        String imageExtension = "jpg";
        String imageNameWithExt;

        if (FileUtil.isGifExtension(fileUrl)) {
            imageExtension = "gif";
            imageNameWithExt = imageName + ".gif";
        } else {
            imageNameWithExt = imageName + ".jpg";
        }

        String mimeType = MimeUtils.guessMimeTypeFromExtension(imageExtension);
        MediaType type = MediaType.parse(mimeType);

        AltazoApiHelper.set(view.getContext())
                .assetApi().performUploadAsset(null, finalFile.getAbsolutePath(),
                null, null, null, null,
                null, null, imageNameWithExt, null,
                null, null, (status, data, error, metaData) -> {
                    switch (status) {
                        case Valid:
                            assetId = data.getAssetId();
                            break;
                        default:
                            view.showUploadImageError();
                            view.hideProgressUpload();
                            break;
                    }
                });
    }

    /**
     * First chained step for both paths: a null or -1 category id means the group has none yet, so
     * one is created under the executive account and the chain goes on to the audience step.
     */
    public void checkGroupCategoryId() {
        View view = view();
        if (view == null) {
            return;
        }
        GroupMetaData metaData = view.getMetaData();
        if (metaData.getGroupCategoryId() == null || metaData.getGroupCategoryId().equals(-1L)) {
            Long groupId;
            if (view.isEditable()) {
                groupId = view.getGroupId();
            } else {
                groupId = createdAlbum.getAlbumId();
            }
            // Locale.ROOT keeps the digits ASCII on every device; group id 42 gives "group-42".
            String categoryName = String.format(Locale.ROOT, "group-%d", groupId);
            AltazoApiHelper.set(view.getContext())
                    .accountId(AltazoManager.getExecutiveAccountId()).categoryApi()
                    .performCreateCategory(categoryName, true,
                            (status, data, error, metaData1) -> {
                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                    view.setCategoryData(data.getItem().getCategoryId());
                                    checkAlbumAudienceId();
                                } else {
                                    view.showGroupCreateEditError();
                                    view.hideProgressUpload();
                                }
                            });
        } else {
            checkAlbumAudienceId();
        }
    }

    public void checkAlbumAudienceId() {
        View view = view();
        if (view == null) {
            return;
        }
        GroupMetaData metaData = view.getMetaData();
        // Same null-or-minus-one test as for the category; the new audience is named after the
        // group name and created under the executive account.
        if (metaData.getAlbumAudienceId() == null || metaData.getAlbumAudienceId().equals(-1L)) {
            String audienceName = view.getGroupDetails().getName();
            AltazoApiHelper.set(view.getContext())
                    .accountId(AltazoManager.getExecutiveAccountId()).audienceApi()
                    .performCreateAudience(audienceName,
                            (status, data, error, metaData1) -> {
                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                    view.setAudienceData(data.getItem().getId());
                                    checkGroupRankType();
                                } else {
                                    view.showGroupCreateEditError();
                                    view.hideProgressUpload();
                                }
                            });
        } else {
            checkGroupRankType();
        }
    }

    /**
     * Creates a usage leaderboard when the rank type is empty or the leaderboard id is null or -1,
     * then always continues to updateGroup with the same id.
     */
    public void checkGroupRankType() {
        View view = view();
        if (view == null) {
            return;
        }
        GroupMetaData metaData = view.getMetaData();
        Long groupId;
        if (view.isEditable()) {
            groupId = view.getGroupId();
        } else {
            groupId = createdAlbum.getAlbumId();
        }
        if (TextUtils.isEmpty(metaData.getGroupRankType()) ||
                metaData.getGroupLeaderboardId() == null ||
                metaData.getGroupLeaderboardId().equals(-1L)) {
            CreateEditGroupModel model = view.getGroupDetails();
            // For group 42 named "Runners" this builds rank type "group_42_Usage_Detail_Loaded"
            // and leaderboard name "Runners Activity Usage".
            String rankType = "group_" + groupId.toString() + "_Usage_Detail_Loaded";
            String leaderboardName = model.getName() + " Activity Usage";
            LogCat.d(TAG, "Creating leaderboard " + leaderboardName + " with rankType " + rankType);
            AltazoApiHelper.set(view.getContext())
                    .accountId(AltazoManager.getExecutiveAccountId()).leaderboardApi()
                    .performCreateLeaderboard(rankType, null, null, assetId,
                            null, null, leaderboardName, null, null,
                            (status, data, error, metaData1) -> {
                                if (status == AltazoApiCall.Status.Valid) {
                                    // The leaderboard's returned rank type and id go back into the
                                    // view's metadata before updateGroup serializes it.
                                    view.setLeaderboardData(data.getRankType(), data.getLeaderboardId());
                                    updateGroup(groupId);
                                } else {
                                    view.showGroupCreateEditError();
                                    view.hideProgressUpload();
                                }
                            });
        } else {
            updateGroup(groupId);
        }
    }

    /**
     * Grants member permissions to the given user ids, then moves on to admins; an empty list
     * skips the server call but still continues the chain. Ids are parsed with Long.valueOf, so a
     * non-numeric id throws NumberFormatException.
     */
    public void addUsers(ArrayList<String> ids, Long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        List<Long> idsLong = new ArrayList<>();
        for (String userId : ids) {
            idsLong.add(Long.valueOf(userId));
        }
        // Both branches end in addUsersAdmins with the full admin list, so the chain continues
        // whether or not there were members to add.
        if (idsLong.size() == 0) {
            ArrayList<String> allAdmins = getAdminsList(view);
            addUsersAdmins(allAdmins, groupId);
        } else {
            AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId()).userPermissionsApi()
                    .performAddConnectionsToPermissionable(PermissionableType.ALBUM, groupId, true,
                            true, false, true, false, false, idsLong, false,
                            (status, data, error, metaData) -> {
                                if (status == AltazoApiCall.Status.Valid) {
                                    ArrayList<String> allAdmins = getAdminsList(view);
                                    addUsersAdmins(allAdmins, groupId);
                                } else {
                                    // A failed grant hides progress without showing the save
                                    // error, unlike the steps before it.
                                    view.hideProgressUpload();
                                }
                            });
        }
    }

    /**
     * Same grant as addUsers but with the fifth flag set to true, which is the only argument that
     * differs between the two calls; afterwards the audience removal step starts.
     */
    public void addUsersAdmins(ArrayList<String> ids, Long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        List<Long> idsLong = new ArrayList<>();
        for (String userId : ids) {
            idsLong.add(Long.valueOf(userId));
        }
        if (idsLong.size() == 0) {
            startChainAccountRemoveAudienceId(groupId);
        } else {
            AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId()).userPermissionsApi()
                    .performAddConnectionsToPermissionable(PermissionableType.ALBUM, groupId, true,
                            true, false, true, true, false, idsLong, false,
                            (status, data, error, metaData) -> {
                                if (status == AltazoApiCall.Status.Valid) {
                                    startChainAccountRemoveAudienceId(groupId);
                                } else {
                                    view.hideProgressUpload();
                                }
                            });
        }
    }

    /**
     * Revokes permissions for every user in either difference list, then re-adds current members.
     * The ids go into a set, so a user in both lists is sent once, and an empty set skips the
     * removal call.
     */
    private void removeUserDifference(long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        Set<Long> ids = new HashSet<>();
        List<String> usersDiff = getUsersDifference(view);
        List<String> adminsDiff = getAdminsDifference(view);
        for (String userId : usersDiff) {
            ids.add(Long.parseLong(userId));
        }
        for (String userId : adminsDiff) {
            ids.add(Long.parseLong(userId));
        }
        if (ids.size() == 0) {
            ArrayList<String> allUsers = getUsersList(view);
            addUsers(allUsers, groupId);
        } else {
            AltazoApiHelper.set(view.getContext()).accountId(UserDBEntity.loggedInId()).userPermissionsApi()
                    .performRemoveConnectionsFromPermissionable(PermissionableType.ALBUM, groupId, false,
                            new ArrayList<>(ids),
                            (status, data, error, metaData) -> {
                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                    ArrayList<String> allUsers = getUsersList(view);
                                    addUsers(allUsers, groupId);
                                } else {
                                    view.showGroupCreateEditError();
                                    view.hideProgressUpload();
                                }
                            });
        }
    }

    //chain account audience ids
    private void startChainAccountAddAudienceId(long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        Set<Long> ids = new HashSet<>();
        ArrayList<String> users = getUsersList(view);
        ArrayList<String> admins = getAdminsList(view);
        for (String userId : users) {
            ids.add(Long.parseLong(userId));
        }
        for (String userId : admins) {
            ids.add(Long.parseLong(userId));
        }

        // getAlbumAudienceId is unboxed to a long here, so a null audience id throws
        // NullPointerException.
        long audienceId = view.getMetaData().getAlbumAudienceId();

        accountAddAudienceId(0, new ArrayList<>(ids), audienceId, groupId);
    }

    /**
     * Updates one account per call, with nextPage as the index into ids, and recurses from the
     * callback so the updates run strictly one after another; ids [5, 9] update 5, then 9, then at
     * index 2 the chain moves to the parent group, and an empty list goes there at once.
     */
    private void accountAddAudienceId(int nextPage, ArrayList<Long> ids, long audienceId, long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        if (nextPage >= ids.size()) {
            //Complete
            updateParentGroupWithNewSubGroup(groupId);
            return;
        }
        long id = ids.get(nextPage).longValue();
        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("accountId", id);
        accountMap.put("audienceIdsToAdd", audienceId);
        //Update
        Altazo.getInstance().api().accountApi().updateAccount(accountMap).onFinished(
                (status, response, error, metaData) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        accountAddAudienceId(nextPage + 1, ids, audienceId, groupId);
                    } else {
                        view.showGroupCreateEditError();
                        view.hideProgressUpload();
                    }
                }).execute();
    }

    /**
     * Phase one of the audience sync: users in either difference list have the audience removed
     * from their account before phase two adds it to all current users, so a user who is still in
     * a list loses it and then gets it back.
     */
    private void startChainAccountRemoveAudienceId(long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        Set<Long> ids = new HashSet<>();
        List<String> users = getUsersDifference(view);
        List<String> admins = getAdminsDifference(view);
        for (String userId : users) {
            ids.add(Long.parseLong(userId));
        }
        for (String userId : admins) {
            ids.add(Long.parseLong(userId));
        }

        long audienceId = view.getMetaData().getAlbumAudienceId();

        accountRemoveAudienceId(0, new ArrayList<>(ids), audienceId, groupId);
    }

    /**
     * Same sequential index walk as accountAddAudienceId, but it removes the audience; when every
     * id is done it starts the add phase.
     */
    private void accountRemoveAudienceId(int nextPage, ArrayList<Long> ids, long audienceId, long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        if (nextPage >= ids.size()) {
            //Complete
            startChainAccountAddAudienceId(groupId);
            return;
        }
        long id = ids.get(nextPage).longValue();
        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("accountId", id);
        accountMap.put("audienceIdsToRemove", audienceId);
        //Update
        Altazo.getInstance().api().accountApi().updateAccount(accountMap).onFinished(
                (status, response, error, metaData) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        accountRemoveAudienceId(nextPage + 1, ids, audienceId, groupId);
                    } else {
                        view.showGroupCreateEditError();
                        view.hideProgressUpload();
                    }
                }).execute();
    }

    /**
     * Final step: with no parent group, or when the parent already lists this subgroup, the save
     * is reported done without a call; otherwise the id is appended to the parent's subgroup ids
     * and the parent album is updated.
     */
    public void updateParentGroupWithNewSubGroup(Long subGroupId) {
        View view = view();
        if (view == null) {
            return;
        }
        AlbumFullResponse parentGroup = view.getGroupDetails().getParentGroup();
        if (parentGroup == null) {
            view.groupSaved();
            return;
        }
        GroupMetaData parentGroupMetaData = AltazoProxy.toGroupMetaData(parentGroup.getMetaData(), parentGroup.getAlbumId());
        List<Long> subGroupIds = new ArrayList<>();

        // A parent without readable metadata gets a fresh GroupMetaData whose only subgroup is
        // this group.
        if (parentGroupMetaData != null) {
            subGroupIds = parentGroupMetaData.getSubgroupIds();
            if (subGroupIds.contains(subGroupId)) {
                view.groupSaved();//left parent group same as before
                return;
            }
            subGroupIds.add(subGroupId);

        } else {
            parentGroupMetaData = new GroupMetaData();
            subGroupIds.add(subGroupId);
        }

        // The list is joined into the comma-separated form that setSubgroups takes, then merged
        // with the parent's existing metadata JSON by the streaming serializer.
        String ids = StringHelper.commaSeparateLongs(subGroupIds);
        parentGroupMetaData.setSubgroups(ids);
        String metaData = Altazo.getInstance().getGson().toJson(parentGroupMetaData);
        String metaDataForStreaming = AltazoManager
                .serializeGroupMetaDataForStreaming(subGroupId, parentGroup.getMetaData(), parentGroupMetaData);
        //Update
        AltazoApiHelper.set(view.getContext())
                .accountId(parentGroup.getOwner().getAccountId())
                .albumApi().performUpdateAlbum(parentGroup.getAlbumId().longValue(), null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, metaDataForStreaming,
                (status, data, error, metaData1) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        view.groupSaved();
                    }
                    // Progress is hidden either way, but groupSaved fires only on success; a
                    // failure here shows no error.
                    view.hideProgressUpload();
                });
    }

    /**
     * Writes the form fields and metadata (merged with the view's existing metadata JSON) to the
     * album and sends the audience id as an extra parameter, then recomputes admin status and
     * starts the permission sync with the album id the server returns.
     */
    public void updateGroup(long groupId) {
        View view = view();
        if (view == null) {
            return;
        }
        CreateEditGroupModel model = view.getGroupDetails();

        GroupMetaData groupMetaData = view.getMetaData();
        // isNew is false here, so an empty recognition filter is left as it is on updates.
        setDefaultWidgetSettings(groupMetaData, false);
        String metaData = Altazo.getInstance().getGson().toJson(groupMetaData);
        String metaDataForStreaming =
                AltazoManager.serializeGroupMetaDataForStreaming(groupId, view.getGroupMetaDataJson(), groupMetaData);

        boolean isSearchable = true;
        boolean includeInSearch = true;
        if (model.isPrivateGroup()) {
            isSearchable = false;
            includeInSearch = false;
        }
        Visibility visibility = Visibility.PUBLIC;
        if (model.isSecretGroup()) {
            visibility = Visibility.PRIVATE;
        }

        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .addParam("audienceIds", groupMetaData.getAlbumAudienceId())
                .albumApi().performUpdateAlbum(groupId, model.getName(), assetId, null, null, null,
                model.getDescription(), "GROUP", true,
                isSearchable, false, includeInSearch, model.getLocation(), model.getTagline(), visibility, metaDataForStreaming,
                (status, data, error, metaData1) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        updateMyGroupAdminStatus(view.getAdminsList());
                        removeUserDifference(data.getAlbumId());
                    } else {
                        view.showGroupCreateEditError();
                        view.hideProgressUpload();
                    }
                });
    }

    private void updateMyGroupAdminStatus(ArrayList<UserEntity> admins) {
        // List.contains relies on UserEntity's equals to match the logged-in user; a null list
        // counts as not an admin.
        setUserGroupAdmin(admins != null ? admins.contains(UserDBEntity.get()) : false);
    }

    /**
     * Takes the "streaming" object from the existing album metadata JSON, attaches it to the group
     * metadata and serializes the result with Gson adapters for DateTime and Date.
     */
    private String serializeGroupMetaData(Long groupId, String albumMetaDataJson, GroupMetaData groupMetaData) {
        Gson gson = new GsonBuilder().create();

        JsonObject jsonData = gson.fromJson(albumMetaDataJson, JsonObject.class);
        AlbumLiveStreamMetaData albumLiveStreamMetaData =
                AlbumLiveStreamMetaData.parse(jsonData.getAsJsonObject("streaming"));
        GroupMetaDataWithStreaming groupMetaDataWithStreaming = new GroupMetaDataWithStreaming(groupMetaData);
        groupMetaDataWithStreaming.setStreaming(albumLiveStreamMetaData.streaming);

        Gson streamingGson =
                new GsonBuilder()
                        .registerTypeAdapter(DateTime.class, new AlbumLiveStreamStreamingMetaData.DateTimeTypeAdapter())
                        .registerTypeAdapter(Date.class, new AlbumLiveStreamStreamingMetaData.DateTypeAdapter()).create();
        return streamingGson.toJson(groupMetaDataWithStreaming);
    }

    /**
     * Maps the view's admins to their user_id strings; a null or empty list gives an empty list,
     * never null.
     */
    public ArrayList<String> getAdminsList(View view) {
        ArrayList<String> items = new ArrayList<>();
        if (view.getAdminsList() != null && view.getAdminsList().size() > 0) {
            for (UserEntity entity : view.getAdminsList()) {
                items.add(entity.user_id);
            }
        }
        return items;
    }

    public ArrayList<String> getUsersList(View view) {
        ArrayList<String> items = new ArrayList<>();
        if (view.getMembersList() != null && view.getMembersList().size() > 0) {
            for (UserEntity entity : view.getMembersList()) {
                items.add(entity.user_id);
            }
        }
        return items;
    }

    /**
     * Same mapping for admins in the difference list; the callers treat these users as the ones to
     * strip of permissions and the audience.
     */
    public ArrayList<String> getAdminsDifference(View view) {
        ArrayList<String> items = new ArrayList<>();
        if (view.getAdminsDifference() != null && view.getAdminsDifference().size() > 0) {
            for (UserEntity entity : view.getAdminsDifference()) {
                items.add(entity.user_id);
            }
        }
        return items;
    }

    public ArrayList<String> getUsersDifference(View view) {
        ArrayList<String> items = new ArrayList<>();
        if (view.getMembersDifference() != null && view.getMembersDifference().size() > 0) {
            for (UserEntity entity : view.getMembersDifference()) {
                items.add(entity.user_id);
            }
        }
        return items;
    }

    /**
     * Each setter stores its flag and pushes the recomputed visibility to the view at once.
     */
    public void setDoesAppAllowAdvancedSettings(boolean doesAppAllowAdvancedSettings) {
        this.doesAppAllowAdvancedSettings = doesAppAllowAdvancedSettings;
        view().showAdvancedFeatures(shouldShowAdvancedFeatures());
    }

    public void setUserExecutiveAdmin(boolean userExecutiveAdmin) {
        isUserExecutiveAdmin = userExecutiveAdmin;
        view().showAdvancedFeatures(shouldShowAdvancedFeatures());
    }

    public void setUserGroupAdmin(boolean userGroupAdmin) {
        isUserGroupAdmin = userGroupAdmin;
        view().showAdvancedFeatures(shouldShowAdvancedFeatures());
    }

    /**
     * Both checks share one rule: the user must be an executive admin and the app must allow
     * advanced settings.
     */
    public boolean shouldShowAdvancedFeatures() {
        return isUserExecutiveAdmin && doesAppAllowAdvancedSettings;
    }

    public boolean isAllowedToModifyAdvancedSettings() {
        return isUserExecutiveAdmin && doesAppAllowAdvancedSettings;
    }

    /**
     * Users who cannot change advanced settings always save with ads and the recognition widget
     * enabled; a missing or -1 ad mission id takes defaultAdvertisementId, which may itself be -1;
     * new groups with an empty recognition filter get "TOTAL".
     */
    private void setDefaultWidgetSettings(GroupMetaData groupMetaData, boolean isNew) {
        if (!isAllowedToModifyAdvancedSettings()) {
            groupMetaData.getSettings().getAdvertisements().setEnabled(true);
            groupMetaData.getSettings().getRecognitionWidget().setEnabled(true);
        }

        if (groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId() == null ||
                groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId() == -1) {

            groupMetaData.getSettings().getAdvertisements().getSettings().setMissionId(defaultAdvertisementId);
        }

        if (isNew && TextUtils.isEmpty(groupMetaData.getSettings().getRecognitionWidget().getSettings().getFilter())) {
            groupMetaData.getSettings().getRecognitionWidget().getSettings().setFilter("TOTAL");
        }
    }

    /**
     * Deletes under the group owner's account; nothing happens without a loaded group, and a
     * failed delete gives the view no callback.
     */
    public void deleteGroup() {
        View view = view();
        if (view == null) {
            return;
        }
        AlbumFullResponse group = view.getGroup();
        if (group != null) {
            AltazoApiHelper.set(view.getContext())
                    .accountId(group.getOwnerId()).albumApi()
                    .performDeleteAlbum(group.getAlbumId(), (status, data, error, metaData1) -> {
                        if (AltazoApiCall.Status.Valid.equals(status)) {
                            view.deleteComplete();
                        }
                    });
        }
    }
}
