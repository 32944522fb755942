/*
 * Shows the profile screen of one group, whose id comes from the intent, and fills it through an
 * injected presenter that calls back through the View interface with the group, its posts, events
 * count, referral data and admin or pending status. Membership decides which segmented tabs,
 * toolbar buttons and feed widgets (ads, recognition leaderboard, voting contest) appear, and
 * setCurrentGroup is the point where a loaded group triggers posts, subgroups, events, analytics
 * and audience repair. Menu, link-to and camera handlers send the user to other screens or to tabs
 * of a hosting MainActivity. Most server writes go through the SDK API helper and call onRefresh
 * when they succeed. A scroll listener picks one feed card at a time to auto-play on a single
 * shared ExoPlayer or an embedded YouTube view. Location updates feed a default-location search
 * and the nearby-events lookup.
 */
package com.belredex.allysian.ui.groups.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belredex.allysian.Constants;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.api.models.ActionStatsResponse;
import com.belredex.allysian.data.api.models.ActivityWallSettings;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.ReferralModel;
import com.belredex.allysian.data.api.models.SelfieRequest;
import com.belredex.allysian.data.api.models.StreakProfileResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.VirtualOfficeResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.live_stream.LiveStreamActivity;
import com.belredex.allysian.live_stream.MostRecentVideoActivity;
import com.belredex.allysian.live_stream.ViewLiveStreamActivity;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.altazo.ShareHelp;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.ads.AdsLayout;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.channel.ChannelActivity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.chat_v3.CreateChatMessageActivity;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.dialog.AdminAccessListener;
import com.belredex.allysian.ui.dialog.DeactivateUserListener;
import com.belredex.allysian.ui.dialog.DeleteUserListener;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.dialog.GiveAccessListener;
import com.belredex.allysian.ui.dialog.RemoveAccessListener;
import com.belredex.allysian.ui.groups.CreateAffiliateGroupActivity;
import com.belredex.allysian.ui.groups.GroupMembersActivity;
import com.belredex.allysian.ui.groups.GroupsEventsActivity;
import com.belredex.allysian.ui.groups.RecentMilestonesAdapterModel;
import com.belredex.allysian.ui.groups.SubGroupPresenter;
import com.belredex.allysian.ui.groups.grouplist.GroupsActivity;
import com.belredex.allysian.ui.groups.profile.metadata.ActionsModel;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.home.ActivityTextPostLayout;
import com.belredex.allysian.ui.home.PreCachingLayoutManager;
import com.belredex.allysian.ui.home.RecognitionWallLayout;
import com.belredex.allysian.ui.home.activitycard.ActivityViewHolder;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.ui.home.contests.voting.VotingContestLayout2;
import com.belredex.allysian.ui.home.dashboard.ActionsDashboardFragment;
import com.belredex.allysian.ui.layout.ILiveStreamContentSettingsProvider;
import com.belredex.allysian.ui.layout.LiveStreamContentLayout;
import com.belredex.allysian.ui.layout.LiveStreamContentSettings;
import com.belredex.allysian.ui.leaderboard.LeaderBoardLayout;
import com.belredex.allysian.ui.livestream.ILiveStreamListContract;
import com.belredex.allysian.ui.livestream.LiveStreamListActivity;
import com.belredex.allysian.ui.livestream.LiveStreamListFragment;
import com.belredex.allysian.ui.livestream.LiveStreamListItemAdapterModel;
import com.belredex.allysian.ui.main.IDoubleTapMainTabIcon;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.main.MainPresenter;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsActivity;
import com.belredex.allysian.ui.training.TrainingActivityNew;
import com.belredex.allysian.ui.user.StreakLayout;
import com.belredex.allysian.ui.user.maps.MyInfluenceMapActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.SharesLayout;
import com.belredex.allysian.ui.user.profile.UserSecurityMessage;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.ActionIconImageLoader;
import com.belredex.allysian.utils.ColorUtils;
import com.belredex.allysian.utils.CommonUtils;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.DialogHelper;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.ScrollFeedbackRecyclerView;
import com.belredex.allysian.utils.UIUtils;
import com.belredex.allysian.utils.decorations.SpaceItemDecoration;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.belredex.allysian.utils.listener.ListenerGroupCode;
import com.belredex.allysian.utils.listener.ListenerProfile;
import com.belredex.allysian.utils.listener.SwipeRefreshLayoutToggleScrollListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.altazo.common.adapters.AltazoRecyclerAdapter;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.GlideHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.TimeHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AudienceOperator;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AccountShortResponse;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AudienceResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.LocationSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.squareup.picasso.Picasso;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import kotlin.NotImplementedError;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;

@RuntimePermissions
@SuppressLint("NonConstantResourceId")
public class ProfileGroupsActivity extends BaseActivity implements ProfileGroupsPresenter.View, SharesLayout.OnClickSharesListener, AltazoRecyclerAdapter.OnEndlessListener, RecognitionWallLayout.RecognitionWallListener, ILiveStreamContentSettingsProvider, ILiveStreamListContract.View, IDoubleTapMainTabIcon {
    
    /**
     * The group must already be loaded, because its metadata is read here with no null check. The
     * actions settings in that metadata decide between three outcomes: a selection dialog when
     * actions are enabled and at least one non-null action exists, and two different toasts for an
     * empty list and for disabled actions.
     */
    @OnClick({R.id.llActions})
    public void onClickAction() {
        GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());
        boolean actionButton = groupMetaData.getSettings().getActions().isEnabled();
        List<ActionsModel> actionsModels = groupMetaData.getSettings().getActions().getSettings().getAllNonNullActions();

        if (actionButton) {
            // open menu action button
            if (actionsModels.size() > 0) {
                // Each row of the dialog carries its ActionsModel as the view tag, and the type
                // check ignores rows without one. The chosen model's link value, data and URL are
                // routed through kindLinkTo with null headers, so an external URL opens without
                // extra request headers.
                Dialog dialog = DialogFactory.createGroupActionsSelectionDialog(this, getLayoutInflater(), actionsModels, v -> {
                    if (v.getTag() != null && v.getTag() instanceof ActionsModel) {
                        ActionsModel model = (ActionsModel) v.getTag();
                        String linkTo = model.getLinkto_value();
                        WhiteLabelSettingResponse.LinktoData linkToData = new WhiteLabelSettingResponse.LinktoData();
                        linkToData.value = model.getLinkto_data();

                        kindLinkTo(linkTo, linkToData, model.getLinkto_url(), null);
                    }
                });

                dialog.show();
            } else {
                ToastHelp.textShort("No Actions available on this Group");
            }
        } else {
            ToastHelp.textShort("Actions disabled on this Group");
        }
    }

    @OnClick({R.id.llPhoto})
    public void onClickPhoto() {
        // Creating fresh cache-file URIs first gives the camera module new target files for this
        // capture instead of files left over from an earlier capture.
        configPathImageURI();
        // getAlbumTypes tags the new post with the group id tag and, for public groups, with
        // "activity", so the post is tied to this group.
        Navigator.openCameraModule(this, null, null, null,
                null, null, "activity_post_type", 1, getAlbumTypes(), 10,
                null);
    }

    @OnClick({R.id.llMoreMenu})
    void onMenuClick() {
        // The menu cannot be built before the presenter has delivered the group, so taps made
        // before loading finishes are ignored.
        if (group == null) return;

        boolean isCreator = group.getOwner().getAccountId().equals(UserDBEntity.loggedInId());
        // Edit and admin menu entries are allowed for a user the presenter marked as admin through
        // setIsAdmin, for the group owner, or for a logged-in global admin. Passing this as the
        // last argument lets the dialog's choices reach the handlers of this activity.
        boolean isAdminOrCreator = isAdmin || group.getOwner().getAccountId().equals(UserDBEntity.loggedInId()) || UserDBEntity.loggedInAdmin();

        Dialog dialog = DialogFactory.createGroupMenuDialog(this, isCreator, isAdminOrCreator, group.isAlbumMember(), 0, false, this);
        dialog.show();
    }

    @Override
    @OnClick({R.id.llEventsMenu})
    public void onClickEvents() {
        // Events are only opened when the presenter has counted at least one event; with a null
        // presenter (after onDestroy) or a zero count the tap does nothing.
        if ((profileGroupsPresenter != null) && (profileGroupsPresenter.getEventCount() > 0)) {
            Intent intent = GroupsEventsActivity.calling(this, groupId, group, GroupMembersActivity.GroupMembersTabType.MEMBERS);
            startActivity(intent);
        }
    }

    // implement handle double tap interface definitions
    @Override
    public void onDoubleTappedMainTabIcon() {
        // Scrolls whichever content view is showing. updateVisibility shows at most one of the
        // three, the one that matches the checked tab, so the order of these checks only matters
        // if that rule changes.
        if (rvProfile != null && rvProfile.getVisibility() == View.VISIBLE) {
            rvProfile.smoothScrollToPosition(0);
        } else if (rvSubgroups != null && rvSubgroups.getVisibility() == View.VISIBLE) {
            rvSubgroups.smoothScrollToPosition(0);
        } else if (nsvAbout != null && nsvAbout.getVisibility() == View.VISIBLE) {
            nsvAbout.scrollTo(0, 0);
        }
    }

    /**
     * Toggles every member-only toolbar button together with its divider view. The last two calls
     * overwrite the group-menu pair set a few lines earlier, so that pair ends up with the
     * opposite visibility to the others.
     */
    private void advancedGroupMode(boolean isMember) {
        viewActions.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llActions.setVisibility(isMember ? View.VISIBLE : View.GONE);
        viewPhoto.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llPhoto.setVisibility(isMember ? View.VISIBLE : View.GONE);
        viewGroups.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llGroupMenu.setVisibility(isMember ? View.VISIBLE : View.GONE);
        viewMessage.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llMessage.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llMoreMenu.setVisibility(isMember ? View.VISIBLE : View.GONE);
        viewEvents.setVisibility(isMember ? View.VISIBLE : View.GONE);
        llEventsMenu.setVisibility(isMember ? View.VISIBLE : View.GONE);
        // the group (join) menu is only offered to non-members
        viewGroups.setVisibility(isMember ? View.GONE : View.VISIBLE);
        llGroupMenu.setVisibility(isMember ? View.GONE : View.VISIBLE);
    }

    @Override
    public void broadcastMessage() {
        if (group == null) return;

        // The chat screen returns with REQUEST_CODE_BROADCAST, which onActivityResult does not
        // match by code; only its generic "output" extra handling can apply to this result.
        CreateChatMessageActivity.start(this, group, REQUEST_CODE_BROADCAST);
    }

    @Override
    public void broadcastMedia() {
        if (group == null) return;

        // Gets or creates the broadcast chat album of the group, then opens the post composer in
        // chat mode with that album. The output URI is a new cache file named by the current time
        // in milliseconds, so each broadcast writes to its own file. On failure only an error
        // toast is shown.
        ChatManagerV3.getInstance().performCreateOrGetGroupBroadcastChatAlbum(this, group, (isChatAlbumValid, error, chatAlbum) -> {
            if (isChatAlbumValid) {
                FileCache fileCache = new FileCache(getContext());
                Uri outputUri = Uri.fromFile(new File(fileCache.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis()));

                IntentHelp.build(this, CreatePostActivity.class)
                        .setExtras(BundleHelp.build().putParcelable("output", outputUri)
                                .putString("extra_post_type", "chat_post_type")
                                .putParcelable("extra_chat_album_response", chatAlbum)
                                .getBundle())
                        .startActivityForResult(REQUEST_CODE_BROADCAST);
            } else { //error
                ToastHelp.textError("Error creating or getting broadcast chat for group.");
            }
        });
    }

    @Override
    public void editGroup() {
        if (group == null) return;

        // Opens the group editor in edit mode. onActivityResult handles REQUEST_CODE_EDIT: a
        // result that carries NOTIFY_GROUP_DELETED is passed on to this screen's caller and the
        // screen closes, while any other OK result reloads the group.
        startActivityForResult(CreateAffiliateGroupActivity.buildIntent(this, true, group), REQUEST_CODE_EDIT);
    }

    @Override
    public void shareGroup() {
        // Delegates to the shared share helper with the group id and the group, which may still be
        // null if nothing has loaded yet.
        ShareHelp.shareGroup(this, getSupportFragmentManager(), groupId, group);
    }

    @Override
    public void leaveGroup() {
        // Leaving needs the audience id and the broadcast album id from the group metadata, so
        // nothing is sent when the metadata cannot be parsed. The group itself must already be
        // loaded.
        GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(this.group.getMetaData(), this.group.getAlbumId());
        if (groupMetaData == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("accountId", UserDBEntity.loggedInId());
        params.put("audienceIdsToRemove", groupMetaData.getAlbumAudienceId());

        // Three requests run in a chain: remove the group audience from the account, leave the
        // group album, then leave the group broadcast album. Each step starts only after the one
        // before it returns Valid, and any other status stops the chain with a generic error
        // toast, leaving the steps that already ran in place. Only full success reloads the
        // screen.
        Altazo.getInstance().api().accountApi().updateAccount(params).onFinished((status, response, error, args) -> {
            if (status == AltazoApiCall.Status.Valid) {
                AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).albumApi().performLeaveAlbum(groupId, (status1, response1, error1, args1) -> {
                    if (status1 == AltazoApiCall.Status.Valid) {

                        AltazoApiHelper.set(ProfileGroupsActivity.this).accountId(UserDBEntity.loggedInId()).albumApi().performLeaveAlbum(groupMetaData.getGroupBroadcastAlbumId(), (status2, response2, error2, args2) -> {
                            if (status2.equals(AltazoApiCall.Status.Valid)) {
                                onRefresh();
                            } else {
                                onError();
                            }
                        });

                    } else {
                        onError();
                    }
                });
            } else {
                onError();
            }
        }).execute();
    }

    @Override
    public void flagGroup() {
        // Flags the group album as the logged-in account. Only a Valid result reloads the screen;
        // other results are silently ignored.
        AltazoApiHelper.set(this).accountId(UserDBEntity.loggedInId()).flagApi().performCreateFlag(ClassNameApiMap.ALBUM, groupId, null, (status, response, error, args) -> {
            if (status == AltazoApiCall.Status.Valid) {
                onRefresh();
            }
        });
    }

    @Override
    public void reportGroup() {
    }

    public AlbumFullResponse getGroup() {
        return group;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                // For an OK edit result the data intent is expected to be present, since hasExtra
                // is called on it directly.
                if (data.hasExtra(NOTIFY_GROUP_DELETED)) {
                    setResult(resultCode, data);
                    finish();
                } else onRefresh();
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 15) {
                // Results with code 15 are passed to the presenter unread.
                profileGroupsPresenter.getIntentData(data);
            } else if (requestCode == 1) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The avatar is updated only when both the path key and the name key are
                    // present. Both values are written to the in-memory user and to the stored
                    // user row, and the row is saved, so the new avatar is kept after this screen
                    // closes.
                    if (extras != null && extras.containsKey("CardDetailsActivity.IMAGE_PATH") && extras.containsKey("CardDetailsActivity.IMAGE_NAME")) {
                        String imagePath = (String) extras.get("CardDetailsActivity.IMAGE_PATH");
                        String imageName = (String) extras.get("CardDetailsActivity.IMAGE_NAME");
                        UserEntity currentUser = DataMapper.getUser();
                        if (imagePath != null && imageName != null) {
                            currentUser.image_path = imagePath;
                            currentUser.image_name = imageName;
                            UserDBEntity userDB = UserDBEntity.get();
                            userDB.image_path = imagePath;
                            userDB.image_name = imageName;
                            userDB.save();
                        }
                        AWSUtils.displayUserThumbnail(getContext(), ivAvatar, currentUser);
                        // Invalidating the cached Picasso entry for this URI makes the following
                        // load fetch the new image instead of showing the cached old one. The
                        // blurred 300 by 100 centre crop then fills the header background, and
                        // tag(this) lets onStop and onResume pause and resume this request.
                        Picasso.with(this).invalidate(AWSUtils.getUri(currentUser.image_path, currentUser.image_name));

                        Picasso.with(getContext()).load(AWSUtils.getUri(currentUser.image_path, currentUser.image_name)).tag(this).transform(new BlurTransformation(getContext())).resize(300, 100).centerCrop().into(ivBackground);
                        // The static flag is shared by every instance of this screen and is set
                        // back to false in onCreate.
                        isReportAvatar = true;
                    }
                }
            } else if (requestCode == 20) {
                Bundle extras = data.getExtras();
                if (extras != null && extras.containsKey("EditProfileActivity.imagePathUserProfile")) {
                    UserEntity currentUser = DataMapper.getUser();
                    UIUtils.showPhotoAvatarUI(this, currentUser, ivAvatar, R.drawable.bg_gray_place_holder_circle);
                    // Passing this activity as the Picasso callback sends the outcome to
                    // onSuccess, which re-tints the back and edit icons to contrast with the new
                    // background, or to onError, which shows a generic error toast.
                    Picasso.with(getContext()).load(AWSUtils.getUri(currentUser.image_path, currentUser.image_name_small)).tag(this).transform(new BlurTransformation(getContext())).resize(300, 100).centerCrop().into(ivBackground, ProfileGroupsActivity.this);
                }
            }
        }

        // a created post comes back as an album response
        if (data != null && data.hasExtra("output")) {
            // Any result, whatever its request code, that returns a valid album under "output"
            // reloads the first page of posts with the current filters and then opens the detail
            // card of the new post.
            Parcelable ell = data.getParcelableExtra("output");
            if (ell instanceof AlbumResponse) {
                AlbumResponse response = (AlbumResponse) ell;

                // then check if the response is valid then display the post back on the timeline
                if (response != null && response.isValid()) {
                    profileGroupsPresenter.loadProfileActivities(true, getSelectedFilters(), profileGroupsAdapter.isHideAds());
                    ActivityItem item = AltazoProxy.toActivityItem(response);
                    Navigator.openActivityCardDetail(getContext(), item);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The offset listener is added again in onResume, so removing it here keeps the two calls
        // paired and stops header updates while the screen is hidden.
        app_bar_layout.removeOnOffsetChangedListener(this);

        if (refreshLayout != null) {
            // Stops a spinner that may still be showing from a pending load, so it is not frozen
            // on screen when the user returns.
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }
        if (votingContestLayout != null) {
            votingContestLayout.onPaused();
        }
        if (player != null) {
            // Only pauses the shared player; the player is released in onDestroy, so media can
            // resume where it was.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        app_bar_layout.addOnOffsetChangedListener(this);
        Picasso.with(this).resumeTag(this);

        // needToRefresh starts true and onStop sets it to false. The first resume after creation
        // reloads; a resume after the screen was stopped by another activity does not reload but
        // re-arms the flag; a resume after a pause alone, such as a dialog over the screen,
        // reloads again.
        if (needToRefresh) {
            onRefresh();
        } else {
            needToRefresh = true;
        }
        if (votingContestLayout != null) {
            votingContestLayout.onResumed();
        }
        // Playback restarts only when the player has media loaded and has not finished, so a
        // stopped or idle player stays silent.
        if (player != null && player.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_IDLE &&
                player.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_ENDED) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        needToRefresh = false;

        // pause bitmap loads that corresponds to activity stopped
        Picasso.with(this).pauseTag(this);
    }

    @Override
    protected void onDestroy() {
        // The socket listener is disconnected first with the handle returned by connect in
        // onCreate, so no new socket events arrive while the fields below are being cleared.
        Dependencies.getSocketManager().disconnect(socketEvents);
        if (profileGroupsPresenter != null) {
            profileGroupsPresenter.unbindView(this);
            profileGroupsPresenter = null;
        }
        // Clearing these fields makes late callbacks such as showProfileActivities, onRefresh and
        // the socket listener's UI runnables hit their null checks and return.
        refreshLayout = null;
        sharesLayout = null;
        endlessRecyclerViewAdapter = null;
        profileGroupsAdapter = null;
        if (dialogLike != null && dialogLike.isShowing()) {
            // Dismissing can throw if the dialog's window is already gone; the exception is
            // ignored because the screen is closing anyway.
            try {
                dialogLike.dismiss();
            } catch (Exception ignored) {

            }
            dialogLike = null;
        }

        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListenerNetwork);
        }
        listener = null;
        if (votingContestLayout != null) {
            votingContestLayout.onDestroyed();
        }
        if (player != null) {
            // stop(true) also clears the player's media before release frees its codecs; the field
            // is then set to null so playPauseVideo would build a new player.
            player.stop(true);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the presenter reports a tag profile, back opens the selected user's result screen
        // instead of closing this one.
        if (profileGroupsPresenter.isTag()) {
            Navigator.openResultUser(this, userSelected);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFilterTags(String keyword) {
        profileGroupsPresenter.filterTags(keyword);
    }


    @OnClick({R.id.user_details_avatar_background})
    public void onImageCoverClick() {
        // userSelected is the group owner, set in setCurrentGroup, so the cover viewer stays
        // unavailable until a group has loaded.
        if (userSelected != null)
            Navigator.openImageViewerActivity(this,
                    userSelected.image_path,
                    userSelected.image_name,
                    "ProfileGroupsActivity");
    }

    @Override
    public void onLoadMoreRequested() {
        // false asks the presenter for the next page to append. The filters and hide-ads flag are
        // the ones used for the first page.
        profileGroupsPresenter.loadProfileActivities(false, getSelectedFilters(), profileGroupsAdapter.isHideAds());
    }

    @Override
    public void onShareClick() {
        AlertDialog alert = createShareOptionsDialog();
        alert.show();
    }

    /**
     * Shows the loading dialog, fetches the achievement flat file and searches it in order for the
     * achievement whose id equals typeId. A match becomes a Category and opens the actions
     * dashboard; no match, or a non-Valid status, shows nothing. The loading dialog is hidden on
     * every path.
     */
    @Override
    public void onLinkTo(long typeId, String linkTo) {
        showLoadingLike();
        AltazoManager.getInstance().getAchievementFlatFile((status, response, error, args) -> {
            if (status == AltazoApiCall.Status.Valid) {
                AchievementResponse foundTier = null;
                for (AchievementResponse achievementResponseTier : response.getItems()) {
                    if (achievementResponseTier.getAchievementId().equals(typeId)) {
                        foundTier = achievementResponseTier;
                        break;
                    }
                }

                if (foundTier != null) {
                    Category category = AltazoProxy.achievementToCategory(foundTier, true);
                    showBrainEnhancingActionsIdUi(category, linkTo);
                }
            }
            hideLoadingLike();
        });
    }

    /**
     * Maps a white-label link keyword to a screen or action. Keywords with no case of their own
     * fall through to the deep-link parser. Headers decide between the plain and the
     * header-carrying web view for external URLs, and internal URLs with headers also open in the
     * external web view.
     */
    private void kindLinkTo(String linkTo, WhiteLabelSettingResponse.LinktoData linkToData, String url, Map<String, String> headers) {
        switch (linkTo) {
            case "next_available_lesson":
                onNextAvailableLesson();
                break;
            case "action":
                if (linkToData != null) {
                    onLinkTo(linkToData.value, "");
                }
                break;
            case "external_url":
                if (headers == null) {
                    Navigator.openWebExternalURL(getContext(), url);
                } else {
                    Navigator.openWebExternalURL(getContext(), url, headers);
                }
                break;
            case "coming":
                DialogFactory.showSimpleDialog(this, "", getString(R.string.message_coming_soon));
                break;
            case "set-interests":
                Navigator.openEditInterestedTagsByMainActivity(this, 2);
                break;
            case "groups":
                onGroupsClick(linkTo);
                break;
            case "tournaments":
                Navigator.openTournamentsDetailActivity(this);
                break;
            case "contacts": {
                // Contacts switch to a tab only when this screen sits inside MainActivity and the
                // tab index is not 0; getIndexCurrentTab also returns 0 when no tab matches, so 0
                // falls back to the standalone contacts screen.
                int index = getIndexCurrentTab(linkTo);
                if (index != 0 && getParent() instanceof MainActivity) {
                    ((MainActivity) getParent()).tabHost.setCurrentTab(index);
                } else {
                    Navigator.openContacts(this);
                }
                break;
            }
            case "profile":
                onProfileClick();
                break;
            case "internal_url":
                if (!TextUtils.isEmpty(url)) {
                    if (headers == null) {
                        Navigator.openSkyLabWebView(getContext(), url);
                    } else {
                        Navigator.openWebExternalURL(getContext(), url, headers);
                    }
                }
                break;
            case "change-ecosystem":
                Navigator.openUserChangeEcosystems(this, linkToData != null ? linkToData.title : "");
                break;
            case "chat":
                onChatClick(linkTo);
                break;
            case "tags":
                onTagsClick(linkTo);
                break;
            case "task_type":
            case "photo_verify":
                // These keywords read linkToData fields directly, so a link of this kind must come
                // with link data.
                Log.e("Selfie", linkToData.title + " - " + linkToData.value);
                onSelfieClick(linkToData);
                break;
            case "challenges":
                Navigator.openChallengesDetailActivity(this);
                break;
            case "notification_center":
                // mainActivity is set only when this screen is hosted by MainActivity, so
                // elsewhere this keyword does nothing.
                if (mainActivity != null) {
                    mainActivity.onNotificationCenter();
                }
                break;
            case "share_the_app":
                onShareClick();
                break;
            case "training":
                onTrainingClick(linkTo);
                break;
            case "channels":
                onChannelClick(linkTo);
                break;
            default:
                NavigationDLHelper.parseDLData(getContext(), linkTo, null);
                break;
        }
    }

    @Override
    public void onChannelClick(String linkto) {
        // Inside MainActivity the matching tab is selected; since an unmatched keyword yields
        // index 0, that selects the first tab. Elsewhere the standalone channels screen opens. The
        // training, groups and chat handlers below follow the same pattern.
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).tabHost.setCurrentTab(getIndexCurrentTab(linkto));
        } else {
            ChannelActivity.start(this);
        }
    }

    @Override
    public void onTrainingClick(String linkto) {
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).tabHost.setCurrentTab(getIndexCurrentTab(linkto));
        } else {
            TrainingActivityNew.start(this, null);
        }
    }

    @Override
    public void onGroupsClick(String linkto) {
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).tabHost.setCurrentTab(getIndexCurrentTab(linkto));
        } else {
            GroupsActivity.start(this, true);
        }
    }

    @Override
    public void onChatClick(String linkto) {
        if (getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).tabHost.setCurrentTab(getIndexCurrentTab(linkto));
        } else {
            Navigator.openChatHome(this);
        }
    }

    /**
     * Returns the position of the keyword among the navigation items whose value is "on", not its
     * position in the whole list. Items [chat on, groups off, channels on] give 1 for "channels"
     * and 0 for "chat"; "groups" is not counted and also gives 0. No presenter, no list, or no
     * match all give 0.
     */
    private int getIndexCurrentTab(String linkto) {
        WhiteLabelSettingPresenter whiteLabelSettingPresenter = WhiteLabelSettingActivity.whiteLabelSettingPresenter;
        if (whiteLabelSettingPresenter != null) {
            List<WhiteLabelSettingResponse.MobileMainNavigation.Item> list = whiteLabelSettingPresenter.mainMobileNavigationList();
            if (list != null) {
                int index = -1;
                for (WhiteLabelSettingResponse.MobileMainNavigation.Item item : list) {
                    if ("on".equals(item.value)) {
                        index++;
                        String value = item.linkto != null ? item.linkto.value : "";
                        if (value.equals(linkto)) {
                            return index;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void onExternalUrlClick(String url, Map<String, String> headers) {
        if (headers == null) {
            Navigator.openWebExternalURL(getContext(), url);
        } else {
            Navigator.openWebExternalURL(getContext(), url, headers);
        }
    }

    @Override
    public void onInternalUrlClick(String url) {
        Navigator.openSkyLabWebView(getContext(), url);
    }

    /**
     * Passes no tasks response and uses the link value as the task id, so getTaskTypeSelfie goes
     * straight to requestTaskType.
     */
    @Override
    public void onSelfieClick(WhiteLabelSettingResponse.LinktoData data) {
        if (data != null) {
            getTaskTypeSelfie(null, data, data.value);
        }
    }

    /**
     * Casts the parent without a check, so this is only valid when the screen is hosted by
     * MainActivity.
     */
    @Override
    public void onNotificationCenter() {
        ((MainActivity) getParent()).onNotificationButtonClick();
    }

    @Override
    public void onComingSoonClick() {
        DialogFactory.showSimpleDialog(this, "", getString(R.string.message_coming_soon));
    }

    @Override
    public void onContactClick(String linkto) {
        // Index 0 is read as "no matching tab" and opens the standalone contacts screen, as it
        // does outside MainActivity.
        int index = getIndexCurrentTab(linkto);
        if (index == 0 || !(getParent() instanceof MainActivity)) {
            Navigator.openContacts(this);
        } else {
            ((MainActivity) getParent()).tabHost.setCurrentTab(index);
        }
    }

    @Override
    public void onProfileClick() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTagsClick(String linkto) {
        // Follows the same tab-or-standalone rule as onContactClick, with the tag selection screen
        // as the fallback.
        int index = getIndexCurrentTab(linkto);
        if (index == 0 || !(getParent() instanceof MainActivity)) {
            Navigator.openTagMenuSelectActivity(this);
        } else {
            ((MainActivity) getParent()).tabHost.setCurrentTab(index);
        }
    }

    @Override
    public void onInterestsClick() {
        Navigator.openEditInterestedTagsByMainActivity(this, 2);
    }

    @Override
    public void onTournamentClick(WhiteLabelSettingResponse.LinktoData data) {
        Navigator.openTournamentsDetailActivity(this);
    }

    @Override
    public void onChallengeClick(WhiteLabelSettingResponse.LinktoData data) {
        Navigator.openChallengesDetailActivity(this);
    }

    @Override
    public void onSupportEmailClick(String email, String subject) {
        Navigator.openEmailActivity(this, email, subject);
    }

    @Override
    public void onChangeEcosystems(WhiteLabelSettingResponse.LinktoData data) {
        // The link title is passed to the ecosystem change screen as the last e-mail; missing link
        // data sends an empty string.
        String lastEmail = data != null ? data.title : "";
        Navigator.openUserChangeEcosystems(this, lastEmail);
    }

    /**
     * Fades header content as the app bar collapses. With a measured height of 600 and
     * toolBarHeight 200, i runs from 0 (expanded) to -400: offset is 400 + i and total is 400, so
     * alpha is 255 at 0, 127.5 (rounded to 128) at -200, and 0 at -400.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        float offset = appBarLayout.getMeasuredHeight() - toolBarHeight + i;
        float total = appBarLayout.getMeasuredHeight() - toolBarHeight;
        float alpha = offset / total * 255;
        ivAvatar.setImageAlpha(Math.round(alpha));
        // Pull-to-refresh is enabled only at full expansion, so a downward swipe while the header
        // is partly collapsed expands the header instead of starting a refresh.
        refreshLayout.setEnabled(alpha == 255);
        txtName.setTextColor(Color.argb(Math.round(alpha), 0, 0, 0));
        summaryTextView.setTextColor(Color.argb(Math.round(alpha), 0, 0, 0));

        nameToolbarTextView.setVisibility(View.VISIBLE);
        // The toolbar title uses the inverse alpha, |alpha - 255|, so it fades in while the large
        // name fades out.
        nameToolbarTextView.setTextColor(Color.argb(Math.round(Math.abs(alpha - 255)), 0, 0, 0));
        // username holds the group title from showGroupsInformationUi; lastname is never assigned
        // here, so it adds an empty string after the space.
        nameToolbarTextView.setText(String.format("%s %s", username != null ? username.trim() : "", lastname != null ? lastname.trim() : ""));
        if (ivBlocked.getVisibility() == View.VISIBLE)
            ivBlocked.setImageAlpha(Math.round(alpha));
        // visiableLocation records the location view's visibility at load time, and
        // showGroupsInformationUi sets it to GONE, so the location text is not tinted while it
        // stays hidden.
        if (visiableLocation != View.GONE)
            txtLocation.setTextColor(Color.argb(Math.round(alpha), 255, 255, 255));
    }

    private String username;
    private String lastname;

    @Override
    public void onReachThreshold(AltazoRecyclerAdapter altazoRecyclerAdapter) {
        // Called by the subgroups adapter near the end of the list; the next page is requested
        // only while the last response reported more results.
        if (hasMoreSubGroupResults) performGetSubGroups(false);
    }

    @Override
    public void onRefresh() {
        // Returns once onDestroy has cleared the presenter or the adapter, so server callbacks
        // that arrive late do not reload a dead screen.
        if ((profileGroupsPresenter == null) || (endlessRecyclerViewAdapter == null)) return;

        profileGroupsPresenter.loadGroupsSelected(isPartOfParentGroup);
        // true shows the load-more footer again before the reloaded data arrives.
        endlessRecyclerViewAdapter.onDataReady(true);
        // The location may still be null here until the network provider or last known location
        // has supplied one.
        profileGroupsPresenter.searchForEventsNearby("", getMyLocation(), 50000.0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the generated dispatcher, which runs initiatePhoneCall or getLocation once
        // the matching permission is granted.
        ProfileGroupsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSharesClick() {
        // Each influence map variant gets its own key. referralModel stays null until
        // setupReferralUi has run.
        MyInfluenceMapActivity.start(this, "SHARES_MAP_KEY", referralModel);
    }

    @Override
    public void onSignUpsClick() {
        MyInfluenceMapActivity.start(this, "SIGNUPS_MAP_KEY", referralModel);
    }

    @Override
    public void onRippleClick() {
        MyInfluenceMapActivity.start(this, "RIPPLE_MAP_KEY", referralModel);
    }

    @Override
    public void onMapClick() {
        MyInfluenceMapActivity.start(this, "MAP_KEY", referralModel);
    }

    @Override
    public void onStatusFriendListener(boolean isFriend, boolean isBlocked) {
        // Only delete and cancel act; the status and unblock callbacks are empty.
        DialogFactory.createProfileDialog(this, isFriend, isBlocked, new ListenerProfile() {
            @Override
            public void onStatusButtonListener(DialogInterface dialog) {

            }

            @Override
            public void onUnblockButtonListener(DialogInterface dialog) {

            }

            @Override
            public void onDeleteButtonListener(DialogInterface dialog) {
                profileGroupsPresenter.callDeleteContacts();
            }

            @Override
            public void onCancelButtonListener(DialogInterface dialog) {
                dialog.cancel();
            }
        }).show();
    }

    @Override
    public void onAddFriendListener() {

    }

    @Override
    public void onChatListener() {
        profileGroupsPresenter.checkExistRoom(userSelected);
    }

    @Override
    public void onTagListener() {

        Navigator.openSelectPrivateTags(this, userSelected);
    }

    @Override
    public void onCallListener() {
        // Goes through the generated permission check, so the call starts only once CALL_PHONE is
        // granted. userSelected must be set.
        ProfileGroupsActivityPermissionsDispatcher.initiatePhoneCallWithPermissionCheck(this, userSelected.phone);
    }

    @Override
    public void onAdminOptionsListener() {
        // Every admin option first opens its own confirmation dialog, and the presenter call runs
        // only when that dialog is confirmed.
        DialogFactory.createAdminAccessDialog(this, currentUser, userSelected, new AdminAccessListener() {
            @Override
            public void onDeactivateUser(Dialog dialog) {
                DialogFactory.createDeactivate(getContext(), new DeactivateUserListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.deactivateUser();
                    }
                }).show();
            }

            @Override
            public void onDeleteUser(Dialog dialog) {
                DialogFactory.createDeleteUser(getContext(), new DeleteUserListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.deleteUser();
                    }
                }).show();
            }

            @Override
            public void onRemoveAccessToExperience(Dialog dialog) {
                DialogFactory.createRemoveAccess(getContext(), new RemoveAccessListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.revokeAccessToWorld();
                    }
                }).show();
            }

            @Override
            public void onGiveAccessToExperience(Dialog dialog) {
                DialogFactory.createGiveAccess(getContext(), new GiveAccessListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.giveAccessToWorld();
                    }
                }).show();
            }

            @Override
            public void onGiveAccessToPlanet(Dialog dialog) {
                DialogFactory.createGiveAccess(getContext(), new GiveAccessListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.giveAccessToPlanet();
                    }
                }).show();
            }

            @Override
            public void onRemoveAccessToPlanet(Dialog dialog) {
                DialogFactory.createRemoveAccess(getContext(), new RemoveAccessListener() {
                    @Override
                    public void onClick() {
                        profileGroupsPresenter.revokeAccessToPlanet();
                    }
                }).show();
            }
        }).show();
    }

    @Override
    public void onSuccess() {
        // Picasso success callback for the background load; the icons are re-tinted only after the
        // new bitmap is in place.
        setColorIcon();
    }

    @Override
    public void onError() {
        ToastHelp.textUnknownErrorPleaseTryAgain();
    }

    @Override
    public void onUpdateTasks(List<String> listHashkey) {
        profileGroupsPresenter.updateTasks(listHashkey);
    }

    @Override
    public void setIsAdmin(boolean isAdmin) {
        // Read by onMenuClick and by subgroup navigation to decide admin rights; the group owner
        // is set to admin directly in setCurrentGroup.
        this.isAdmin = isAdmin;
    }

    @Override
    public void setIsPending(boolean isPending) {
        // The join icon shows a pending state while a join request waits for approval.
        this.isPending = isPending;

        ivGroupMenu.setImageResource(isPending ? R.drawable.ic_group_pending : R.drawable.ic_friend_add);
    }

    @Override
    public void onUpdateURLTasks(List<String> urlTask) {
        profileGroupsPresenter.updateURLTasks(urlTask);
    }

    // pre-load the layout so we can size the sticky header when possible
    private LinearLayout stickyHeader;

    // card dimensions for size of image for sticky header
    private ViewGroup cardAction;
    /**
     * The heights below are measured once in onWindowFocusChanged; 0 means not yet measured, which
     * keeps the measurement open for a later focus change.
     */
    private LinearLayout cardActionSocialLinearLayout;

    private int cardActionSocialLinearLayoutHeight = 0;
    private int stickyHeaderHeight = 0;
    private int cardSizeHeight = 0;
    private int stikyImagenBack = 0;

    /**
     * View heights are only known after layout, so they are read when the window gains focus. Each
     * height is kept once it is non-zero. The difference is computed as soon as it is 0: with a
     * 900 card, a 120 header and an 80 social row it becomes 700, while a result of 0 is retried
     * on the next focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // pre-load the layout so we can size the sticky header when possible
        if (stickyHeader != null && stickyHeaderHeight == 0) {
            stickyHeaderHeight = stickyHeader.getHeight();
        }
        // card dimensions for size of image for sticky header
        if (cardAction != null && cardSizeHeight == 0) {
            cardSizeHeight = cardAction.getHeight();
        }
        if (cardActionSocialLinearLayout != null && cardActionSocialLinearLayoutHeight == 0) {
            cardActionSocialLinearLayoutHeight = cardActionSocialLinearLayout.getHeight();
        }
        if (stikyImagenBack == 0) {
            stikyImagenBack = cardSizeHeight - stickyHeaderHeight - cardActionSocialLinearLayoutHeight;
        }
        System.out.println("carSizeHeight:" + cardSizeHeight);
        System.out.println("stickyHeaderHeight:" + stickyHeaderHeight);
        System.out.println("cardActionSocialHeight:" + cardActionSocialLinearLayoutHeight);
        System.out.println("stickyImagenBackHeight:" + stikyImagenBack);
    }

    private void fillDataMilestones() {
        ArrayList<RecentMilestonesAdapterModel> milestones = new ArrayList<>();
        RecentMilestonesAdapterModel model = new RecentMilestonesAdapterModel();
        milestones.add(model);
        milestones.add(model);
        milestones.add(model);
        milestones.add(model);
    }

    /**
     * Returns a copy, so callers cannot change the stored counts; the setter stores the given map
     * itself.
     */
    public Map<Long, Integer> getMapTasksCount() {
        return new HashMap<>(mapTasksCount);
    }

    public void setMapTasksCount(Map<Long, Integer> mapTasksCount) {
        this.mapTasksCount = mapTasksCount;
    }

    /**
     * An empty selection falls back to MINE and PUBLIC and stores that fallback, so later calls
     * return the same list. The tab handlers replace the list before each load.
     */
    @Override
    public ArrayList<Ownership> getSelectedFilters() {
        if (selectedFilters.size() == 0) {
            selectedFilters.add(Ownership.MINE);
            selectedFilters.add(Ownership.PUBLIC);
        }
        return selectedFilters;
    }

    @Override
    public void onCTAChannelPublished(String title, String id, String ownerId) {
        profileGroupsPresenter.checkChannelsPublished(title, id, ownerId);
    }

    @Override
    public void onCTATrainingPublished(String title, String filter, String filterId, String id) {
        profileGroupsPresenter.checkTrainingPublished(title, filter, filterId, id);
    }

    @Override
    public void showBadge(Badge badge) {
        DialogFactory.showBadgeDetailDialog(badge, getSupportFragmentManager());
    }

    @Override
    public void deleteActivity(ActivityItem activityItem) {
        // The activity id must parse as a long. On Valid the socket listener's delete callback
        // removes the card on the UI thread; listener is null after onDestroy, so a late result
        // changes nothing. Any other status shows a delete-error toast.
        AltazoApiHelper.set(this)
                .accountId(UserDBEntity.loggedInId()).albumApi()
                .performDeleteAlbum(Long.parseLong(activityItem.activityId), new IOnFinished<AltazoResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, AltazoResponse response, AltazoException error, Object... args) {
                        switch (status) {
                            case Valid: {
                                if (listener != null) listener.onDeleteActivity(activityItem.activityId);
                            }
                            break;
                            case Invalid:
                            default:
                                Toast.makeText(ProfileGroupsActivity.this, getString(R.string.message_error_delete_activity), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadAvatar(ImageView imageTarget, ActivityItem activityItem) {
        new ActionIconImageLoader(imageTarget, this).setImageInIconImageView(activityItem);
    }

    @Override
    public void shareClicked(ActivityItem activityItem) {
        // Posts with a tournament album id other than -1 share the tournament submission; all
        // others share the activity. The returned callback manager is kept for the share flow.
        if (activityItem.tournamentAlbumId != null && activityItem.tournamentAlbumId != -1) {
            callbackManager = ShareHelp.shareTournamentSubmission(this, getSupportFragmentManager(), activityItem.tournamentAlbumId);
        } else {
            callbackManager = ShareHelp.shareActivity(this, getSupportFragmentManager(), activityItem);
        }
    }

    @Override
    public void repostClicked(ActivityItem activityItem) {
        Navigator.repostActivityCard(this, activityItem, null);
    }

    /**
     * Decides how a task link is carried out. It falls back to requestTaskType when there is no
     * tasks response, no categories, no link or no link title; otherwise it looks the task up
     * locally from the link title and id. A task found with photo verification opens the camera
     * flow, while photo_verify 0 asks the server again.
     */
    public void getTaskTypeSelfie(GetTasksResponse getTasksResponse, WhiteLabelSettingResponse.LinktoData linkto, long taskId) {
        // the link title has the form "categoryGroup/categoryTitle/taskTitle"
        showLoadingLike();
        if (linkto != null || taskId >= 0) {
            if (getTasksResponse == null || getTasksResponse.categories == null || linkto == null || linkto.title == null) {
                requestTaskType(taskId);
            } else {
                // A title "Fitness/Running/5K" gives group "Fitness", category "Running" and task
                // "5K". Missing parts become empty strings, and the search below is skipped unless
                // all three are present.
                String[] value = linkto.title.split("/");
                String categoryGroupTitle = value.length > 0 ? value[0] : "";
                String categoryTitle = value.length > 1 ? value[1] : "";
                String task = value.length > 2 ? value[2] : "";
                int photoVerify = -1;
                long taskID = linkto.value;

                Category.Task taskC;
                Category category = null;
                Log.e(">>>", task);
                if (!TextUtils.isEmpty(categoryGroupTitle) && !TextUtils.isEmpty(categoryTitle) && !TextUtils.isEmpty(task)) {
                    for (Category categories : getTasksResponse.categories) {
                        if (categoryGroupTitle.equals(categories.group) && categoryTitle.equals(categories.title)) {
                            if (categories.tasks != null && categories.tasks.size() > 0) {
                                int count = 0;
                                for (int i = 0; i < categories.tasks.size(); i++) {
                                    taskC = categories.tasks.get(i);
                                    // photoVerify takes the value of every task examined, so after
                                    // the loop it holds the matched task's value, or the last
                                    // examined task's value when nothing matched.
                                    photoVerify = taskC.photo_verify;
                                    // A task matches only when both its title and its id (the link
                                    // value) agree.
                                    if (taskC.title != null && taskC.title.equals(task) && (taskID == taskC.id)) {
                                        if (taskTypeResponse == null)
                                            taskTypeResponse = new TaskTypeResponse();
                                        taskTypeResponse.cloneFromTask(taskC);
                                        category = categories;
                                        break;
                                    }
                                    count++;
                                }
                                // count reaches the task count only when the inner loop ran to the
                                // end without a match, which stops the search of later categories;
                                // after a match the outer loop continues.
                                if (count == categories.tasks.size()) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // taskTypeResponse is a field, so an earlier lookup can still be held here. Only
                // when it is null is a default built with photo_verify 1, which sends the flow to
                // the camera.
                if (taskTypeResponse == null) {
                    taskTypeResponse = new TaskTypeResponse();
                    taskTypeResponse.id = taskID;
                    taskTypeResponse.photo_verify = 1;
                    taskTypeResponse.is_to_create_activity = true;
                    photoVerify = 1;
                }

                Log.e(">>>", String.valueOf(photoVerify));
                Log.e(">>>>", String.valueOf(taskId));
                // Any non-zero value opens the camera flow with the parent task held by the shared
                // task repository; 0 asks the server for the task by id.
                if (photoVerify != 0) {
                    hideLoadingLike();
                    showDataTaskTypeSelfie(AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask()), category, taskTypeResponse);
                } else {
                    requestTaskType(taskId);
                }
            }
        }
    }

    /**
     * Dismisses without clearing the field, so showLoadingLike reuses the same dialog next time.
     */
    public void hideLoadingLike() {
        if (dialogLike != null) {
            dialogLike.dismiss();
        }
    }

    /**
     * Called only through the generated dispatcher once CALL_PHONE is granted.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    protected void initiatePhoneCall(String phoneNumber) {
        Navigator.openCallNumber(this, phoneNumber);
    }

    // AppBarLayout Extension Methods
    //
    @Override
    public boolean isAppBarCollapsed() {
        // Collapsed means the bottom edge of the app bar, y plus height, sits exactly at the
        // toolbar height. With height 600 and toolBarHeight 200, y = -400 gives 200 and counts as
        // collapsed; y = -399 does not.
        int offset = (int) (app_bar_layout.getY() + app_bar_layout.getHeight());
        return (offset == toolBarHeight);
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Expands or collapses the app bar with animation.
        app_bar_layout.setExpanded(expanded, true);
    }

    // ***********************************
    // Views
    // ***********************************
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;

    @BindView(R.id.profile_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.rvProfile)
    ScrollFeedbackRecyclerView rvProfile;

    @BindView(R.id.rvSubgroups)
    RecyclerView rvSubgroups;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rbAbout)
    RadioButton rbAbout;
    @BindView(R.id.rbActivity)
    RadioButton rbActivity;
    @BindView(R.id.rbMine)
    RadioButton rbMine;
    @BindView(R.id.rbSubgroups)
    RadioButton rbSubgroups;

    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.llActions)
    LinearLayout llActions;
    @BindView(R.id.llEventsMenu)
    LinearLayout llEventsMenu;
    @BindView(R.id.llGroupMenu)
    LinearLayout llGroupMenu;
    @BindView(R.id.llMembers)
    LinearLayout llMembers;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    @BindView(R.id.llMoreMenu)
    LinearLayout llMoreMenu;
    @BindView(R.id.llNavigationMenu)
    LinearLayout llNavigationMenu;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    @BindView(R.id.viewActions)
    View viewActions;
    @BindView(R.id.viewEvents)
    View viewEvents;
    @BindView(R.id.viewGroups)
    View viewGroups;
    @BindView(R.id.viewMessage)
    View viewMessage;
    @BindView(R.id.viewPhoto)
    View viewPhoto;

    @BindView(R.id.nsvAbout)
    NestedScrollView nsvAbout;

    @BindView(R.id.profile_activity_toolbar_name_text_view)
    TextView nameToolbarTextView;

    @BindView(R.id.segmentedTabs)
    SegmentedGroup segmentedTabs;

    @BindView(R.id.user_details_back)
    ImageView ivBackArrow;

    @BindView(R.id.user_details_edit)
    ImageView txtEdit;

    @BindView(R.id.user_details_summary)
    TextView summaryTextView;

    @BindView(R.id.liveStreamContentLayout)
    LiveStreamContentLayout liveStreamContentLayout;

    // Group specific data views
    //
    @BindView(R.id.membersCount)
    AppCompatTextView membersCount;

    @BindView(R.id.tvTagline)
    AppCompatTextView tvTagline;

    @BindView(R.id.tvAbout)
    AppCompatTextView tvAbout;

    @BindView(R.id.tvEventCount)
    TextView tvEventCount;

    @BindView(R.id.ivMoreMenu)
    ImageView ivMoreMenu;

    @BindView(R.id.ivMessage)
    ImageView ivMessage;

    @BindView(R.id.ivGroupMenu)
    ImageView ivGroupMenu;

    @BindView(R.id.photoImage)
    ImageView photoImage;

    @BindView(R.id.actionsImage)
    ImageView actionsImage;

    @BindView(R.id.user_details_avatar_background)
    ImageView ivBackground;

    @BindView(R.id.user_details_avatar)
    ImageView ivAvatar;

    @BindView(R.id.ivBlocked)
    ImageView ivBlocked;

    @BindView(R.id.user_details_name)
    TextView txtName;

    @BindView(R.id.user_details_location)
    TextView txtLocation;

    @BindView(R.id.flProfileAvatar)
    FrameLayout flProfileAvatar;

    @BindView(R.id.flProfileContent)
    LinearLayout flProfileContent;

    /**
     * Wraps profileGroupsAdapter and adds the load-more footer, which onDataReady shows or hides.
     * Both fields are cleared in onDestroy, so their callers check for null.
     */
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private ProfileGroupsAdapter profileGroupsAdapter;
    private ActivityTextPostLayout activityTextPostLayout;
    private LeaderBoardLayout recognitionLayout;
    private VotingContestLayout2 votingContestLayout;
    private StreakLayout streakLayout;
    private SharesLayout sharesLayout;
    private AdsLayout adsLayout;

    /**
     * Holds subgroup albums. Pages are tracked by start and hasMoreSubGroupResults, and its
     * end-of-list callback arrives in onReachThreshold.
     */
    private AltazoRecyclerAdapter<AlbumFullResponse> subGroupsAdapter;

    private SpaceItemDecoration spaceItemDecoration;

    @Nullable
    private AlbumFullResponse group; // the group shown on this screen, set once it has been loaded
    private boolean isPartOfParentGroup;
    private Uri imageURI;
    private Uri attachedMediaURI;
    /**
     * Static, so it is shared across instances; set after an avatar change and reset in onCreate.
     */
    public static boolean isReportAvatar = false;
    private String keyWord;
    private Boolean hasMoreSubGroupResults = false;

    @Nullable
    private UserDBEntity currentUser;

    private TaskTypeResponse taskTypeResponse;

    /**
     * Screen positions of the back arrow and edit icon, captured once after the first layout and
     * used by setColorIcon to pick contrasting tints.
     */
    @NonNull
    private int[] positionBackArrow = new int[2];
    @NonNull
    private int[] positionEdit = new int[2];

    private ArrayList<Ownership> selectActivityFilters = new ArrayList<>();
    /**
     * Ownership filters sent with every post load; see getSelectedFilters for the empty case.
     */
    private ArrayList<Ownership> selectedFilters = new ArrayList<>();
    private List<Integer> selecttagIdsPost = new ArrayList<>();

    private NearbyListConnectionsActivity.NearMeStartParameters nearMeStartParameters;
    private boolean isAdmin;
    private LocationManager mLocationManager;

    private Location myLocation;
    /**
     * First non-custom location from the search around the device location; it stays unchanged if
     * every result is custom.
     */
    private LocationResponse defaultLocation;
    /**
     * Set only after the ranking update succeeds, so sendRankTypeAnalytic runs at most once
     * successfully per screen instance and retries after a failure.
     */
    private boolean sentGroupRankTypeAnalytic = false;
    // pagination start for the sub groups search
    private Integer start = 0;
    private Map<Long, Integer> mapTasksCount = new HashMap<>();
    /**
     * Set only when the screen is hosted by MainActivity.
     */
    private MainPresenter.View mainActivity;

    @Inject
    protected ProfileGroupsPresenter profileGroupsPresenter;
    /**
     * Loading dialog created on demand and shared by the link-to, task and selfie flows.
     */
    private Dialog dialogLike;
    /**
     * Read from the intent in onCreate; it stays 0 when the extra is absent.
     */
    private long groupId;
    private ReferralModel referralModel;

    private String tagOperatorPost = "AND";
    /**
     * The group owner as a user entity, set in setCurrentGroup. The call, referral, delete and
     * deactivate handlers dereference it, so they expect a loaded group.
     */
    private UserEntity userSelected;

    public static final String TAG_NAME = "ProfileGroupsActivity";

    private static final String TAG = "ProfileGroupsActivity";

    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_IS_PART_OF_PARENT_GROUP = "isPartOfParentGroup";
    public static final String NOTIFY_GROUP_DELETED = "notify_group_deleted";
    private static final String IS_TAG_PROFILE = "tag";
    /**
     * Public and not final, so other classes can read or replace the code; onActivityResult
     * compares against its current value.
     */
    public static int REQUEST_CODE_EDIT = 8394;

    @Deprecated
    public static List<Tags> listLocation = new ArrayList<>();

    /**
     * Handle returned when the socket listener connects; the same map is passed back to disconnect
     * in onDestroy.
     */
    private java.util.Map<String, io.socket.emitter.Emitter.Listener> socketEvents;

    /**
     * Each socket callback switches to the UI thread and checks the adapter, because onDestroy may
     * have cleared it between the event and the runnable.
     */
    private SimpleListener listener = new SimpleListener() {
        @Override
        public void onNewActivityEvent(ActivityItem newActivityId) {
            runOnUiThread(() -> {
                if (userSelected != null) {
                    String myUserId = userSelected.user_id;

                    // only insert posts published by the selected user
                    if (newActivityId.users.size() > 0) {
                        if (newActivityId.users.get(0).user_id.equals(myUserId) && profileGroupsAdapter != null) {
                            profileGroupsAdapter.addItemAtFirst(newActivityId);
                        }
                    }
                }
            });
        }

        @Override
        public void onLikeEvent(LikeEvent likeEvent) {
            runOnUiThread(() -> {
                if (profileGroupsAdapter != null) {
                    profileGroupsAdapter.updateItem(likeEvent);
                }
            });
        }

        @Override
        public void onCommentEvent(CommentEvent commentEvent) {
            runOnUiThread(() -> {
                if (profileGroupsAdapter != null) {
                    profileGroupsAdapter.updateItem(commentEvent);
                }
            });
        }

        @Override
        public void onDeleteActivity(String activityId) {
            runOnUiThread(() -> {
                if (profileGroupsAdapter != null) {
                    profileGroupsAdapter.removeItem(activityId);
                }
            });
        }
    };
    private boolean isPending = false;

    /**
     * Adapter position of the feed card that currently has playback focus; -1 means none.
     */
    private int PreviousVisiblePosition = -1;
    /**
     * Built on first use in playPauseVideo and shared by every video or audio card; paused in
     * onPause and released in onDestroy.
     */
    private SimpleExoPlayer player;
    /**
     * Loaded asynchronously in onCreate; while it is null the autoplay checks let playback go
     * ahead.
     */
    private ActivityWallSettings activityWallSettings;

    // location for this screen
    private LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (ActivityCompat.checkSelfPermission(ProfileGroupsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(locationListenerNetwork);
            }

            myLocation = location;
            performGetDefaultLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        // When the network provider is turned off no fix can arrive, so the location settings
        // dialog is offered.
        @Override
        public void onProviderDisabled(String provider) {
            // cannot get temp location, show settings.
            openLocationOptions();
        }
    };

    /**
     * Kept as a field so the yes and no handlers of the dialog can dismiss it.
     */
    private Dialog locationSettingsDialog;

    // ***********************************
    // Lifecycle
    // ***********************************

    public static Intent calling(Context context, Long groupId, boolean isPartOfParentGroup) {
        Intent intent = new Intent(context, ProfileGroupsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_IS_PART_OF_PARENT_GROUP, isPartOfParentGroup);

        return intent;
    }

    public static Intent calling(Context context, Long groupId, boolean isPartOfParentGroup, NearbyListConnectionsActivity.NearMeStartParameters nearMeStartParameters) {
        Intent intent = new Intent(context, ProfileGroupsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_IS_PART_OF_PARENT_GROUP, isPartOfParentGroup);
        intent.putExtra("nearme_start_parameters", nearMeStartParameters);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything touches profileGroupsPresenter below.
        SkylabApplication.getAppComponent().getProfileGroupsComponent().inject(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_groups_profile);
        AltazoManager.getInstance().sendAnalytics("Usage", "User Profile", "Loaded");

        if (getParent() instanceof MainActivity) {
            mainActivity = ((MainActivity) getParent());
        }

        if (getIntent().hasExtra(EXTRA_GROUP_ID)) {
            // Without the extra the id stays 0, which is then passed to the adapter and the
            // presenter.
            groupId = getIntent().getExtras().getLong(EXTRA_GROUP_ID);
        }
        if (getIntent().hasExtra("nearme_start_parameters")) {
            nearMeStartParameters = getIntent().getExtras().getParcelable("nearme_start_parameters");
        }

        isPartOfParentGroup = BundleHelp.getBool(getIntent().getExtras(), EXTRA_IS_PART_OF_PARENT_GROUP, false);
        // Creates the adapters and activityTextPostLayout that setupSegmentedControl and
        // updateVisibility use, so it must run before them.
        setupRecycleView(groupId);
        setContactUserLayout(UserDBEntity.loggedInIdString().equals(groupId));

        // The view is bound before the group id is set, so presenter callbacks triggered by the id
        // have a view to reach.
        profileGroupsPresenter.bindView(this);
        profileGroupsPresenter.setGroupsId(groupId);

        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // With no location yet this goes through the permission-checked getLocation.
        performGetDefaultLocation();

        // Collapsed toolbar height in pixels, used by onOffsetChanged and isAppBarCollapsed.
        toolBarHeight = getResources().getDimensionPixelSize(R.dimen.height_min_profile_details_image);

        // Each listener removes itself on the first layout pass, so the icon positions are
        // recorded once, after layout.
        ivBackArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivBackArrow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ivBackArrow.getLocationOnScreen(positionBackArrow);
            }
        });
        txtEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                txtEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                txtEdit.getLocationOnScreen(positionEdit);
            }
        });

        profileGroupsPresenter.isShowSegmentedTags();

        socketEvents = Dependencies.getSocketManager().connect(listener);

        isReportAvatar = false;

        // pre-load the layout so we can size the sticky header when possible
        stickyHeader = findViewById(R.id.include_sticky_header);

        // card dimensions for size of image for sticky header
        cardAction = findViewById(R.id.include_card_new_design_2);
        if (cardAction != null) {
            cardActionSocialLinearLayout = cardAction.findViewById(R.id.social_new_design_2);
        }

        // Sets the initial tab visibility; with no group yet, isMember is false and every content
        // view stays hidden.
        setupSegmentedControl();


        setupLiveStreamContentLayout();

        WhiteLabelDataRepository repository = new WhiteLabelDataRepository(getContext());

        // Stored on the main thread for the autoplay checks in playPauseVideo; errors are only
        // printed.
        repository.getActivityWallSettings().observeOn(AndroidSchedulers.mainThread()).subscribe(
                activityWallSettings -> this.activityWallSettings = activityWallSettings,
                e -> e.printStackTrace()
        );
    }

    // **************************************
    // Button Events
    // **************************************

    /**
     * Called on back arrow click event.
     */
    @OnClick({R.id.user_details_back})
    public void onClickArrow() {
        onBackPressed();
    }

    /**
     * Called on edit button click event.
     */
    @OnClick({R.id.user_details_edit})
    public void onClickEdit() {
        // The presenter's stored intent is cleared after the edit screen opens.
        Navigator.openEditProfile(this, true);
        profileGroupsPresenter.clearIntent();
    }


    @OnClick({R.id.llMembers})
    public void onClickMembers() {
        Intent intent = GroupMembersActivity.calling(this, groupId, group, GroupMembersActivity.GroupMembersTabType.MEMBERS);
        startActivity(intent);
    }

    /**
     * Joins directly when the group has no code. Otherwise the code typed in the dialog must equal
     * the stored code exactly (case-sensitive); a mismatch shows an error and the dialog closes
     * either way. The second argument tells the presenter that public permissions lack add rights.
     */
    @OnClick({R.id.llJoinMenu})
    public void onClickJoin() {
        // join this group
        if (group == null) return;

        GroupMetaData metaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());

        String groupCode = metaData != null ? metaData.getGroupCode() : null;
        if (TextUtils.isEmpty(groupCode)) {
            profileGroupsPresenter.joinToGroup(group.getAlbumId(), !group.getPublicPermissions().canAdd(), UserDBEntity.loggedInId());
        } else {
            DialogFactory.createGroupCodeVerifyDialog(this, new ListenerGroupCode() {

                @Override
                public void onApplyButtonListener(DialogInterface dialog, String groupCodeVerify) {
                    if (groupCodeVerify.equals(groupCode)) {
                        profileGroupsPresenter.joinToGroup(group.getAlbumId(), !group.getPublicPermissions().canAdd(), UserDBEntity.loggedInId());
                    } else {
                        ToastHelp.textShort(R.string.error_group_code_not_match);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancelButtonListener(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @OnClick({R.id.llMessage})
    public void onClickMessage() {
        if (group == null) return;

        ChatManagerV3.getInstance().openChat(this, group);
    }

    /**
     * See onResume and onStop for how this flag decides whether a resume reloads.
     */
    private boolean needToRefresh = true;

    @Override
    public void onNutritionViewClick() {

    }

    /**
     * To display menu popup
     */
    private AlertDialog createShareOptionsDialog() {
        // string list for pop menu items
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayAdapter.add(getString(R.string.dialog_share_options_items_1));
        arrayAdapter.add(getString(R.string.dialog_share_options_items_2));
        arrayAdapter.add(getString(R.string.dialog_share_options_items_3));

        // configure dialog items and create it on call
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(arrayAdapter, (dialogInterface, id) -> {
            // The dispatch compares the displayed text, so the string resources must read exactly
            // "More Options" and "Share via SMS"; any other text, including the third item, just
            // cancels the dialog.
            switch (arrayAdapter.getItem(id)) {
                case "More Options":
                    callMoreShareOptions();
                    break;
                case "Share via SMS":
                    Navigator.openInviteFriends(this);
                    break;
                default:
                    dialogInterface.cancel();
                    break;
            }
        });

        return builderSingle.create();
    }

    /**
     * Gives anonymous listener classes a reference to this activity, where a plain this would mean
     * the listener.
     */
    private ProfileGroupsActivity self() {
        return this;
    }

    private void callMoreShareOptions() {
    }

    private void setContactUserLayout(boolean isContactUser) {
    }

    private int toolBarHeight;
    private boolean isFollow;
    private Boolean isPublicGroup;
    /**
     * Visibility of the location text captured in showGroupsInformationUi and read by
     * onOffsetChanged.
     */
    private int visiableLocation;

    public Location getMyLocation() {
        return myLocation;
    }

    /**
     * Asks for network updates, then tries the last known location. When one is available, updates
     * stop at once and the search runs; otherwise locationListenerNetwork waits for the first fix.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    protected void getLocation() {
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        myLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (myLocation != null) {
            mLocationManager.removeUpdates(locationListenerNetwork);
            performGetDefaultLocation();
        }
    }

    /**
     * With no location this defers to the permission-checked getLocation, which calls back here
     * once it has a fix. With a location it searches nearby places without the helper's own
     * progress or error UI and keeps the first result whose type is not "CUSTOM"; a failed search
     * shows a generic error toast.
     */
    private void performGetDefaultLocation() {
        if (myLocation == null) {
            ProfileGroupsActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
            return;
        }

        AltazoApiHelper.set(this, "location_search_default")
                .displayUi(false).displayErrorUi(false)
                .accountId(UserDBEntity.loggedInId()).locationApi()

                .performSearchLocations(myLocation, null, null, null, 50., getResources()
                        .getBoolean(R.bool.location_search_use_geocode), 0, 100, new IOnFinished<LocationSearchResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, LocationSearchResponse response, AltazoException error, Object... args) {
                        switch (status) {
                            case Valid:
                                for (LocationResponse locationResponse : response.getLocations()) {
                                    if (!locationResponse.getType().equals("CUSTOM")) {
                                        defaultLocation = locationResponse;
                                        break;
                                    }
                                }
                                break;
                            case Invalid:
                            default:
                                ToastHelp.textUnknownErrorPleaseTryAgain();
                                break;
                        }
                    }
                });
    }

    /**
     * Offers a jump to the system location settings; both buttons dismiss the dialog first.
     */
    private void openLocationOptions() {
        locationSettingsDialog = DialogHelper.constructAlertDialogWithYesNoButton(
                this, getString(R.string.location_permission_dialog_title),
                getString(R.string.location_permission_dialog_message_lower_m), new DialogHelper.OnDialogYesNoButtonClickedListener() {
                    @Override
                    public void onYesClick() {
                        locationSettingsDialog.dismiss();
                        final Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(settingsIntent);
                    }

                    @Override
                    public void onNoClick() {
                        locationSettingsDialog.dismiss();
                    }
                });

        locationSettingsDialog.show();
    }

    /**
     * Builds the posts feed and the subgroup list. Both lists get a scroll listener that toggles
     * pull-to-refresh.
     */
    private void setupRecycleView(long groupId) {
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvProfile.setLayoutManager(layoutManager);

        profileGroupsAdapter = new ProfileGroupsAdapter(getLayoutInflater(), this, String.valueOf(groupId));
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getContext(), profileGroupsAdapter, this);
        rvProfile.setAdapter(endlessRecyclerViewAdapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.pd_blue);

        rvProfile.addOnScrollListener(new SwipeRefreshLayoutToggleScrollListener(refreshLayout));
        RecyclerView.ItemAnimator animator = rvProfile.getItemAnimator();
        // Turning off change animations keeps cards from cross-fading when like and comment events
        // update them in place.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The text post header uses the groupId field, which onCreate sets before this method
        // runs.
        activityTextPostLayout = new ActivityTextPostLayout(this, this.groupId);
        profileGroupsAdapter.setActivityTextPostLayout(activityTextPostLayout);
        profileGroupsAdapter.setListener(this);


        subGroupsAdapter = new AltazoRecyclerAdapter<>(this);
        rvSubgroups.addOnScrollListener(new SwipeRefreshLayoutToggleScrollListener(refreshLayout));
        rvSubgroups.setAdapter(subGroupsAdapter);
        rvSubgroups.setLayoutManager(new LinearLayoutManager(this));
        subGroupsAdapter.setOnEndlessListener(this);
        subGroupsAdapter.setOnEmbeddedItemClickListener(new AltazoRecyclerAdapter.OnEmbeddedItemClickListener<AlbumFullResponse>() {


            @Override
            public void onEmbeddedItemClick(AlbumFullResponse selectedItem, View embeddedView, int position) {
                // The delete button removes the subgroup from this group; the arrow opens its
                // profile, marked as part of a parent group when the viewer is a member or an
                // admin.
                if (embeddedView.getId() == R.id.btn_delete_cmt) {
                    performRemoveSubGroup(selectedItem);
                } else if (embeddedView.getId() == R.id.arrow) {
                    Intent intent = ProfileGroupsActivity.calling(ProfileGroupsActivity.this, selectedItem.getAlbumId(), isMember() || isAdmin);
                    startActivity(intent);
                }
            }
        });

        // play or pause videos once scrolling stops
        rvProfile.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStateIdle(recyclerView);
                }
            }
        });

    }

    /**
     * Picks one focused feed card for playback. With exactly one card fully visible, that card
     * gets focus. With none fully visible, the first partly visible card gets it if it has media.
     * With several fully visible, the first visible card gets it if it has media, else the last
     * visible one. Other cards are paused, and a focused card that scrolled off screen is paused
     * and the player stopped.
     */
    private void onScrollStateIdle(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;

        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        Log.e("Positions...", "" + firstVisibleItemPosition + "," + lastVisibleItemPosition + ","
                + firstCompletelyVisibleItemPosition + "," + lastCompletelyVisibleItemPosition);

        // Nothing changes when focus stays on the same card or when the list shows nothing
        // (positions of -1).
        if (PreviousVisiblePosition != firstCompletelyVisibleItemPosition &&
                firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
            // Equal values mean at most one card is fully visible; both are -1 when none is.
            if (firstCompletelyVisibleItemPosition == lastCompletelyVisibleItemPosition) {
                // Either 0 or 1 items are completely visible...
                if (firstCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != -1) {
                    // If exactly 1 cell is completely visible, that's the new focus.
                    boolean updateCurrentVideo = false;
                    // Walks every visible card: the newly focused one is marked for play after the
                    // old focus is paused, and every other card is paused.
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder instanceof ActivityViewHolder) {
                            if (i == firstCompletelyVisibleItemPosition) {
                                if (PreviousVisiblePosition != firstCompletelyVisibleItemPosition) {
                                    if (PreviousVisiblePosition != -1) {
                                        // stop the previously focused video
                                        playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                                    }
                                    updateCurrentVideo = true;
                                }
                            } else {
                                // pause items that are not the focused one
                                playPauseVideo(recyclerView, i, false);
                            }
                        }
                    }

                    if (updateCurrentVideo) {
                        // play the newly focused item
                        playPauseVideo(recyclerView, firstCompletelyVisibleItemPosition, true);
                        PreviousVisiblePosition = firstCompletelyVisibleItemPosition;
                    }
                } else {
                    // No card is fully visible, so the first partly visible card takes focus if it
                    // has a video id or video or audio cover media and is not focused already.
                    RecyclerView.ViewHolder holderElement = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                    if (holderElement instanceof ActivityViewHolder) {
                        // No cells are completely visible, so we'll just take the first one that is at least partially visible.
                        ActivityViewHolder activityViewHolder = (ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                        if (activityViewHolder != null && activityViewHolder.activityItem != null) {
                            if ((!TextUtils.isEmpty(activityViewHolder.activityItem.video_id) ||
                                    MediaType.VIDEO.equals(activityViewHolder.activityItem.coverAttachedMediaType) ||
                                    MediaType.AUDIO.equals(activityViewHolder.activityItem.coverAttachedMediaType)) &&
                                    PreviousVisiblePosition != firstVisibleItemPosition) {
                                playPauseVideo(recyclerView, lastVisibleItemPosition, false);
                                if (lastVisibleItemPosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                    playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                                }
                                playPauseVideo(recyclerView, firstVisibleItemPosition, true);
                                PreviousVisiblePosition = firstVisibleItemPosition;
                            }
                        }
                    }
                }
            } else {
                // Several cards are fully visible; the first visible row decides which branch
                // applies.
                RecyclerView.ViewHolder holderElement = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (holderElement instanceof ActivityViewHolder) {
                    // More than one cell is completely visible: prefer the first visible cell if it holds media, otherwise the last one.
                    ActivityViewHolder activityViewHolder = (ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                    if (activityViewHolder != null && activityViewHolder.activityItem != null &&
                            (!TextUtils.isEmpty(activityViewHolder.activityItem.video_id) ||
                                    MediaType.VIDEO.equals(activityViewHolder.activityItem.coverAttachedMediaType) ||
                                    MediaType.AUDIO.equals(activityViewHolder.activityItem.coverAttachedMediaType))) {
                        if (PreviousVisiblePosition != firstVisibleItemPosition) {
                            playPauseVideo(recyclerView, lastVisibleItemPosition, false);
                            if (lastVisibleItemPosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                            }
                            playPauseVideo(recyclerView, firstVisibleItemPosition, true);
                            PreviousVisiblePosition = firstVisibleItemPosition;
                        }
                    } else {
                        // The first visible card has no media, so the last visible card is played
                        // instead; with positions 3 to 5 fully visible and card 3 holding text,
                        // card 5 plays.
                        if (PreviousVisiblePosition != lastVisibleItemPosition) {
                            playPauseVideo(recyclerView, firstVisibleItemPosition, false);
                            if (firstVisibleItemPosition != PreviousVisiblePosition && PreviousVisiblePosition != -1) {
                                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                            }
                            playPauseVideo(recyclerView, lastVisibleItemPosition, true);
                            PreviousVisiblePosition = lastVisibleItemPosition;
                        }
                    }
                } else {
                    // The first visible row is not an activity card, so the last fully visible
                    // card is tried instead when it holds media.
                    RecyclerView.ViewHolder holderElement2 = recyclerView.findViewHolderForAdapterPosition(lastCompletelyVisibleItemPosition);
                    if (holderElement2 instanceof ActivityViewHolder) {
                        ActivityViewHolder activityViewHolder = (ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(lastCompletelyVisibleItemPosition);
                        if (activityViewHolder != null && activityViewHolder.activityItem != null &&
                                (!TextUtils.isEmpty(activityViewHolder.activityItem.video_id) ||
                                        MediaType.VIDEO.equals(activityViewHolder.activityItem.coverAttachedMediaType) ||
                                        MediaType.AUDIO.equals(activityViewHolder.activityItem.coverAttachedMediaType)) && PreviousVisiblePosition != lastCompletelyVisibleItemPosition) {
                            playPauseVideo(recyclerView, firstCompletelyVisibleItemPosition, false);
                            if (PreviousVisiblePosition != firstCompletelyVisibleItemPosition && PreviousVisiblePosition != -1) {
                                playPauseVideo(recyclerView, PreviousVisiblePosition, false);
                            }
                            playPauseVideo(recyclerView, lastCompletelyVisibleItemPosition, true);
                            PreviousVisiblePosition = lastCompletelyVisibleItemPosition;
                        }
                    }
                }
            }
        }

        // The focused card has scrolled out of view: it is paused, the shared player is stopped,
        // and focus resets to -1 so the next idle scroll can pick a new card.
        if (PreviousVisiblePosition < firstVisibleItemPosition ||
                PreviousVisiblePosition > lastVisibleItemPosition) {
            if (PreviousVisiblePosition != -1) {
                playPauseVideo(recyclerView, PreviousVisiblePosition, false);

                if (player != null) {
                    player.stop();
                }
            }
            PreviousVisiblePosition = -1;
        }
    }

    /**
     * The position parameter has the same name as the field but is only a position. Cards with a
     * YouTube video id use the embedded YouTube player; cards with video or audio cover media use
     * the shared ExoPlayer; other cards are only logged.
     */
    private void playPauseVideo(RecyclerView recyclerView, int PreviousVisiblePosition, boolean play) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition);
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
            if (activityViewHolder.activityItem != null && !TextUtils.isEmpty(activityViewHolder.activityItem.video_id)) {
                // The wall settings can block autoplay only when asked to play; pausing always
                // goes through.
                if (play && activityWallSettings != null && !activityWallSettings.enableYouTubeAutoplay()) {
                    LogCat.i(ProfileGroupsActivity.class.getSimpleName(), "not autoplaying YouTube vid due to WL settings");
                    return;
                }

                View videoView = recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition).itemView;
                if (videoView != null) {
                    YouTubePlayerView youtubePlayerView = videoView.findViewById(R.id.youtube_player_list);
                    if (youtubePlayerView != null) {
                        if (play) {
                            ((ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition)).playYouTubeVideo(((ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition)).activityItem);
                        } else {
                            ((ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition)).pauseYouTubeVideo(((ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(PreviousVisiblePosition)).activityItem);
                        }
                    }
                }
            } else if (activityViewHolder.activityItem != null && activityViewHolder.activityItem.coverAttachedMediaType != null
                    && (activityViewHolder.activityItem.coverAttachedMediaType.equals(MediaType.VIDEO) ||
                    activityViewHolder.activityItem.coverAttachedMediaType.equals(MediaType.AUDIO))) {

                if (activityViewHolder.activityItem.coverAttachedMediaType.equals(MediaType.VIDEO)) {
                    // The user-video autoplay setting applies to video covers only; audio covers
                    // still play.
                    if (play && activityWallSettings != null && !activityWallSettings.enableUserVideoAutoplay()) {
                        LogCat.i(TAG, "not autoplaying user vid due to WL settings");
                        return;
                    }
                }

                // Created once with repeat-all and play-when-ready set; every media card then
                // loads into this one player, so only one card plays at a time.
                if (player == null) {
                    // 1. Create a default TrackSelector
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext())
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
                    AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                            new AdaptiveTrackSelection.Factory();

                    DefaultTrackSelector trackSelector =
                            new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);

                    DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(getContext());
                    trackSelector.setParameters(builder.build());

                    // 2. Create the player
                    player = new SimpleExoPlayer.Builder(getContext(), renderersFactory)
                            .setTrackSelector(trackSelector)
                            .build();
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                    player.setPlayWhenReady(true);
                }
                if (play) {
                    activityViewHolder.playVideoAudio(activityViewHolder.activityItem, player);
                } else {
                    activityViewHolder.pauseVideoAudio(activityViewHolder.activityItem, player);
                }
            } else {
                Log.e("ImageView", "" + PreviousVisiblePosition);
            }
        }
    }

    /**
     * Tints the tabs with the white-label main colour when one is set. Every tab change first
     * calls updateVisibility so only the checked tab's view shows. Activity loads PUBLIC, MINE and
     * SHARED posts, Mine loads only MINE, Subgroups restarts paging from 0, and About only
     * switches the view.
     */
    private void setupSegmentedControl() {
        if (whiteLabelSettingPresenter != null && !TextUtils.isEmpty(whiteLabelSettingPresenter.colorMain()))
                segmentedTabs.setTintColor(Color.parseColor(whiteLabelSettingPresenter.colorMain()));

        segmentedTabs.setOnCheckedChangeListener((group12, checkedId) -> {
            switch (checkedId) {
                case R.id.rbAbout:
                    updateVisibility(false);
                    break;
                case R.id.rbActivity:
                    updateVisibility(false);
                    selectedFilters.clear();
                    selectedFilters.add(Ownership.PUBLIC);
                    selectedFilters.add(Ownership.MINE);
                    selectedFilters.add(Ownership.SHARED);
                    profileGroupsPresenter.loadProfileActivities(true, getSelectedFilters(), profileGroupsAdapter.isHideAds());
                    break;
                case R.id.rbMine:
                    updateVisibility(false);
                    selectedFilters.clear();
                    selectedFilters.add(Ownership.MINE);
                    profileGroupsPresenter.loadProfileActivities(true, getSelectedFilters(), profileGroupsAdapter.isHideAds());
                    break;
                case R.id.rbSubgroups:
                    updateVisibility(false);
                    performGetSubGroups(true);
                    break;
                default:
                    break;
            }
        });

        updateVisibility(false);
    }

    /**
     * A category without a title or without tasks shows an error dialog instead of the dashboard.
     */
    public void showBrainEnhancingActionsIdUi(Category category, String linkTo) {
        if (category.title != null && category.tasks != null && category.tasks.size() > 0) {
            callDialogDashboardByIndex(category, category.title, linkTo);
        } else {
            DialogFactory.createDialogError(this, getString(R.string.home_activity_link_to_message));
        }
    }

    public void showBrainEnhancingDialogUi(String message) {
        DialogFactory.createDialogError(this, message);
    }

    /**
     * Chooses the capture flow from photo_verify: 1 or higher, except 2 and 3, opens the camera
     * module; 2 opens the direction camera with type 1; 3 with type 0; 0 records the task by
     * hashkey through updateTasks. Negative values do nothing, and a null task shows a coming-soon
     * dialog.
     */
    public void showDataTaskTypeSelfie(TaskTypeResponse parentTask, Category category, TaskTypeResponse taskTypeResponse) {
        if (taskTypeResponse != null) {
            if (taskTypeResponse.photo_verify >= 1 && taskTypeResponse.photo_verify != 2 && taskTypeResponse.photo_verify != 3) {
                // Call take a selfie
                boolean isAllow = true;
                configPathImageURI();
                // From Android 6 on, missing storage permission shows a dialog that leads to the
                // app settings instead of requesting the permission in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isAllow = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }

                if (!isAllow) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setMessage(getString(R.string.storage_permission_selfie_details))
                            .setPositiveButton(getString(R.string.dialog_allow_button_title), (dialog, which) -> Navigator.openDeviceAppSetting(this))
                            .setNegativeButton(getString(R.string.dialog_dont_allow_button_title), (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                } else {
                    Navigator.openCameraModule(this, null, parentTask, category, new ArrayList<>(Collections.singletonList(taskTypeResponse)),
                            null, "activity_post_type", taskTypeResponse.photo_verify, getAlbumTypes(),
                            10, null);
                }

            } else if (taskTypeResponse.photo_verify == 2) {
                // back camera
                configPathImageURI();
                int type = 1;
                Navigator.openDirectionCamera(ProfileGroupsActivity.this, imageURI, type, taskTypeResponse);
            } else if (taskTypeResponse.photo_verify == 3) {
                // front camera
                configPathImageURI();
                int type = 0;
                Navigator.openDirectionCamera(ProfileGroupsActivity.this, imageURI, type, taskTypeResponse);
            } else if (taskTypeResponse.photo_verify == 0) {
                // Call no Camera
                updateTasks(Collections.singletonList(taskTypeResponse.hashkey));
            }
        } else {
            DialogFactory.showSimpleDialog(this, getText(R.string.message_coming_soon).toString());
        }
    }

    /**
     * Names both cache files after the current time in milliseconds; the second gets a "1" suffix,
     * so the two differ even within the same millisecond: 12345 gives "12345" and "123451".
     */
    private void configPathImageURI() {
        FileCache mPreviousImages = new FileCache(this);
        File photo = new File(mPreviousImages.getCacheDir().getAbsolutePath() + '/' + System.currentTimeMillis());
        File photo2 = new File(mPreviousImages.getCacheDir().getAbsolutePath() + '/' + System.currentTimeMillis() + "1");
        imageURI = Uri.fromFile(photo);
        attachedMediaURI = Uri.fromFile(photo2);
    }

    /**
     * Opens the actions dashboard tagged with the link key and wires it back to this activity.
     */
    private void callDialogDashboardByIndex(Category category, String title, String key) {
        ActionsDashboardFragment dialogFragment = ActionsDashboardFragment.newInstance(category, title);
        dialogFragment.show(getSupportFragmentManager(), key);
        dialogFragment.setListener(this);
        dialogFragment.setGroupsActivity(this);
    }

    @Override
    public void showLoadingUi() {
        throw new NotImplementedError();
    }

    @Override
    public void hideLoadingUi() {
        throw new NotImplementedError();
    }

    @Override
    public void dismissAction() {
    }

    @Override
    public void notifyPropertyChanged(String what) {
    }

    /**
     * The group title becomes the toolbar name used by onOffsetChanged, which shows that name
     * again on the next offset change. The location is hidden and its GONE state recorded. The
     * cover loads only while Glide accepts the context, so a result after the screen is gone is
     * dropped.
     */
    @Override
    public void showGroupsInformationUi(AlbumFullResponse response) {
        username = response.getTitle();
        nameToolbarTextView.setVisibility(View.INVISIBLE);
        txtName.setVisibility(TextUtils.isEmpty(response.getTitle()) ? View.GONE : View.VISIBLE);
        summaryTextView.setVisibility(TextUtils.isEmpty(response.getDescription()) ? View.GONE : View.VISIBLE);
        summaryTextView.setText(response.getDescription());
        txtLocation.setVisibility(View.GONE);
        txtName.setText(String.format("%s", response.getTitle() != null ? response.getTitle().trim() : ""));
        visiableLocation = txtLocation.getVisibility();
        if (!TextUtils.isEmpty(response.getLocationDescription())) {
            txtLocation.setText(response.getLocationDescription().trim());
        }
        if (GlideHelp.isValidContextForGlide(getContext())) {
            Glide.with(getContext()).load(response.getCoverAsset().getCoverURL())
                    .apply(new RequestOptions().placeholder(R.color.white).fitCenter().error(R.color.place_holder_gray))
                    .into(ivAvatar);
        }
    }

    @Override
    public void showProfileActivities(List<ActivityItem> activityItems, boolean shouldRefresh, Boolean hasMore) {
        // Returns once onDestroy has cleared the adapter.
        if (profileGroupsAdapter == null) return;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // A refresh replaces the list; a later page is appended only when it has items. The footer
        // then follows hasMore.
        if (shouldRefresh) {
            profileGroupsAdapter.setDataSource(activityItems);
        } else if (activityItems.size() > 0) {
            profileGroupsAdapter.appendItems(activityItems);
        }
        endlessRecyclerViewAdapter.onDataReady(hasMore);
    }

    @Override
    public void showErrorProfileActivities(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the load-more footer while loading, so the endless adapter does not ask for another
     * page meanwhile. The spinner is set on the UI thread through the layout's post queue, with a
     * null check at each step because onDestroy may clear refreshLayout in between.
     */
    @Override
    public void showLoadingProfileActivities() {
        if (endlessRecyclerViewAdapter != null) {
            endlessRecyclerViewAdapter.onDataReady(false);
        }

        runOnUiThread(() -> {
            if (refreshLayout != null) {
                refreshLayout.post(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        });
    }

    @Override
    public void openChatRoom(ChatRoomItem chatRoom) {
        if (chatRoom != null) {
            Navigator.openConversation(this, chatRoom);
        }
    }

    @Override
    public void goToChannels(String post_id, String postTitle, String ownerId) {
        Navigator.openChannelDetail(this, post_id, postTitle, ownerId);
    }

    @Override
    public void goToTraining(String type, String post_id, String postTitle, String ownerId) {
        Navigator.openTrainingPostDetail(this, type, post_id, postTitle, ownerId);
    }

    @Override
    public void showUnPublished() {
        DialogFactory.createDialogUnPublished(this, getString(R.string.error_notification_goto_post));
    }

    /**
     * Public means public write permission together with PUBLIC visibility; getAlbumTypes and the
     * text post layout read this flag.
     */
    @Override
    public void setupGroupsSelected(AlbumFullResponse group) {
        this.group = group;
        tvAbout.setText(group.getDescription());
        tvTagline.setText(this.group.getLocationDescription());
        membersCount.setText(String.valueOf(group.getUserCount()));
        isPublicGroup = group.getPublicPermissions().canWrite() && this.group.getVisibility().equals(Visibility.PUBLIC);
        activityTextPostLayout.setGroupIsPublic(isPublicGroup);

        boolean isMember = group.isAlbumMember();
        advancedGroupMode(isMember);
        if (isMember) {
            GroupMetaData metaData = AltazoProxy.toGroupMetaData(this.group.getMetaData(), this.group.getAlbumId());
            if (metaData != null) {
                // refresh the spotlight user once a day
                if (metaData.getSpotlightUserAccountId() == -1L
                        || !TimeHelp.isSameDay(System.currentTimeMillis(), metaData.getSpotlightUserLastUpdated(), TimeZone.getTimeZone("PST"))) {
                    performUpdateGroupSpotlightUser(this.group);
                }
                profileGroupsAdapter.setAdvertisementId(metaData.getSettings().getAdvertisements().getSettings().getMissionId());
            }
        }
        // Live stream settings are applied again now that membership is known.
        liveStreamContentLayout.setLiveStreamContentSettings(getLiveStreamContentSettings());
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Created on first use and reused afterwards; hideLoadingLike only dismisses it.
     */
    public void showLoadingLike() {
        if (dialogLike == null) {
            dialogLike = DialogFactory.createSimpleLoadingDialog(getContext());
        }
        dialogLike.show();
    }

    /**
     * Opens the camera module for the given tasks after the same storage permission check as
     * showDataTaskTypeSelfie.
     */
    @Override
    public void showCameraModule(TaskTypeResponse parentTask, Category category, ArrayList<TaskTypeResponse> taskTypeResponses, int cameraDirection) {
        boolean isAllow = true;
        configPathImageURI();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isAllow = !(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        }

        if (!isAllow) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setMessage(getString(R.string.storage_permission_selfie_details))
                    .setPositiveButton(getString(R.string.dialog_allow_button_title), (dialog, which) -> Navigator.openDeviceAppSetting(ProfileGroupsActivity.this))
                    .setNegativeButton(getString(R.string.dialog_dont_allow_button_title), (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            Navigator.openCameraModule(this, null, parentTask, category, taskTypeResponses, null,
                    "activity_post_type", cameraDirection, getAlbumTypes(), 10,
                    null);
        }
    }

    /**
     * Shows the loading dialog and, when online, searches the tiers of every achievement in the
     * flat file for the tier whose id matches. A found tier becomes the stored task. A task with a
     * link goes to external URL, share, internal URL, channels or groups, and other link values do
     * nothing; a task without a link goes to the capture flow. Offline shows a connection toast.
     * The dialog is hidden on every path.
     */
    private void requestTaskType(long id) {
        showLoadingLike();
        if (CommonUtils.isNetworkOnline(getContext())) {
            AltazoManager.getInstance().getAchievementFlatFile((status, response, error, args) -> {
                if (status.equals(AltazoApiCall.Status.Valid)) {
                    AchievementTierResponse foundTier = null;
                    AchievementResponse currentAchievement = null;
                    for (AchievementResponse achievement : response.getItems()) {
                        for (AchievementTierResponse tier : achievement.getTiers()) {
                            if (tier.getAchievementTierId().equals(id)) {
                                foundTier = tier;
                                currentAchievement = achievement;
                                break;
                            }
                        }
                        // The inner break leaves only the tier loop, so this check ends the
                        // achievement loop too.
                        if (foundTier != null) {
                            break;
                        }
                    }

                    if (foundTier != null) {
                        hideLoadingLike();
                        Category.Task foundTask = AltazoProxy.achievementTierToCategoryTask(foundTier, currentAchievement.getTitle());
                        taskTypeResponse = AltazoProxy.categoryTaskToTaskTypeResponse(foundTask);
                        if (taskTypeResponse.linkto != null) {
                            if ("external_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                if (taskTypeResponse.linkto_headers == null) {
                                    onExternalUrlClick(taskTypeResponse.linkto_url, null);
                                } else {
                                    Navigator.openWebExternalURL(getContext(), taskTypeResponse.linkto_url, taskTypeResponse.linkto_headers);
                                }

                                SelfieRequest selfieRequest = new SelfieRequest();
                                selfieRequest.tasks = new ArrayList<>();
                                selfieRequest.tasks.add(taskTypeResponse.hashkey);
                            } else if (taskTypeResponse.linkto.value.equalsIgnoreCase("share_the_app")) {
                                onShareClick();
                            } else if ("internal_url".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                onInternalUrlClick(taskTypeResponse.linkto_url);
                            } else if ("channels".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                onChannelClick(taskTypeResponse.linkto.value);
                            } else if ("groups".equalsIgnoreCase(taskTypeResponse.linkto.value)) {
                                onGroupsClick(taskTypeResponse.linkto.value);
                            }
                        } else {
                            TaskTypeResponse taskTypeResponseParent = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
                            Category foundCategory = AltazoProxy.achievementShortToCategory(currentAchievement);
                            showDataTaskTypeSelfie(taskTypeResponseParent, foundCategory, taskTypeResponse);
                        }
                    } else {
                        hideLoadingLike();
                    }
                } else {
                    hideLoadingLike();
                }
            });
        } else {
            hideLoadingLike();
            Toast.makeText(getContext(), getContext().getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only for members of a loaded group and at most once successfully per screen instance.
     * The rank type from the metadata is sent as an analytic, the analytics are force-saved, and
     * then the ranking for that type is updated; the flag is set only after that update succeeds.
     */
    public void sendRankTypeAnalytic() {
        if (sentGroupRankTypeAnalytic) return;

        if (group != null && isMember()) {
            GroupMetaData metaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());

            if (metaData != null) {
                // send the group's rank type analytic so members are ranked per group, then update the ranking
                AltazoManager.getInstance().sendAnalytic(metaData.getGroupRankType(), null);
                AltazoManager.getInstance().forceSaveAnalytics(false, true, (status, response, error, args) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).rankingApi().performRankingUpdate(metaData.getGroupRankType(), null, metaData.getGroupRankType(), (status1, response1, error1, args1) -> {
                            if (status1.equals(AltazoApiCall.Status.Valid)) {
                                sentGroupRankTypeAnalytic = true;
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Posted so it runs after layout. The background's drawing cache is sampled at the icon
     * positions captured in onCreate; positions outside the bitmap, or a missing cache (width and
     * height 0), leave the icon tints unchanged.
     */
    private void setColorIcon() {
        if (ivBackground != null && ivBackArrow != null && txtEdit != null) {
            ivBackground.post(() -> {
                ivBackground.setDrawingCacheEnabled(true);
                ivBackground.buildDrawingCache();
                Bitmap drawingCache = ivBackground.getDrawingCache();
                int width = drawingCache != null ? drawingCache.getWidth() : 0;
                int height = drawingCache != null ? drawingCache.getHeight() : 0;

                // tint the back arrow and edit icon so they contrast with the cover image
                if (positionBackArrow[0] < width && positionBackArrow[1] < height) {
                    ivBackArrow.setColorFilter(ColorUtils.getContrastVersionForColor(drawingCache, positionBackArrow[0], positionBackArrow[1]));
                }
                if (positionEdit[0] < width && positionEdit[1] < height) {
                    int contrastColor = ColorUtils.getContrastVersionForColor(drawingCache, positionEdit[0], positionEdit[1]);
                    txtEdit.setColorFilter(contrastColor);
                }
            });
        }
    }

    @Override
    public void showFriendStatusUi(int resourceId) {
        runOnUiThread(() -> {
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTagsStatus(int resourceId) {
    }

    @Override
    public void hideActivitiesUi(boolean hidden) {
    }

    @Override
    public void hideWidgets() {
    }

    @Override
    public void setUpWidgets(GroupMetaData groupMetaData) {
    }

    /**
     * Main entry after the group loads. The full load runs when the group is neither flagged nor
     * hidden by its owner and is under the flag threshold, or when the viewer owns it; otherwise
     * the flagged-content path runs. The owner becomes admin directly, other viewers ask the
     * presenter, and pending status follows the same pattern.
     */
    @Override
    public void setCurrentGroup(AlbumFullResponse group) {
        this.group = group;
        userSelected = AltazoProxy.toUserEntity(group.getOwner());

        if ((!this.group.hasOwnerFlaggedOrHidden() && !this.group.hasMetFlagThreshold()) ||
                this.group.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {
            if (this.group.getOwner().getAccountId().equals(UserDBEntity.loggedInId())) {
                setIsAdmin(true);
            } else {
                profileGroupsPresenter.getAdminStatus();
            }
            if (this.group.isPendingAlbumMember()) {
                setIsPending(true);
            } else {
                profileGroupsPresenter.getPendingStatus();
            }

            sendRankTypeAnalytic();

            // true also reloads the recognition and contest widgets.
            updateVisibility(true);

            // load posts for this group
            profileGroupsPresenter.loadProfileActivities(true, getSelectedFilters(), profileGroupsAdapter.isHideAds());

            // also load any subgroups for this group
            performGetSubGroups(true);

            // perform a search for events nearby this group
            profileGroupsPresenter.searchForEventsNearby("", getMyLocation(), 50000.0);

            // make sure the group's own audience is attached to the group album
            GroupMetaData metaData = AltazoProxy.toGroupMetaData(this.group.getMetaData(), this.group.getAlbumId());
            // When the group's own audience is missing from its audiences, the album is updated as
            // the owner account to add it, with its members included and the OR operator; a Valid
            // update reloads the screen.
            if (metaData != null) {
                boolean isAudience = false;
                for (AudienceResponse audienceResponse : this.group.getAudiences()) {
                    if (audienceResponse.getId().equals(metaData.getAlbumAudienceId())) {
                        isAudience = true;
                        break;
                    }
                }

                if (!isAudience) {
                    List<Long> audienceIds = new ArrayList<>();
                    audienceIds.add(metaData.getAlbumAudienceId());

                    AltazoApiHelper.set(this)
                            .addParam("audienceIds", audienceIds).addParam("includeAudiencesAsMembers", true)
                            .addParam("audienceOperator", AudienceOperator.OR)
                            .accountId(group.getOwnerId()).albumApi().performUpdateAlbum(this.group.getAlbumId(), null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, (status, response, error, args) -> {
                                if (status.equals(AltazoApiCall.Status.Valid)) {
                                    onRefresh();
                                }
                            });
                }

                profileGroupsAdapter.setAdvertisementId(metaData.getSettings().getAdvertisements().getSettings().getMissionId());
            }
        } else {
            onFlaggedContentOrAuthor();
        }
    }

    @Override
    public LiveStreamContentSettings getLiveStreamContentSettings() {
        // Membership is false until a group is loaded, so the settings are applied again in
        // setupGroupsSelected.
        return new LiveStreamContentSettings(isMember(), groupId, true);
    }

    @Override
    public void showStreakInformationUi(StreakProfileResponse.UserStreakInfo userStreakInfo) {
    }

    @Override
    public void showSharesResponseUi(UserEntity response) {
    }

    @Override
    public void setupReferralUi(ReferralModel referralModel) {
        // userSelected must already be set by setCurrentGroup; the counts are stored as strings on
        // it.
        this.referralModel = referralModel;

        userSelected.shares = String.valueOf(referralModel.sharesCount);
        userSelected.sign_ups = String.valueOf(referralModel.signUpsCount);
        userSelected.ripples = String.valueOf(referralModel.rippleCount);

        showSharesResponseUi(userSelected);
    }

    @Override
    public void showProfileSegmentedTagsUi(boolean enabled) {
    }

    @Override
    public void showProfileTagList(List<Tags> result) {
    }

    @Override
    public void showProfileTagList(List<Tags> result, String IS_TAG_PROFILE) {
    }

    @Override
    public void showVirtualOfficeResponseUi(VirtualOfficeResponse response) {
    }

    @Override
    public void showActivitiesUi(List<ActivityItem> activityItems, boolean shouldRefresh, boolean hasMore) {
    }

    @Override
    public void showActionStatsUi(List<ActionStatsResponse.UserActionStat> userActionStats) {
    }

    @Override
    public void bindActionsStatsUi(List<ActionStatsResponse.UserActionStat> userActionStats) {
    }

    @Override
    public void showErrorActivitiesUi(AltazoException error) {

    }

    @Override
    public void showLoadingActivitiesUi() {
    }

    @Override
    public void showLoadingCommentUi(ActivityItem activityItem) {
    }

    @Override
    public void reportActivity(ActivityItem activityItem) {
    }

    @Override
    public void deletedActivity() {
    }

    @Override
    public void showErrorDeleteActivity() {
    }

    @Override
    public void deleteUserError() {
        Toast.makeText(getContext(), getString(R.string.profile_user_security_not_authorization), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deletedUser() {
        // Shows the result message to the admin, then closes this screen, since the profile
        // belongs to a removed user; deactivatedUser does the same.
        String title = String.format(getString(R.string.dialog_deleted_user_title), userSelected.completeName());
        UserSecurityMessage userMessage = new UserSecurityMessage(title, getString(R.string.dialog_deleted_user_message));

        Navigator.navigateToUserSecurityDialog(this, userMessage);
        finish();
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void userAdminWorld(boolean admin_world) {
        userSelected.admin_world = admin_world;
    }

    @Override
    public void userAdminPlanet(boolean admin_planet) {
        userSelected.admin_planet = admin_planet;
    }

    @Override
    public void deactivatedUser() {
        String title = String.format(getString(R.string.dialog_deactivated_user_title), userSelected.completeName());
        UserSecurityMessage userMessage = new UserSecurityMessage(title, getString(R.string.dialog_deactivated_user_message));

        Navigator.navigateToUserSecurityDialog(this, userMessage);
        finish();
    }

    @Override
    public void giveOrRemoveAccessError() {
        Toast.makeText(getContext(), getString(R.string.profile_user_security_not_authorization), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateEventsCount(Long count) {
        tvEventCount.setText(tvEventCount != null ? count.toString() : "0");
    }

    @Override
    public Long getGroupOwnerId() {
        // -1 is returned until the group has loaded.
        Long groupOwnerId = -1L;
        if (group != null) {
            groupOwnerId = group.getOwnerId();
        }

        return groupOwnerId;
    }

    private static int REQUEST_CODE_BROADCAST = 8395;
    /**
     * A public group with id 42 gives ["activity", "GroupID-42"]; a private one gives only
     * ["GroupID-42"]. isPublicGroup is a Boolean set only in setupGroupsSelected, so this must not
     * run before then.
     */
    private ArrayList<String> getAlbumTypes() {
        ArrayList<String> info = new ArrayList<>();
        if (isPublicGroup) {
            info.add("activity");
        }
        String otherTag = String.format(Locale.getDefault(), "%s%s", "GroupID-", groupId);
        info.add(otherTag);
        return info;
    }

    @Override
    public GroupMetaData getGroupMetaData() {
        return group != null ? AltazoProxy.toGroupMetaData(group.getMetaData(), groupId) : null;
    }

    /**
     * For each hashkey, every achievement's tasks are scanned, and each match is cloned into a
     * task type response; the category kept is that of the last match. The camera module then
     * opens with all matches and direction 0, and the shared task repository is cleared so the
     * next flow starts fresh. A null or empty list, or a non-Valid flat file, does nothing.
     */
    void updateTasks(List<String> listTask) {
        if (listTask != null && !listTask.isEmpty()) {
            AltazoManager.getInstance().getAchievementFlatFile((status, response, error, args) -> {
                if (status != AltazoApiCall.Status.Valid) return;
                List<Category.Task> tasks = new ArrayList<>();
                List<String> ranks = new ArrayList<>();
                ArrayList<TaskTypeResponse> taskTypeResponses = new ArrayList<>();
                Category foundCategory = null;

                for (String hashkey : listTask) {
                    for (AchievementResponse achievementResponse : response.getItems()) {
                        Category category = AltazoProxy.achievementToCategory(achievementResponse, true);
                        for (Category.Task task : category.tasks) {
                            if (task.hashkey.equals(hashkey)) {
                                tasks.add(task);
                                TaskTypeResponse taskTypeResponse = new TaskTypeResponse();
                                taskTypeResponse.cloneFromTask(task);

                                taskTypeResponses.add(taskTypeResponse);
                                ranks.add(achievementResponse.getRankType());
                                foundCategory = category;
                            }
                        }
                    }
                }

                TaskTypeResponse parentTask = AltazoProxy.categoryTaskToTaskTypeResponse(ActionTasksUpdateRepository.getInstance().getParentTask());
                showCameraModule(parentTask, foundCategory, taskTypeResponses, 0);
                ActionTasksUpdateRepository.getInstance().getTaskList().clear();
                ActionTasksUpdateRepository.getInstance().getRootTaskCount().clear();
                ActionTasksUpdateRepository.getInstance().getClickedSubtasks().clear();
                ActionTasksUpdateRepository.getInstance().setParentTask(null);
            });
        }
    }

    private boolean isMember() {
        return group != null && group.isAlbumMember();
    }

    /**
     * Loads subgroups by the ids in the metadata, as the executive account, 20 at a time. For 45
     * ids the first call loads 20 and sets start to 20, the next sets 40, and the third reaches 45
     * with no more results. The first page clears the list; a group with no subgroup ids sends no
     * request and keeps the current items.
     */
    private void performGetSubGroups(boolean restart) {
        if (group == null) return;

        if (restart) {
            start = 0;
        }

        GroupMetaData metaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());
        List<Long> subgroupIds = metaData != null ? metaData.getSubgroupIds() : null;
        if (subgroupIds != null && subgroupIds.size() != 0) {
            AltazoApiHelper.set(this).accountId(AltazoManager.getExecutiveAccountId()).albumApi()
                    .performSearchAlbums(null, null, subgroupIds, null, Collections.singletonList(Ownership.ALL),
                            Collections.singletonList("GROUP"), null, null, null, null, start, 20, null, null,
                            null, null, null, 1, 1, 1, 1,
                            null, false, null, null, null, null, null, null, null, null, null,
                            false, (status, response, error, args) -> {
                                if (status == AltazoApiCall.Status.Valid) {
                                    if (start == 0) {
                                        subGroupsAdapter.clear();
                                    }
                                    start = start + response.getCount();
                                    hasMoreSubGroupResults = response.hasMoreResults();
                                    subGroupsAdapter.addAll(response.getItems(), SubGroupPresenter.class);
                                }
                            });
        }
    }

    /**
     * Removes the subgroup id from the parsed metadata, writes the remaining ids back as a
     * comma-separated string, merges that into the stored metadata and updates the album as the
     * group owner; a Valid result reloads the screen.
     */
    private void performRemoveSubGroup(AlbumFullResponse subGroup) {
        if (group == null || subGroup == null) return;

        GroupMetaData metaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());
        if (metaData == null) return;

        List<Long> subgroupIds = metaData.getSubgroupIds();
        subgroupIds.remove(subGroup.getAlbumId());
        metaData.setSubgroups(StringHelper.commaSeparateLongs(subgroupIds));
        String metaDataString = AltazoManager.serializeGroupMetaDataForStreaming(group.getAlbumId(), group.getMetaData(), metaData);

        AltazoApiHelper.set(this).accountId(group.getOwner().getAccountId()).albumApi()
                .performUpdateAlbum(group.getAlbumId(), null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, metaDataString, (status, response, error, args) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                onRefresh();
                            }
                        });
    }

    /**
     * Searches the global total ranking for the group's rank type (first 100 entries) and picks a
     * random owner from the first ranking as the spotlight user, or the logged-in user when none
     * is found. Midnight of the current day in "PST" is stored as the update time, the album is
     * updated as the owner, and the screen reloads whatever that update returns.
     */
    private void performUpdateGroupSpotlightUser(AlbumFullResponse groupResponse) {
        if (groupResponse == null) return;

        GroupMetaData metaData = AltazoProxy.toGroupMetaData(groupResponse.getMetaData(), groupResponse.getAlbumId());
        if (metaData == null) return;

        List<String> rankTypes = new ArrayList<>();
        rankTypes.add(metaData.getGroupRankType());

        AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).rankingApi()
                .performSearchRankings(null, rankTypes, RankMode.GLOBAL, null, false, RankApiMap.TOTAL, true, 0, 100,
                        (status, response, error, args) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                // pick a random ranked member as the spotlight user
                                AccountShortResponse spotlightUser = null;
                                Random random = new Random(System.currentTimeMillis());
                                if (response.getRankings().size() > 0) {
                                    int size = response.getRankings().get(0).getItems().size();
                                    if (size > 0) {
                                        spotlightUser = response.getRankings().get(0)
                                                .getItems().get(random.nextInt(size)).getOwner();
                                    }
                                }
                                if (spotlightUser != null) {
                                    metaData.setSpotlightUserAccountId(spotlightUser.getAccountId());
                                } else {
                                    metaData.setSpotlightUserAccountId(UserDBEntity.loggedInId());
                                }

                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("PST"));
                                calendar.setTime(new Date(System.currentTimeMillis()));
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                metaData.setSpotlightUserLastUpdated(calendar.getTimeInMillis());

                                String metaDataString = AltazoManager.serializeGroupMetaDataForStreaming(group.getAlbumId(), group.getMetaData(), metaData);
                                AltazoApiHelper.noContext().accountId(groupResponse.getOwner().getAccountId()).albumApi()
                                        .performUpdateAlbum(groupResponse.getAlbumId(), null, null, null, null, null,
                                                null, null, null, null, null, null, null, null, null, metaDataString,
                                                (status1, response1, error1, args1) -> onRefresh());
                            }
                        });
    }

    /**
     * Tabs show only for members, and each content view only for members with its tab checked. The
     * ads, recognition and contest layouts are created on the first call that has parsed metadata
     * and updated on later calls; refreshRecognition decides whether the existing recognition and
     * contest layouts reload. The enabled switches in the metadata decide which of them the
     * adapter hides.
     */
    private void updateVisibility(boolean refreshRecognition) {
        boolean isMember = isMember();
        segmentedTabs.setVisibility(isMember ? View.VISIBLE : View.GONE);
        rvProfile.setVisibility(isMember && (rbActivity.isChecked() || rbMine.isChecked()) ? View.VISIBLE : View.GONE);
        rvSubgroups.setVisibility(isMember && rbSubgroups.isChecked() ? View.VISIBLE : View.GONE);
        nsvAbout.setVisibility(isMember && rbAbout.isChecked() ? View.VISIBLE : View.GONE);

        activityTextPostLayout.setVisible(isMember);

        if (group != null) {
            GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(group.getMetaData(), group.getAlbumId());
            Gson gson = new GsonBuilder().create();
            gson.toJson(groupMetaData);
            if (groupMetaData != null) {
                boolean enableAds = groupMetaData.getSettings().getAdvertisements().getEnabled();
                if (adsLayout == null) {
                    adsLayout = new AdsLayout(this, groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId());
                    adsLayout.setListener(new AdsLayout.AdsClickLink() {
                        @Override
                        public void onAdsClick(String linkTo) {
                        }
                    });
                    profileGroupsAdapter.setAdsLayout(adsLayout);
                    profileGroupsAdapter.setAdvertisementId(groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId());
                } else {
                    adsLayout.setMissionId(groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId());
                    profileGroupsAdapter.setAdvertisementId(groupMetaData.getSettings().getAdvertisements().getSettings().getMissionId());
                    adsLayout.onRefresh();
                }
                profileGroupsAdapter.setHideAds(!enableAds);

                boolean enableRecognition = groupMetaData.getSettings().getRecognitionWidget().getEnabled();
                if (recognitionLayout == null) {
                    recognitionLayout = new LeaderBoardLayout(this, true, groupMetaData.getSpotlightUserAccountId(), groupMetaData.getGroupRankType(), group);
                    profileGroupsAdapter.setRecognitionLayout(recognitionLayout);
                } else {
                    recognitionLayout.setSpotlightUserAccountId(groupMetaData.getSpotlightUserAccountId());
                    recognitionLayout.setGroupRankType(groupMetaData.getGroupRankType());
                    if (refreshRecognition) {
                        recognitionLayout.onRefresh();
                    }
                }
                profileGroupsAdapter.setHideRecognition(!enableRecognition);

                boolean enableContest = groupMetaData.getSettings().getContests().getEnabled();
                if (votingContestLayout == null) {
                    votingContestLayout = (VotingContestLayout2) getLayoutInflater().inflate(R.layout.item_voting_contest_layout_2, rvProfile, false);
                    votingContestLayout.setUpViews();
                    votingContestLayout.loadContest(groupMetaData.getSettings().getContests().getSettings().getMissionId());
                    profileGroupsAdapter.setContestLayout(votingContestLayout);
                } else if (refreshRecognition) {
                    votingContestLayout.loadContest(groupMetaData.getSettings().getContests().getSettings().getMissionId());
                }

                profileGroupsAdapter.setHideContest(!enableContest);
            }
        }

        final int verticalSideMargin = getResources().getDimensionPixelSize(R.dimen.decoration_padding_top_action);
        final int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.decoration_padding_side_action);

        // The old decoration is removed before the new one is added, so repeated calls never stack
        // spacing. The adapter's header size plus one is passed to SpaceItemDecoration.
        if (spaceItemDecoration != null)
            rvProfile.removeItemDecoration(spaceItemDecoration);
        spaceItemDecoration = new SpaceItemDecoration(horizontalMargin, horizontalMargin, verticalSideMargin, 0, profileGroupsAdapter.headerSize + 1);
        rvProfile.addItemDecoration(spaceItemDecoration);
    }

    @Nullable
    private String getWallTitleFromWhiteLabelSetting() {
        // Returns null when there is no white-label presenter.
        if (whiteLabelSettingPresenter != null) {
            return whiteLabelSettingPresenter.getTitleHomeWallTitle();
        }
        return null;
    }

    /**
     * Wires the live stream layout to this activity: UI work runs through runOnUiThread, and
     * stream events are forwarded through self() because this inside the listener is the listener.
     * The settings applied at the end are applied again once the group and membership are known.
     */
    private void setupLiveStreamContentLayout() {
        // set up the live stream content layout
        if (liveStreamContentLayout != null) {
            liveStreamContentLayout.setUiThreadRunner(this::runOnUiThread);
            liveStreamContentLayout.setStreamStateListener(new LiveStreamListFragment.StreamStateListener() {
                @Override
                public void startStream(UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveStreamConfigResponse, FetchLiveStreamResponse response) {
                    self().startLiveStream(currentUser, liveStreamData, liveStreamConfigResponse, response);
                }

                @Override
                public void viewStream(UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveStreamConfigResponse, FetchLiveStreamResponse response) {
                    self().viewLiveStream(currentUser, liveStreamData, liveStreamConfigResponse, response);
                }

                @Override
                public void stopStreamResults(UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData, String results) {
                    self().stopLiveStream(results, currentUser, liveStreamData);
                }

                @Override
                public void viewLiveStreamList() {
                    Intent intent = new Intent(self(), LiveStreamListActivity.class);
                    self().startActivity(intent);
                }
            });
        }
        liveStreamContentLayout.setLiveStreamContentSettings(getLiveStreamContentSettings());
    }

    @Override
    public void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> dataSource) {
        // The list contents are ignored; only the settings are applied again.
        // liveStreamDataHasChanged does the same.
        liveStreamContentLayout.setLiveStreamContentSettings(getLiveStreamContentSettings());
    }

    @Override
    public void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> data) {
        liveStreamContentLayout.setLiveStreamContentSettings(getLiveStreamContentSettings());
    }

    @Override
    public void startLiveStream(UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveStreamConfigResponse, FetchLiveStreamResponse response) {
        // Runs only when the layout's presenter allows this user to start a stream. A stream that
        // is live and has an admin opens in the viewer; any other case starts a new stream with
        // the given config. The start time extra is the timestamp divided by 1000 with integer
        // division, so 1500 gives 1.
        if (liveStreamContentLayout.presenter.isStreamerAllowedToStartStream(currentUser, liveStreamData)) {
            // a live stream with an admin is viewed, otherwise a new stream is started
            if (TextUtils.isEmpty(response.getAdmin()) == false && response.getLive()) {
                if (response.getLive()) {
                    Intent intent = new Intent(self(), ViewLiveStreamActivity.class);
                    intent.putExtra("live_stream_data", response);
                    intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", liveStreamData.data.getAlbumId());
                    intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(liveStreamData.metaData.streaming.timeStamp / 1000L));
                    intent.putExtra(Constants.KEY_ORIENTATION, liveStreamData.metaData.streaming.orientation);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(self(), LiveStreamActivity.class);
                intent.putExtra("live_stream_config", liveStreamConfigResponse);
                intent.putExtra("curatedLiveStreamAlbum", (Parcelable) liveStreamData.data);
                intent.putExtra("flag", ILiveStreamDataManager.FLAG_START_STREAM.toString());
                intent.putExtra(Constants.KEY_ORIENTATION, liveStreamData.metaData.streaming.orientation);
                startActivity(intent);
            }
        }
    }

    @Override
    public void viewLiveStream(UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData, LiveConfigResponse liveStreamConfigResponse, FetchLiveStreamResponse response) {
        // live streams open the viewer, finished ones open the most recent video
        if (response.getLive()) {
            Intent intent = new Intent(this, ViewLiveStreamActivity.class);
            intent.putExtra("live_stream_data", response);
            intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", liveStreamData.data.getAlbumId());
            intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(liveStreamData.metaData.streaming.timeStamp / 1000L));
            intent.putExtra(Constants.KEY_ORIENTATION, liveStreamData.metaData.streaming.orientation);
            intent.putExtra("curatedLiveStreamAlbum", (Parcelable) liveStreamData.data);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MostRecentVideoActivity.class);
            intent.putExtra("live_stream_data", response);
            intent.putExtra("LIVE_STREAM_CHAT_ALBUM_ID", liveStreamData.data.getAlbumId());
            intent.putExtra("LIVE_STREAM_STARTED_DATE_KEY", Long.valueOf(liveStreamData.metaData.streaming.timeStamp / 1000L));
            intent.putExtra(Constants.KEY_ORIENTATION, liveStreamData.metaData.streaming.orientation);
            intent.putExtra("curatedLiveStreamAlbum", (Parcelable) liveStreamData.data);
            startActivity(intent);
        }
    }

    @Override
    public void stopLiveStream(String info, UserDBEntity currentUser, ILiveStreamDataManager.LiveStreamData liveStreamData) {
        throw new NotImplementedError();
    }

    @Override
    public boolean isStackedEnabled() {
        // Returns false, so the live stream list is not shown stacked on this screen.
        return false;
    }

    @Override
    public void onBodyViewClick() {
    }

    @Override
    public void onFilterSelected(List<Ownership> filters) {
    }

    @Override
    public void onMonthlyClick() {
    }

    @Override
    public void onNextAvailableLesson() {
    }

    @Override
    public void onTrainingViewClick() {
    }

    @Override
    protected void onUpdateWL() {
    }

    @Override
    public void onUserAvatarClick(UserEntity userEntity) {
    }

    @Override
    public void onWeeklyClick() {
    }

    @Override
    public void resetRecognitionWallFilter() {
    }
}
