/*
 * Collects static helpers that turn a caller's arguments into Intents and start app screens,
 * external apps or broadcasts. Most helpers build an explicit Intent, fill extras under string
 * keys that the target screen must read back exactly, then call startActivity or
 * startActivityForResult with either a caller-chosen or a fixed request code. The openResult
 * helpers and openBackForMenuSetting go the other way: they set RESULT_OK data on the current
 * activity and finish it. A few helpers first call the Altazo API and navigate only from the
 * callback, and the repost path chains up to three asynchronous lookups before it opens the post
 * composer. The class holds no fields, so state comes only from arguments and from singletons such
 * as AltazoManager and UserDBEntity.
 */
package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.belredex.allysian.Constants;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.CreateChatRoomRequest;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.AssetData;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.ChatContactItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.entities.Contact;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.presentation.audioplayer.AudioFullScreenActivity;
import com.belredex.allysian.presentation.auth.PhoneTwoFactorAuthActivity;
import com.belredex.allysian.presentation.auth.SelectingPlanetActivity;
import com.belredex.allysian.presentation.auth.UpdateTagAfterLoginActivity;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.presentation.auth.newsignup.choseyourplanet.ChoseYourPlanetActivity;
import com.belredex.allysian.presentation.auth.newsignup.phonenumber.PhoneNumberActivity;
import com.belredex.allysian.presentation.auth.newsignup.wereareyoureferred.FindReferActivity;
import com.belredex.allysian.presentation.auth.newsignup.wereareyoureferred.FindReferUserActivity;
import com.belredex.allysian.presentation.auth.newsignup.wereareyoureferred.ReferredActivity;
import com.belredex.allysian.presentation.auth.newsignup.whoareyou.UserProfileActivity;
import com.belredex.allysian.presentation.auth.newsignup.whoareyouselect.WhoAreYouActivity;
import com.belredex.allysian.presentation.auth.signup.SignUpActivity;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.card.CardStackedDetailsActivity;
import com.belredex.allysian.ui.challenges.ChallengeActivity;
import com.belredex.allysian.ui.challenges.ChallengeCreateEditActivity;
import com.belredex.allysian.ui.challenges.details.ChallengeDetailsActivity;
import com.belredex.allysian.ui.challenges.post.ChallengePostDetailsActivity;
import com.belredex.allysian.ui.channel.ChannelCommentActivity;
import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.channel.post.ChannelPostDetailsActivity;
import com.belredex.allysian.ui.chat.compose.ComposeChatActivity;
import com.belredex.allysian.ui.chat.compose.list_participant.ListParticipantOfTagActivity;
import com.belredex.allysian.ui.chat.compose.select_tags.SelectingTagsActivity;
import com.belredex.allysian.ui.chat.conversations.ConversationActivitySkylab;
import com.belredex.allysian.ui.chat.details.group.ChatInfoGroupActivity;
import com.belredex.allysian.ui.chat.details.group.EditParticipantActivity;
import com.belredex.allysian.ui.chat.details.group.ParticipantListAvtivity;
import com.belredex.allysian.ui.chat.details.one2one.ChatInfoOneToOneActivity;
import com.belredex.allysian.ui.chat.photo_manager.PhotosManagerActivity;
import com.belredex.allysian.ui.chat_v2.CreateChatActivity;
import com.belredex.allysian.ui.chat_v2.MainChatActivity;
import com.belredex.allysian.ui.chat_v2.ShareChatModel;
import com.belredex.allysian.ui.chat_v3.MainChatV3Activity;
import com.belredex.allysian.ui.common.CameraActivity;
import com.belredex.allysian.ui.common.CropperActivity;
import com.belredex.allysian.ui.common.ImageSliderActivity;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.ui.common.comment.CommentsActivity;
import com.belredex.allysian.ui.common.comment.PostCommentActivity;
import com.belredex.allysian.ui.common.liker.LikerActivity;
import com.belredex.allysian.ui.contacts.ContactsActivity;
import com.belredex.allysian.ui.contacts.find_existing_users.AddContactsActivity;
import com.belredex.allysian.ui.contacts.find_existing_users.ExistingUsersActivity;
import com.belredex.allysian.ui.contacts.invite_friends.InviteFriendsActivity;
import com.belredex.allysian.ui.contacts.invite_friends.SelectPrivateTagsActivity;
import com.belredex.allysian.ui.contacts.invite_friends.SelectedContactsActivity;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.home.contests.appsharing.AppSharingContestActivity;
import com.belredex.allysian.ui.home.contests.badges.seeall.BadgesActivity;
import com.belredex.allysian.ui.home.contests.badges.seeall.group.BadgeGroupActivity;
import com.belredex.allysian.ui.home.contests.challenge.ChallengeCategoryActivity;
import com.belredex.allysian.ui.home.contests.challenge.ChallengeStepActivity;
import com.belredex.allysian.ui.home.contests.voting.VotingContestActivity;
import com.belredex.allysian.ui.leaderboard.SpotlightActivity;
import com.belredex.allysian.ui.leaderboard.model.SpotlightModel;
import com.belredex.allysian.ui.locations.LocationsFilterActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.notification.NotificationActivity;
import com.belredex.allysian.ui.rankings.view.RankingsActivity;
import com.belredex.allysian.ui.search.SearchActivity;
import com.belredex.allysian.ui.search.SearchCategoryActivity;
import com.belredex.allysian.ui.setting.DebugInfoActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.ui.setting.language.LanguageSelectorActivity;
import com.belredex.allysian.ui.setting.setting_email.ChangeEmailActivity;
import com.belredex.allysian.ui.setting.setting_password.ChangePasswordActivity;
import com.belredex.allysian.ui.setting.setting_recover.RecoverPasswordActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.ui.tags.AssignTagActivity;
import com.belredex.allysian.ui.tags.TagMenuActivity;
import com.belredex.allysian.ui.tags.TagMenuSelectActivity;
import com.belredex.allysian.ui.tags.details.TagDetailsActivity;
import com.belredex.allysian.ui.tags.edit.EditContactActivity;
import com.belredex.allysian.ui.tags.edit.EditTagActivity;
import com.belredex.allysian.ui.tags.manager.EditPrivateTagsActivity;
import com.belredex.allysian.ui.tags.new_tag.AddContactsToTagActivity;
import com.belredex.allysian.ui.tags.new_tag.NewTagActivity;
import com.belredex.allysian.ui.top_user.TopUsersActivity;
import com.belredex.allysian.ui.tournament.SubmissionDetailActivity;
import com.belredex.allysian.ui.tournament.SubmissionStackedDetailsActivity;
import com.belredex.allysian.ui.tournament.TournamentDetailActivity;
import com.belredex.allysian.ui.tournament.TournamentGroupsActivity;
import com.belredex.allysian.ui.tournament.tournaments.TournamentActivity;
import com.belredex.allysian.ui.tournament.tournaments.TournamentCommentActivity;
import com.belredex.allysian.ui.tournament.tournaments.details.TournamentDetailsActivity;
import com.belredex.allysian.ui.tournament.tournaments.post.TournamentPostDetailsActivity;
import com.belredex.allysian.ui.training.comment.TrainingCommentActivity;
import com.belredex.allysian.ui.training.details.TrainingDetailsActivity;
import com.belredex.allysian.ui.training.post.CongratulationActivity;
import com.belredex.allysian.ui.training.post.TrainingPostDetailActivity;
import com.belredex.allysian.ui.user.change_ecosystems.ChangeEcosystemsActivity;
import com.belredex.allysian.ui.user.profile.DeleteUserActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.UserSecurityMessage;
import com.belredex.allysian.ui.user.setting.user_edit.ChooseAvatarActivity;
import com.belredex.allysian.ui.user.setting.user_edit.EditProfileActivity;
import com.belredex.allysian.ui.user.setting.user_identity.UserEditIdentityActivity;
import com.belredex.allysian.ui.user.setting.user_interest.UserEditInterestActivity;
import com.belredex.allysian.ui.user.setting.user_location.UserEditLocationActivity;
import com.belredex.allysian.ui.verification_email.VerificationEmailActivity;
import com.belredex.allysian.ui.verification_email.VerificationType;
import com.belredex.allysian.ui.welcome.EndpointActivity;
import com.belredex.allysian.ui.welcome.SignUpSignInActivity;
import com.belredex.allysian.ui.welcome.TermsOfServiceGDPRActivity;
import com.belredex.allysian.ui.welcome.WelcomeActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.app.SingleFragmentActivity;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.fragments.ConnectionListSkylabFragment;
import com.altazo.responses.SkylabTournamentResponse;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.Permissions;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.RoundType;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.TournamentResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NotImplementedError;

import org.parceler.Parcels;

import ul.helpers.imagepicker.MediaItem;
import ul.media.audio.AudioModel;

/**
 * Declared abstract and given only static members, so callers use it as Navigator.openX(...) and
 * never create an instance. Because extra keys and request codes are plain literals repeated here,
 * renaming a key or changing a code means updating the screen that reads it and any
 * onActivityResult that compares against it.
 */
public abstract class Navigator {

    /**
     * The caller chooses requestCode and must use the same value when it matches the result in
     * onActivityResult. No extras are sent, so the challenge editor starts in whatever mode it
     * uses when given no arguments.
     */
    public static void navigateToCreateEditChallenge(final Context context, final int requestCode) {
        IntentHelp.build(context, ChallengeCreateEditActivity.class)
                .startActivityForResult(requestCode);
    }


    //new search module
    public static void openSearch(Context context) {
        // Starts the search screen with no extras, so it opens with its own defaults and returns
        // nothing to the caller.
        IntentHelp.build(context, SearchActivity.class)
                .startActivity();
    }

    public static void openGroupDetail(Context context, Long albumId) {



        // ProfileGroupsActivity.calling builds the Intent; the false third argument is the same
        // flag that openUserProfile passes as openForResult, and albumId is handed over unchanged,
        // including null.
        context.startActivity(ProfileGroupsActivity.calling(context,albumId,false));
    }

    public static void openSearchCategoryActivity(Context context, String albumType, int[] filterOrdinals, String searchKey) {
        // The receiver must read the keys exactly as written here, including the camel-case
        // searchKey beside the snake-case album_type and filter_ordinals. filterOrdinals is an int
        // array, so any enum values must be turned into ordinals before calling.
        IntentHelp.build(context, SearchCategoryActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("album_type", albumType)
                        .putIntArray("filter_ordinals", filterOrdinals)
                        .putString("searchKey", searchKey)
                        .getBundle())
                .startActivity();
    }

    public static void openWebExternalURL(Context context, String externalURL) {
        // Placeholders are replaced before the scheme check, so the check and the launched Uri
        // both see the final text. The analytics event is sent before the launch, so it is
        // recorded even if no app then handles the Intent.
        externalURL = AltazoManager.processPlaceholderString(externalURL);
        AltazoManager.getInstance().sendAnalytics("Usage", "External Url", "Loaded");

        Intent webIntent = null;
        if (URLUtil.isHttpUrl(externalURL) || URLUtil.isHttpsUrl(externalURL)) {
            webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalURL));
        } else {
            String newURL = "http://" + externalURL;
            webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));
        }

        // ACTION_VIEW is resolved by the platform; if no installed app can handle the Uri,
        // startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(webIntent);
    }

    /**
     * This overload sends POST fields. With a non-empty map it opens the in-app web view; with a
     * null or empty map it behaves like the two-argument version.
     */
    public static void openWebExternalURL(Context context, String externalURL, Map<String, String> posts) {
        externalURL = AltazoManager.processPlaceholderString(externalURL);

        if (posts != null) {
            // Values are rewritten in place through entry.setValue, so the caller's map is
            // changed. An unmodifiable map would throw UnsupportedOperationException here.
            for (Map.Entry<String, String> entry : posts.entrySet()) {
                entry.setValue(AltazoManager.processPlaceholderString(entry.getValue()));
            }
        }

        // The null check is repeated because the loop above is skipped for null. The in-app web
        // view gets empty strings for its two text arguments, and analytics is sent only after the
        // launch call returns.
        if (posts != null && posts.size() > 0) {
            context.startActivity(SkylabWebViewActivity.getCallingIntent(context, externalURL, "", "", posts));
            AltazoManager.getInstance().sendAnalytics("Usage", "External Url", "Loaded");
        } else {
            // The URL handed on has already been through processPlaceholderString, and the
            // two-argument overload runs it through again before checking the scheme.
            openWebExternalURL(context, externalURL);
        }
    }

    public static void openUpdateTagAfterLogin(Context context) {
        context.startActivity(new Intent(context, UpdateTagAfterLoginActivity.class));
    }

    /**
     * This Long overload stores the ids with putSerializable, while the Integer overload below
     * uses putIntegerArrayList under the same key. The selector must read the key in the form its
     * caller used. No BROADCAST flag is set, so the receiver falls back to its default for that
     * key.
     */
    public static void openSelectingTags(Activity activity, ArrayList<Long> selectedTags, String filter, int requestCode, boolean isNonFriendRestriction) {
        Intent i = new Intent(activity, SelectingTagsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectingTagsActivity.SELECTED_TAGS_IDS", selectedTags);
        bundle.putBoolean("non_friend_restrict", isNonFriendRestriction);
        bundle.putString("SelectingTagsActivity.FILTER", filter);
        i.putExtras(bundle);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The shortest overload fills in no tournament, no album type and request code 10, then
     * delegates down the chain to the eleven-argument version.
     */
    public static void openCameraModule(Context context,
                                        Uri output,
                                        TaskTypeResponse parentTask,
                                        Category parentCategory,
                                        ArrayList<TaskTypeResponse> taskList,
                                        String extraPostType,
                                        int photoVerify) {

        openCameraModule(context, output, parentTask, parentCategory, taskList, extraPostType, photoVerify, null, null, 10);
    }

    public static void openCameraModule(Context context,
                                        Uri output,
                                        TaskTypeResponse parentTask,
                                        Category parentCategory,
                                        ArrayList<TaskTypeResponse> taskList,
                                        String extraPostType,
                                        int photoVerify,
                                        TournamentResponse extraTournament) {

        // Same defaults as above except that the tournament is passed through, still with request
        // code 10.
        openCameraModule(context, output, parentTask, parentCategory, taskList, extraPostType, photoVerify, extraTournament, null, 10);
    }

    public static void openCameraModule(Context context,
                                        Uri output,
                                        TaskTypeResponse parentTask,
                                        Category parentCategory,
                                        ArrayList<TaskTypeResponse> taskList,
                                        String extraPostType,
                                        int photoVerify,
                                        TournamentResponse extraTournament,
                                        String albumType,
                                        int requestArgs) {

        // Adds a null extras bundle so that the eleven-argument overload is the single place that
        // builds the Intent.
        openCameraModule(context, output, parentTask, parentCategory, taskList, extraPostType, photoVerify, extraTournament, albumType, requestArgs, null);
    }

    public static void openCameraModule(Context context,
                                        Uri output,
                                        TaskTypeResponse parentTask,
                                        Category parentCategory,
                                        ArrayList<TaskTypeResponse> taskList,
                                        String extraPostType,
                                        int photoVerify,
                                        TournamentResponse extraTournament,
                                        String albumType,
                                        int requestArgs,
                                        Bundle extras) {

        // The capture target Uri goes under the platform key MediaStore.EXTRA_OUTPUT and the other
        // values under the composer's own keys. Nulls are stored as given, so the composer sees
        // the key present with a null value.
        BundleHelp.Builder bundleBuilder = BundleHelp.build()
                .putParcelable(MediaStore.EXTRA_OUTPUT, output)
                .putParcelable("parent_task", parentTask)
                .putSerializable("parent_category", parentCategory)
                .putSerializable("task_list", taskList)
                .putInt("photo_verify", photoVerify)
                .putString("extra_post_type", extraPostType)
                .putParcelable("extra_tournament_response", extraTournament)
                .putString("album_type", albumType);

        // Caller extras are merged after the standard keys; the repost path uses this to add its
        // repost flag and the source album.
        if (extras != null) {
            bundleBuilder.putAll(extras);
        }

        Bundle bundle = bundleBuilder.getBundle();

        // Opens the post composer for result with requestArgs, so the caller's onActivityResult
        // must check that same code.
        IntentHelp.build(context, CreatePostActivity.class)
                .setExtras(bundle)
                .startActivityForResult(requestArgs);
    }

    /**
     * The video-id variant carries no output Uri, tournament or album type. Instead it adds a list
     * of target post types and a list of extra analytics tags. The repost flow calls it with
     * request code 10.
     */
    public static void openCameraModule(Context context,
                                        String youtubeVideoId,
                                        TaskTypeResponse parentTask,
                                        Category parentCategory,
                                        ArrayList<TaskTypeResponse> taskList,
                                        ArrayList<String> additionalAnalyticsTags,
                                        String extraPostType,
                                        int photoVerify,
                                        ArrayList<String> postTypes,
                                        int requestArgs,
                                        Bundle extras) {

        BundleHelp.Builder bundleBuilder = BundleHelp.build()
                .putString("extra_youtube_video_id", youtubeVideoId)
                .putParcelable("parent_task", parentTask)
                .putSerializable("parent_category", parentCategory)
                .putSerializable("task_list", taskList)
                .putInt("photo_verify", photoVerify)
                .putString("extra_post_type", extraPostType)
                .putStringArrayList("extra_post_type_list", postTypes)
                .putStringArrayList("additional_analytics_tags_list", additionalAnalyticsTags);

        if (extras != null) {
            bundleBuilder.putAll(extras);
        }

        Bundle bundle = bundleBuilder.getBundle();

        IntentHelp.build(context, CreatePostActivity.class)
                .setExtras(bundle)
                .startActivityForResult(requestArgs);
    }

    /**
     * Opens the tag selector as a plain launch with no result: an empty Integer list, the
     * non-friend restriction off and the filter set to OR.
     */
    public static void openSmartChatCreateActivity(Context context) {

        Intent i = new Intent(context, SelectingTagsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("SelectingTagsActivity.SELECTED_TAGS_IDS", new ArrayList<>());
        bundle.putBoolean("non_friend_restrict", false);
        bundle.putString("SelectingTagsActivity.FILTER", "OR");
        i.putExtras(bundle);
        context.startActivity(i);
    }

    /**
     * Compared with the Long overload, this one stores ids with putIntegerArrayList and also sends
     * the BROADCAST flag the caller chooses.
     */
    public static void openSelectingTags(Activity activity, ArrayList<Integer> selectedTags, String filter, int requestCode, boolean broadcast, boolean isNonFriendRestriction) {
        Intent i = new Intent(activity, SelectingTagsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("SelectingTagsActivity.SELECTED_TAGS_IDS", selectedTags);
        bundle.putBoolean("non_friend_restrict", isNonFriendRestriction);
        bundle.putBoolean("SelectingTagsActivity.BROADCAST", broadcast);
        bundle.putString("SelectingTagsActivity.FILTER", filter);
        i.putExtras(bundle);
        activity.startActivityForResult(i, requestCode);
    }

    public static void openListParticipant(Activity activity, ChatRoomItem object) {
        Intent i = new Intent(activity, ParticipantListAvtivity.class);
        // Parcels.wrap turns the Parceler-annotated object into a Parcelable, so the participant
        // list must unwrap roomid with Parcels.unwrap. Request code 1 is fixed.
        i.putExtra("roomid", Parcels.wrap(object));
        activity.startActivityForResult(i, 1);
    }

    public static void openListParticipantFromChatInfo(Activity activity, ChatRoomItem object, boolean inv_edit_user) {
        Intent i = new Intent(activity, ParticipantListAvtivity.class);
        // Same launch as openListParticipant, plus the inv_edit_user flag that controls editing on
        // the participant screen.
        i.putExtra("roomid", Parcels.wrap(object));
        i.putExtra("inv_edit_user", inv_edit_user);
        activity.startActivityForResult(i, 1);
    }

    public static void openListParticipantFromChatInfo(Activity activity, Integer albumId, String chatId, boolean inv_edit_user) {
        Intent i = new Intent(activity, ParticipantListAvtivity.class);
        // Here roomid holds a plain String chat id instead of a wrapped ChatRoomItem, and groupId
        // holds the Integer album id. The receiver has to cope with both value types under roomid.
        i.putExtra("roomid", chatId);
        i.putExtra("groupId", albumId);
        i.putExtra("inv_edit_user", inv_edit_user);
        activity.startActivityForResult(i, 1);
    }

    public static void openEditParticipant(Activity activity, ChatRoomItem object, List<UserEntity> listContact) {
        Intent i = new Intent(activity, EditParticipantActivity.class);
        i.putExtra("roomid", Parcels.wrap(object));
        // The contacts extra is added only for a non-empty list, so for null or empty input the
        // receiver finds no contacts key at all.
        if (listContact != null && listContact.size() > 0)
            i.putExtra("contacts", Parcels.wrap(listContact));
        activity.startActivityForResult(i, 1);
    }

    public static void openAddComment(Activity activity, String levelId, String tierId, String postId) {
        // The training-post comment form is chosen by the LEVEL, TIER and POST keys. The same
        // PostCommentActivity serves edit and channel comments below; which keys are present
        // decides the mode.
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("LEVEL_ID_KEY", levelId);
        intent.putExtra("TIER_ID_KEY", tierId);
        intent.putExtra("POST_ID_KEY", postId);

        activity.startActivityForResult(intent, 1);
    }

    public static void openEditComment(Activity activity, String postId, String commentId, String text, int requestCode, String parentType) {
        // Edit mode is signalled by COMMENT_ID together with the existing TEXT to prefill.
        // PARENT_TYPE tells the form what kind of item owns the post, and the result comes back
        // under the caller's requestCode.
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("COMMENT_ID", commentId);
        intent.putExtra("TEXT", text);
        intent.putExtra("POST_ID_KEY", postId);
        intent.putExtra("PARENT_TYPE", parentType);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAddComment(Activity activity, String channelId, String postId) {
        // The channel-comment variant sends only the channel and post ids and returns under
        // request code 1.
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("CHANNEL_ID_KEY", channelId);
        intent.putExtra("POST_ID_KEY", postId);
        activity.startActivityForResult(intent, 1);
    }

    public static void openChatHome(Context context) {
        // A null context makes the call a silent no-op instead of failing in the Intent
        // constructor.
        if (context == null) return;
        Intent intent = new Intent(context, MainChatV3Activity.class);
        context.startActivity(intent);
    }

    public static void openMainChatScreen(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, MainChatActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code 11 is also used by openChatGroupDetail and openEditTags, so a caller that opens
     * more than one of them must tell the results apart some other way.
     */
    public static void openChatDetail(Activity activity, ChatRoomItem roomItem) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ChatInfoOneToOneActivity.class);
        intent.putExtra("ARG_CHAT_ROM_ITEM_OBJ", Parcels.wrap(roomItem));
        activity.startActivityForResult(intent, 11);
    }

    public static void openChatGroupDetail(Activity activity, ChatRoomItem roomItem, String room_title) {
        if (activity == null) return;
        // ROOM_TITLE gives the group info screen its title. The room object travels wrapped under
        // the same key the one-to-one screen uses.
        Intent intent = new Intent(activity, ChatInfoGroupActivity.class);
        intent.putExtra("ARG_CHAT_ROM_ITEM_OBJ", Parcels.wrap(roomItem));
        intent.putExtra("ROOM_TITLE", room_title);
        activity.startActivityForResult(intent, 11);
    }

    public static void openFullScreenAudio(Context context, AudioModel audioModel) {
        if (context == null) return;
        // AudioFullScreenActivity.buildIntent owns the extra keys for the AudioModel; this helper
        // only adds the null-context guard and the launch.
        Intent intent = AudioFullScreenActivity.buildIntent(context, audioModel);
        context.startActivity(intent);
    }

    public static void openConnectionListForResult(Activity activity, Fragment fragment, Long entityId,
                                                   ArrayList<ConnectionApiMap> connectionApiMaps, ConnectionApiMap baseConnection, boolean showSearch,
                                                   String analyticsSection, int requestCode) {
        // Builds the arguments for ConnectionListSkylabFragment, which then runs inside the
        // generic SingleFragmentActivity host. The fragment's class name and arguments travel in
        // the host's extras.
        Bundle args = ConnectionListSkylabFragment.createArgs(entityId, true,
                connectionApiMaps, baseConnection, showSearch, analyticsSection);

        // The fragment is given to IntentHelp together with the activity; which of the two
        // receives the result under requestCode is decided inside IntentHelp.
        IntentHelp.build(activity, fragment, SingleFragmentActivity.class)
                .setExtras(BundleHelp.build()
                        .putAll(SingleFragmentActivity.createExtras(false, false, false, null,
                                ConnectionListSkylabFragment.class.getName(), args))
                        .getBundle())
                .startActivityForResult(requestCode);
    }

    public static void openChannelDetail(Context context, String channelId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChannelDetailsActivity.class);
        // The channel id travels under the lowercase key channelid; the post detail screens below
        // use channel_id instead.
        intent.putExtra("channelid", channelId);
        context.startActivity(intent);
    }
    public static void openTournamentsDetail(Context context, String tournamentsid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TournamentDetailsActivity.class);
        // Tournament details read the id under tournamentid, with no separator.
        intent.putExtra("tournamentid", tournamentsid);
        context.startActivity(intent);
    }
    public static void openChallengesDetail(Context context, String challengeid , ArrayList<Ownership> filterList) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChallengeDetailsActivity.class);
        intent.putExtra("challengeid", challengeid);
        // putParcelableArrayListExtra needs an ArrayList of Parcelable, so Ownership values must
        // be Parcelable. A null list is stored as a null value under extra_filters.
        intent.putParcelableArrayListExtra("extra_filters", filterList);
        context.startActivity(intent);
    }

    public static void openChannelComment(Context context, String id, String postId) {
        // Without the openPostComment flag, the comment screen uses whatever default it has for
        // that key; the four-argument overload below sets the flag explicitly.
        Intent intent = new Intent(context, ChannelCommentActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("ChannelId", id);
        context.startActivity(intent);
    }

    public static void openTournamentComment(Context context, String id, String postID) {
        // Uses post_id and the capitalised TournamentId key, in the same pattern as ChannelId in
        // the channel comment helpers.
        Intent intent = new Intent(context, TournamentCommentActivity.class);
        intent.putExtra("post_id", postID);
        intent.putExtra("TournamentId", id);
        context.startActivity(intent);
    }

    public static void openChannelComment(Context context, String id, String postId, boolean openPostDetail) {
        // The flag openPostDetail is sent as openPostComment; the order of the putExtra calls does
        // not matter.
        Intent intent = new Intent(context, ChannelCommentActivity.class);
        intent.putExtra("openPostComment", openPostDetail);
        intent.putExtra("ChannelId", id);
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }

    public static void openTrainningComment(Context context, String levelId, String tierId, String postId, boolean openPostDetail) {
        Intent intent = new Intent(context, TrainingCommentActivity.class);
        // The training comment screen reads the same three id keys that PostCommentActivity uses,
        // and openPostDetail travels under add_comment.
        intent.putExtra("POST_ID_KEY", postId);
        intent.putExtra("TIER_ID_KEY", tierId);
        intent.putExtra("LEVEL_ID_KEY", levelId);
        intent.putExtra("add_comment", openPostDetail);
        context.startActivity(intent);
    }

    public static void openTopUser(Context context, List<Long> selectedTags, String filter) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TopUsersActivity.class);
        // The cast to Serializable holds for ArrayList but throws ClassCastException for a List
        // implementation that is not Serializable, so callers should pass an ArrayList.
        intent.putExtra("SelectingTagsActivity.SELECTED_TAGS_IDS", (Serializable) selectedTags);
        intent.putExtra("SelectingTagsActivity.FILTER", filter);
        context.startActivity(intent);
    }


    public static void openRankingsActivity(Context context, AlbumFullResponse albumFullResponse) {
        Intent intent = new Intent(context, RankingsActivity.class);
        // The album goes in through the Parcelable putExtra overload; for null input the key is
        // left out and the rankings screen opens without a group album.
        if (albumFullResponse != null)
            intent.putExtra("extra_group_album", (Parcelable) albumFullResponse);
        context.startActivity(intent);
    }


    public static void openSpotlightDetails(Context context, SpotlightModel spotlightModel, ArrayList<Integer> filterTags) {
        // SpotlightActivity.buildIntent owns the extras, and this helper only starts the Intent it
        // returns.
        context.startActivity(SpotlightActivity.buildIntent(context, spotlightModel, filterTags));
    }


    public static void openTournamentGroupsActivity(Context context, SkylabTournamentResponse tournament, long missionId,
                                                    Long albumTypeId) {

        if (tournament != null) {

            // The current round type picks the screen. For SUBMISSION or END, the stacked
            // submission view opens with no group id; any other round opens the groups list.
            // getCurrentRoundType must not be null, because equals is called on it.
            if (tournament.getCurrentRoundType().equals(RoundType.SUBMISSION) || tournament.getCurrentRoundType().equals(RoundType.END)) {
                openSubmissionStackedDetail(context, tournament, missionId, albumTypeId, null);
            } else {
                Intent intent = new Intent(context, TournamentGroupsActivity.class);
                intent.putExtra("tournament_response", (Parcelable) tournament);
                intent.putExtra("mission_id", missionId);
                if (albumTypeId != null)
                    intent.putExtra("album_type_id", albumTypeId);
                context.startActivity(intent);
            }

        } else {
            // With no tournament object, the groups screen gets only the mission id and optional
            // album type id, so it has to load the tournament itself.
            Intent intent = new Intent(context, TournamentGroupsActivity.class);
            intent.putExtra("mission_id", missionId);
            if (albumTypeId != null)
                intent.putExtra("album_type_id", albumTypeId);
            context.startActivity(intent);
        }
    }

    public static void openSubmissionStackedDetail(Context context, SkylabTournamentResponse tournament, long misionId,
                                                   Long albumTypeId, Long id) {

        // The tournament goes in as a Parcelable; album_type_id and group_id are added only when
        // non-null, so absent keys mean no filter.
        Intent intent = new Intent(context, SubmissionStackedDetailsActivity.class);
        intent.putExtra("tournament_response", (Parcelable) tournament);
        intent.putExtra("mission_id", misionId);
        if (albumTypeId != null)
            intent.putExtra("album_type_id", albumTypeId);
        if (id != null) {
            intent.putExtra("group_id", id);
        }

        context.startActivity(intent);
    }

    public static void openTournamentsDetailActivity(Context context) {
        // home=false tells the tournament list it was opened directly rather than from the home
        // screen, and the challenge helper below sends the same flag.
        IntentHelp.build(context, TournamentActivity.class)
                .setExtras(BundleHelp.build()
                        .putBoolean("home", false).getBundle())
                .startActivity();
    }

    public static void openChallengesDetailActivity(Context context) {
        IntentHelp.build(context, ChallengeActivity.class)
                .setExtras(BundleHelp.build()
                        .putBoolean("home", false).getBundle())
                .startActivity();
    }

    public static void openActivityCardStackedDetail(Context context, ActivityItem activityItem, ArrayList<Ownership> filters) {
        // Delegates with a null album type id.
        openActivityCardStackedDetail(context, activityItem, filters, null);
    }

    public static void openActivityCardStackedDetail(Context context, ActivityItem activityItem, ArrayList<Ownership> filters, Long albumTypeId) {
        Intent intent = new Intent(context, CardStackedDetailsActivity.class);
        intent.putExtra("featured_activity_item", Parcels.wrap(activityItem));
        intent.putParcelableArrayListExtra("selected_activity_filters", filters);
        // Unlike openSubmissionStackedDetail, the album type id is put even when null, so the key
        // is present with a null value.
        intent.putExtra("album_type_id", albumTypeId);
        context.startActivity(intent);
    }

    public static void openActivityCardDetail(Context context, String activityId) {
        // Loads the album on behalf of the logged-in account, then navigates from the callback.
        // Long.parseLong runs first and throws NumberFormatException for a non-numeric id before
        // any request is made.
        AltazoApiHelper.set(context)
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performGetAlbum(Long.parseLong(activityId),
                        ((status, albumResponse, e, logId) -> {
                            // Only a Valid status navigates. Any other status leaves the user
                            // where they are with no message, and the context captured in the
                            // lambda is used whenever the response arrives.
                            if (status.equals(AltazoApiCall.Status.Valid)) {
                                openActivityCardDetail(context, AltazoProxy.toActivityItem(albumResponse));
                            }

                        }));
    }

    public static void openActivityCardDetail(Context context, ActivityItem activityItem) {
        Intent intent = null;
        // A tournamentAlbumId of null or -1 marks an ordinary post, which opens
        // CardDetailsActivity. Any other value, such as 42, marks a tournament submission and
        // opens SubmissionDetailActivity. Both receive the item under the same key.
        if (activityItem.tournamentAlbumId == null || activityItem.tournamentAlbumId == -1) {
            intent = new Intent(context, CardDetailsActivity.class);
        } else {
            intent = new Intent(context, SubmissionDetailActivity.class);
        }
        intent.putExtra("arg_activity_obj", Parcels.wrap(activityItem));

        context.startActivity(intent);
    }

    public static void openSubmissionCardDetail(Context context, ActivityItem activityItem) {
        // Always opens the submission view, without the tournamentAlbumId check that
        // openActivityCardDetail does.
        Intent intent = new Intent(context, SubmissionDetailActivity.class);
        intent.putExtra("arg_activity_obj", Parcels.wrap(activityItem));
        context.startActivity(intent);
    }

    public static void openViewLiveStreamActivity(Context context, FetchLiveStreamResponse livestream) {
     throw new NotImplementedError();
    }


    public static void openActivityCardDetailFromContest(Context context, String selfieContestId, String selfiePhotoId) {
        // Opens card details from a contest entry by its two ids, with no activity object, so the
        // screen has to load the card itself.
        Intent intent = new Intent(context, CardDetailsActivity.class);
        intent.putExtra("contest_id", selfieContestId);
        intent.putExtra("photo_id", selfiePhotoId);
        context.startActivity(intent);
    }

    public static void openSelfiewActivityCardDetail(Context context, String mPhotoFilePath) {
        // Passes a local photo file path instead of an activity object.
        Intent intent = new Intent(context, CardDetailsActivity.class);
        intent.putExtra("photo_file_path", mPhotoFilePath);
        context.startActivity(intent);
    }

    public static void openActivityCardDetailToComment(Context context, ActivityItem activityItem) {
        Intent intent;
        // Uses the same screen choice as openActivityCardDetail and adds ARG_ACTIVITY_TO_COMMENT
        // so the screen opens ready to comment.
        if (activityItem.tournamentAlbumId == null || activityItem.tournamentAlbumId == -1) {
            intent = new Intent(context, CardDetailsActivity.class);
        } else {
            intent = new Intent(context, SubmissionDetailActivity.class);
        }
        intent.putExtra("arg_activity_obj", Parcels.wrap(activityItem));
        intent.putExtra("ARG_ACTIVITY_TO_COMMENT", true);
        // setFlags replaces any earlier flags. NEW_TASK allows a launch from a non-Activity
        // context, and CLEAR_TOP finishes activities above an existing instance of the target in
        // the task so it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLikerActivity(Context context, String userId, String activityId) {
        // The likers screen and the comments screen below read the same arg_user_id and
        // arg_activity_id keys.
        Intent intent = new Intent(context, LikerActivity.class);
        intent.putExtra("arg_user_id", userId);
        intent.putExtra("arg_activity_id", activityId);
        context.startActivity(intent);
    }

    public static void openCommentsActivity(Context context, String userId, String activityId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("arg_user_id", userId);
        intent.putExtra("arg_activity_id", activityId);
        context.startActivity(intent);
    }

    public static void openImageViewerActivity(Context context, String contestId, String photoId, String openFromTagName) {
        // Delegates with null media URLs, contact id and activity id.
        Navigator.openImageViewerActivity(context, contestId, photoId, openFromTagName, null, null, null, null);
    }

    public static void openImageViewerActivity(Context context, String contestId, String photoId, String openFromTagName, String contactId, String activityId) {
        // Delegates with null video and audio URLs and forwards the contact and activity ids.
        Navigator.openImageViewerActivity(context, contestId, photoId, openFromTagName, null, null, contactId, activityId);
    }

    public static void openImageViewerActivity(Context context, String contestId, String photoId, String openFromTagName,
                                               String videoUrl, String audioUrl, String contactId, String activityId) {
        // contestId is stored under PHOTO_PATH and photoId under PHOTO_NAME, so the viewer reads
        // the contest id as a path. The media URLs and ids are optional, and the result returns
        // under request code 1.
        IntentHelp.build(context, ImageViewerActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("ImageViewerActivity.PHOTO_PATH", contestId)
                        .putString("ImageViewerActivity.PHOTO_NAME", photoId)
                        .putString("ImageViewerActivity.OPEN_FROM_TAG_NAME_ACTIVITY", openFromTagName)

                        .putString("ImageViewerActivity.VIDEO_URL", videoUrl)
                        .putString("ImageViewerActivity.AUDIO_URL", audioUrl)

                        .putString("ImageViewerActivity.CONTACT_ID", contactId)
                        .putString("ImageViewerActivity.ACTIVITY_ID", activityId)
                        .getBundle())
                .startActivityForResult(1);
    }

    public static void openImageViewerActivity(Context context, Bundle bundle) {
        // Passes the caller's bundle through unchanged and starts without expecting a result.
        IntentHelp.build(context, ImageViewerActivity.class)
                .setExtras(bundle)
                .startActivity();
    }

    public static void openImageViewerActivity(Context context, String photoUrl) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        // The single-URL form uses PHOTO_URL, a key the other viewer overloads do not set.
        intent.putExtra("ImageViewerActivity.PHOTO_URL", photoUrl);
        context.startActivity(intent);
    }

    public static void openImageSliderActivity(Context context, List<AssetData> assetData, int postion) {
        Intent intent = new Intent(context, ImageSliderActivity.class);
        // The asset list is Parceler-wrapped and the start index is sent as an int. The key names
        // the index as a position of URLs.
        intent.putExtra("arg_asset_data_obj", Parcels.wrap(assetData));
        intent.putExtra("arg_position_urls_obj", postion);
        context.startActivity(intent);
    }


    public static void openUserProfile(Context context, String accountId) {

        // Builds the Intent with openForResult false and starts it plainly.
        context.startActivity(ProfileActivity.calling(context, accountId, false));
    }

    public static void openUserProfile(Activity context, String accountId, boolean openForResult) {
        // The same flag goes into the Intent and picks the launch style. True returns the result
        // under request code 17, false starts the profile with no result.
        Intent intent = ProfileActivity.calling(context, accountId, openForResult);
        if(openForResult){
            context.startActivityForResult(intent, 17);
        }else{
            context.startActivity(intent);
        }
    }

    public static void openResultUser(Activity activity, UserEntity object) {
        // Does not open a screen. It returns the wrapped user to whoever started this activity
        // with RESULT_OK and then finishes it, so nothing after the call should expect the
        // activity to keep running.
        Intent i = new Intent();
        i.putExtra("arg_profile_user_obj", Parcels.wrap(object));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }


    public static void openEditProfile(Activity context, boolean isEditMode) {
        // arg_is_edit_mode tells the profile form whether it is editing an existing profile. The
        // result returns under request code 20.
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("arg_is_edit_mode", isEditMode);
        context.startActivityForResult(intent, 20);
    }

    public static void openChooseAvatar(Activity context, String mainColor) {
        Intent intent = new Intent(context, ChooseAvatarActivity.class);
        // The colour extra is added only for a non-null, non-empty string; otherwise the avatar
        // picker uses its own default. The result comes back under request code 100.
        if (!TextUtils.isEmpty(mainColor))
            intent.putExtra("color_main", mainColor);
        context.startActivityForResult(intent, 100);
    }

    public static void openMainOrSettingProfile(Activity activity, Intent intent) {
        // Reads the stored user to see whether a pending post should open instead of the main
        // screen.
        UserDBEntity userDBEntity = UserDBEntity.get();
        // A training level id takes priority over a channel id. With both set, only the training
        // post opens; with neither set, or no stored user, the main screen opens. The two post
        // branches do not pass on the caller's extras or clear the task.
        if(userDBEntity!=null && !TextUtils.isEmpty(userDBEntity.traning_level_id) )
            openTrainingPostDetail(activity, userDBEntity.traning_level_id,userDBEntity.traning_tier_id, userDBEntity.traning_tier_title, userDBEntity.traning_post_id);
        else if (userDBEntity!=null && !TextUtils.isEmpty(userDBEntity.chanel_channel_id)) {
            openChannelPostDetail(activity, userDBEntity.chanel_channel_id, userDBEntity.chanel_post_id, userDBEntity.chanel_post_title);
        }
        else{
            // The caller's Intent extras are copied onto the main-screen Intent, so values such as
            // deep-link data reach MainActivity.
            Intent result = new Intent(activity, MainActivity.class);
            result.putExtras(intent);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
            // MainActivity becomes the only screen and Back leaves the app.
            result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(result);
            // overridePendingTransition applies to the transition started just above, so it must
            // follow startActivity.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    public static void openMainNewTask(Activity activity) {
        // Same reset to MainActivity as the fallback branch of openMainOrSettingProfile, without
        // copying any extras.
        Intent result = new Intent(activity, MainActivity.class);
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(result);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openChannelDetail(Activity activity, String channelId, String title, String postId) {
        // This Activity overload with a title and post id opens the channel post detail screen,
        // not ChannelDetailsActivity. Overload resolution by argument count decides which screen a
        // caller gets.
        Intent intent = new Intent(activity, ChannelPostDetailsActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("title", title);
        intent.putExtra("post_id", postId);
        activity.startActivity(intent);
    }

    public static void openTrainingPostDetail(Context context, String levelId, String tierId, String tierTitle, String postId) {
        // TrainingPostDetailActivity.buildIntent owns the keys; this overload omits the app-link
        // flag, and the next one passes it through.
        context.startActivity(TrainingPostDetailActivity.buildIntent(context, levelId, tierId, tierTitle, postId));
    }

    public static void openTrainingPostDetail(Context context, String levelId, String tierId, String tierTitle, String postId, boolean isFromAppLink) {
        context.startActivity(TrainingPostDetailActivity.buildIntent(context, levelId, tierId, tierTitle, postId, isFromAppLink));
    }


    public static void openCropImage(Activity activity, String path) {
        // Defaults the crop frame to a 4:5 aspect ratio.
        openCropImage(activity, path, 4, 5);
    }

    public static void openCropImage(Activity activity, String path, int aspectRatioX, int aspectRatioY) {
        // The image path and the two ratio parts are read by the cropper, and the cropped result
        // returns under request code 30.
        Intent intent = new Intent(activity, CropperActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("aspect_ratio_x", aspectRatioX);
        intent.putExtra("aspect_ratio_y", aspectRatioY);
        activity.startActivityForResult(intent, 30);
    }

    public static void openCompletionCongratulation(Context context) {
        // Starts the congratulation screen with no extras.
        Intent intent = new Intent(context, CongratulationActivity.class);
        context.startActivity(intent);
    }


    public static void openWelcome(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // With CLEAR_TASK and NEW_TASK together, the platform empties the task before starting
        // WelcomeActivity, so no earlier screen remains to go back to.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openEndpoint(Activity context) {
        Intent intent = new Intent(context, EndpointActivity.class);
        // Opens the endpoint picker for result under request code 2001.
        context.startActivityForResult(intent, 2001);
    }

    public static void openPortalWelcome(Context context) {
        //clear environment
        SharedPreferences settings = context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();

        Intent intent = null;

        try {
            // The splash class is loaded by name, so this compiles without a direct reference to
            // it. If the class cannot be found, the exception is caught and logged, nothing is
            // launched, and the preferences stay cleared.
            intent = new Intent(context,
                    Class.forName("com.belredex.allysian.ui.welcome.SplashPortalActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }


    public static void openChannelPostDetail(Context context, String channelId, String postId, String title) {
        // The channel, tournament and challenge post helpers share post_id and title but each uses
        // its own id key: channel_id, tournament_id or challenge_id.
        IntentHelp.build(context, ChannelPostDetailsActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("channel_id", channelId)
                        .putString("post_id", postId)
                        .putString("title", title)
                        .getBundle())
                .startActivity();
    }


    public static void openTournamentPostDetail(Context context, String tournament_id, String postId, String title) {
        IntentHelp.build(context, TournamentPostDetailsActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("tournament_id", tournament_id)
                        .putString("post_id", postId)
                        .putString("title", title)
                        .getBundle())
                .startActivity();
    }

    public static void openChallengePostDetail(Context context, String challenge_id, String postId, String title) {
        IntentHelp.build(context, ChallengePostDetailsActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("challenge_id", challenge_id)
                        .putString("post_id", postId)
                        .putString("title", title)
                        .getBundle())
                .startActivity();
    }


    public static void openContacts(Context context) {
        // Starts the contacts screen with no extras.
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    public static void openSkyLabWebView(Context context, String url, String headerTitle) {
        // The three-argument form passes the URL as given. Only the two-argument form below runs
        // processPlaceholderString first.
        context.startActivity(SkylabWebViewActivity.getCallingIntent(context, url, headerTitle));
    }

    public static void openSkyLabWebView(Context context, String url) {
        // Replaces placeholders, then opens the in-app web view with an empty header title.
        openSkyLabWebView(context, AltazoManager.processPlaceholderString(url), "");
    }

    public static void openTagDetails(Activity activity, Tags object, List<Tags> listTag, boolean isProfile) {
        // Sends the selected tag, the full tag list and whether the view is a profile. The
        // overload below sends a contact list instead of is_profile, so the receiver must handle
        // either set of keys.
        Intent intent = new Intent(activity, TagDetailsActivity.class);
        intent.putExtra("arg_tag_obj", Parcels.wrap(object));
        intent.putExtra("arg_list_tag_obj", Parcels.wrap(listTag));
        intent.putExtra("is_profile", isProfile);
        activity.startActivity(intent);
    }

    public static void openTagDetails(Activity activity, List<UserEntity> listContact, Tags object, List<Tags> listTag) {
        Intent intent = new Intent(activity, TagDetailsActivity.class);
        intent.putExtra("arg_tag_obj", Parcels.wrap(object));
        // The user list goes under arg_user_obj; no is_profile key is sent, so the detail screen
        // uses its default for it.
        intent.putExtra("arg_user_obj", Parcels.wrap(listContact));
        intent.putExtra("arg_list_tag_obj", Parcels.wrap(listTag));
        activity.startActivity(intent);
    }

    public static void openEditTags(Activity activity, List<UserEntity> listContact, Tags tagObj, List<Tags> tagOjects) {
        // Opens the tag editor for result under request code 11, which openChatDetail also uses.
        Intent intent = new Intent(activity, EditTagActivity.class);
        intent.putExtra("arg_user_obj", Parcels.wrap(listContact));
        intent.putExtra("arg_tag_obj", Parcels.wrap(tagObj));
        intent.putExtra("arg_list_tag_obj", Parcels.wrap(tagOjects));
        activity.startActivityForResult(intent, 11);
    }

    public static void openEditContacts(Activity activity, Tags object, List<UserEntity> listContact) {
        // Contact editing for a tag returns under request code 12.
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra("arg_tag_obj", Parcels.wrap(object));
        intent.putExtra("arg_user_obj", Parcels.wrap(listContact));
        activity.startActivityForResult(intent, 12);
    }

    public static void openResultUsers(Activity activity, List<UserEntity> object) {
        // Returns a list of users under arg_user_obj with RESULT_OK and finishes. The key name is
        // shared with openResultUser only in part: that helper uses arg_profile_user_obj for a
        // single user.
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void openResultUsersEditTags(Activity activity, List<UserEntity> object, String title) {
        // Adds the edited tag title under arg_title next to the user list before finishing.
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(object));
        i.putExtra("arg_title", title);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void openResultUsersAndTags(Activity activity, List<UserEntity> objectUser, List<Tags> objectTags) {
        // Returns both the user list and the tag list; arg_tag_obj here holds a list of tags, not
        // one tag.
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(objectUser));
        i.putExtra("arg_tag_obj", Parcels.wrap(objectTags));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void openResultUserAndTags(Activity activity, UserEntity objectUser, List<Tags> objectTags) {
        // Same keys as openResultUsersAndTags, but arg_user_obj holds a single wrapped user, so
        // the reader must unwrap the type the sender used.
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(objectUser));
        i.putExtra("arg_tag_obj", Parcels.wrap(objectTags));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }


    public static void openNewTag(Activity activity, List<Tags> listTag) {
        Intent intent = new Intent(activity, NewTagActivity.class);
        // arg_tag_obj here carries the whole existing tag list, not a single tag, so the new-tag
        // screen can check against the tags that already exist.
        intent.putExtra("arg_tag_obj", Parcels.wrap(listTag));
        activity.startActivity(intent);
    }

    public static void openEditPrivateTags(Activity activity, List<Tags> object) {
        Intent intent = new Intent(activity, EditPrivateTagsActivity.class);
        // Starts the private tag manager with the tag list and no result.
        intent.putExtra("arg_tag_obj", Parcels.wrap(object));
        activity.startActivity(intent);
    }

    public static void openAssignTags(Activity activity, List<Tags> listTag) {
        Intent intent = new Intent(activity, AssignTagActivity.class);
        // Tag assignment returns its result under request code 13.
        intent.putExtra("arg_tag_obj", Parcels.wrap(listTag));
        activity.startActivityForResult(intent, 13);
    }

    public static void openConversation(Activity activity, ChatRoomItem object) {
        // Logs the route at debug level before opening an existing conversation.
        Log.d(">>>>>","Route Resume conversation activity");
        Intent i = new Intent(activity, ConversationActivitySkylab.class);
        i.putExtra("ARG_CHAT_ROM_ITEM_OBJ", Parcels.wrap(object));
        activity.startActivity(i);
    }

    /**
     * Opens a conversation that is still to be created: the create-room request, the media chosen
     * so far and the room object all travel together.
     */
    public static void openConversation(Activity activity, CreateChatRoomRequest param, ArrayList<MediaItem> mListMediaImage, ChatRoomItem object) {
        Intent i = new Intent(activity, ConversationActivitySkylab.class);
        i.putExtra("arg_create_room", Parcels.wrap(param));
        // The ArrayList resolves to Intent.putExtra(String, Serializable), so the list is stored
        // as a Serializable value.
        i.putExtra("PhotosManagerActivity.MEDIA_LIST", mListMediaImage);
        i.putExtra("ARG_CHAT_ROM_ITEM_OBJ", Parcels.wrap(object));
        activity.startActivity(i);
    }

    public static void openExistingUser(Activity activity, List<String> contacts, String source) {
        Intent intent = new Intent(activity, ExistingUsersActivity.class);
        // putStringArrayListExtra requires an ArrayList, so the contacts are copied into one. A
        // null list throws NullPointerException from the ArrayList constructor.
        intent.putStringArrayListExtra
                ("contacts", new ArrayList<>(contacts));
        intent.putExtra("extra_api_selection", source);
        // extra_api_selection tells the screen which source the contacts came from. Request code
        // 16 is shared with openAddContactsToTag and navigateToFindReferUserActivity.
        activity.startActivityForResult(intent, 16);
    }

    public static void openInviteFriends(Activity activity) {
        Intent intent = new Intent(activity, InviteFriendsActivity.class);
        activity.startActivity(intent);
    }

    public static void openInviteFriends(Activity activity, String channelId, String title, String chanel_post_id,
                                         String imgChannel, String titleChannel, String summary)
    {
        // Parameters are stored under differently named keys: title goes to chanel_post_title,
        // while titleChannel goes to post_title, alongside the image and summary of the shared
        // post.
        Intent intent = new Intent(activity, InviteFriendsActivity.class);
        intent.putExtra("chanel_channel_id", channelId);
        intent.putExtra("chanel_post_id", chanel_post_id);
        intent.putExtra("chanel_post_title", title);
        intent.putExtra("post_image", imgChannel);
        intent.putExtra("post_title", titleChannel);
        intent.putExtra("post_summary", summary);

        activity.startActivity(intent);
    }


    public static void openCallMessage(Activity activity, String phone, String content) {
        // Only null is rejected with a toast; an empty string still builds an sms: Uri with an
        // empty recipient.
        if(phone == null){
            Toast.makeText(activity, activity.getString(R.string.contact_has_no_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.fromParts encodes the number as the scheme-specific part. For phone 5551234, the Uri
        // is sms:5551234, and sms_body prefills the message text.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
        smsIntent.putExtra("sms_body", content);
        activity.startActivity(smsIntent);
    }

    public static void openCallNumber(Activity activity, String phone) {
        // Null and empty numbers both stop here with the same toast.
        if(phone == null || phone.isEmpty()){
            Toast.makeText(activity, activity.getString(R.string.contact_has_no_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_CALL places the call directly without showing the dialer, which needs the
        // CALL_PHONE permission; without it the platform throws SecurityException. For phone
        // 5551234, the data is tel:5551234.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(String.format("tel:%1$s", phone)));
        activity.startActivity(callIntent);
    }

    public static void openFriendContacts(Activity activity, List<Contact> object) {
        // Uses the invite-friends SelectedContactsActivity with a list of Contact. The next helper
        // uses a different class of the same name with a list of UserEntity, and both return under
        // request code 14.
        Intent intent = new Intent(activity, SelectedContactsActivity.class);
        intent.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.startActivityForResult(intent, 14);
    }

    public static void openFriendContactsNewTag(Activity activity, List<UserEntity> object) {
        // The fully qualified name picks the new-tag SelectedContactsActivity, because the
        // imported one belongs to invite friends.
        Intent intent = new Intent(activity, com.belredex.allysian.ui.tags.new_tag.SelectedContactsActivity.class);
        intent.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.startActivityForResult(intent, 14);
    }

    public static void openResultContact(Activity activity, List<Contact> object) {
        // Returns the Contact list with RESULT_OK and finishes; the next helper does the same for
        // UserEntity under the same key.
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void openResultContactNewTag(Activity activity, List<UserEntity> object) {
        Intent i = new Intent();
        i.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void openCreateChatScreen(Activity context,
                                            String type,
                                            ArrayList<Long> tagIds,
                                            String tagsOperator) {
        Intent intent = new Intent(context, CreateChatActivity.class);
        // mode picks the chat creation flow. The tag id list is sent only when non-null, and the
        // operator only when non-empty, so absent keys mean no tag filter.
        intent.putExtra("mode", type);
        if (tagIds != null)
            intent.putExtra("extra_tags_list", tagIds);
        if (!TextUtils.isEmpty(tagsOperator))
            intent.putExtra("extra_tags_operator", tagsOperator);
        context.startActivity(intent);
    }

    public static void openComposeChatHome(Activity activity, String type, int requestCode) {
        // The caller's requestCode comes back with the compose result.
        Intent intent = new Intent(activity, ComposeChatActivity.class);
        intent.putExtra("mode", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectedContacts(Activity activity, ArrayList<ChatContactItem> selectedContacts, int requestCode) {

        // A third SelectedContactsActivity, from the chat compose flow. The ArrayList of
        // ChatContactItem goes through the Serializable putExtra overload.
        Intent intent = new Intent(activity, com.belredex.allysian.ui.chat.compose.selected_contacts.SelectedContactsActivity.class);
        intent.putExtra("SELECTED_CONTACTS", selectedContacts);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectPrivateTags(Activity activity, UserEntity object) {
        Intent intent = new Intent(activity, SelectPrivateTagsActivity.class);
        // Private tag selection for one user returns under request code 15.
        intent.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.startActivityForResult(intent, 15);
    }

    public static void openAddContactsToTag(Activity activity, String typeTag, List<Tags> listTag) {
        Intent intent = new Intent(activity, AddContactsToTagActivity.class);
        // name_tag carries the tag type, and the result returns under request code 16.
        intent.putExtra("name_tag", typeTag);
        intent.putExtra("arg_list_tag_obj", Parcels.wrap(listTag));
        activity.startActivityForResult(intent, 16);
    }

    public static void openPhotosManager(Activity context, ArrayList<MediaItem> mListImage) {
        Intent mIntent = new Intent(context, PhotosManagerActivity.class);
        // The media list is stored as a Parcelable ArrayList, and the photo manager returns under
        // request code 21.
        mIntent.putParcelableArrayListExtra("PhotosManagerActivity.MEDIA_LIST", mListImage);
        context.startActivityForResult(mIntent, 21);
    }

    public static void openAddContacts(Activity activity, List<UserEntity> object) {
        Intent intent = new Intent(activity, AddContactsActivity.class);
        // Adding contacts returns under request code 14, which the selected-contacts helpers also
        // use.
        intent.putExtra("arg_user_obj", Parcels.wrap(object));
        activity.startActivityForResult(intent, 14);
    }

    public static void openTrainingDetailsActivity(Context activity, String levelId, String tierId) {
        // TrainingDetailsActivity.getCallingIntent builds the Intent from the level and tier ids.
        Intent i = TrainingDetailsActivity.getCallingIntent(activity, levelId , tierId);
        activity.startActivity(i);
    }

    public static void navigateToLocationActivity(Context context, boolean startNewTask) {
        // Forwards unchanged, so this helper and navigateToUserProfileActivity both open
        // UserProfileActivity.
        navigateToUserProfileActivity(context, startNewTask);
    }

    public static void navigateToUserProfileActivity(Context context, boolean startNewTask) {
        IntentHelp.IntentAction intentAction = IntentHelp.build(context, UserProfileActivity.class);
        // With startNewTask, IntentHelp is told to start a new task and clear the old one, so the
        // profile setup becomes the root screen.
        if (startNewTask) {
            intentAction.setStartNewTask()
                    .setClearOldTask();
        }
        intentAction.startActivity();
    }

    public static void navigateToWhoAreYouActivity(Activity activity, ArrayList<Integer> tagIds) {
        // The onboarding helpers that take an Activity ignore a null one;
        // navigateToPhoneNumberActivity below has no such guard.
        if (activity != null) {
            Intent intent = WhoAreYouActivity.getCallingIntent(activity);
            // The selected tag ids go under tag_ids as an Integer ArrayList.
            intent.putIntegerArrayListExtra("tag_ids", tagIds);
            activity.startActivity(intent);
        }
    }

    public static void navigateToChosePlanetActivity(Activity activity) {
        if (activity != null) {
            Intent intent = ChoseYourPlanetActivity.getCallingIntent(activity);
            activity.startActivity(intent);
        }
    }

    public static void navigateToPhoneNumberActivity(Context context) {
        // Unlike its neighbours, this helper has no null guard, so a null context fails inside
        // getCallingIntent or startActivity.
        Intent intent = PhoneNumberActivity.getCallingIntent(context);
        context.startActivity(intent);
    }

    public static void navigateToReferredActivity(Activity activity) {
        if (activity != null) {
            Intent intent = ReferredActivity.getCallingIntent(activity);
            activity.startActivity(intent);
        }
    }

    public static void navigateToFindReferActivity(Activity activity) {
        if (activity != null) {
            Intent intent = FindReferActivity.getCallingIntent(activity);
            activity.startActivity(intent);
        }
    }

    public static void navigateToFindReferUserActivity(Activity activity) {
        // The referring-user search returns under request code 16.
        Intent intent = new Intent(activity, FindReferUserActivity.class);
        activity.startActivityForResult(intent, 16);
    }

    public static void openDeviceAppSetting(Context context) {
        // Opens the system details page of this app, where the user can change permissions. For
        // package com.belredex.allysian, the data Uri is package:com.belredex.allysian.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void navigateToSignUpSignInActivity(Activity activity, String targetView, boolean finish) {
        if (activity != null) {
            // targetView picks the tab through SignUpSignInActivity.ARG_TYPE. finish is passed to
            // IntentHelp, which decides whether the current activity closes after the launch.
            IntentHelp.build(activity, SignUpSignInActivity.class)
                    .setExtras(BundleHelp.build()
                            .putString(SignUpSignInActivity.ARG_TYPE, targetView)
                            .getBundle())
                    .setFinish(finish)
                    .startActivity();
        }
    }

    public static void navigateToTermsOfServiceGDPRActivity(Context context, String re) {
        // Passes re under target_view and keeps the current activity open.
        IntentHelp.build(context, TermsOfServiceGDPRActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("target_view",re ).getBundle()
                )
                .setFinish(false)
                .startActivity();
    }

    public static void navigateToLoginActivity(Activity activity) {
        if (activity != null) {
            // Plain launch of the login screen; navigateTo3rdPartyLoginActivity below can also
            // clear the task.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void navigateToSignUpActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SignUpActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void navigateToTournamentDetails(Context context, WrappedTournamentResponse response, Long settingGroupIcon) {
        if (context != null) {
            // The Long passed as settingGroupIcon is stored under EXTRA_MISSION_ID, next to the
            // tournament under EXTRA_TOURNAMENT.
            IntentHelp.build(context, TournamentDetailActivity.class)
                    .setExtras(BundleHelp.build().putParcelable("EXTRA_TOURNAMENT", response)
                            .putLong("EXTRA_MISSION_ID", settingGroupIcon).getBundle())
                    .startActivity();
        }
    }



    public static void openNotificationActivity(Activity activity){
        // A null activity makes this a no-op.
        if (activity == null) return;
        Intent intent = new Intent(activity, NotificationActivity.class);
        activity.startActivity(intent);
    }

    public static void openEmailActivity(Activity activity, String mailTo, String subject) {
        // ACTION_SENDTO with a mailto: Uri limits the handlers to mail apps, and the chooser shows
        // them under the send_mail string.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.fromParts("mailto", mailTo, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_mail)));
    }

    public static void openShareSheet(Context context, final String message, CharSequence shareDialogTitle, IntentSender callbackIntentSender, Integer callbackRequestCode) {
        // A text/plain ACTION_SEND lets any app that accepts shared text receive the message.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");



        Intent chooser = null;
        // With an IntentSender, the three-argument createChooser reports which target the user
        // picked to that sender; without one, the plain chooser is used.
        if (callbackIntentSender != null) {
            chooser = Intent.createChooser(sendIntent, shareDialogTitle, callbackIntentSender);
        } else {
            chooser = Intent.createChooser(sendIntent, shareDialogTitle);
        }

        // A for-result launch needs both a request code and an Activity. Otherwise the chooser
        // starts plainly and the request code is ignored.
        if (callbackRequestCode != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, callbackRequestCode);
        } else {
            context.startActivity(chooser);
        }
    }

    public static boolean shareTextViaInstagram(Context context, final String message, CharSequence shareDialogTitle, IntentSender callbackIntentSender, Integer callbackRequestCode) {


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        // setPackage limits the share to the one named app instead of showing a chooser.
        sendIntent.setPackage("com.instagram.android");

        // Any failure to start, such as ActivityNotFoundException when that app is missing, is
        // caught: an error toast is shown and false is returned. True only means the launch call
        // returned, not that the message was sent.
        try {
            if (callbackRequestCode != null && context instanceof Activity) {
                ((Activity) context).startActivityForResult(sendIntent, callbackRequestCode);
            } else {
                context.startActivity(sendIntent);
            }
        } catch (Exception e) {
            ToastHelp.textError("Error sharing via Instagram Direct");
            return false;
        }

        return true;
    }

    //region share via ig

    public static boolean shareViaInstagram(Activity activity, String mineType, File image, int callbackRequestCode) {
        // Returns false without launching when the target app is missing or the file does not
        // exist, so callers can fall back to another share route.
        if (isInstagramInstalled(activity) && image.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mineType);
            // FileProvider gives the receiving app a content Uri instead of a file path. The
            // authority must match a provider declared in the manifest, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, "com.skylab.wingsmedia.provider", image);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.instagram.android");
            // The media type comes from the caller, and the result returns under
            // callbackRequestCode.
            activity.startActivityForResult(shareIntent, callbackRequestCode);
            return true;

        } else {
            return false;
        }
    }

    public static boolean isInstagramInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String uri = "com.instagram.android";
        boolean instagramInstalled = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent or not
            // visible to this app, which leaves the flag false; on newer Android versions the
            // package has to be declared as visible to this app for the lookup to find it.
            packageManager.getApplicationInfo(uri, 0);
            instagramInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return instagramInstalled;
    }

    //endregion

    public static void openHomeActivity(Context context) {
        // A null context makes this a no-op.
        if (context == null) return;
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    public static void openSelfieContestActivity(Activity activity, int itemPosition, String contest) {
        if (activity == null) return;
        Intent intent = new Intent(activity, VotingContestActivity.class);
        // VotingContestActivity defines its own key constants for the start index and the contest
        // id.
        intent.putExtra(VotingContestActivity.KEY_INDEX, itemPosition);
        intent.putExtra(VotingContestActivity.CONTEST, contest);
        activity.startActivity(intent);
    }

    public static void openTagMenuActivity(Context context) {
        Intent i = new Intent(context, TagMenuActivity.class);
        // NEW_TASK lets the tag menu start from a non-Activity context. name_tag names the
        // fragment the menu shows; the select variant below sends the same value through
        // IntentHelp.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("name_tag", "ActionsFragment");
        context.startActivity(i);
    }

    public static void openTagMenuSelectActivity(Context context) {
        IntentHelp.build(context, TagMenuSelectActivity.class)
                .setStartNewTask()
                .setExtras(BundleHelp.build()
                        .putString("name_tag", "ActionsFragment").getBundle())
                .startActivity();
    }

    public static void openDirectionCamera(Activity activity, Uri output, int directionCamera, TaskTypeResponse taskTypeResponse) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // The capture target goes under MediaStore.EXTRA_OUTPUT, and the task under task_id.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("task_id", taskTypeResponse);

        // Only the front-facing constant picks the front camera; any other value, including an
        // unknown one, picks the back camera. The choice goes out under the
        // android.intent.extras.CAMERA_FACING key.
        if (directionCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
        }


        // The capture result returns under request code 10, the same default the camera-module
        // post flow uses.
        activity.startActivityForResult(intent, 10);
    }


    public static void openEditIdentityTags(Activity activity) {
        Intent editIdentity = new Intent(activity, UserEditIdentityActivity.class);
        // The identity, interest and location editors return under request codes 104, 103 and 105.
        // The slide animation is set after the start so it applies to this transition.
        activity.startActivityForResult(editIdentity, 104);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openEditInterestedTags(Activity activity) {
        Intent intentInterest = new Intent(activity, UserEditInterestActivity.class);
        activity.startActivityForResult(intentInterest, 103);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openEditInterestedTagsByMainActivity(Activity activity, int key) {
        Intent intentInterest = new Intent(activity, UserEditInterestActivity.class);

        // key 1 marks MainActivity as the caller; any other value reports HomeActivity.TAG, and
        // the editor reads the origin from key_interests.
        if(key == 1){
            intentInterest.putExtra("key_interests", "MainActivity");
        }else{
            intentInterest.putExtra("key_interests", HomeActivity.TAG);
        }
        activity.startActivityForResult(intentInterest, 103);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openEditLocationTags(Activity activity) {
        Intent intentLocation = new Intent(activity, UserEditLocationActivity.class);
        activity.startActivityForResult(intentLocation, 105);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openLanguageSelectorActivity(Activity activity) {
        // Starts the language picker with the standard slide animation and no result.
        Intent intentLanguage = new Intent(activity, LanguageSelectorActivity.class);
        activity.startActivity(intentLanguage);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openChangeEmailActivity(Activity activity) {
        Intent intentEmail = new Intent(activity, ChangeEmailActivity.class);
        // Change-email and change-password both return under request code 1, so the caller cannot
        // tell them apart by code alone.
        activity.startActivityForResult(intentEmail, 1);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openSettingActivity(Activity activity) {
        // Starts the settings screen with the slide animation and no result.
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openChangePasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    public static void openRecoverPasswordActivity(Activity activity) {
        // Starts password recovery with the slide animation and no result.
        Intent intent = new Intent(activity, RecoverPasswordActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openBackForMenuSetting(Activity activity, String email, String password) {
        // Returns the email and password to the settings caller as result extras with RESULT_OK
        // and finishes the current activity.
        Intent backIntent = new Intent();
        backIntent.putExtra("setting_email", email);
        backIntent.putExtra("setting_password", password);
        activity.setResult(Activity.RESULT_OK, backIntent);
        activity.finish();
    }

    //region challenges Module
    public static void openChallengesActivity(Context context, String challengeid) {
        // Opens the challenge category screen for the given id; a null context makes it a no-op,
        // as with the steps screen below.
        if (context == null) return;
        Intent intent = new Intent(context, ChallengeCategoryActivity.class);
        intent.putExtra("challengeid", challengeid);
        context.startActivity(intent);
    }

    public static void openChallengeSteps(Context context, String challengeid) {
        if (context == null) return;
        Intent intent = new Intent(context, ChallengeStepActivity.class);
        intent.putExtra("challengeid", challengeid);
        context.startActivity(intent);
    }
    //endregion

    //region Broadcasts

    public static void sendBroadUpdateWL(Context context) {
        // These broadcasts carry only a custom action and no extras or target package. Receivers
        // registered for that exact action string get them, so changing a string breaks that link
        // without any error.
        Intent intent = new Intent();
        intent.setAction("com.belredex.allysian.update.wl");
        context.sendBroadcast(intent);
    }

    public static void sendBroadLockChat(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.belredex.allysian.update.lockchat");
        context.sendBroadcast(intent);
    }

    public static void sendBroadDeleteActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.belredex.allysian.delete.activity");
        context.sendBroadcast(intent);
    }

    //endregion

    //region Virality Module

    public static void openViralityContest(Activity activity, int contestId, int activityAction) {
        // Sends the contest id and the action to perform on it, then applies the slide animation.
        Intent intent = new Intent(activity, AppSharingContestActivity.class);
        intent.putExtra("virality-contest-id", contestId);
        intent.putExtra("virality-contest-action", activityAction);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openAppSharingContest(Activity activity, int contestId) {
        // Sends only the contest id, through a separate Bundle, so the contest screen sees no
        // action key.
        Bundle bundle = new Bundle();
        bundle.putInt("virality-contest-id", contestId);
        Intent intent = new Intent(activity, AppSharingContestActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    //endregion

    //region Badge Module

    public static void navigateToBadgeDashboard(Context context, int selectedBadgeId, String unSelectedBadgeId, boolean isGroupBadge) {
        // BadgesActivity.getCallingIntent owns the keys for the selected badge, the unselected
        // badge and the group flag.
        Intent intent = BadgesActivity.getCallingIntent(context, selectedBadgeId, unSelectedBadgeId, isGroupBadge);
        context.startActivity(intent);
    }

    public static void navigateToBadgeGroup(Context context, String badgeId, String type, String accountId) {
        // BadgeGroupActivity.getCallingIntent builds the Intent for the badge, its type and the
        // account.
        Intent intent = BadgeGroupActivity.getCallingIntent(context, badgeId, type, accountId);
        context.startActivity(intent);
    }

    //endregion

    //Start App
    public static void openApplication(Activity activity) {
        // Restarts the app through its own launcher Intent. getLaunchIntentForPackage returns null
        // when no launcher activity is declared, which would fail at addFlags. CLEAR_TOP removes
        // activities above an existing instance of the launcher screen.
        Intent i = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

    //Start Selecting Planet
    public static void choosePlanet(Activity activity,String autoSignUp) {
        // The autoSignUp string goes under to_sign_up for the planet picker.
        Intent intent = new Intent(activity, SelectingPlanetActivity.class);
        intent.putExtra("to_sign_up", autoSignUp);
        activity.startActivity(intent);
    }


    public static void openAppMaps(Context context, String location) {
        PackageManager manager = context.getPackageManager();
        // When the maps app is installed, a geo query is sent to it. For location Paris the Uri is
        // geo:0,0?q=Paris, where 0,0 means the search query decides the place.
        if(ImagePickerUtil.appInstalled("com.google.android.apps.maps", manager)) {
            Intent gmmIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("geo:0,0?q=%s", location)));
            gmmIntent.setPackage("com.google.android.apps.maps");
            // resolveActivity confirms that the named app can actually handle the geo Uri; if not,
            // an info dialog is shown instead of throwing.
            if (gmmIntent.resolveActivity(manager) != null) {
                context.startActivity(gmmIntent);
            } else {
                DialogFactory.createInfo(context, "Cannot open map !").show();
            }
        } else {
            // Without the maps app, the place page opens in the in-app web view under the title
            // Google Map.
            openSkyLabWebView(context, String.format("https://www.google.com/maps/place/%s", location), "Google Map");
        }
    }

    public static void openListParticipantOfTagActivity(Activity activity, List<Long> listTagIds, String filter, boolean isNonFriendRestriction) {
        // ListParticipantOfTagActivity.getCallingIntent carries the tag ids, filter and
        // restriction flag, and the slide animation follows the start.
        activity.startActivity(ListParticipantOfTagActivity.getCallingIntent(activity, listTagIds, filter, isNonFriendRestriction));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openUserChangeEcosystems(Context context, String accountId) {
        // ChangeEcosystemsActivity.buildIntent owns the account id key.
        context.startActivity(ChangeEcosystemsActivity.buildIntent(context, accountId));
    }

    public static void navigateToUserSecurityDialog(Context context, UserSecurityMessage message) {
        // The security message is shown by DeleteUserActivity, which builds its own Intent from
        // the message.
        context.startActivity(DeleteUserActivity.getCalling(context, message));
    }

    public static void openLocationFilter(Context context) {
        // Starts the location filter screen with no extras.
        context.startActivity(new Intent(context, LocationsFilterActivity.class));
    }

    public static void openMap(Context context, String lat, String lng, String label) {
        // Builds a geo query with a label; for lat 1.5, lng 2.5 and label Spot the Uri is
        // geo:?q=1.5,2.5 (Spot). No package is set, so any map handler may open it.
        String uri = String.format(Locale.ENGLISH, "geo:?q=%s,%s (%s)", lat, lng, label);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    public static void openDebugInfo(Context context) {
        // Starts the debug info screen with no extras.
        context.startActivity(new Intent(context, DebugInfoActivity.class));
    }

    public static void navigateToPhoneTwoFactorAuthActivity(Activity context, String type) {
        // type tells the two-factor screen which flow it is part of.
        IntentHelp.build(context, PhoneTwoFactorAuthActivity.class)
                .setExtras(BundleHelp.build()
                        .putString("type", type)
                        .getBundle())
                .startActivity();
    }

    public static void navigateToVerificationEmailActivity(Context context, String email) {
        // New-user verification starts plainly, while the change-email variant below returns under
        // request code 1467. Both send the VerificationType name as a string.
        Intent intent = new Intent(context, VerificationEmailActivity.class);
        intent.putExtra("user_email", email);
        intent.putExtra("verification_type", VerificationType.NEW_USER_EMAIL_VERIFICATION.toString());
        context.startActivity(intent);
    }

    public static void navigateToVerificationChangeEmailActivity(Activity context, String email) {
        Intent intent = new Intent(context, VerificationEmailActivity.class);
        intent.putExtra("user_email", email);
        intent.putExtra("verification_type", VerificationType.CHANGE_EMAIL_EMAIL_VERIFICATION.toString());
        context.startActivityForResult(intent, 1467);
    }

    public static void openLiveStreamOrMain(String link, Activity activity) {
        // The link travels under deepLinkVideo and MainActivity decides what to open. As in
        // openMainNewTask, the task is cleared first.
        Intent result = new Intent(activity, MainActivity.class);
        result.putExtra("deepLinkVideo", link);
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(result);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openShareChat(
            Activity context,
            ShareChatModel shareChatModel,
            String shareDialogTitle,
            IntentSender callbackIntentSender,
            int RequestCode,
            String mode
    ) {
        // Reuses the chat creation screen in the given mode with the share model under
        // Constants.SHARE_CHAT_MODEL, and returns under the caller's request code.
        Intent intent = new Intent(context, CreateChatActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra(Constants.SHARE_CHAT_MODEL, shareChatModel);

        context.startActivityForResult(intent, RequestCode);
    }

    public static void navigateTo3rdPartyLoginActivity(Activity activity, boolean clearTask) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // With clearTask, the three flags empty the task so login becomes its only screen;
            // without it, login is pushed on top of the current stack.
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    public static void repostActivityCard(Context context, ActivityItem activityItem, ArrayList<String> additionalAnalyticsTags) {

        // The tags are copied into a new list because openCameraModuleForReposting appends a tag
        // to it, so the caller's list is left as it was.
        ArrayList<String> cursorAnalyticsTags = new ArrayList<>();

        if (additionalAnalyticsTags != null) {
            cursorAnalyticsTags.addAll(additionalAnalyticsTags);
        }

        // Loads the reposted post's album as the post's own author. Both Long.parseLong calls run
        // before the request and throw NumberFormatException for non-numeric ids, outside any try.
        AltazoApiHelper.set(context, "repostClick")
                .accountId(Long.parseLong(activityItem.user))
                .albumApi()
                .performGetAlbum(Long.parseLong(activityItem.activityId),
                        ((status, albumResponse, e, logId) -> {
                            switch (status) {
                                case Valid:
                                    // A group post needs the group's own album as well, so a
                                    // second lookup runs before the composer opens; other posts go
                                    // straight to the composer.
                                    if (isPostFromGroup(albumResponse)) {

                                        try {
                                            // The group id is the text after the first dash, so
                                            // the type GroupID-77 gives 77. A type with no dash
                                            // makes index 1 throw, and that, like a non-numeric
                                            // id, lands in the catch below.
                                            String groupId = albumResponse.getAlbumType().split("-")[1];
                                            AltazoApiHelper.set(context, "repostGetGroup")
                                                    .accountId(Long.parseLong(activityItem.user))
                                                    .albumApi()
                                                    .performGetAlbum(Long.parseLong(groupId),
                                                            ((innerStatus, innerResponse, innerE, innerLogId) -> {
                                                                // Only a Valid group lookup continues; any other
                                                                // status ends the flow with no message.
                                                                switch (innerStatus) {
                                                                    case Valid:
                                                                        openCameraModuleForReposting(context, activityItem, albumResponse, innerResponse, cursorAnalyticsTags);
                                                                        break;
                                                                }
                                                            }));

                                        } catch (Exception er) {
                                            ToastHelp.textError("Unable to extract Group informtion for repost.");
                                        }
                                    } else {
                                        openCameraModuleForReposting(context, activityItem, albumResponse, null, cursorAnalyticsTags);
                                    }
                                    break;
                                // Any status other than Valid shows a toast and logs whatever
                                // message or exception came back.
                                default:
                                    ToastHelp.textLong("Unable to repost at this time.");
                                    if (albumResponse != null) {
                                        Log.e(Navigator.class.getSimpleName(), albumResponse.getMessage());
                                    }
                                    if (e != null) {
                                        Log.e(Navigator.class.getSimpleName(), e.getMessage());
                                    }
                                    break;
                            }
                        }));

    }

    /**
     * Works out where the repost may go and which analytics tag to add, then opens the composer,
     * optionally attached to the repost achievement task. groupAlbum is null when the source post
     * is not from a group.
     */
    private static void openCameraModuleForReposting(Context context, ActivityItem activityItem, AlbumFullResponse albumFullResponse, AlbumFullResponse groupAlbum, ArrayList<String> additionalAnalyticsTags) {

        ArrayList<String> postTypeList = new ArrayList<String>();
        // The video id of the original post is carried over so a video repost keeps its video.
        String youtubeVideoId = activityItem != null ? activityItem.video_id : null;
        if (isPostFromGroup(albumFullResponse)) {
            // A group post is reposted to its own group album type first; the home wall is added
            // only when shouldRepostToHomeActivityWall allows it for the group.
            postTypeList.add(albumFullResponse.getAlbumType());
            if (shouldRepostToHomeActivityWall(groupAlbum)) {
                postTypeList.add("activity");
            }
            additionalAnalyticsTags.add(AltazoManager.getInstance().createAnalyticsTag("Group", "Reposted", null, null));
        } else if (isPostFromHome(albumFullResponse)) {
            postTypeList.add("activity");
            additionalAnalyticsTags.add(AltazoManager.getInstance().createAnalyticsTag("Home", "Reposted", null, null));
        } else {
            postTypeList.add(albumFullResponse.getAlbumType());
            additionalAnalyticsTags.add(AltazoManager.getInstance().createAnalyticsTag("Other", "Reposted", null, null));
        }

        WhiteLabelDataRepository wlRepo = new WhiteLabelDataRepository(context);
        // The repost achievement id comes from the white-label repository asynchronously, and the
        // rest of the flow runs in its subscriber.
        wlRepo.getRepostAchievementId()
                .subscribe(postAchievementTierId -> {
                    // A null id skips the achievement lookup, and the composer opens with no task
                    // list in the else branch.
                    if (postAchievementTierId != null) {
                        AltazoManager sm = AltazoManager.getInstance();
                        // The achievement catalogue is fetched to turn the tier id into a task for
                        // the composer. On failure, tasks stays null and the composer still opens.
                        sm.getAchievementFlatFile((status, achievementSearchResponse, e, logId) -> {

                            boolean isSuccess = AltazoApiCall.Status.Valid.equals(status);
                            ArrayList<TaskTypeResponse> tasks = null;

                            if (isSuccess) {

                                for (AchievementResponse achievementResponse : achievementSearchResponse.getItems()) {
                                    if (achievementResponse != null) {
                                        List<AchievementTierResponse> tiers = achievementResponse.getTiers();

                                        // break leaves only the tier loop. The achievement loop
                                        // keeps going, so if more than one achievement holds that
                                        // tier id, the last one's task is the one used.
                                        for (AchievementTierResponse tierResponse : tiers) {
                                            if (postAchievementTierId.equals(tierResponse.getAchievementTierId())) {
                                                TaskTypeResponse taskTypeResponse = new TaskTypeResponse();
                                                // The matching tier becomes a category task, and
                                                // cloneFromTask copies it into a TaskTypeResponse,
                                                // which is wrapped in a one-element list.
                                                taskTypeResponse.cloneFromTask(AltazoProxy.achievementTierToCategoryTask(tierResponse, tierResponse.getTitle()));
                                                tasks = new ArrayList<>(Arrays.asList(taskTypeResponse));
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                            // The composer opens with no parent task or category, post type
                            // activity_post_type, photo verify 0 and request code 10. The extras
                            // mark the post as a repost and carry the source album.
                            Navigator.openCameraModule(
                                    context,
                                    youtubeVideoId, //youtubeVideoId
                                    null,
                                    null,
                                    tasks, //taskList
                                    additionalAnalyticsTags, //additionalAnalyticsTags
                                    "activity_post_type",
                                    0,
                                    postTypeList,
                                    10,
                                    BundleHelp.build()
                                            .putBoolean("extra_post_is_repost", true)
                                            .putParcelable("extra_post_album", albumFullResponse)
                                            .getBundle());
                        });
                    } else {
                        // Same composer launch as above, without a task list, used when no repost
                        // achievement id is set.
                        Navigator.openCameraModule(
                                context,
                                youtubeVideoId, //youtubeVideoId
                                null,
                                null,
                                null,
                                additionalAnalyticsTags, //additionalAnalyticsTags
                                "activity_post_type",
                                0,
                                postTypeList,
                                10,
                                BundleHelp.build()
                                        .putBoolean("extra_post_is_repost", true)
                                        .putParcelable("extra_post_album", albumFullResponse)
                                        .getBundle());
                    }
                });
    }

    private static boolean isPostFromGroup(AlbumFullResponse albumFullResponse) {
        // A null response is not a group post. Otherwise the type must be exactly GROUP or start
        // with GroupID, so GroupID-77 matches and group does not. A null album type fails at
        // startsWith.
        return albumFullResponse != null && ( "GROUP".equals(albumFullResponse.getAlbumType()) || albumFullResponse.getAlbumType().startsWith("GroupID"));
    }

    private static boolean isPostFromHome(AlbumFullResponse albumFullResponse) {
        // Only the exact type activity counts as a home-wall post; null gives false.
        if (albumFullResponse != null)
            return "activity".equals(albumFullResponse.getAlbumType());
        else
            return false;
    }

    /**
     * Decides whether a group repost may also go to the home activity wall. null and non-group
     * albums return true. A group album returns false if it is private or if its public
     * permissions allow read only.
     */
    private static boolean shouldRepostToHomeActivityWall(AlbumFullResponse albumResponse) {
        boolean isReadOnly = false;
        boolean isGroupPrivate = false;

        if (albumResponse != null) {

            // An album whose type is not a group type returns true at once, before visibility is
            // checked.
            if (!isPostFromGroup(albumResponse)) {
                return true;
            } else {
                Permissions permissions = albumResponse.getPublicPermissions();
                // Read-only means the public can read but cannot write, add or delete; read plus
                // any one of those permissions is not read-only.
                isReadOnly = permissions.canRead()
                        && !permissions.canWrite()
                        && !permissions.canAdd()
                        && !permissions.canDelete();
            }

            // Visibility is checked only on the group path, because the other paths have already
            // returned.
            isGroupPrivate = Visibility.PRIVATE.equals(albumResponse.getVisibility());
        }

        /* we can repost to user's activity wall if the group is neither read-only nor private */
        return !(isReadOnly || isGroupPrivate);
    }
}
