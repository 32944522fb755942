/*
 * Runs a multi-target share flow for several kinds of content: a media URI, an activity, a
 * channel, tournament or challenge post, a training post, a tournament submission, a tournament
 * album or a group album. Each public entry point first fetches an invite or short URL through the
 * API helper. On success it stores the content and that URL in static fields and shows a dialog
 * listing SocialShareType targets. A positive answer fills the doSocialShares flags and calls
 * doNextSocialShare, which starts one chosen target per call (Instagram, Facebook, the system
 * share sheet or in-app chat). Once no flag is left, or the dialog is cancelled, clearEverything
 * resets the shared static state. The state is static, so a second flow started before the first
 * ends writes into the same fields, and the getters read the first non-null content copy in a
 * fixed order.
 */
package com.belredex.allysian.altazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.PostDetail;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.data.enums.SocialShareType;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.chat_v2.ShareChatModel;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.dialogs.ListChoiceSelectDialogFragment;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.tasks.DownloadFileFromURL;
import com.altazo.responses.TournamentStageResponse;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.InviteResponse;

import java.io.File;
import java.util.ArrayList;

import ul.aws.util.Util;

/**
 * Every member is static, so the share state lives as long as the process does, not as long as an
 * activity, and different entry points read and write the same fields.
 */
public class ShareHelp {
  private final static String TAG = "ShareHelp";
  /**
   * Replaced by every public entry point and returned to its caller. doFacebookShare registers its
   * ShareDialog callback on whichever instance was stored last.
   */
  private static CallbackManager callbackManager;
  /**
   * Holds the most recent Facebook ShareDialog. A new one is built for every Facebook share and is
   * registered on the static callbackManager.
   */
  private static ShareDialog shareDialog;
  /**
   * One flag per SocialShareType, indexed by ordinal. The dialog listeners set the chosen flags
   * and doNextSocialShare clears each one as it starts it, so the array also serves as the queue
   * of remaining targets.
   */
  private static boolean[] doSocialShares = new boolean[SocialShareType.values().length];
  /**
   * Invite or short URL result for the current share. Facebook, the share sheet and the text-only
   * Instagram branch send its URL, and doFacebookShare and doShareSheet skip their target unless
   * it is present and valid.
   */
  private static InviteResponse socialShareInviteCopy;
  /**
   * Set by shareActivity on success. In getTitle, getFacebookQuote and isFlaggedContentOrAuthor it
   * comes right after the training post copy.
   */
  private static ActivityItem socialShareActivityCopy;
  /**
   * PostDetail form of a channel, tournament or challenge post, set by the PostDetail overload of
   * shareChannelPostType. Getters check it after the Post2 copy.
   */
  private static PostDetail socialShareChannelPostCopy;
  /**
   * Post2 form of a channel, tournament or challenge post. Every getter checks it before the
   * PostDetail copy.
   */
  private static Post2 socialShareChannelPost2Copy;
  /**
   * CHANNEL, TOURNAMENT or CHALLENGE, chosen by the public post entry point. getShareChatModel
   * turns it into the chat contentType through getPostAlbumType.
   */
  private static NavigationDLHelper.ChannelType socialShareChannelPostType;
  /**
   * Training post being shared. It is checked first in getTitle, getFacebookQuote and
   * isFlaggedContentOrAuthor.
   */
  private static TrainingPostDetail socialShareTrainingPostCopy;
  /**
   * ActivityItem built from the fetched album in shareTournamentSubmission. getShareChatModel
   * treats it the same way as an activity copy.
   */
  private static ActivityItem socialShareTournamentSubmissionCopy;
  /**
   * Album for tournament seed or post album shares, usually paired with
   * socialShareTournamentStageCopy.
   */
  private static AlbumFullResponse socialShareTournamentAlbumCopy;
  /**
   * Album stored by shareGroup. It is checked last in most getters.
   */
  private static AlbumFullResponse socialShareGroupAlbumCopy;
  /**
   * Tournament round. When it is set, its round cover asset replaces the post or album cover in
   * the image URL, media URL, media type and chat cover getters.
   */
  private static TournamentStageResponse socialShareTournamentStageCopy;
  /**
   * Temp file from FileCache that the Instagram media branch downloads into. It is named from the
   * URL that will be shared and deleted by clearEverything. When it is null, doInstagramShare
   * falls back to a text share of the invite URL.
   */
  private static File socialShareDownloadedFile;
  /**
   * Set only by shareMediaFile. When it is non-null it outranks every content copy in the image
   * URL, media URL, media type and chat model getters.
   */
  private static Uri socialShareUri;
  /**
   * Cover asset id for a media share, copied into the chat model as is and possibly null.
   */
  private static Long socialShareUriAssetId;
  /**
   * Media type of socialShareUri. It starts as IMAGE and clearEverything sets it back to IMAGE.
   */
  private static MediaType socialShareUriMediaType = MediaType.IMAGE;
  /**
   * Optional title passed to shareActivity. When it is non-empty, getTitle returns it before any
   * content title.
   */
  private static String dialogTitle;

  /**
   * Created on demand by doNextSocialShare or by the flagged dialog paths. In this class it is
   * read only for the branding web logo that stands in for flagged content.
   */
  private static WhiteLabelSettingPresenter whiteLabelSettingPresenter;

  /**
   * Shares a media URI. The URI string goes to the short-link call, and on a Valid status the
   * response message is wrapped in a new valid InviteResponse so that later targets treat it like
   * any invite. A non-valid status ends silently, with no toast. The method returns the new
   * CallbackManager at once; the dialog appears only after the request succeeds.
   */
  public static CallbackManager shareMediaFile(final Activity activity, final FragmentManager fm, final Uri imageUri, final MediaType mediaType, final Long mediaAssetId) {
    AltazoApiHelper.set(activity).accountId(UserDBEntity.loggedInId()).griplyApi().createGriply(imageUri.toString(), (status, object, ex, extra) -> {
      if (status.equals(AltazoApiCall.Status.Valid)) {
        // The short link comes back in the response's message field.
        String shortUrl = object.getMessage();
        socialShareInviteCopy = new InviteResponse();
        socialShareInviteCopy.setValid(true);
        socialShareInviteCopy.setUrl(shortUrl);
        // These three fields mark this as a media share. Because socialShareUri is checked first
        // in every media getter, the chat model and Instagram source come from the URI.
        socialShareUri = imageUri;
        socialShareUriMediaType = mediaType;
        socialShareUriAssetId = mediaAssetId;
        showShareMediaDialog(activity, fm, shortUrl, mediaType);
      }
    });
    // Replaces the static manager that doFacebookShare later registers on, and the same instance
    // is returned to the caller.
    callbackManager = CallbackManager.Factory.create();
    // A BaseActivity gets the manager in its public field; any other activity receives it only
    // through the return value.
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * Offers every SocialShareType with no filtering. Each choice id is the type's ordinal, which
   * lets the listener index doSocialShares directly.
   */
  private static void showShareMediaDialog(final Activity activity, FragmentManager fm, String imageUrl, MediaType mediaType) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();

    for (SocialShareType item : SocialShareType.values()) {
      list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
    }
    // Request type 827 is passed in here and checked by the listener, which does nothing for any
    // other value.
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        // A fresh all-false array drops flags left by an earlier dialog before this answer is
        // applied, on both the positive and the cancel path.
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              // Ids are ordinals. If the picks have ids 0 and 2, the array reads true, false,
              // true, and the rest false; doNextSocialShare starts 0 first, then 2 on its next
              // call.
              doSocialShares[choice.getId()] = true;
            }
            // For flagged content the temp file is named from the branding logo URL, which is what
            // doInstagramShare then downloads. The presenter is created first because
            // getFlaggedCoverImageUrl returns null without it.
            if (isFlaggedContentOrAuthor()) {
              initWhiteLabelSettingPresenter(activity);
              socialShareDownloadedFile = FileCache.getTempFile(activity, Util.getFileName(getFlaggedCoverImageUrl()));
            } else {
              // The name comes from the imageUrl argument, which entry point shareMediaFile passes
              // as the short URL, not from socialShareUri.
              socialShareDownloadedFile = FileCache.getTempFile(activity, Util.getFileName(imageUrl));
            }
            doNextSocialShare(activity);
            break;
          }
          default: {
            // Cancel, or any non-positive answer, clears all static state and deletes any temp
            // file before the toast.
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * Makes two chained requests: it fetches the album and converts it to an ActivityItem, then
   * fetches an invite URL for that item's activityId. Either failure shows the same error toast
   * and stores nothing. On success the item becomes the submission copy, not the activity copy,
   * and the activity dialog is reused.
   */
  public static CallbackManager shareTournamentSubmission(final Activity activity, final FragmentManager fm, Long tournamentSubmissionActivityId) {
    AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).albumApi().performGetAlbum(tournamentSubmissionActivityId, (status, object, ex, extra) -> {
      if (status == AltazoApiCall.Status.Valid) {
        ActivityItem activityItem = AltazoProxy.toActivityItem(object);
        // activityId is a string, so a non-numeric value makes Long.parseLong throw
        // NumberFormatException inside this callback.
        AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(Long.parseLong(activityItem.activityId), null, (status2, object2, ex2, extra2) -> {
          switch (status2) {
            case Valid: {
              socialShareTournamentSubmissionCopy = activityItem;
              socialShareInviteCopy = object2;
              // The activity dialog's Instagram and chat filters therefore apply to submissions
              // too, and isFlaggedContentOrAuthor reads the same item through
              // socialShareTournamentSubmissionCopy.
              showShareActivityDialog(activity, fm, activityItem, object2);
              break;
            }
            default: {
              ToastHelp.textError("Error loading share url");
              break;
            }
          }
        });
      } else {
        ToastHelp.textError("Error loading share url");
      }
    });
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * Without an album it fetches the album first, then the invite URL for albumId. With an album it
   * fetches only the invite URL. In both paths the album and invite are stored only after every
   * request succeeds, and each failure shows a single error toast.
   */
  public static CallbackManager shareGroup(final Activity activity, final FragmentManager fm, long albumId, AlbumFullResponse album) {
    if (album == null) {
      AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).albumApi().performGetAlbum(albumId, (status, object, ex, extra) -> {
        if (status == AltazoApiCall.Status.Valid) {
          AltazoApiHelper.set(activity).displayErrorUi(false).displayUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(albumId, null, (status2, object2, ex2, extra2) -> {
            if (status2 == AltazoApiCall.Status.Valid) {
              // The fetched album, not the null argument, becomes the group copy that later
              // getters read.
              socialShareGroupAlbumCopy = object;
              socialShareInviteCopy = object2;
              showShareGroupDialog(activity, fm, object, object2);
            } else {
              ToastHelp.textError("Error loading share url");
            }
          });
        } else {
          ToastHelp.textError("Error loading share url");
        }
      });
    } else {
      // The album argument is used as is, so its flag state is whatever the caller loaded.
      AltazoApiHelper.set(activity).displayErrorUi(false).displayUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(albumId, null, (status, object, ex, extra) -> {
        if (status == AltazoApiCall.Status.Valid) {
          socialShareGroupAlbumCopy = album;
          socialShareInviteCopy = object;
          showShareGroupDialog(activity, fm, album, object);
        } else {
          ToastHelp.textError("Error loading share url");
        }
      });
    }
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * Delegates with a null album, so the album is always fetched first and the round is stored
   * alongside it.
   */
  public static CallbackManager shareTournamentPostAlbum(final Activity activity, final FragmentManager fm, long albumId, TournamentStageResponse round) {
    return shareTournamentSeedAlbum(activity, fm, albumId, null, round);
  }

  /**
   * Follows the same two paths as shareGroup but also stores the round. The fetched path requests
   * the invite with the album id from the response, while the supplied-album path uses albumId
   * directly.
   */
  public static CallbackManager shareTournamentSeedAlbum(final Activity activity, final FragmentManager fm, long albumId, AlbumFullResponse album, TournamentStageResponse round) {
    if (album == null) {
      AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).albumApi().performGetAlbum(albumId, (status, object, ex, extra) -> {
        if (status == AltazoApiCall.Status.Valid) {
          AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(object.getAlbumId(), null, (status2, object2, ex2, extra2) -> {
            if (status2 == AltazoApiCall.Status.Valid) {
              socialShareTournamentAlbumCopy = object;
              // The round may be null; the getters then fall back to the album's own cover
              // wherever they would use the round cover.
              socialShareTournamentStageCopy = round;
              socialShareInviteCopy = object2;
              showShareTournamentSeedAlbumDialog(activity, fm, object, object2);
            } else {
              ToastHelp.textError("Error loading share url");
            }
          });
        } else {
          ToastHelp.textError("Error loading share url");
        }
      });
    } else {
      AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(albumId, null, (status, object, ex, extra) -> {
        switch (status) {
          case Valid: {
            socialShareTournamentAlbumCopy = album;
            socialShareTournamentStageCopy = round;
            socialShareInviteCopy = object;
            showShareTournamentSeedAlbumDialog(activity, fm, album, object);
            break;
          }
          default: {
            ToastHelp.textError("Error loading share url");
            break;
          }
        }
      });
    }
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * The resulting list holds at most the CHAT choice, because the second check adds nothing else.
   * CHAT itself is skipped when hasOwnerFlaggedOrHidden or hasMetFlagThreshold is true or the
   * logged-in user is flagged, and the list is then empty.
   */
  private static void showShareGroupDialog(final Activity activity, FragmentManager fm, AlbumFullResponse album, InviteResponse inviteResponse) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();

    for (SocialShareType item : SocialShareType.values()) {
      // The album flags are read from the argument here, while isFlaggedContentOrAuthor reads the
      // stored group copy, which is the same album in both shareGroup paths.
      if ((album.hasOwnerFlaggedOrHidden() || album.hasMetFlagThreshold() || UserDBEntity.loggedInIsFlagged()) && (item.equals(SocialShareType.CHAT))) {
        continue;
      }
      if (item.equals(SocialShareType.CHAT)) {
        list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
      }
    }
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              doSocialShares[choice.getId()] = true;
            }
            // No temp file is chosen on this path, so socialShareDownloadedFile keeps its current
            // value, which is null after clearEverything.
            doNextSocialShare(activity);
            break;
          }
          default: {
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * Keeps every SocialShareType except that CHAT is dropped under the same three flag conditions
   * as the group dialog. No temp file is set, so an Instagram pick takes the text branch while the
   * field is null.
   */
  private static void showShareTournamentSeedAlbumDialog(final Activity activity, FragmentManager fm, AlbumFullResponse album, InviteResponse inviteResponse) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();

    for (SocialShareType item : SocialShareType.values()) {
      // Flag checks read the album passed in, which is the same object stored in
      // socialShareTournamentAlbumCopy by both callers.
      if ((album.hasMetFlagThreshold() || album.hasOwnerFlaggedOrHidden() || UserDBEntity.loggedInIsFlagged()) && (item.equals(SocialShareType.CHAT))) {
        continue;
      }
      list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
    }
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              doSocialShares[choice.getId()] = true;
            }
            doNextSocialShare(activity);
            break;
          }
          default: {
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * The three Post2 entry points differ only in the ChannelType they pass and in whether a
   * tournament round comes with the post.
   */
  public static CallbackManager shareChannelPost(final Activity activity, final FragmentManager fm, final Post2 post) {
    return shareChannelPostType(activity, fm, post, null, NavigationDLHelper.ChannelType.CHANNEL);
  }

  public static CallbackManager shareTournamentPost(final Activity activity, final FragmentManager fm, final Post2 post, TournamentStageResponse tournamentStageResponse) {
    return shareChannelPostType(activity, fm, post, tournamentStageResponse, NavigationDLHelper.ChannelType.TOURNAMENT);
  }

  public static CallbackManager shareChallengePost(final Activity activity, final FragmentManager fm, final Post2 post) {
    return shareChannelPostType(activity, fm, post, null, NavigationDLHelper.ChannelType.CHALLENGE);
  }

  /**
   * post.id is parsed while the call's arguments are built, so a non-numeric id throws
   * NumberFormatException before any request is made. The post, round, type and invite are stored
   * only on a Valid status.
   */
  private static CallbackManager shareChannelPostType(final Activity activity, final FragmentManager fm, final Post2 post, TournamentStageResponse tournamentStageResponse, NavigationDLHelper.ChannelType type) {
    AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(Long.parseLong(post.id), null, (status2, object2, ex2, extra2) -> {
      switch (status2) {
        case Valid: {
          socialShareChannelPost2Copy = post;
          socialShareTournamentStageCopy = tournamentStageResponse;
          // Stored for getShareChatModel, which needs it to set contentType for post shares.
          socialShareChannelPostType = type;
          socialShareInviteCopy = object2;
          showShareChannelPostDialog(activity, fm);
          break;
        }
        default: {
          ToastHelp.textError("Error loading share url");
          break;
        }
      }
    });
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * The PostDetail overloads mirror the Post2 ones, but they fill socialShareChannelPostCopy
   * instead.
   */
  public static CallbackManager shareChannelPost(final Activity activity, final FragmentManager fm, final PostDetail post) {
    return shareChannelPostType(activity, fm, post, null, NavigationDLHelper.ChannelType.CHANNEL);
  }

  public static CallbackManager shareTournamentPost(final Activity activity, final FragmentManager fm, final PostDetail post, TournamentStageResponse tournamentStageResponse) {
    return shareChannelPostType(activity, fm, post, tournamentStageResponse, NavigationDLHelper.ChannelType.TOURNAMENT);
  }

  public static CallbackManager shareChallengePost(final Activity activity, final FragmentManager fm, final PostDetail post) {
    return shareChannelPostType(activity, fm, post, null, NavigationDLHelper.ChannelType.CHALLENGE);
  }

  /**
   * Same flow as the Post2 version, with the post stored as socialShareChannelPostCopy. Getters
   * reach it only when the Post2 copy is null.
   */
  private static CallbackManager shareChannelPostType(final Activity activity, final FragmentManager fm, final PostDetail post, TournamentStageResponse tournamentStageResponse, NavigationDLHelper.ChannelType type) {
    AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(Long.parseLong(post.id), null, (status2, object2, ex2, extra2) -> {
      switch (status2) {
        case Valid: {
          socialShareChannelPostCopy = post;
          socialShareTournamentStageCopy = tournamentStageResponse;
          socialShareChannelPostType = type;
          socialShareInviteCopy = object2;
          showShareChannelPostDialog(activity, fm);
          break;
        }
        default: {
          ToastHelp.textError("Error loading share url");
          break;
        }
      }
    });
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }


  /**
   * Reads the post copies from the static fields rather than from arguments, so it relies on
   * shareChannelPostType having stored them just before it runs.
   */
  private static void showShareChannelPostDialog(final Activity activity, FragmentManager fm) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();

    for (SocialShareType item : SocialShareType.values()) {
      // CHAT is dropped when the PostDetail or Post2 copy is flagged by me or the logged-in user
      // is flagged.
      if (((socialShareChannelPostCopy != null && socialShareChannelPostCopy.bad_flagged_by_me) || (socialShareChannelPost2Copy != null && socialShareChannelPost2Copy.bad_flagged_by_me) || UserDBEntity.loggedInIsFlagged()) && (item.equals(SocialShareType.CHAT))) {
        continue;
      }
      list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
    }
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              doSocialShares[choice.getId()] = true;
            }
            // No temp file is picked here, so an Instagram choice takes the text branch while
            // socialShareDownloadedFile is null.
            doNextSocialShare(activity);
            break;
          }
          default: {
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * A null post returns null at once: no request is made and no CallbackManager is created or
   * handed to the activity.
   */
  public static CallbackManager shareTrainingPost(final Activity activity, final FragmentManager fm, final TrainingPostDetail trainingPost) {
    if (trainingPost == null) return null;
    // The training post id is parsed as a long in the same way as the post entry points, with the
    // same exception on a non-numeric id.
    AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(Long.parseLong(trainingPost.id), null, (status2, object2, ex2, extra2) -> {
      switch (status2) {
        case Valid: {
          socialShareTrainingPostCopy = trainingPost;
          socialShareInviteCopy = object2;
          showShareTrainingPostDialog(activity, fm, trainingPost, object2);
          break;
        }
        default: {
          ToastHelp.textError("Error loading share url");
          break;
        }
      }
    });
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  private static void showShareTrainingPostDialog(final Activity activity, FragmentManager fm, TrainingPostDetail trainingPost, InviteResponse object2) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();

    for (SocialShareType item : SocialShareType.values()) {
      // CHAT is hidden only for the post's own bad_flagged_by_me or a flagged logged-in user,
      // since the training post has no album-style flag checks.
      if (((socialShareTrainingPostCopy != null && socialShareTrainingPostCopy.bad_flagged_by_me) || UserDBEntity.loggedInIsFlagged()) && (item.equals(SocialShareType.CHAT))) {
        continue;
      }
      list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
    }
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              doSocialShares[choice.getId()] = true;
            }
            doNextSocialShare(activity);
            break;
          }
          default: {
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * Delegates with no title, so getTitle falls back to the item's summary.
   */
  public static CallbackManager shareActivity(final Activity activity, final FragmentManager fm, final ActivityItem activityItem) {
    return shareActivity(activity, fm, activityItem, null);
  }

  /**
   * The title is stored only on success, together with the item and invite, so a failed request
   * leaves dialogTitle as it was.
   */
  public static CallbackManager shareActivity(final Activity activity, final FragmentManager fm, final ActivityItem activityItem, String title) {
    AltazoApiHelper.set(activity).displayUi(false).displayErrorUi(false).accountId(UserDBEntity.loggedInId()).inviteApi().performGetInviteUrlForAlbum(Long.parseLong(activityItem.activityId), null, (status2, object2, ex2, extra2) -> {
      switch (status2) {
        case Valid: {
          ShareHelp.dialogTitle = title;
          socialShareActivityCopy = activityItem;
          socialShareInviteCopy = object2;
          showShareActivityDialog(activity, fm, activityItem, object2);
          break;
        }
        default: {
          ToastHelp.textError("Error loading share url");
          break;
        }
      }
    });
    callbackManager = CallbackManager.Factory.create();
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.callbackManager = callbackManager;
    }
    return callbackManager;
  }

  /**
   * Builds its choices from the item passed in. INSTAGRAM is dropped for external videos, and CHAT
   * is dropped when the item is flagged by the user or the user is flagged; an item that meets
   * both conditions loses both choices.
   */
  private static void showShareActivityDialog(final Activity activity, FragmentManager fm, ActivityItem activityItem, InviteResponse inviteResponse) {
    ArrayList<ListChoiceSelectDialogFragment.Choice> list = new ArrayList<>();
    for (SocialShareType item : SocialShareType.values()) {
      // doInstagramShare also skips external-video activities, so this filter and that check
      // agree.
      if (activityItem.isExternalVideo() && item.equals(SocialShareType.INSTAGRAM)) {
        continue;
      }
      if ((activityItem.bad_flagged_by_me || UserDBEntity.loggedInIsFlagged()) && (item.equals(SocialShareType.CHAT))) {
        continue;
      }
      list.add(new ListChoiceSelectDialogFragment.Choice(item.ordinal(), item.displayValue(activity)));
    }
    ListChoiceSelectDialogFragment dialog = ListChoiceSelectDialogFragment.newInstance(getTitle(), "Share", "Cancel", null, list, "MultipleChoiceSwitch", 827);
    dialog.setListener((requestType, type, choices, dialogFragment) -> {
      if (requestType == 827) {
        doSocialShares = new boolean[SocialShareType.values().length];
        switch (type) {
          case POSITIVE: {
            for (ListChoiceSelectDialogFragment.Choice choice : choices) {
              doSocialShares[choice.getId()] = true;
            }
            // The temp file name follows the same source order that doInstagramShare uses for
            // flagged and VIDEO content: the branding logo when flagged, the attached media URL
            // for a VIDEO cover, otherwise image_name.
            if (isFlaggedContentOrAuthor()) {
              initWhiteLabelSettingPresenter(activity);
              socialShareDownloadedFile = FileCache.getTempFile(activity, Util.getFileName(getFlaggedCoverImageUrl()));
            } else if (activityItem.coverAttachedMediaType != null && activityItem.coverAttachedMediaType.equals(MediaType.VIDEO)) {
              socialShareDownloadedFile = FileCache.getTempFile(activity, Util.getFileName(activityItem.attachedMediaUrl));
            } else {
              socialShareDownloadedFile = FileCache.getTempFile(activity, Util.getFileName(activityItem.image_name));
            }
            doNextSocialShare(activity);
            break;
          }
          default: {
            clearEverything();
            ToastHelp.textShort("Share canceled");
            break;
          }
        }
      }
    });
    dialog.show(fm, dialog.getTag());
  }

  /**
   * Returns the branding web logo path, or null when the presenter was never created or has no
   * such asset. The flagged paths create the presenter before calling this.
   */
  private static String getFlaggedCoverImageUrl() {
    if (whiteLabelSettingPresenter == null) {
      LogCat.e(TAG, "whiteLabelSettingPresenter is null but shouldn't be");
      return null;
    }
    WhiteLabelSettingResponse.BrandingAsset brandingAsset = whiteLabelSettingPresenter.getBrandingWebSpecificLogo();
    if (brandingAsset != null)
      return brandingAsset.asset_path;

    return null;
  }

  /**
   * The asset id is kept as the asset_name text. Any parse failure is caught and ignored, so
   * "4521" gives 4521L while "logo.png" or a missing asset gives null.
   */
  private static Long getFlaggedCoverAssetId() {
    if (whiteLabelSettingPresenter == null) {
      LogCat.e(TAG, "whiteLabelSettingPresenter is null but shouldn't be");
      return null;
    }
    WhiteLabelSettingResponse.BrandingAsset brandingAsset = whiteLabelSettingPresenter.getBrandingWebSpecificLogo();
    Long assetId = null;
    if (brandingAsset != null) {
      try {
        assetId = Long.parseLong(brandingAsset.asset_name);
      } catch (Throwable t) {
      }
    }
    return assetId;
  }

  /**
   * Binds a minimal view that only supplies the activity as context, and its two success callbacks
   * do nothing. Each call replaces any earlier presenter.
   */
  private static void initWhiteLabelSettingPresenter(final Activity activity) {
    whiteLabelSettingPresenter = new WhiteLabelSettingPresenter();
    whiteLabelSettingPresenter.bindView(new WhiteLabelSettingPresenter.View() {
      @Override
      public Context getContext() {
        return activity;
      }

      @Override
      public void showSuccessUpdate() {
      }

      @Override
      public void showSuccessUi() {

      }
    });
  }

  /**
   * Scans the flags in ordinal order, starts the first one that is set and returns true. When no
   * flag remains it clears all state and returns false, which signals the end of the flow. A
   * target that skips or fails calls back into this method, so several skipped targets run as
   * nested calls within one outer call.
   */
  public static boolean doNextSocialShare(final Activity activity) {
    // Makes sure the presenter exists before any target may need the branding logo. A flagged
    // dialog path may already have created one for this activity.
    if (whiteLabelSettingPresenter == null) {
      initWhiteLabelSettingPresenter(activity);
    }
    for (int i = 0; i < SocialShareType.values().length; i++) {
      if (doSocialShares[i]) {
        // The flag is cleared before dispatch; otherwise a target that calls back here on a skip
        // would be picked again and recurse without end.
        doSocialShares[i] = false;
        SocialShareType type = SocialShareType.values()[i];
        switch (type) {
          case INSTAGRAM: {
            doInstagramShare(activity);
            break;
          }
          case FACEBOOK: {
            doFacebookShare(activity);
            break;
          }
          case SMS_EMAIL_MORE: {
            doShareSheet(activity);
            break;
          }
          case CHAT: {
            doShareChat(activity);
            break;
          }
        }
        // Only one target starts per call; the next starts when this method is called again.
        return true;
      }
    }
    // Also reached when a positive answer had no choices selected, which ends the flow straight
    // away.
    clearEverything();
    return false;
  }

  /**
   * Shares the invite URL as Facebook link content, quoted with getFacebookQuote. It needs a valid
   * invite and at least one content source or media URI; otherwise it moves on to the next target.
   */
  private static void doFacebookShare(final Activity activity) {
    if (socialShareInviteCopy == null || !socialShareInviteCopy.isValid() || (socialShareActivityCopy == null && socialShareChannelPost2Copy == null && socialShareChannelPostCopy == null && socialShareTrainingPostCopy == null && socialShareTournamentSubmissionCopy == null && socialShareTournamentAlbumCopy == null && socialShareGroupAlbumCopy == null && (socialShareUri == null))) {
      doNextSocialShare(activity);
      return;
    }
    shareDialog = null;
    shareDialog = new ShareDialog(activity);
    // The callbacks only log and show a toast; none of them calls doNextSocialShare, so remaining
    // targets wait for another call.
    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
      @Override
      public void onSuccess(Sharer.Result result) {
        LogCat.i(TAG, "Sharing to Facebook succeeded.");
        ToastHelp.textError("Sharing to Facebook succeeded.");
      }

      @Override
      public void onCancel() {
        LogCat.w(TAG, "Sharing to Facebook canceled");
        ToastHelp.textError("Sharing to Facebook canceled.");
      }

      @Override
      public void onError(FacebookException error) {
        LogCat.e(TAG, "Sharing to Facebook failed.", error);
        ToastHelp.textError("Sharing to Facebook failed.");
      }
    });
    // canShow is the Facebook SDK's check that a link-content dialog can be shown. When it fails,
    // a toast is shown and the flow moves on to the next target.
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      ShareLinkContent linkContent = new ShareLinkContent.Builder()
          .setContentUrl(Uri.parse(socialShareInviteCopy.getUrl()))
          .setQuote(getFacebookQuote()).build();
      shareDialog.show(linkContent);
    } else {
      ToastHelp.textError("Sharing to Facebook unsupported.");
      doNextSocialShare(activity);
    }
  }

  /**
   * Works through these checks in order: skip with no content, skip when Instagram is not
   * installed, skip external-video activities. It then shares either the downloaded media or, when
   * no temp file is set, the invite URL as text.
   */
  private static void doInstagramShare(final Activity activity) {
    if (socialShareActivityCopy == null && socialShareChannelPost2Copy == null && socialShareChannelPostCopy == null && socialShareTrainingPostCopy == null && socialShareTournamentSubmissionCopy == null && socialShareTournamentAlbumCopy == null && socialShareGroupAlbumCopy == null && (socialShareUri == null)) {
      doNextSocialShare(activity);
      return;
    }
    if (!Navigator.isInstagramInstalled(activity)) {
      ToastHelp.textError("Instagram is not installed");
      doNextSocialShare(activity);
      return;
    }
    if (socialShareActivityCopy != null && socialShareActivityCopy.isExternalVideo()) {
      doNextSocialShare(activity);
      return;
    }
    // The temp file exists only when the media or activity dialog's positive path set it.
    if (socialShareDownloadedFile != null) {
      // The callback receives a path. Nothing is shared unless a file exists there, and the flow
      // moves on only when the share intent fails to launch, so a missing file ends this call
      // without starting the next target.
      DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(socialShareDownloadedFile.getAbsolutePath(), (path) -> {
        File file = new File(path);
        if (file.exists()) {
          boolean launchedShareIntent = true;
          // Flagged content is always sent with an image MIME type, because the download below
          // fetches the branding logo.
          if (isFlaggedContentOrAuthor()) {
            launchedShareIntent = Navigator.shareViaInstagram(activity, "image/*", file, 9283);
          } else {
            // VIDEO and AUDIO both go out as video; any other type, including NULL, goes out as an
            // image.
            if (getSocialShareAttachedMediaType().equals(MediaType.VIDEO) || getSocialShareAttachedMediaType().equals(MediaType.AUDIO)) {
              launchedShareIntent = Navigator.shareViaInstagram(activity, "video/*", file, 9283);
            } else {
              launchedShareIntent = Navigator.shareViaInstagram(activity, "image/*", file, 9283);
            }
          }
          if (!launchedShareIntent) {
            doNextSocialShare(activity);
          }
        }
      });
      // The download source follows the same branches as the MIME choice above, so the file
      // matches the type handed to Instagram.
      if (isFlaggedContentOrAuthor()) {
        downloadFileFromURL.execute(getFlaggedCoverImageUrl());
      } else {
        if (getSocialShareAttachedMediaType().equals(MediaType.VIDEO) || getSocialShareAttachedMediaType().equals(MediaType.AUDIO)) {
          downloadFileFromURL.execute(getSocialShareAttachedMediaUrl());
        } else {
          downloadFileFromURL.execute(getSocialShareImageUrl());
        }
      }
    } else {
      // Text fallback: the invite URL and title are handed to Instagram. A false return means no
      // intent started, so the next target runs.
      if (socialShareInviteCopy != null && socialShareInviteCopy.isValid()) {
        if (!Navigator.shareTextViaInstagram(activity, socialShareInviteCopy.getUrl(), getTitle(), null, 8394)) {
          doNextSocialShare(activity);
        }
      } else {
        doNextSocialShare(activity);
      }
    }
  }

  /**
   * Quote source order: training title, activity summary, Post2 title, PostDetail title,
   * tournament album title, submission summary, group description, otherwise an empty string.
   * Unlike getTitle it ignores dialogTitle and socialShareUri, so a media share gets an empty
   * quote.
   */
  private static String getFacebookQuote() {
    if (socialShareTrainingPostCopy != null) {
      return socialShareTrainingPostCopy.title;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.summary;
    } else if (socialShareChannelPost2Copy != null) {
      return socialShareChannelPost2Copy.title;
    } else if (socialShareChannelPostCopy != null) {
      return socialShareChannelPostCopy.title;
    } else if (socialShareTournamentAlbumCopy != null) {
      return socialShareTournamentAlbumCopy.getTitle();
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.summary;
    } else if (socialShareGroupAlbumCopy != null) {
      return socialShareGroupAlbumCopy.getDescription();
    }
    return "";
  }

  /**
   * socialShareUri comes first, then training, activity, Post2, PostDetail, submission, tournament
   * album and group. For both post forms and the tournament album, a stored round replaces the
   * item's image with the round cover's full URL.
   */
  private static String getSocialShareImageUrl() {
    if (socialShareUri != null) {
      return socialShareUri.toString();
    } else if (socialShareTrainingPostCopy != null) {
      return socialShareTrainingPostCopy.image_name;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.image_name;
    } else if (socialShareChannelPost2Copy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareChannelPost2Copy.image_name;
    } else if (socialShareChannelPostCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareChannelPostCopy.image_name;
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.image_name;
    } else if (socialShareTournamentAlbumCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareTournamentAlbumCopy.getCoverAsset().getFullURL();
    } else if (socialShareGroupAlbumCopy != null) {
      return socialShareGroupAlbumCopy.getCoverAsset().getFullURL();
    }
    return null;
  }

  /**
   * Uses the same order as getSocialShareImageUrl. A training post yields null, albums give the
   * cover's attached asset URL instead of its full URL, and a stored round still yields the round
   * cover's full URL.
   */
  private static String getSocialShareAttachedMediaUrl() {
    if (socialShareUri != null) {
      return socialShareUri.toString();
    } else if (socialShareTrainingPostCopy != null) {
      return null;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.attachedMediaUrl;
    } else if (socialShareChannelPost2Copy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareChannelPost2Copy.attachedMediaUrl;
    } else if (socialShareChannelPostCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareChannelPostCopy.attachedMediaUrl;
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.attachedMediaUrl;
    } else if (socialShareTournamentAlbumCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getFullURL();
      }
      return socialShareTournamentAlbumCopy.getCoverAsset().getAttachedAssetURL();
    } else if (socialShareGroupAlbumCopy != null) {
      return socialShareGroupAlbumCopy.getCoverAsset().getAttachedAssetURL();
    }
    return null;
  }

  /**
   * Uses the same order again, returning NULL for a training post or when nothing is set. With a
   * round stored it returns the round cover's type; for example, a round with a VIDEO cover makes
   * Instagram download the round cover URL and send it as video.
   */
  private static MediaType getSocialShareAttachedMediaType() {
    if (socialShareUri != null) {
      return socialShareUriMediaType;
    } else if (socialShareTrainingPostCopy != null) {
      return MediaType.NULL;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.coverAttachedMediaType;
    } else if (socialShareChannelPost2Copy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      }
      return socialShareChannelPost2Copy.coverAttachedMediaType;
    } else if (socialShareChannelPostCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      }
      return socialShareChannelPostCopy.coverAttachedMediaType;
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.coverAttachedMediaType;
    } else if (socialShareTournamentAlbumCopy != null) {
      if (socialShareTournamentStageCopy != null) {
        return socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      }
      return socialShareTournamentAlbumCopy.getCoverAsset().getAttachedMediaType();
    } else if (socialShareGroupAlbumCopy != null) {
      return socialShareGroupAlbumCopy.getCoverAsset().getAttachedMediaType();
    }
    return MediaType.NULL;
  }

  /**
   * Opens the system share sheet with the invite URL and title. Without a valid invite it moves on
   * to the next target instead.
   */
  private static void doShareSheet(final Activity activity) {
    if (socialShareInviteCopy == null || !socialShareInviteCopy.isValid()) {
      doNextSocialShare(activity);
      return;
    }
    Navigator.openShareSheet(activity, socialShareInviteCopy.getUrl(), getTitle(), null, 8394);
  }

  /**
   * Needs some content or a media URI but no invite check; the chat model carries an invite URL
   * only for media and tournament album shares.
   */
  private static void doShareChat(final Activity activity) {
    if (socialShareActivityCopy == null && socialShareChannelPost2Copy == null && socialShareChannelPostCopy == null && socialShareTrainingPostCopy == null && socialShareTournamentSubmissionCopy == null && socialShareTournamentAlbumCopy == null && socialShareGroupAlbumCopy == null && (socialShareUri == null)) {
      doNextSocialShare(activity);
      return;
    }
    Navigator.openShareChat(activity, getShareChatModel(), getTitle(), null, 8123, RoomMode.GROUP.toString());
  }

  /**
   * Branch order differs from the other getters: media URI, activity or submission, group album,
   * Post2, PostDetail, tournament album, then training post. Each branch prefers the attached
   * media URL and falls back to the large image or the cover's full URL when that is empty.
   * contentType is media, activity, GROUP, the post album type, tournament or training_post.
   */
  private static ShareChatModel getShareChatModel() {
    ShareChatModel shareChatModel = new ShareChatModel();
    if (socialShareUri != null) {
      shareChatModel.attachedMediaUrl = socialShareUri.toString();
      // A media share has no content id, so a fixed "-1" is sent in its place.
      shareChatModel.contentId = "-1";
      shareChatModel.contentType = "media";
      shareChatModel.coverAssetId = socialShareUriAssetId;
      shareChatModel.coverAttachedMediaType = socialShareUriMediaType;
      shareChatModel.locationDescription = "";
      shareChatModel.video_id = null;
      shareChatModel.inviteUrl = socialShareInviteCopy.getUrl();
    } else if (socialShareActivityCopy != null || socialShareTournamentSubmissionCopy != null) {
      // Activities and submissions share this branch; the activity copy is used when both are set.
      ActivityItem activityItem = socialShareActivityCopy != null ? socialShareActivityCopy : socialShareTournamentSubmissionCopy;
      if (TextUtils.isEmpty(activityItem.attachedMediaUrl)) {
        shareChatModel.attachedMediaUrl = activityItem.image_name_large;
      } else {
        shareChatModel.attachedMediaUrl = activityItem.attachedMediaUrl;
      }
      shareChatModel.contentId = activityItem.activityId;
      shareChatModel.contentType = "activity";
      shareChatModel.coverAssetId = activityItem.coverAssetId;
      shareChatModel.coverAttachedMediaType = activityItem.coverAttachedMediaType;
      shareChatModel.locationDescription = activityItem.summary;
      shareChatModel.video_id = activityItem.video_id;
      shareChatModel.inviteUrl = null;
    } else if (socialShareGroupAlbumCopy != null) {
      if (TextUtils.isEmpty(socialShareGroupAlbumCopy.getCoverAsset().getAttachedAssetURL())) {
        shareChatModel.attachedMediaUrl = socialShareGroupAlbumCopy.getCoverAsset().getFullURL();
      } else {
        shareChatModel.attachedMediaUrl = socialShareGroupAlbumCopy.getCoverAsset().getAttachedAssetURL();
      }
      shareChatModel.contentId = socialShareGroupAlbumCopy.getAlbumId().toString();
      shareChatModel.contentType = "GROUP";
      shareChatModel.coverAssetId = socialShareGroupAlbumCopy.getCoverAsset().getAssetId();
      shareChatModel.coverAttachedMediaType = socialShareGroupAlbumCopy.getCoverAsset().getAttachedMediaType();
      shareChatModel.locationDescription = socialShareGroupAlbumCopy.getTitle();
      shareChatModel.video_id = null;
      shareChatModel.inviteUrl = null;
    } else if (socialShareChannelPost2Copy != null) {
      if (TextUtils.isEmpty(socialShareChannelPost2Copy.attachedMediaUrl)) {
        shareChatModel.attachedMediaUrl = socialShareChannelPost2Copy.image_name_large;
      } else {
        shareChatModel.attachedMediaUrl = socialShareChannelPost2Copy.attachedMediaUrl;
      }
      shareChatModel.contentId = socialShareChannelPost2Copy.id;
      // The second id for a Post2 share is its parentId; the PostDetail branch uses its channel's
      // id instead.
      shareChatModel.contentId2 = socialShareChannelPost2Copy.parentId;
      shareChatModel.contentType = socialShareChannelPostType.getPostAlbumType();
      // A stored round replaces only the cover id and media type; the attached media URL still
      // comes from the post.
      if (socialShareTournamentStageCopy != null) {
        shareChatModel.coverAssetId = socialShareTournamentStageCopy.getRoundCoverAsset().getAssetId();
        shareChatModel.coverAttachedMediaType = socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      } else {
        shareChatModel.coverAssetId = socialShareChannelPost2Copy.coverAssetId;
        shareChatModel.coverAttachedMediaType = socialShareChannelPost2Copy.coverAttachedMediaType;
      }
      shareChatModel.locationDescription = socialShareChannelPost2Copy.title;
      shareChatModel.video_id = null;
      shareChatModel.inviteUrl = null;
    } else if (socialShareChannelPostCopy != null) {
      if (TextUtils.isEmpty(socialShareChannelPostCopy.attachedMediaUrl)) {
        shareChatModel.attachedMediaUrl = socialShareChannelPostCopy.image_name_large;
      } else {
        shareChatModel.attachedMediaUrl = socialShareChannelPostCopy.attachedMediaUrl;
      }
      shareChatModel.contentId = socialShareChannelPostCopy.id;
      // Requires channel to be non-null, since its numeric id is turned into a string here.
      shareChatModel.contentId2 = Long.toString(socialShareChannelPostCopy.channel.id);
      shareChatModel.contentType = socialShareChannelPostType.getPostAlbumType();
      if (socialShareTournamentStageCopy != null) {
        shareChatModel.coverAssetId = socialShareTournamentStageCopy.getRoundCoverAsset().getAssetId();
        shareChatModel.coverAttachedMediaType = socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      } else {
        shareChatModel.coverAssetId = socialShareChannelPostCopy.coverAssetId;
        shareChatModel.coverAttachedMediaType = socialShareChannelPostCopy.coverAttachedMediaType;
      }
      shareChatModel.locationDescription = socialShareChannelPostCopy.title;
      shareChatModel.video_id = null;
      shareChatModel.inviteUrl = null;
    } else if (socialShareTournamentAlbumCopy != null) {
      if (TextUtils.isEmpty(socialShareTournamentAlbumCopy.getCoverAsset().getAttachedAssetURL())) {
        shareChatModel.attachedMediaUrl = socialShareTournamentAlbumCopy.getCoverAsset().getFullURL();
      } else {
        shareChatModel.attachedMediaUrl = socialShareTournamentAlbumCopy.getCoverAsset().getAttachedAssetURL();
      }
      shareChatModel.contentId = socialShareTournamentAlbumCopy.getAlbumId().toString();
      shareChatModel.contentType = "tournament";
      if (socialShareTournamentStageCopy != null) {
        shareChatModel.coverAssetId = socialShareTournamentStageCopy.getRoundCoverAsset().getAssetId();
        shareChatModel.coverAttachedMediaType = socialShareTournamentStageCopy.getRoundCoverAsset().getAttachedMediaType();
      } else {
        shareChatModel.coverAssetId = socialShareTournamentAlbumCopy.getCoverAsset().getAssetId();
        shareChatModel.coverAttachedMediaType = socialShareTournamentAlbumCopy.getCoverAsset().getAttachedMediaType();
      }
      shareChatModel.locationDescription = socialShareTournamentAlbumCopy.getTitle();
      shareChatModel.video_id = null;
      shareChatModel.inviteUrl = socialShareInviteCopy.getUrl();
    } else if (socialShareTrainingPostCopy != null) {
      if (TextUtils.isEmpty(socialShareTrainingPostCopy.attachedMediaUrl)) {
        shareChatModel.attachedMediaUrl = socialShareTrainingPostCopy.image_name_large;
      } else {
        shareChatModel.attachedMediaUrl = socialShareTrainingPostCopy.attachedMediaUrl;
      }
      shareChatModel.contentId = socialShareTrainingPostCopy.id;
      // Training posts carry three ids: the post, its tier and its level.
      shareChatModel.contentId2 = socialShareTrainingPostCopy.tier.id;
      shareChatModel.contentId3 = socialShareTrainingPostCopy.level.id;
      shareChatModel.contentType = "training_post";
      shareChatModel.coverAssetId = socialShareTrainingPostCopy.coverAssetId;
      shareChatModel.coverAttachedMediaType = socialShareTrainingPostCopy.coverAttachedMediaType;
      shareChatModel.locationDescription = socialShareTrainingPostCopy.title;
      shareChatModel.inviteUrl = null;
    }

    // Flagged content is shared with the branding logo instead of its own media
    if (isFlaggedContentOrAuthor()) {
      // The asset id may be null when the logo name is not numeric or no logo exists; the media
      // type is set to IMAGE to match the logo.
      shareChatModel.coverAssetId = getFlaggedCoverAssetId();
      shareChatModel.coverAttachedMediaType = MediaType.IMAGE;
      shareChatModel.attachedMediaUrl = getFlaggedCoverImageUrl();
    }
    return shareChatModel;
  }

  private static boolean isChannelPostType(NavigationDLHelper.ChannelType type) {
    return (socialShareChannelPostType != null && socialShareChannelPostType.equals(type));
  }

  /**
   * Order: the caller's title if non-empty, then training title, activity summary, Post2 title,
   * PostDetail title, tournament album title, submission summary and group title, otherwise
   * "Share". The dialogs call it after storing their content, so a media share with no title shows
   * "Share".
   */
  private static String getTitle() {
    if (!TextUtils.isEmpty(ShareHelp.dialogTitle)) {
      return ShareHelp.dialogTitle;
    } else if (socialShareTrainingPostCopy != null) {
      return socialShareTrainingPostCopy.title;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.summary;
    } else if (socialShareChannelPost2Copy != null) {
      return socialShareChannelPost2Copy.title;
    } else if (socialShareChannelPostCopy != null) {
      return socialShareChannelPostCopy.title;
    } else if (socialShareTournamentAlbumCopy != null) {
      return socialShareTournamentAlbumCopy.getTitle();
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.summary;
    } else if (socialShareGroupAlbumCopy != null) {
      return socialShareGroupAlbumCopy.getTitle();
    }
    return "Share";
  }

  /**
   * The first non-null copy in this order decides the result. Albums count as flagged when
   * hasMetFlagThreshold or hasOwnerFlaggedOrHidden is true, and other content when
   * bad_flagged_by_me is true. The logged-in user's own flag is not part of this check, and a
   * media share with no copy returns false.
   */
  private static boolean isFlaggedContentOrAuthor() {
    if (socialShareTrainingPostCopy != null) {
      return socialShareTrainingPostCopy.bad_flagged_by_me;
    } else if (socialShareActivityCopy != null) {
      return socialShareActivityCopy.bad_flagged_by_me;
    } else if (socialShareChannelPost2Copy != null) {
      return socialShareChannelPost2Copy.bad_flagged_by_me;
    } else if (socialShareChannelPostCopy != null) {
      return socialShareChannelPostCopy.bad_flagged_by_me;
    } else if (socialShareTournamentAlbumCopy != null) {
      return (socialShareTournamentAlbumCopy.hasMetFlagThreshold() || socialShareTournamentAlbumCopy.hasOwnerFlaggedOrHidden());
    } else if (socialShareTournamentSubmissionCopy != null) {
      return socialShareTournamentSubmissionCopy.bad_flagged_by_me;
    } else if (socialShareGroupAlbumCopy != null) {
      return (socialShareGroupAlbumCopy.hasMetFlagThreshold() || socialShareGroupAlbumCopy.hasOwnerFlaggedOrHidden());
    }
    return false;
  }

  /**
   * Resets every content copy, the invite, the URI fields, the title and the presenter, and
   * deletes the temp file if it exists. doSocialShares and callbackManager are left alone; the
   * next dialog answer replaces the flags.
   */
  private static void clearEverything() {
    socialShareTrainingPostCopy = null;
    socialShareActivityCopy = null;
    socialShareChannelPost2Copy = null;
    socialShareChannelPostCopy = null;
    socialShareChannelPostType = null;
    socialShareInviteCopy = null;
    socialShareTournamentAlbumCopy = null;
    socialShareTournamentStageCopy = null;
    socialShareTournamentSubmissionCopy = null;
    socialShareGroupAlbumCopy = null;

    // The result of delete is not checked; the reference is dropped either way.
    if (socialShareDownloadedFile != null && socialShareDownloadedFile.exists()) {
      socialShareDownloadedFile.delete();
    }
    socialShareDownloadedFile = null;
    socialShareUri = null;
    socialShareUriMediaType = MediaType.IMAGE;
    socialShareUriAssetId = null;
    ShareHelp.dialogTitle = null;
    // Dropping the presenter makes the next doNextSocialShare create one bound to that call's
    // activity.
    whiteLabelSettingPresenter = null;
  }
}
