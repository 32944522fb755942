/*
 * Turns deep-link strings, from links and from white-label navigation settings, into app
 * navigation. getDlObject classifies a link into a DLType and takes its ids from the numbers in
 * the string. parseDLData then either starts the matching screen itself or, when the caller passes
 * an Intent, writes those ids into that Intent as extras. Category, leaderboard, activity and web
 * links, and posts that arrive without their parent, need album or ranking API calls first, so
 * those paths finish later in callbacks. DLHelpModel.getIntentByType builds a ready Intent for a
 * parsed link and hands it back through IIntentDelivery.
 */
package com.belredex.allysian.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.data.database.training.TPost;
import com.belredex.allysian.data.database.training.Tier;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.TierPost;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.challenges.ChallengeActivity;
import com.belredex.allysian.ui.challenges.ChallengeCategoryActivity;
import com.belredex.allysian.ui.challenges.details.ChallengeDetailsActivity;
import com.belredex.allysian.ui.challenges.post.ChallengePostDetailsActivity;
import com.belredex.allysian.ui.channel.ChannelActivity;
import com.belredex.allysian.ui.channel.ChannelCategoryActivity;
import com.belredex.allysian.ui.channel.details.ChannelDetailsActivity;
import com.belredex.allysian.ui.channel.post.ChannelPostDetailsActivity;
import com.belredex.allysian.ui.chat_v3.MainChatV3Activity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.groups.GroupMembersActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.groups.profile.metadata.ActionsModel;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.nearby.NearMeSearchType;
import com.belredex.allysian.ui.nearby.NearbyListConnectionsActivity;
import com.belredex.allysian.ui.rankings.model.RankingItemModel;
import com.belredex.allysian.ui.rankings.model.RankingUser;
import com.belredex.allysian.ui.rankings.view.RankingsActivity;
import com.belredex.allysian.ui.rankings.view.RankingsDetailActivity;
import com.belredex.allysian.ui.search.SearchActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.ui.tags.TagMenuActivity;
import com.belredex.allysian.ui.tournament.SubmissionDetailActivity;
import com.belredex.allysian.ui.tournament.tournaments.TournamentActivity;
import com.belredex.allysian.ui.tournament.tournaments.TournamentCategoryActivity;
import com.belredex.allysian.ui.tournament.tournaments.details.TournamentDetailsActivity;
import com.belredex.allysian.ui.tournament.tournaments.post.TournamentPostDetailsActivity;
import com.belredex.allysian.ui.training.TrainingActivityNew;
import com.belredex.allysian.ui.training.details.TrainingDetailsActivity;
import com.belredex.allysian.ui.training.post.TrainingPostDetailActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.profile.friends.FriendsActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.responses.ChannelAlbumMetaData;
import com.altazo.responses.TrainingTierAlbumMetaData;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.CategoryResponse;
import com.altazo.sdk.responses.RankListResponse;
import com.altazo.sdk.responses.RankResponse;
import com.altazo.utils.DeepLinkUrlGenerator;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NavigationDLHelper {

    private List<CChannel> cChannels = new ArrayList<>();
    private AlbumFullResponse curatedChannelsEntryAlbum;

    public NavigationDLHelper() {
        super();
    }

    /**
     * True when the link parses to any type but UNDEFINED, so null or empty input gives false.
     * Types that parseDLData leaves without action, such as OFFER and LOCATION from /deals/ and
     * /location/, still count as deep links here.
     */
    public static boolean isDlObject(String deepLinkString) {
        return !getDlObject(deepLinkString).type.equals(DLType.UNDEFINED);
    }

    /**
     * Parses with no navigation item, so a /leaderboard/ link must carry its rank type and sort
     * field in its own path.
     */
    public static DLHelpModel getDlObject(String dlString) {
        return getDlObject(dlString, null);
    }

    /**
     * Path markers are tested in a fixed order, and the first marker found decides the type; a
     * link taken by an earlier branch never reaches a later one, even if it also contains that
     * later marker. Ids are taken by position from the numbers in the string, so /channels/12/34
     * gives category 12 and post 34, and /levels/5/7 gives a TIER with level 5 and tier 7. The
     * item only feeds the leaderboard case. The result is never null.
     */
    public static DLHelpModel getDlObject(String dlString, WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item) {

        // every signed number in the link, in order of appearance
        Pattern pattern = Pattern.compile("-?\\d+");
        // Holds the matched numbers as strings in link order. Branches read them by index, so the
        // count of numbers decides between, for example, a whole channel and a post inside it.
        LinkedList<String> idVault = new LinkedList<>();

        DLHelpModel dlObj = new DLHelpModel();

        // Null or empty input skips all matching, and the model returns with the constructor's
        // UNDEFINED and every id null.
        if (!TextUtils.isEmpty(dlString)) {

            Matcher matcher = pattern.matcher(dlString);
            // Digits anywhere in the string are collected, not only those in id segments, so a
            // path word that contains digits takes a slot and moves the later ids back by one
            // position.
            while (matcher.find()) {
                idVault.add(matcher.group());
            }

            // One number is a whole channel; two or more make it a post inside that channel, and
            // numbers past the second are ignored. With no number the type stays UNDEFINED even
            // though the marker matched, because no later marker is tried once this branch is
            // taken.
            if (dlString.contains("/channels/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.CHANNEL;
                    dlObj.categoryId = idVault.get(0);
                } else if (idVault.size() >= 2) {
                    dlObj.type = DLType.CHANNEL_POST;
                    dlObj.categoryId = idVault.get(0);
                    dlObj.postId = idVault.get(1);
                }
            } else if (dlString.contains("/channelPost/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.CHANNEL_POST;
                    dlObj.postId = idVault.get(0);
                }
            } else if (dlString.contains("/levels/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.TRAINING;
                    dlObj.categoryId = idVault.get(0);
                } else if (idVault.size() == 2) {
                    dlObj.type = DLType.TIER;
                    dlObj.categoryId = idVault.get(0);
                    dlObj.subCategoryId = idVault.get(1);
                } else if (idVault.size() >= 3) {
                    dlObj.type = DLType.TRAINING_POST;
                    dlObj.categoryId = idVault.get(0);
                    dlObj.subCategoryId = idVault.get(1);
                    dlObj.postId = idVault.get(2);
                }
            } else if (dlString.contains("/trainingPost/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.TRAINING_POST;
                    dlObj.postId = idVault.get(0);
                }
            } else if (dlString.equals("training")) {
                dlObj.type = DLType.RL_TRAININGS;
            } else if (dlString.contains("/tournaments/")) {
                // The type is set before the numbers are counted, so a tournament link with no
                // number still parses as TOURNAMENT, with categoryId left null; one number is the
                // tournament and two or more add a post.
                dlObj.type = DLType.TOURNAMENT;
                if (idVault.size() == 1) {
                    dlObj.type = DLType.TOURNAMENT;
                    dlObj.categoryId = idVault.get(0);
                } else if (idVault.size() >= 2) {
                    dlObj.type = DLType.TOURNAMENT_POST;
                    dlObj.categoryId = idVault.get(0);
                    dlObj.postId = idVault.get(1);
                }
            } else if (dlString.contains("/tournamentPost/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.TOURNAMENT_POST;
                    dlObj.postId = idVault.get(0);
                }
            } else if (dlString.equals("tournaments")) {
                dlObj.type = DLType.RL_TOURNAMENTS;
            } else if (dlString.contains("/challenges/") || dlString.contains("/challenge/")) {
                dlObj.type = DLType.CHALLENGE;
                if (idVault.size() == 1) {
                    dlObj.type = DLType.CHALLENGE;
                    dlObj.categoryId = idVault.get(0);
                } else if (idVault.size() >= 2) {
                    dlObj.type = DLType.CHALLENGE_POST;
                    dlObj.categoryId = idVault.get(0);
                    dlObj.postId = idVault.get(1);
                }
            } else if (dlString.contains("/challengePost/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.CHALLENGE_POST;
                    dlObj.postId = idVault.get(0);
                }
            } else if (dlString.equals("challenges")) {
                dlObj.type = DLType.RL_CHALLENGES;
            } else if (dlString.contains("/groups/") && dlString.contains("/members/")) {
                if (idVault.size() == 1) {
                    dlObj.type = DLType.GROUP;
                    dlObj.albumId = idVault.get(0);
                }
                if (idVault.size() >= 2) {
                    dlObj.type = DLType.GROUP_MEMBERS;
                    dlObj.albumId = idVault.get(0);
                    dlObj.tabId = idVault.get(1);
                }
            } else if (dlString.contains("/groups/")) {
                // Any other group path is a GROUP even without a number, in which case albumId
                // stays null.
                dlObj.type = DLType.GROUP;
                if (idVault.size() >= 1) {
                    dlObj.albumId = idVault.get(0);
                }
            } else if (dlString.equals("groups")) {
                dlObj.type = DLType.RL_GROUPS;
            }
            else if (dlString.contains("/channelCategory/")) {
                // The first number becomes the category id that the category loaders later compare
                // with the categories of the curated channels album.
                dlObj.type = DLType.CHANNEL_CATEGORY;
                if (idVault.size() >= 1) {
                    dlObj.categoryId = idVault.get(0);
                }
            } else if (dlString.equals("channels")) {
                dlObj.type = DLType.RL_CHANNELS;
            } else if (dlString.contains("/tournamentCategory/")) {
                dlObj.type = DLType.TOURNAMENTS_CATEGORY;
                if (idVault.size() >= 1) {
                    dlObj.categoryId = idVault.get(0);
                }
            } else if (dlString.contains("/challengeCategory/")) {
                dlObj.type = DLType.CHALLENGE_CATEGORY;
                if (idVault.size() >= 1) {
                    dlObj.categoryId = idVault.get(0);
                }
            } else if (dlString.contains("/leaderboard/")) {
                // With a navigation item, the ranking settings come from that item: sponsor image,
                // gradient colours, category text, link target and headers, rank type and sort
                // field. Both branches clear the period fields and fix the period order at 1.
                dlObj.type = DLType.LEADERBOARD;
                if (item != null) {
                    dlObj.rankingItemModel = new RankingItemModel();
                    dlObj.rankingItemModel.setSponsorImagePath(item.sponsor_path);
                    dlObj.rankingItemModel.setSponsorImageName(item.sponsor_name);
                    dlObj.rankingItemModel.setBgEndColor(item.gradient_end);
                    dlObj.rankingItemModel.setBgStartColor(item.gradient_start);
                    dlObj.rankingItemModel.setCategory(item.description);
                    dlObj.rankingItemModel.setLinkOpenType(item.selectedButton);
                    dlObj.rankingItemModel.setLinkUrl(item.linkto_url());
                    dlObj.rankingItemModel.setLinkto_headers(item.linkto_headers());
                    dlObj.rankingItemModel.setPeriod(null);
                    dlObj.rankingItemModel.setPeriodCode(null);
                    dlObj.rankingItemModel.setPeriodOrder(1);
                    dlObj.rankingItemModel.setRankType(item.rankType);
                    dlObj.rankingItemModel.setSortField(RankApiMap.valueOfOrNull(item.sortField));
                } else {
                    // link form: /leaderboard/{rankType}/{sortField}/
                    LinkedList<String> strings = new LinkedList<>();
                    // Splitting '/leaderboard/A/B/' on '/' gives '', 'leaderboard', 'A' and 'B',
                    // because String.split drops trailing empty strings. Removing the leading
                    // empty part leaves three parts, so index 1 is the rank type and index 2 the
                    // sort field.
                    if (!TextUtils.isEmpty(dlString)) {
                        strings.addAll(Arrays.asList(dlString.split("/")));
                        if (strings.size() > 1) {
                            strings.removeFirst();
                        }
                    }
                    // Fewer than three parts, as with '/leaderboard/' alone, leaves
                    // rankingItemModel null; parseDLData then stops on that null, and getRankings
                    // returns at once.
                    if (strings.size() >= 3) {
                        String rankType = strings.get(1);
                        String sortField = strings.get(2);
                        dlObj.rankingItemModel = new RankingItemModel();
                        dlObj.rankingItemModel.setSponsorImagePath(null);
                        dlObj.rankingItemModel.setSponsorImageName(null);
                        dlObj.rankingItemModel.setBgEndColor(null);
                        dlObj.rankingItemModel.setBgStartColor(null);
                        dlObj.rankingItemModel.setCategory(null);
                        dlObj.rankingItemModel.setLinkOpenType(null);
                        dlObj.rankingItemModel.setLinkUrl(null);
                        dlObj.rankingItemModel.setLinkto_headers(null);
                        dlObj.rankingItemModel.setPeriod(null);
                        dlObj.rankingItemModel.setPeriodCode(null);
                        dlObj.rankingItemModel.setPeriodOrder(1);
                        dlObj.rankingItemModel.setRankType(rankType);
                        dlObj.rankingItemModel.setSortField(RankApiMap.valueOfOrNull(sortField));
                    }
                }
            } else if (dlString.equals("leaderboard")) {
                dlObj.type = DLType.RL_LEADERBOARD;
            } else if (dlString.contains("/profile/") || dlString.contains("/followers/") || dlString.contains("/friends/")) {
                dlObj.type = DLType.PROFILE;
                if (idVault.size() >= 1) {
                    dlObj.userId = idVault.get(0);
                }
            } else if (dlString.contains("activity://")) {
                dlObj.type = DLType.ACTIVITY;
                URI uri = URI.create(dlString);
                dlObj.postId = uri.getHost();
            } else if (dlString.contains("/events/")) {
                // Event paths reuse the root events list type and keep the first number as
                // eventId, which parseDLData and getIntentByType parse to a Long and pass to the
                // nearby list start parameters.
                dlObj.type = DLType.RL_EVENTS;
                if (idVault.size() >= 1) {
                    dlObj.eventId = idVault.get(0);
                }
            } else if (dlString.contains("/deals/")) {
                // Deal and location paths get a type but no ids; parseDLData takes no action for
                // them and getIntentByType returns false.
                dlObj.type = DLType.OFFER;
            } else if (dlString.contains("/location/")) {
                dlObj.type = DLType.LOCATION;
            } else if (dlString.contains("/pendingFriends/")) {
                // /pendingFriends/ does not contain '/friends/', because the F is upper case and
                // no slash comes before it, so the profile branch above does not take these links.
                dlObj.type = DLType.PENDING_FRIENDS;
                if (idVault.size() >= 1) {
                    dlObj.userId = idVault.get(0);
                }
            } else if(dlString.contains("/wallet")){
                // Wallet and payment-method markers have no trailing slash, so any string
                // containing '/wallet' or '/paymentmethod' matches, including longer words that
                // begin with them. All three web types pass the whole link string to
                // DeepLinkUrlGenerator in parseDLData.
                dlObj.type = DLType.WALLET;
            } else if(dlString.contains("/membership/")){
                dlObj.type = DLType.MEMBERSHIP;
                if(idVault.size() >= 1){
                    dlObj.membershipId = idVault.get(0);
                }
            } else if(dlString.contains("/paymentmethod")){
                dlObj.type = DLType.PAYMENT_METHOD;

            } else if (dlString.equals("search")) {
                // These bare words map one to one onto root-list types; 'events' gives RL_EVENTS
                // with no eventId, unlike the /events/ path.
                dlObj.type = DLType.RL_SEARCH;
            }
            else if (dlString.equals("near_me")) {
                dlObj.type = DLType.RL_NEARME;
            }
            else if (dlString.equals("nearmeusers")) {
                dlObj.type = DLType.RL_PEOPLE;
            }
            else if (dlString.equals("events")) {
                dlObj.type = DLType.RL_EVENTS;
            }
            else if (dlString.equals("places")) {
                dlObj.type = DLType.RL_PLACES;
            }
            else if (dlString.equals("deals")) {
                dlObj.type = DLType.RL_OFFERS;
            }
            else if (dlString.equals("chat")) {
                dlObj.type = DLType.RL_CHAT;
            }
            else if (dlString.equals("friends")) {
                dlObj.type = DLType.RL_FRIENDS;
            } else if (dlString.equals("tags")) {
                dlObj.type = DLType.RL_TAGS;
            } else {
                // Any link that no branch took ends here as UNDEFINED.
                dlObj.type = DLType.UNDEFINED;
            }
        }

        return dlObj;
    }

    /**
     * Runs the full overload with no navigation item, so the link string alone decides the target.
     */
    public static void parseDLData(Context context, String dlObject, Intent nextIntent) {
        parseDLData(context, dlObject, null, nextIntent);
    }

    /**
     * With nextIntent null, each case starts its screen itself. With an Intent, each case only
     * writes extras into it and the caller decides when to launch it; root lists that need no
     * extras leave it untouched. Cases backed by server calls return before their result arrives,
     * so the Intent may be filled after this method has returned. EVENT, OFFER, LOCATION and
     * UNDEFINED take no action in either mode.
     */
    public static void parseDLData(final Context context, String dlObject, WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item, final Intent nextIntent) {
        DLHelpModel dlHelpModel = NavigationDLHelper.getDlObject(dlObject, item);
        switch (dlHelpModel.type) {
            case CHANNEL:
                if (nextIntent == null) {
                    Navigator.openChannelDetail(context, dlHelpModel.categoryId);
                } else {
                    // Extra keys differ between cases, such as 'channelid' here and 'channel_id'
                    // for channel posts, and getIntentByType writes the same keys for the same
                    // types.
                    nextIntent.putExtra("channelid", dlHelpModel.categoryId);
                }
                break;
            case TRAINING:
                if (nextIntent == null) {
                    // The level id selects one level; RL_TRAININGS passes null to open the whole
                    // training list.
                    TrainingActivityNew.start(context, dlHelpModel.categoryId);
                } else {
                    nextIntent.putExtra("level_id", dlHelpModel.categoryId);
                    // 'home' is true only when the calling context is MainActivity or
                    // HomeActivity; the same test recurs in most intent-mode cases below.
                    if (context instanceof MainActivity || context instanceof HomeActivity) {
                        nextIntent.putExtra("home", true);
                    } else {
                        nextIntent.putExtra("home", false);
                    }
                }
                break;
            case TOURNAMENT:
                if (nextIntent == null) {
                    Navigator.openTournamentsDetail(context, dlHelpModel.categoryId);
                } else {
                    nextIntent.putExtra("tournamentid", dlHelpModel.categoryId);
                    if (context instanceof MainActivity || context instanceof HomeActivity) {
                        nextIntent.putExtra("home", true);
                    } else {
                        nextIntent.putExtra("home", false);
                    }
                }
                break;
            case CHALLENGE:
                if (nextIntent == null) {
                    Navigator.openChallengesDetail(context, dlHelpModel.categoryId, null);
                } else {
                    nextIntent.putExtra("challengeid", dlHelpModel.categoryId);
                    if (context instanceof MainActivity || context instanceof HomeActivity) {
                        nextIntent.putExtra("home", true);
                    } else {
                        nextIntent.putExtra("home", false);
                    }
                }
                break;
            case GROUP:
                if (nextIntent == null) {
                    // albumId must hold a number here, since Long.parseLong throws
                    // NumberFormatException on null or non-numeric text.
                    Navigator.openGroupDetail(context, Long.parseLong(dlHelpModel.albumId));
                } else {
                    nextIntent.putExtra("groupId", Long.parseLong(dlHelpModel.albumId));
                }
                break;
            case GROUP_MEMBERS:
                // Defaults to the MEMBERS tab. A tab index that is not a number or lies outside
                // the enum's range throws inside the try and leaves that default. The tab is
                // passed on as its ordinal under 'staring_tab', the key getIntentByType also uses.
                GroupMembersActivity.GroupMembersTabType tabId = GroupMembersActivity.GroupMembersTabType.MEMBERS;
                try {
                    tabId = GroupMembersActivity.GroupMembersTabType.values()[Integer.parseInt(dlHelpModel.tabId)];
                } catch (Exception ignored) {

                }
                if (nextIntent == null) {
                    context.startActivity(GroupMembersActivity.calling(context,
                            Long.valueOf(Long.parseLong(dlHelpModel.albumId)),
                            null,
                            tabId));
                } else {
                    nextIntent.putExtra("GROUP_ID", Long.parseLong(dlHelpModel.albumId));
                    nextIntent.putExtra("staring_tab", tabId.ordinal());
                }
                break;
            case CHANNEL_POST:
                if (nextIntent == null) {
                    // A post link with its channel id opens directly. In direct mode a post-only
                    // link first loads the post album to check its lock, then searches channel
                    // albums for the one listing this post, starting at offset 0. Any status other
                    // than Valid ends the lookup without a message. In intent mode no lookup
                    // happens, and channel_id is written as it is, null included.
                    if (dlHelpModel.categoryId != null) {
                        Navigator.openChannelPostDetail(context, dlHelpModel.categoryId, dlHelpModel.postId, "Channels");
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(dlHelpModel.postId), (status, albumFullResponse, e, responseStatus) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    // No Intent or callback is passed, so the search opens the
                                    // post itself once it finds the parent.
                                    searchForChannelTypeParent(
                                            context,
                                            albumFullResponse,
                                            NavigationDLHelper.ChannelType.CHANNEL,
                                            0,
                                            null,
                                            null
                                    );
                                }
                            }
                        });
                    }
                } else {
                    nextIntent.putExtra("channel_id", dlHelpModel.categoryId);
                    nextIntent.putExtra("post_id", dlHelpModel.postId);
                    nextIntent.putExtra("title", "Channels");
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                }
                break;
            case TRAINING_POST:
                if (nextIntent == null) {
                    // Training posts open directly only when both level and tier are known, which
                    // only a /levels/ link with three numbers provides; post-only links resolve
                    // the tier through the local tier table first and then the server.
                    if (dlHelpModel.categoryId != null && dlHelpModel.subCategoryId != null) {
                        Navigator.openTrainingPostDetail(context, dlHelpModel.categoryId, dlHelpModel.subCategoryId, "Trainings", dlHelpModel.postId);
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(dlHelpModel.postId), (status, albumFullResponse, e, responseStatus) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    // Training posts are looked up through tiers rather than
                                    // channel-type parents, so this call takes no ChannelType or
                                    // offset.
                                    searchForTrainingTierPostParent(
                                            context,
                                            albumFullResponse,
                                            null,
                                            null
                                    );
                                }
                            }
                        });
                    }
                } else {
                    nextIntent.putExtra("level_id", dlHelpModel.categoryId);
                    nextIntent.putExtra("tier_id", dlHelpModel.subCategoryId);
                    nextIntent.putExtra("tier_title", "Trainings");
                    nextIntent.putExtra("post_id", dlHelpModel.postId);
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                }
                break;
            case TOURNAMENT_POST:
                if (nextIntent == null) {
                    if (dlHelpModel.categoryId != null) {
                        // Same lookup as for channel posts, but the search runs over tournament
                        // albums, and the title shown comes from the parent album found.
                        Navigator.openTournamentPostDetail(context, dlHelpModel.categoryId, dlHelpModel.postId, "Tournaments");
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(dlHelpModel.postId), (status, albumFullResponse, e, responseStatus) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForChannelTypeParent(
                                            context,
                                            albumFullResponse,
                                            NavigationDLHelper.ChannelType.TOURNAMENT,
                                            0,
                                            null,
                                            null
                                    );
                                }
                            }
                        });
                    }
                } else {
                    nextIntent.putExtra("tournament_id", dlHelpModel.categoryId);
                    nextIntent.putExtra("post_id", dlHelpModel.postId);
                    nextIntent.putExtra("title", "Tournaments");
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                }
                break;
            case CHALLENGE_POST:
                if (nextIntent == null) {
                    if (dlHelpModel.categoryId != null) {
                        // Same lookup with CHALLENGE, which searches 'challenge' albums and
                        // converts the post with the tournament API flag set.
                        Navigator.openChallengePostDetail(context, dlHelpModel.categoryId, dlHelpModel.postId, "Challenges");
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(dlHelpModel.postId), (status, albumFullResponse, e, responseStatus) -> {
                            if (status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForChannelTypeParent(
                                            context,
                                            albumFullResponse,
                                            NavigationDLHelper.ChannelType.CHALLENGE,
                                            0,
                                            null,
                                            null
                                    );
                                }
                            }
                        });
                    }
                } else {
                    nextIntent.putExtra("challenge_id", dlHelpModel.categoryId);
                    nextIntent.putExtra("post_id", dlHelpModel.postId);
                    nextIntent.putExtra("title", "Challenges");
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                }
                break;
            case TIER:
                if (nextIntent == null) {
                    // A tier opens training details for level categoryId and tier subCategoryId;
                    // in intent mode the tier id goes under 'tierhash'.
                    Navigator.openTrainingDetailsActivity(context, dlHelpModel.categoryId, dlHelpModel.subCategoryId);
                } else {
                    nextIntent.putExtra("tierhash", dlHelpModel.subCategoryId);
                    nextIntent.putExtra("level_id", dlHelpModel.categoryId);
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                }
                break;
            case CHANNEL_CATEGORY:
                // Category links resolve asynchronously: the matching category object is fetched
                // from the curated album before anything opens. No delivery callback is passed, so
                // in intent mode the category is added to nextIntent inside the callback, and the
                // caller gets no notice of it.
                getChannel(Long.valueOf(dlHelpModel.categoryId), context, nextIntent, null);
                break;
            case TOURNAMENTS_CATEGORY:
                getTournaments(Long.valueOf(dlHelpModel.categoryId), context, nextIntent, null);
                break;
            case CHALLENGE_CATEGORY:
                getChallenges(Long.valueOf(dlHelpModel.categoryId), context, nextIntent, null);
                break;
            case LEADERBOARD:
                // A leaderboard link without rank settings does nothing. In intent mode
                // getRankings gets no callback, so it builds nothing for the caller and nextIntent
                // is left unchanged.
                if (dlHelpModel.rankingItemModel == null)
                    break;
                getRankings(dlHelpModel.rankingItemModel, context, nextIntent, null);
                break;
            case PROFILE:
                if (nextIntent == null) {
                    Navigator.openUserProfile(context, dlHelpModel.userId);
                } else {
                    nextIntent.putExtra("userId", dlHelpModel.userId);
                    nextIntent.putExtra("tag", false);
                }
                break;
            case ACTIVITY:
                // Direct mode hands the raw post id to the card screen. Intent mode loads the
                // album first, so it can choose between the submission and card screens and attach
                // the converted activity.
                if (nextIntent == null) {
                    Navigator.openActivityCardDetail(context, dlHelpModel.postId);
                } else {
                    getActivity(dlHelpModel.postId, context, nextIntent, null);
                }
                break;
            case EVENT:
                break;
            case OFFER:
                break;
            case LOCATION:
                break;
            case PENDING_FRIENDS:
                // The user id parsed from the link is not read; both modes open the friends screen
                // on tab 1, while root friends links use tab 0.
                if (nextIntent == null) {
                    FriendsActivity.start(context, 1);
                } else {
                    nextIntent.putExtra("starting_tab", 1);
                }
                break;
            case WALLET:
            case MEMBERSHIP:
            case PAYMENT_METHOD:
                // These types pass the whole link string, not the parsed ids, to
                // DeepLinkUrlGenerator, along with the logged-in account and the name from
                // generateThirdPartyName. The string fetcher lets the generator resolve resource
                // ids through this context. The URL arrives through an Rx subscription, so the
                // work below runs after this method has returned.
                new DeepLinkUrlGenerator()
                        .setAccountId(UserDBEntity.loggedInId())
                        .setDeepLink(dlObject)
                        .setThirdPartyName(generateThirdPartyName(context))
                        .setStringResourceFetcher(new DeepLinkUrlGenerator.IStringResourceFetcher() {
                            @Override
                            public String getStringResource(int resourceId) {
                                return context.getString(resourceId);
                            }
                        })
                        .execute().subscribe(unEncryptedUrl -> {
                    // An empty URL shows the feature-not-enabled dialog in both modes and leaves
                    // nextIntent unchanged.
                    if (!TextUtils.isEmpty(unEncryptedUrl)) {
                        if (nextIntent == null) {
                            Navigator.openSkyLabWebView(context, unEncryptedUrl, "");
                        } else {
                            // In intent mode the URL goes through
                            // AltazoManager.processPlaceholderString, and the Intent is retargeted
                            // to SkylabWebViewActivity, overriding whatever class the caller had
                            // set.
                            String finalUrl = AltazoManager.processPlaceholderString(unEncryptedUrl);
                            nextIntent.setClass(context, SkylabWebViewActivity.class);
                            nextIntent.putExtra("url", finalUrl);
                            nextIntent.putExtra("title", "");
                        }
                    } else {
                        DialogFactory.getSimpleDialog(context, "", context.getString(R.string.message_feature_not_enabled)).show();
                    }
                });
                break;
            // The root lists from here down act only in direct mode unless they show an else
            // branch; in intent mode they leave nextIntent as the caller built it.
            case RL_CHAT:
                if (nextIntent == null) {
                    Navigator.openChatHome(context);
                }
                break;
            case RL_FRIENDS:
                if (nextIntent == null) {
                    FriendsActivity.start(context, 0);
                } else {
                    nextIntent.putExtra("starting_tab", 0);
                }
                break;
            case RL_LEADERBOARD:
                if (nextIntent == null) {
                    Navigator.openRankingsActivity(context, null);
                }
                break;
            case RL_SEARCH:
                if (nextIntent == null) {
                    Navigator.openSearch(context);
                } else {
                    nextIntent.putExtra("home", (context instanceof HomeActivity || context instanceof MainActivity));
                }
                break;
            case RL_EVENTS:
            case RL_PLACES:
            case RL_OFFERS:
                // Each list type opens the nearby list on its own search, as in getIntentByType;
                // a parsed event id narrows the events list. An id that is not a valid long is
                // logged and treated as absent.
                NearMeSearchType listSearch = dlHelpModel.type == DLType.RL_PLACES ? NearMeSearchType.PLACES
                        : dlHelpModel.type == DLType.RL_OFFERS ? NearMeSearchType.OFFERS : NearMeSearchType.EVENTS;
                Long eventId = null;
                if(!TextUtils.isEmpty(dlHelpModel.eventId)) {
                    try {
                        eventId = Long.parseLong(dlHelpModel.eventId);
                    } catch (Exception e) {
                        Log.e("NavigationDLHelper", "Could not parse "+ dlHelpModel.eventId +" to a Long.");
                    }
                }
                // Both modes build the same start parameters: a fixed search type with the
                // selector hidden and the app bar shown. In intent mode they are sent under
                // 'nearme_start_parameters'.
                if (nextIntent == null) {
                    NearbyListConnectionsActivity.start(context,
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(listSearch)
                            .showSearchTypeSelector(false)
                            .showAppBar(true)
                            .setSearchTypesListener(null)
                            .setEventId(eventId)
                            .build()
                    );
                }else{
                    nextIntent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(listSearch)
                            .showSearchTypeSelector(false)
                            .showAppBar(true)
                            .setSearchTypesListener(null)
                            .setEventId(eventId)
                            .build());
                }
                break;
            case RL_NEARME:
                // Near-me uses the builder's default parameters, unlike the fixed-type lists
                // around it.
                if (nextIntent == null) {
                    NearbyListConnectionsActivity.start(context,
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .defaultParameters()
                            .setSearchTypesListener(null)
                            .build()
                    );
                }
                break;
            case RL_PEOPLE:
                // People open on the PEOPLE search with both the app bar and the search-type
                // selector hidden.
                if (nextIntent == null) {
                    NearbyListConnectionsActivity.start(context,
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.PEOPLE)
                            .showSearchTypeSelector(false)
                            .showAppBar(false)
                            .setSearchTypesListener(null)
                            .build()
                    );
                }
                break;
            case RL_CHANNELS:
                if (nextIntent == null) {
                    ChannelActivity.start(context);
                }
                break;
            case RL_TRAININGS:
                if (nextIntent == null) {
                    TrainingActivityNew.start(context, null);
                }
                break;
            case RL_TOURNAMENTS:
                if (nextIntent == null) {
                    Navigator.openTournamentsDetailActivity(context);
                }
                break;
            case RL_CHALLENGES:
                if (nextIntent == null) {
                    Navigator.openChallengesDetailActivity(context);
                }
                break;
            case RL_TAGS:
                // Tag links start the tag menu directly; in intent mode they add
                // FLAG_ACTIVITY_NEW_TASK and a 'name_tag' extra set to 'ActionsFragment'.
                if (nextIntent == null) {
                    Navigator.openTagMenuSelectActivity(context);
                } else {
                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    nextIntent.putExtras(
                            BundleHelp.build()
                                    .putString("name_tag", "ActionsFragment")
                                    .getBundle()
                    );
                }
                break;
            case RL_GROUPS:
                // Groups show the app bar only when opened from outside MainActivity and
                // HomeActivity; in intent mode the bar is always hidden.
                if (nextIntent == null) {
                    NearbyListConnectionsActivity.start(context,
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.GROUPS)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity) && !(context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                } else {
                    nextIntent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.GROUPS)
                            .showSearchTypeSelector(false)
                            .showAppBar(false)
                            .setSearchTypesListener(null)
                            .build());
                }
                break;
            case UNDEFINED:
                break;
        }
    }

    /**
     * Opens a challenge category by id. The curated challenges album id comes from the repository
     * on the io scheduler and is observed on the main thread, then the full album is fetched and
     * its categories scanned for the id. Direct mode starts the category screen at position 0;
     * intent mode adds the category as a Parcelable, sets 'home' and delivers the intent.
     */
    private static void getChallenges(Long categoryId, Context mContext, Intent intent, DLHelpModel.IIntentDelivery successDelivery) {
        Dialog loading = null;
        // The loading dialog is created only when running on the main looper, because Android
        // dialogs belong to the UI thread; off that thread the lookup runs with no dialog, and
        // every dismiss below checks for null first.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            loading = DialogFactory.createLoadingDialog(mContext, mContext.getString(R.string.message_loading));
            loading.show();
        }
        final Dialog finalLoading = loading;
        new WhiteLabelDataRepository(mContext).getCuratedChallenges().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The dialog is dismissed before the status is examined, so it closes after
                    // this second request whether or not it succeeds.
                    AltazoApiHelper.set(mContext).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(response.id, (status, albumFullResponse, e, responseStatus) -> {
                        if(finalLoading != null && finalLoading.isShowing())
                            finalLoading.dismiss();
                        switch (status) {
                            case Valid:
                                // Only the first matching category is used; if none matches,
                                // nothing opens and no message is shown.
                                for (CategoryResponse categoryResponse : albumFullResponse.getCategories()) {
                                    if(categoryId.equals(categoryResponse.getCategoryId())) {
                                        if (intent == null) {
                                            ChallengeCategoryActivity.start(mContext, categoryResponse, 0);
                                        } else {
                                            // CategoryResponse is cast to Parcelable for putExtra.
                                            // The callback fires only in intent mode and only when
                                            // one was supplied.
                                            intent.putExtra("category", (Parcelable) categoryResponse);
                                            intent.putExtra("home", (mContext instanceof MainActivity || mContext instanceof HomeActivity));
                                            if(successDelivery != null) successDelivery.onIntentDelivery(intent);
                                        }
                                        break;
                                    }
                                }
                                break;
                            default:
                                if(finalLoading != null && finalLoading.isShowing())
                                    finalLoading.dismiss();
                                break;
                        }
                    });
                }, error -> {
                    // Repository errors close the dialog and are only printed, so the caller gets
                    // no delivery.
                    if(finalLoading != null && finalLoading.isShowing())
                        finalLoading.dismiss();
                    error.printStackTrace();
                });
    }

    /**
     * Same flow as getChallenges over the curated tournaments album, opening
     * TournamentCategoryActivity in direct mode.
     */
    private static void getTournaments(Long categoryId, Context mContext, Intent intent, DLHelpModel.IIntentDelivery successDelivery) {
        Dialog loading = null;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            loading = DialogFactory.createLoadingDialog(mContext, mContext.getString(R.string.message_loading));
            loading.show();
        }
        final Dialog finalLoading = loading;
        new WhiteLabelDataRepository(mContext).getCuratedTournaments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AltazoApiHelper.set(mContext).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(response.id, (status, albumFullResponse, e, responseStatus) -> {
                        if(finalLoading != null && finalLoading.isShowing())
                            finalLoading.dismiss();
                        switch (status) {
                            case Valid:
                                for (CategoryResponse categoryResponse : albumFullResponse.getCategories()) {
                                    if(categoryId.equals(categoryResponse.getCategoryId())) {
                                        if (intent == null) {
                                            TournamentCategoryActivity.start(mContext, categoryResponse, 0);
                                        } else {
                                            intent.putExtra("category", (Parcelable) categoryResponse);
                                            intent.putExtra("home", (mContext instanceof MainActivity || mContext instanceof HomeActivity));
                                            if(successDelivery != null) successDelivery.onIntentDelivery(intent);
                                        }
                                        break;
                                    }
                                }
                                break;
                            default:
                                if(finalLoading != null && finalLoading.isShowing())
                                    finalLoading.dismiss();
                                break;
                        }
                    });
                }, error ->{
                    if(finalLoading != null && finalLoading.isShowing())
                        finalLoading.dismiss();
                    error.printStackTrace();
                });
    }

    /**
     * Same flow over the curated channels album; the channel category screen takes an extra null
     * argument in direct mode.
     */
    private static void getChannel(Long categoryId, Context mContext, Intent intent, DLHelpModel.IIntentDelivery successDelivery) {
        Dialog loading = null;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            loading = DialogFactory.createLoadingDialog(mContext, mContext.getString(R.string.message_loading));
            loading.show();
        }
        final Dialog finalLoading = loading;
        new WhiteLabelDataRepository(mContext).getCuratedChannels().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AltazoApiHelper.set(mContext).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(response.id, (status, albumFullResponse, e, responseStatus) -> {
                        if(finalLoading != null && finalLoading.isShowing()) finalLoading.dismiss();
                        switch (status) {
                            case Valid:
                                for (CategoryResponse categoryResponse : albumFullResponse.getCategories()) {
                                    if(categoryId.equals(categoryResponse.getCategoryId())) {
                                        if (intent == null) {
                                            ChannelCategoryActivity.start(mContext, categoryResponse, 0, null);
                                        } else {
                                            intent.putExtra("category", (Parcelable) categoryResponse);
                                            intent.putExtra("home", (mContext instanceof MainActivity || mContext instanceof HomeActivity));
                                            if(successDelivery != null) successDelivery.onIntentDelivery(intent);
                                        }
                                        break;
                                    }
                                }
                                break;
                            default:
                                if(finalLoading != null && finalLoading.isShowing())
                                    finalLoading.dismiss();
                                break;
                        }
                    });
                }, error -> {
                    if(finalLoading != null && finalLoading.isShowing())
                        finalLoading.dismiss();
                    error.printStackTrace();
                });
    }

    /**
     * Loads one page of the global leaderboard for the model's rank type and sort field, at offset
     * 0 with at most 100 entries, then opens RankingsDetailActivity with the model filled in. A
     * null model returns before any dialog is shown, and a null rank type sends no rank-type
     * filter.
     */
    private static void getRankings(RankingItemModel rankingItemModel, Context mContext, Intent intent, DLHelpModel.IIntentDelivery successDelivery) {
        if (rankingItemModel == null)
            return;
        Dialog dialog = null;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            dialog = DialogFactory.createLoadingDialog(mContext, mContext.getString(R.string.message_loading));
            dialog.show();
        }
        final Dialog finalDialog = dialog;
        AltazoApiHelper.set(mContext).accountId(UserDBEntity.loggedInId()).rankingApi().performSearchRankings(null,
                rankingItemModel.getRankType() != null ? Collections.singletonList(rankingItemModel.getRankType()) : null,
                RankMode.GLOBAL,
                null,
                false,
                rankingItemModel.getSortField(),
                true,
                0, 100, (status, rankListResponseWrapper, e, responseStatus) -> {
                    // After the dialog closes, only the Valid status is handled; other statuses
                    // end silently.
                    if(finalDialog != null && finalDialog.isShowing())
                        finalDialog.dismiss();
                    switch (status) {
                        case Valid:
                            List<RankingUser> items = new ArrayList<>();
                            // Only the first ranking list is read, and an empty response leaves an
                            // empty user list on the model.
                            if (rankListResponseWrapper.getRankings().size() > 0 &&
                                    rankListResponseWrapper.getRankings().get(0).getItems().size() > 0) {
                                for (int i = 0; i < rankListResponseWrapper.getRankings().get(0).getItems().size(); i++) {
                                    RankResponse response = rankListResponseWrapper.getRankings().get(0).getItems().get(i);
                                    // The value shown follows the sort field: best streak for
                                    // STREAK_BEST_COUNT, current streak for STREAK_COUNT,
                                    // otherwise the score. Positions are one-based, so the entry
                                    // at i = 2 gets rank 3.
                                    String stringValue = RankApiMap.STREAK_BEST_COUNT.equals(rankingItemModel.getSortField()) ?
                                            response.getStreakBestCount().toString() : RankApiMap.STREAK_COUNT.equals(rankingItemModel.getSortField()) ?
                                                response.getStreakCount().toString() : response.getScoreValue().toString();
                                    RankingUser user = AltazoProxy.toRankingUser(response, i + 1, stringValue);
                                    items.add(user);
                                    // The logged-in user is marked as current when their id
                                    // appears among the returned entries; if they fall outside the
                                    // first 100, setCurrentUser is not called.
                                    if (user.userId.equals(UserDBEntity.loggedInIdString()))
                                        rankingItemModel.setCurrentUser(user);
                                }
                            }
                            rankingItemModel.setRankingUsers(items);
                            // In intent mode a new RankingsDetailActivity intent is built and
                            // delivered, and the intent passed in is not filled; without a
                            // delivery callback nothing opens.
                            if(intent == null) {
                                mContext.startActivity(RankingsDetailActivity.buildIntent(mContext,
                                        rankingItemModel.getPeriodCode(), null, null, rankingItemModel, rankingItemModel.getStatisticId()));
                            }else if(successDelivery != null){
                                successDelivery.onIntentDelivery(RankingsDetailActivity.buildIntent(mContext, rankingItemModel.getPeriodCode(), null, null, rankingItemModel, rankingItemModel.getStatisticId()));
                            }
                            break;
                    }
                });
    }

    /**
     * Loads the activity post album, showing a loading dialog only on the main looper, and
     * converts it with AltazoProxy.toActivityItem. postId must be a decimal number, since
     * Long.parseLong throws NumberFormatException otherwise. Only the Valid status leads anywhere.
     */
    private static void getActivity(String postId, Context mContext, Intent intent, DLHelpModel.IIntentDelivery successDelivery) {
        Dialog loadingDialog = null;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            loadingDialog = DialogFactory.createLoadingDialog(mContext, mContext.getString(R.string.message_loading));
            loadingDialog.show();
        }
        final Dialog finalLoadingDialog = loadingDialog;
        AltazoApiHelper.set(mContext).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(postId), (status, albumFullResponse, e, responseStatus) -> {
            if(finalLoadingDialog != null && finalLoadingDialog.isShowing())
                finalLoadingDialog.dismiss();
            if (status.equals(AltazoApiCall.Status.Valid)) {
                ActivityItem activityItem = AltazoProxy.toActivityItem(albumFullResponse);

                if(intent == null) {
                    Navigator.openActivityCardDetail(mContext, activityItem);
                } else {
                    // A tournament album id that is neither null nor -1 marks a tournament
                    // submission and opens SubmissionDetailActivity; anything else opens
                    // CardDetailsActivity. The item is wrapped with Parceler under
                    // 'arg_activity_obj'.
                    if (activityItem.tournamentAlbumId != null && activityItem.tournamentAlbumId != -1) {
                        intent.setClass(mContext, SubmissionDetailActivity.class);
                    } else {
                        intent.setClass(mContext, CardDetailsActivity.class);
                    }
                    intent.putExtra("arg_activity_obj", Parcels.wrap(activityItem));
                    if(successDelivery != null) successDelivery.onIntentDelivery(intent);
                }
            }
        });
    }

    /**
     * Builds the third-party name given to DeepLinkUrlGenerator: the app_name string followed by a
     * fixed suffix.
     */
    public static String generateThirdPartyName(Context mContext) {
        return mContext.getString(R.string.app_name) + " TPC login for Events";
    }

    /**
     * Finds the tier that owns a training post. The local Tier table is searched first, comparing
     * each stored post_id with the album id as a string, and the first match ends both loops. A
     * local hit opens the post at once unless its tier is content- or access-locked, in which case
     * an info dialog appears. With no local hit the search moves to the server, starting at offset
     * 0.
     */
    private static void searchForTrainingTierPostParent(final Context context, AlbumFullResponse albumFullResponse, final Intent nextIntent, final DLHelpModel.IIntentDelivery successDelivery) {
        Tier tier = null;
        TPost tPost = null;
        List<Tier> trainingTiers = Tier.all();
        if (trainingTiers != null)
            for (Tier trainingTier : trainingTiers) {
                for (TPost post : trainingTier.posts()) {
                    if (albumFullResponse.getAlbumId().toString().equals(post.post_id)) {
                        tier = trainingTier;
                        tPost = post;
                        break;
                    }
                }
                // The inner break only leaves the post loop, so this check ends the tier loop once
                // a match has been recorded.
                if (tier != null)
                    break;
            }

        if (tier != null) {
            // The level id is the first category listed on the post album, or null when the album
            // has none.
            Iterator<CategoryResponse> catIterator = albumFullResponse.getCategories().iterator();
            String categoryId = null;
            if (catIterator.hasNext())
                categoryId = catIterator.next().getCategoryId().toString();
            if (!tier.content_locked && !tier.access_locked) {
                if (nextIntent == null) {
                    // The completion flag comes from the locally stored post, so no ranking
                    // request is made on this path.
                    Navigator.openTrainingPostDetail(context, categoryId, tier.tier_id, tier.title, tPost.post_id, tPost.isCompleted);
                } else {
                    nextIntent.putExtra("level_id", categoryId);
                    nextIntent.putExtra("tier_id", tier.tier_id);
                    nextIntent.putExtra("tier_title", tier.title);
                    nextIntent.putExtra("post_id", tPost.post_id);
                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    if (successDelivery != null) successDelivery.onIntentDelivery(nextIntent);
                }
            } else
                DialogFactory.createDialogWithInfo(context, null, context.getString(R.string.message_content_is_locked)).show();
        } else {
            // not cached locally, look it up on the server
            searchForTrainingTierPostParent(context, albumFullResponse, 0, nextIntent, successDelivery);
        }
    }

    /**
     * Pages through 'training' albums 20 at a time. Each album's metadata lists the post album ids
     * it contains, and the first album listing this post is treated as its tier and handed to
     * searchForTrainingRanking, which ends the scan. Otherwise, if the server reports more
     * results, the next page starts at offset plus the returned count, so after a full first page
     * the second request uses offset 20. When the pages run out or a request fails, nothing more
     * happens.
     */
    private static void searchForTrainingTierPostParent(final Context context, final AlbumFullResponse albumFullResponse, final int offset, final Intent nextIntent, final DLHelpModel.IIntentDelivery successDelivery) {
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performSearchAlbums(
                null,
                null,
                null,
                null,
                null,
                Collections.singletonList("training"),
                null,
                null,
                null,
                true,
                offset,
                20,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (status, albumFullSearchResponse, e, responseStatus) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        for (AlbumFullResponse response : albumFullSearchResponse.getItems()) {
                            // Albums whose metadata does not convert give null and are skipped.
                            TrainingTierAlbumMetaData metaData = AltazoProxy.toTrainingTierAlbumMetaData(response.getMetaData(), response.getAlbumId());
                            if (metaData != null) {
                                for (Long trainingAlbumId : metaData.getAlbumIds()) {
                                    if (trainingAlbumId.equals(albumFullResponse.getAlbumId())) {
                                        TierPost.Post post = AltazoProxy.toTrainingTierPost(albumFullResponse);
                                        // The return leaves the callback, so later albums on this
                                        // page and any further pages are not searched.
                                        searchForTrainingRanking(context, response, post, nextIntent, successDelivery);
                                        return;
                                    }
                                }
                            }
                        }
                        if (albumFullSearchResponse.hasMoreResults())
                            searchForTrainingTierPostParent(context, albumFullResponse, offset + albumFullSearchResponse.getCount(), nextIntent, successDelivery);
                    }
                });
    }

    /**
     * Looks up the logged-in user's progress on the post before opening it. The viewed and
     * completed rank types are sent when present, so the request asks for zero to two lists and
     * limits the page to that many. The album passed here is the parent tier found by the search,
     * so its id and title become the tier extras, and its lock state decides between opening the
     * post and showing the locked dialog.
     */
    private static void searchForTrainingRanking(final Context context, final AlbumFullResponse albumFullResponse, final TierPost.Post trainingPost, final Intent nextIntent, final DLHelpModel.IIntentDelivery successDelivery) {
        List<String> rankTypeList = new ArrayList<>();
        if (!TextUtils.isEmpty(trainingPost.leaderboardViewedRankType))
            rankTypeList.add(trainingPost.leaderboardViewedRankType);
        if (!TextUtils.isEmpty(trainingPost.leaderboardCompletedRankType))
            rankTypeList.add(trainingPost.leaderboardCompletedRankType);

        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).rankingApi().performSearchRankings(null,
                rankTypeList,
                RankMode.GLOBAL,
                null,
                true,
                RankApiMap.TOTAL_COUNT,
                true,
                0, rankTypeList.size(), (status, response, e, responseStatus) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        for (RankListResponse rankListResponse : response.getRankings()) {
                            // Completed is compared first, so if both rank types are the same
                            // string only the completed flag is set. A count above zero marks the
                            // flag true.
                            if (rankListResponse.getRankType().equals(trainingPost.leaderboardCompletedRankType)) {
                                trainingPost.completed = rankListResponse.getUserRank().getCountValue() > 0;
                            } else if (rankListResponse.getRankType().equals(trainingPost.leaderboardViewedRankType)) {
                                trainingPost.opened = rankListResponse.getUserRank().getCountValue() > 0;
                            }
                        }
                        // The level id is the first category of the tier album, or null when it
                        // lists none.
                        Iterator<CategoryResponse> catIterator = albumFullResponse.getCategories().iterator();
                        String categoryId = null;
                        if (catIterator.hasNext())
                            categoryId = catIterator.next().getCategoryId().toString();
                        if (!AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                            if (nextIntent == null) {
                                Navigator.openTrainingPostDetail(context, categoryId, albumFullResponse.getAlbumId().toString(), albumFullResponse.getTitle(), trainingPost.id, trainingPost.completed);
                            } else {
                                nextIntent.putExtra("level_id", categoryId);
                                nextIntent.putExtra("tier_id", albumFullResponse.getAlbumId().toString());
                                nextIntent.putExtra("tier_title", albumFullResponse.getTitle());
                                nextIntent.putExtra("post_id", trainingPost.id);
                                nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                                if (successDelivery != null) successDelivery.onIntentDelivery(nextIntent);
                            }
                        } else {
                            DialogFactory.createDialogWithInfo(context, null, context.getString(R.string.message_content_is_locked)).show();
                        }
                    }
                });
    }

    /**
     * Finds the parent of a channel, tournament or challenge post by paging through albums of
     * channelType's album type, 20 per request. The first parent whose metadata lists this post
     * decides the outcome and stops the scan, whether the post opens or a lock dialog is shown.
     * Each next offset adds the returned count, and the search ends without a message when no
     * further results exist or a request fails.
     */
    private static void searchForChannelTypeParent(
            Context context,
            AlbumFullResponse albumFullResponse,
            NavigationDLHelper.ChannelType channelType,
            int offset,
            Intent nextIntent,
            DLHelpModel.IIntentDelivery successDelivery) {
        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performSearchAlbums(
                null,
                null,
                null,
                null,
                null,
                Collections.singletonList(channelType.getAlbumType()),
                null,
                null,
                null,
                true,
                offset,
                20,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (status, albumFullResponseWrapper, e, responseStatus) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        for (AlbumFullResponse channelParentResponse : albumFullResponseWrapper.getItems()) {
                            ChannelAlbumMetaData metaData = AltazoProxy.toChannelAlbumMetaData(channelParentResponse.getMetaData(), channelParentResponse.getAlbumId());
                            if (metaData != null) {
                                for (Long channelAlbumId : metaData.getAlbumIdsList()) {
                                    if (channelAlbumId.equals(albumFullResponse.getAlbumId())) {
                                        // The lock state is read from the converted post;
                                        // tournament and challenge posts are converted with the
                                        // tournament API flag set.
                                        Post2 post = AltazoProxy.toChannelPost(albumFullResponse, null, channelType.isTournamentApiType());
                                        if (!post.content_locked && !post.access_locked) {
                                            // Direct mode passes the parent album's title, while
                                            // intent mode writes a fixed title per type, the same
                                            // titles parseDLData uses for posts whose parent is
                                            // known.
                                            if (nextIntent == null) {
                                                if (channelType.equals(NavigationDLHelper.ChannelType.CHALLENGE)) {
                                                    Navigator.openChallengePostDetail(context, channelParentResponse.getAlbumId().toString(), albumFullResponse.getAlbumId().toString(), channelParentResponse.getTitle());
                                                } else if (channelType.equals(NavigationDLHelper.ChannelType.TOURNAMENT)) {
                                                    Navigator.openTournamentPostDetail(context, channelParentResponse.getAlbumId().toString(), albumFullResponse.getAlbumId().toString(), channelParentResponse.getTitle());
                                                } else {
                                                    Navigator.openChannelPostDetail(context, channelParentResponse.getAlbumId().toString(), albumFullResponse.getAlbumId().toString(), channelParentResponse.getTitle());
                                                }
                                            } else {
                                                if (channelType.equals(NavigationDLHelper.ChannelType.CHALLENGE)) {
                                                    nextIntent.putExtra("challenge_id", channelParentResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("post_id", albumFullResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("title", "Challenges");
                                                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                                                } else if (channelType.equals(NavigationDLHelper.ChannelType.TOURNAMENT)) {
                                                    nextIntent.putExtra("tournament_id", channelParentResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("post_id", albumFullResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("title", "Tournaments");
                                                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                                                } else {
                                                    nextIntent.putExtra("channel_id", channelParentResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("post_id", albumFullResponse.getAlbumId().toString());
                                                    nextIntent.putExtra("title", "Channels");
                                                    nextIntent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                                                }
                                                // The callback runs only in intent mode and only
                                                // after the extras above are in place.
                                                if (successDelivery != null) successDelivery.onIntentDelivery(nextIntent);
                                            }
                                        } else
                                            DialogFactory.createDialogWithInfo(context, null, context.getString(R.string.message_content_is_locked)).show();
                                        // Returning here also covers the locked case, so a locked
                                        // post ends the search rather than paging on.
                                        return;
                                    }
                                }
                            }
                        }
                        // The next page starts at the current offset plus this page's count; a
                        // page with no more results ends the search.
                        if (albumFullResponseWrapper.hasMoreResults())
                            searchForChannelTypeParent(context, albumFullResponse, channelType, offset + albumFullResponseWrapper.getCount(), nextIntent, successDelivery);
                    }
                });
    }

    /**
     * Turns a dashboard button setting into an ActionsModel, or returns null when the button, its
     * link or the link value is missing or empty. Leaderboard links are completed in place with
     * the button's rank type and sort field, so 'leaderboard' with rank type A and sort field B
     * becomes '/leaderboard/A/B/', the form getDlObject splits. The button object itself is
     * changed, so a second call sees the completed value, which matches neither case, and leaves
     * it unchanged.
     */
    public static ActionsModel convertFrom(WhiteLabelSettingResponse.ActionsDashboardButtons actionsDashboardButtons) {
        ActionsModel model = null;
        if (actionsDashboardButtons != null && actionsDashboardButtons.linkto != null && !TextUtils.isEmpty(actionsDashboardButtons.linkto.value)) {
            switch (actionsDashboardButtons.linkto.value) {
                case "leaderboard":
                    // The bare word is first wrapped in slashes and then falls through into the
                    // next case, which appends the two segments.
                    actionsDashboardButtons.linkto.value = "/" + actionsDashboardButtons.linkto.value + "/";
                    // fall through: append rank type and sort field
                case "/leaderboard/":
                    actionsDashboardButtons.linkto.value +=
                            actionsDashboardButtons.rankType + "/" + actionsDashboardButtons.sortField + "/";
                    break;
            }
            model = new ActionsModel(
                    actionsDashboardButtons.linkto != null ? actionsDashboardButtons.linkto.value : null,
                    actionsDashboardButtons.png_icon_path,
                    actionsDashboardButtons.png_icon_name,
                    actionsDashboardButtons.linkto_data != null ? Long.valueOf(actionsDashboardButtons.linkto_data.value) : null,
                    actionsDashboardButtons.linkto_url_raw(),
                    actionsDashboardButtons.title
            );
        }
        return model;
    }

    /**
     * Link kinds produced by getDlObject. Types without the RL_ prefix come from path markers and
     * may carry ids in DLHelpModel; RL_ types are root lists reached mostly through bare words
     * such as 'channels', though RL_EVENTS also comes from /events/ paths with an optional event
     * id.
     */
    public enum DLType {
        CHANNEL, TRAINING, TOURNAMENT, GROUP, GROUP_MEMBERS,
        CHANNEL_POST, TRAINING_POST, TOURNAMENT_POST, TIER, CHANNEL_CATEGORY, TOURNAMENTS_CATEGORY,
        LEADERBOARD, PROFILE, ACTIVITY, EVENT, OFFER, LOCATION, UNDEFINED, PENDING_FRIENDS, WALLET, MEMBERSHIP, PAYMENT_METHOD,
        RL_CHANNELS, RL_TRAININGS, RL_TOURNAMENTS,
        RL_SEARCH, RL_NEARME,
        RL_PEOPLE, RL_EVENTS, RL_PLACES, RL_OFFERS,
        RL_CHAT, RL_FRIENDS, RL_LEADERBOARD, RL_TAGS, RL_GROUPS, CHALLENGE, CHALLENGE_POST, CHALLENGE_CATEGORY, RL_CHALLENGES
    }

    /**
     * Parent kinds searched when a post link names no parent; each maps to the album type used as
     * the search filter.
     */
    public enum ChannelType {
        CHANNEL, TOURNAMENT, CHALLENGE;

        /**
         * Album type sent to the server when searching for parent albums of this kind: 'channel',
         * 'tournaments' or 'challenge'.
         */
        public String getAlbumType() {
            if (this.equals(CHANNEL))
                return "channel";
            else if (this.equals(TOURNAMENT))
                return "tournaments";
            else if (this.equals(CHALLENGE))
                return "challenge";
            return null;
        }

        /**
         * Album type string for posts of each kind, formed as the parent type followed by '_post'.
         */
        public String getPostAlbumType() {
            if (this.equals(CHANNEL))
                return "channel_post";
            else if (this.equals(TOURNAMENT))
                return "tournaments_post";
            else if (this.equals(CHALLENGE))
                return "challenge_post";
            return null;
        }

        /**
         * True for challenges and tournaments, which AltazoProxy.toChannelPost converts with its
         * tournament flag set.
         */
        public boolean isTournamentApiType() {
            return this.equals(CHALLENGE) || this.equals(TOURNAMENT);
        }
    }

    /**
     * Parsed form of one link: the type plus whichever ids that type uses. categoryId holds the
     * channel, level, tournament or challenge id; subCategoryId the tier; albumId the group; tabId
     * the group members tab index; userId the profile; eventId the event. All ids are kept as
     * strings and parsed only where a screen or API needs a number, and any field a type does not
     * use stays null.
     */
    public static class DLHelpModel {

        public DLType type;
        public String categoryId;
        public String subCategoryId;
        public String postId;
        public String albumId;
        public String userId;
        public String tabId;
        public String membershipId;
        public String eventId;
        /**
         * Set only for LEADERBOARD links, and left null when neither a navigation item nor a full
         * '/leaderboard/A/B/' path supplied the settings.
         */
        public RankingItemModel rankingItemModel;

        public DLHelpModel() {
            super();
            // UNDEFINED by default, so getDlObject returns this type for null, empty and unmatched
            // links.
            type = DLType.UNDEFINED;
        }

        /**
         * Builds the Intent for this type and hands it to successDelivery. Simple types fill in
         * extras and deliver before returning. Types needing server data return true at once and
         * deliver later from a callback, or never if the lookup fails or finds nothing, so true
         * only means an attempt was made. False means no screen applies: offers, locations,
         * wallet, membership, payment method and undefined links, with no delivery.
         */
        public boolean getIntentByType (final Context context, final IIntentDelivery successDelivery) {
            // The class is chosen before the switch. getActivity may later retarget this intent,
            // and getRankings delivers a separately built one instead.
            Intent intent = new Intent(context, getClassByType());
            switch(type) {
                case CHANNEL: intent.putExtra("channelid", categoryId);
                    intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    break;
                case TRAINING: intent.putExtra("level_id", categoryId);
                    intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    break;
                case TOURNAMENT: intent.putExtra("tournamentid", categoryId);
                    intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    break;
                case CHALLENGE: intent.putExtra("challengeid", categoryId);
                    intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    break;
                case GROUP: intent.putExtra("groupId", Long.parseLong(albumId));
                    break;
                // Same tab fallback as in parseDLData: a missing, non-numeric or out-of-range
                // index keeps MEMBERS.
                case GROUP_MEMBERS:
                    GroupMembersActivity.GroupMembersTabType tabId = GroupMembersActivity.GroupMembersTabType.MEMBERS;
                    try {
                        tabId = GroupMembersActivity.GroupMembersTabType.values()[Integer.parseInt(this.tabId)];
                    } catch (Exception ignored) {

                    }
                    intent.putExtra("GROUP_ID", Long.parseLong(this.albumId));
                    intent.putExtra("staring_tab", tabId.ordinal());
                    break;
                case CHANNEL_POST:
                    // A missing channel id starts the same server search as parseDLData, but with
                    // this intent and callback passed on, so the extras are written and delivered
                    // once the parent is found.
                    if(categoryId != null) {
                        intent.putExtra("channel_id", categoryId);
                        intent.putExtra("post_id", postId);
                        intent.putExtra("title", "Channels");
                        intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(postId), (status, albumFullResponse, e, responseStatus) -> {
                            if(status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForChannelTypeParent(
                                        context,
                                        albumFullResponse,
                                        NavigationDLHelper.ChannelType.CHANNEL,
                                        0,
                                        intent,
                                        successDelivery
                                    );
                                }
                            }
                        });
                        // Returns before the shared delivery at the end, since delivery happens in
                        // the search callback.
                        return true;
                    }
                    break;
                case TRAINING_POST:
                    // As in parseDLData, both level and tier must be known to fill extras now;
                    // otherwise the tier search fills and delivers this intent later.
                    if(categoryId != null && subCategoryId != null) {
                        intent.putExtra("level_id", categoryId);
                        intent.putExtra("tier_id", subCategoryId);
                        intent.putExtra("tier_title", "Trainings");
                        intent.putExtra("post_id", postId);
                        intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(postId), (status, albumFullResponse, e, responseStatus) -> {
                            if(status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForTrainingTierPostParent(
                                            context,
                                            albumFullResponse,
                                            intent,
                                            successDelivery
                                    );
                                }
                            }
                        });
                        return true;
                    }
                    break;
                case TOURNAMENT_POST:
                    if(categoryId != null) {
                        intent.putExtra("tournament_id", categoryId);
                        intent.putExtra("post_id", postId);
                        intent.putExtra("title", "Tournaments");
                        intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(postId), (status, albumFullResponse, e, responseStatus) -> {
                            if(status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForChannelTypeParent(
                                            context,
                                            albumFullResponse,
                                            NavigationDLHelper.ChannelType.TOURNAMENT,
                                            0,
                                            intent,
                                            successDelivery
                                    );
                                }
                            }
                        });
                        return true;
                    }
                    break;
                case CHALLENGE_POST:
                    if(categoryId != null) {
                        intent.putExtra("challenge_id", categoryId);
                        intent.putExtra("post_id", postId);
                        intent.putExtra("title", "Challenges");
                        intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    } else {
                        AltazoApiHelper.set(context).accountId(UserDBEntity.loggedInId()).albumApi().performGetAlbum(Long.parseLong(postId), (status, albumFullResponse, e, responseStatus) -> {
                            if(status == AltazoApiCall.Status.Valid) {
                                if (AltazoProxy.isAlbumContentLocked(albumFullResponse)) {
                                    DialogFactory.showSimpleDialog(context, context.getText(R.string.message_content_is_locked).toString());
                                } else {
                                    searchForChannelTypeParent(
                                            context,
                                            albumFullResponse,
                                            NavigationDLHelper.ChannelType.CHALLENGE,
                                            0,
                                            intent,
                                            successDelivery
                                    );
                                }
                            }
                        });
                        return true;
                    }
                    break;
                case TIER:
                    intent.putExtra("tierhash", subCategoryId);
                    intent.putExtra("level_id", categoryId);
                    intent.putExtra("home", (context instanceof MainActivity || context instanceof HomeActivity));
                    break;
                case CHANNEL_CATEGORY:
                    // Category, leaderboard and activity types deliver from their loaders'
                    // callbacks and return true at once.
                    getChannel(Long.valueOf(categoryId), context, intent, successDelivery);
                    return true;
                case TOURNAMENTS_CATEGORY:
                    getTournaments(Long.valueOf(categoryId), context, intent, successDelivery);
                    return true;
                case CHALLENGE_CATEGORY:
                    getChallenges(Long.valueOf(categoryId), context, intent, successDelivery);
                    return true;
                case LEADERBOARD:
                    getRankings(rankingItemModel, context, intent, successDelivery);
                    return true;
                case PROFILE: intent.putExtra("userId", userId);
                    intent.putExtra("tag", false);
                    break;
                case ACTIVITY: getActivity(postId, context, intent, successDelivery);
                    return true;
                case OFFER:
                    return false;
                case LOCATION:
                    return false;
                case PENDING_FRIENDS: intent.putExtra("starting_tab", 1);
                    break;
                case WALLET:
                case MEMBERSHIP:
                case PAYMENT_METHOD:
                    return false;
                case RL_CHAT:
                    break;
                case RL_FRIENDS: intent.putExtra("starting_tab", 0);
                    break;
                case RL_LEADERBOARD:
                    break;
                case RL_SEARCH: intent.putExtra("home", (context instanceof HomeActivity || context instanceof MainActivity));
                    break;
                // Events show the app bar only outside MainActivity and HomeActivity. A
                // non-numeric event id is logged and dropped, so the list starts with no event id.
                case EVENT:
                case RL_EVENTS:
                    Long eventId = null;
                    if(!TextUtils.isEmpty(this.eventId)) {
                        try {
                            eventId = Long.parseLong(this.eventId);
                        } catch (Exception e) {
                            Log.e("NavigationDLHelper", "Could not parse "+ this.eventId +" to a Long.");
                        }
                    }
                    intent.putExtra("nearme_start_parameters", NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.EVENTS)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .setEventId(eventId)
                            .build());
                    break;
                case RL_PLACES:
                    intent.putExtra("nearme_start_parameters",
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.PLACES)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                    break;
                case RL_OFFERS:
                    intent.putExtra("nearme_start_parameters",
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.OFFERS)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                    break;
                // Near-me differs from people only in showing the search-type selector.
                case RL_NEARME:
                    intent.putExtra("nearme_start_parameters",
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.PEOPLE)
                            .showSearchTypeSelector(true)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                    break;
                case RL_PEOPLE:
                    intent.putExtra("nearme_start_parameters",
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.PEOPLE)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                    break;
                case RL_CHANNELS:
                    break;
                case RL_TRAININGS:
                    break;
                case RL_TOURNAMENTS:
                    break;
                case RL_CHALLENGES:
                    break;
                case RL_TAGS:
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(
                            BundleHelp.build()
                                    .putString("name_tag", "ActionsFragment")
                                    .getBundle()
                    );
                    break;
                case RL_GROUPS:
                    intent.putExtra("nearme_start_parameters",
                            NearbyListConnectionsActivity.NearMeStartParameters.builder()
                            .start()
                            .initialSearch(NearMeSearchType.GROUPS)
                            .showSearchTypeSelector(false)
                            .showAppBar(!(context instanceof MainActivity || context instanceof HomeActivity))
                            .setSearchTypesListener(null)
                            .build()
                    );
                    break;
                case UNDEFINED:
                    return false;
            }
            // Reached only by types whose extras are complete now; every server-backed case has
            // already returned.
            if(successDelivery != null) successDelivery.onIntentDelivery(intent);
            return true;
        }

        /**
         * Maps each type to its screen, and types without one fall back to HomeActivity. All six
         * nearby list types share NearbyListConnectionsActivity and differ only in the start
         * parameters getIntentByType attaches.
         */
        public Class<?> getClassByType () {
            switch(type) {
                case CHANNEL: return ChannelDetailsActivity.class;
                case TRAINING: return TrainingActivityNew.class;
                case TOURNAMENT: return TournamentDetailsActivity.class;
                case CHALLENGE: return ChallengeDetailsActivity.class;
                case GROUP: return ProfileGroupsActivity.class;
                case GROUP_MEMBERS: return GroupMembersActivity.class;
                case CHANNEL_POST: return ChannelPostDetailsActivity.class;
                case TRAINING_POST: return TrainingPostDetailActivity.class;
                case TOURNAMENT_POST: return TournamentPostDetailsActivity.class;
                case CHALLENGE_POST: return ChallengePostDetailsActivity.class;
                case TIER: return TrainingDetailsActivity.class;
                case CHANNEL_CATEGORY: return ChannelCategoryActivity.class;
                case CHALLENGE_CATEGORY: return ChallengeCategoryActivity.class;
                case TOURNAMENTS_CATEGORY: return TournamentCategoryActivity.class;
                case LEADERBOARD: return RankingsDetailActivity.class;
                case PROFILE: return ProfileActivity.class;
                case ACTIVITY: return CardDetailsActivity.class;
                case EVENT: break;
                case OFFER: break;
                case LOCATION: break;
                case PENDING_FRIENDS: return FriendsActivity.class;
                case RL_CHAT: return MainChatV3Activity.class;
                case RL_FRIENDS: return FriendsActivity.class;
                case RL_LEADERBOARD: return RankingsActivity.class;
                case RL_SEARCH: return SearchActivity.class;
                case RL_EVENTS:
                case RL_PLACES:
                case RL_OFFERS:
                case RL_NEARME:
                case RL_PEOPLE:
                case RL_GROUPS:
                    return NearbyListConnectionsActivity.class;
                case RL_CHANNELS: return ChannelActivity.class;
                case RL_TRAININGS: return TrainingActivityNew.class;
                case RL_TOURNAMENTS: return TournamentActivity.class;
                case RL_CHALLENGES: return ChallengeActivity.class;
                case RL_TAGS: return TagMenuActivity.class;
                case WALLET: return SkylabWebViewActivity.class;
                case MEMBERSHIP: return SkylabWebViewActivity.class;
                case PAYMENT_METHOD: return SkylabWebViewActivity.class;
                case UNDEFINED: break;
            }
            return HomeActivity.class;
        }

        /**
         * Receives the finished Intent. For server-backed types it is called from API or Rx
         * callbacks after getIntentByType has returned, and not at all when the lookup fails.
         */
        public interface IIntentDelivery {
            public void onIntentDelivery(Intent intent);
        }
    }
}
