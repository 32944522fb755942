/*
 * Converts platform SDK responses (albums, achievements, tiers, notes, notifications, permissions)
 * into the app's models through static methods whose only shared state is one Gson instance. Most
 * converters parse an album's or tier's metaData string with metaData and then read keys with
 * string, number, flag and object, which turn missing, null or malformed values into null, false
 * or an empty object instead of throwing. Higher-level builders reuse lower ones: toChannel builds
 * on toChannelDetail, toChannelPostDetail takes a Post2 from toChannelPost, and users, comments
 * and notifications share toUserEntity.
 */
package com.belredex.allysian.altazo;

import android.text.TextUtils;

import com.altazo.responses.ChannelAlbumMetaData;
import com.altazo.responses.ChatMetaData;
import com.altazo.responses.CuratedChannelAlbumMetaData;
import com.altazo.responses.TrainingTierAlbumMetaData;
import com.altazo.sdk.data.Permissions;
import com.altazo.sdk.responses.AccountShortResponse;
import com.altazo.sdk.responses.AchievementProgressResponse;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementSearchResponse;
import com.altazo.sdk.responses.AchievementShortResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.altazo.sdk.responses.ConnectionResponse;
import com.altazo.sdk.responses.LikeResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.NotificationMessageResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.RankResponse;
import com.altazo.sdk.responses.UserPermissionsResponse;
import com.belredex.allysian.data.api.models.Channel;
import com.belredex.allysian.data.api.models.ChannelDetail;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.TrainingResponse;
import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.Comment;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.entities.Post2;
import com.belredex.allysian.data.entities.PostDetail;
import com.belredex.allysian.data.entities.TierPost;
import com.belredex.allysian.data.entities.TrainingPostDetail;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.data.enums.user.UserInfoStatus;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.rankings.model.RankingUser;
import com.google.gson.Gson;
import com.belredex.allysian.data.database.channel.CChannel;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the platform SDK's responses into the app's own models. An activity card, a badge or a
 * task lives on the platform as an album or achievement whose metaData is the app's JSON (the
 * keys AltazoManager.createActivity writes: card_size, video_id, photo_verify, linkto, ...).
 */
public class AltazoProxy {

    /**
     * The one Gson is used both to map metadata onto models and to build a permission response
     * from a JSON tree.
     */
    private static final Gson GSON = new Gson();

    /**
     * Private constructor, because every member is a static converter.
     */
    private AltazoProxy() {
    }

    /** The metaData JSON as an object; empty when it is missing or not an object. */
    static JsonObject metaData(String json) {
        // Null or empty text gives an empty object, so callers can read keys without a null check.
        if (TextUtils.isEmpty(json)) {
            return new JsonObject();
        }
        // Gson reports malformed JSON as a RuntimeException, which is swallowed here. Valid JSON
        // that is an array or a primitive also yields an empty object.
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject o, String key) {
        // A primitive gives its text (5 becomes "5", true becomes "true"). An object or array
        // gives its JSON text. A missing key or JSON null gives null.
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long number(JsonObject o, String key) {
        try {
            String s = string(o, key);
            // Goes through string, so both 12 and "12" give 12. Values such as "12.5", "abc" or an
            // object end in the caught NumberFormatException and give null.
            return s == null ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean flag(JsonObject o, String key) {
        String s = string(o, key);
        // Only "true" in any case, or "1", counts as set. A missing key, "false", "0", "yes" or 2
        // all give false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * Accepts the nested value either as a JSON object or as a string that holds JSON. In both
     * cases a parse failure or a type mismatch gives null.
     */
    private static <T> T object(JsonObject o, String key, Class<T> type) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            // object_id travels as JSON text inside the metadata.
            return e.isJsonPrimitive() ? GSON.fromJson(e.getAsString(), type) : GSON.fromJson(e, type);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // ---- Users ----

    /**
     * The signed-in user to store after a sign-in, sign-up or profile update. The profile
     * response carries the account id; isAdmin tells whether the account is the app's owner or
     * an employee. What the response does not carry (names, image, the post to reopen) is kept
     * from the stored copy of the same account.
     */
    public static UserDBEntity toUserDBEntity(ProfileResponse response, boolean isAdmin) {
        if (response == null || response.getProfileInfo() == null || response.getProfileInfo().getAccountId() == null) {
            // Without an account id there is nothing to match the stored user against, so no
            // entity is returned.
            return null;
        }
        String accountId = response.getProfileInfo().getAccountId().toString();
        UserDBEntity stored = UserDBEntity.get();
        // Reuses the stored entity only when it belongs to the same account, so fields the
        // response does not carry keep their stored values. A different account starts from a
        // fresh entity.
        UserDBEntity user = stored != null && accountId.equals(stored.user_id) ? stored : new UserDBEntity();
        user.user_id = accountId;
        // id mirrors user_id, so both hold the account id as text.
        user.id = user.user_id;
        user.isBEadmin = isAdmin;
        // The names the account holds on the platform (filled in at sign-up or onboarding)
        if (!TextUtils.isEmpty(response.getProfileInfo().getFirstName())) {
            // Empty names in the response leave the stored names in place rather than blanking
            // them.
            user.first_name = response.getProfileInfo().getFirstName();
        }
        if (!TextUtils.isEmpty(response.getProfileInfo().getLastName())) {
            user.last_name = response.getProfileInfo().getLastName();
        }
        // The audiences (interests) the account holds, read by loggedInHasTag
        if (response.getAudienceIds() != null) {
            // A null list keeps the stored audiences, while an empty list replaces them.
            user.audience_ids = response.getAudienceIds();
        }
        // Set last, after names and audiences are merged, so requiresOnboarding judges the updated
        // entity.
        user.userInfoStatus = user.requiresOnboarding() ? UserInfoStatus.INCOMPLETE : UserInfoStatus.COMPLETE;
        return user;
    }

    /** A platform account as the screens show users; display is "first last". */
    public static UserEntity toUserEntity(AccountShortResponse account) {
        if (account == null) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.user_id = account.getAccountId() != null ? account.getAccountId().toString() : null;
        // A missing account id gives user_id null but id 0.
        user.id = account.getAccountId() != null ? account.getAccountId() : 0L;
        String display = account.getDisplay() != null ? account.getDisplay().trim() : "";
        // Splits the trimmed display at the first space. "Ann Lee Smith" gives "Ann" and "Lee
        // Smith", "Ann" gives "Ann" and "", and a null display gives "" and "".
        int space = display.indexOf(' ');
        user.first_name = space < 0 ? display : display.substring(0, space);
        user.last_name = space < 0 ? "" : display.substring(space + 1).trim();
        user.image_name = account.getProfileImage();
        user.location = account.getLocationDisplay();
        return user;
    }

    public static RankingUser toRankingUser(RankResponse response, int position, String value) {
        RankingUser user = new RankingUser();
        // response is dereferenced without a check, so callers pass a non-null rank. Only the
        // owner's id, position and value are filled.
        AccountShortResponse owner = response.getOwner();
        user.userId = owner != null && owner.getAccountId() != null ? owner.getAccountId().toString() : null;
        user.position = position;
        user.value = value;
        return user;
    }

    // ---- Activity cards ----

    public static ActivityItem toActivityItem(AlbumResponse album) {
        if (album == null) {
            return null;
        }
        // metaData never returns null, so the key reads below need no guard.
        JsonObject meta = metaData(album.getMetaData());
        ActivityItem item = new ActivityItem();
        item.activityId = album.getAlbumId() != null ? album.getAlbumId().toString() : null;
        item.summary = album.getTitle();
        item.locationDescription = album.getLocationDescription();
        // A missing update date becomes 0.
        item.timestamp = album.getDateUpdated() != null ? album.getDateUpdated() : 0L;
        Long tournamentAlbumId = number(meta, "tournament_album_id");
        item.tournamentAlbumId = tournamentAlbumId;
        item.cardSize = string(meta, "card_size");
        item.video_id = string(meta, "video_id");
        Long photoVerify = number(meta, "photo_verify");
        // A missing or non-integer photo_verify becomes 0.
        item.photo_verify = photoVerify != null ? photoVerify.intValue() : 0;
        item.source_model = string(meta, "source_model");
        // A wall card is a user's post unless its metadata says otherwise; the card screens test it against "user".
        item.highlight = string(meta, "highlight") != null ? string(meta, "highlight") : "user";
        // Each nested object is parsed on its own, so one malformed value leaves only that field
        // null.
        item.linkto = object(meta, "linkto", ActivityItem.LinkTo.class);
        item.object_id = object(meta, "object_id", ActivityItem.ObjectID.class);
        item.related_object = object(meta, "related_object", ActivityItem.RelatedObject.class);
        item.summary_icon_name = string(meta, "summary_icon_name");
        item.summaryIconPath = string(meta, "summary_icon_path");

        // The owner is added to users and its id copied to user. A card without an owner gets
        // neither.
        UserEntity owner = toUserEntity(album.getOwner());
        if (owner != null) {
            item.users.add(owner);
            // Navigator.repostActivityCard reads the card's user as the owner's account id.
            item.user = owner.user_id;
        }
        AssetResponse cover = album.getCoverAsset();
        // Without a cover asset, all the media fields stay unset.
        if (cover != null) {
            item.coverAssetId = cover.getAssetId();
            item.image_name = cover.getFullURLOrSmaller();
            item.image_name_large = cover.getFullURL();
            item.coverAttachedMediaType = cover.getAttachedMediaType();
            item.attachedMediaUrl = cover.getAttachedAssetURL();
        }
        // Likes, comments, connections and rolling window exist only on the full response. For a
        // plain AlbumResponse these fields are left unset.
        if (album instanceof AlbumFullResponse) {
            AlbumFullResponse full = (AlbumFullResponse) album;
            // The like and comment counts are the sizes of the lists delivered with the album, as
            // text, and "0" when a list is missing.
            item.likes = full.getLikes() != null ? String.valueOf(full.getLikes().size()) : "0";
            // The heart shows, and a tap takes back, the signed-in account's own like
            if (full.getLikes() != null) {
                for (LikeResponse like : full.getLikes()) {
                    // userLiked is only ever raised to 1 here; a card with no matching like keeps
                    // the new item's initial value.
                    if (like.getAccountId().equals(UserDBEntity.loggedInId())) {
                        item.userLiked = 1;
                    }
                }
            }
            item.commentCount = full.getComments() != null ? String.valueOf(full.getComments().size()) : "0";
            item.connections = full.getConnections();
            item.rollingWindowStart = full.getRollingWindowStart();
            item.rollingWindowEnd = full.getRollingWindowEnd();
        }
        return item;
    }

    public static List<ActivityItem> toActivityItemListFromFull(List<AlbumFullResponse> albums) {
        List<ActivityItem> items = new ArrayList<>();
        if (albums != null) {
            for (AlbumFullResponse album : albums) {
                // Null albums yield no entry, and a null list gives an empty list rather than
                // null.
                ActivityItem item = toActivityItem(album);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static List<Comment> toCommentList(List<NoteFullResponse> notes) {
        List<Comment> comments = new ArrayList<>();
        if (notes != null) {
            for (NoteFullResponse note : notes) {
                Comment comment = new Comment();
                // A missing note id gives 0, and comment_id repeats whatever id is chosen.
                comment.id = note.getNoteId() != null ? note.getNoteId().intValue() : 0;
                comment.comment_id = comment.id;
                comment.text = note.getComment();
                comment.active = true;
                // activity_id is the id of the item the note is attached to, as text, or null when
                // absent.
                comment.activity_id = note.getNotableId() != null ? note.getNotableId().toString() : null;
                // The card screens caption a comment with its writer's name (users.get(0)).
                comment.users = new ArrayList<>();
                UserEntity writer = toUserEntity(note.getOwner());
                if (writer != null) {
                    comment.users.add(writer);
                }
                comments.add(comment);
            }
        }
        return comments;
    }

    /**
     * Paid content the signed-in user has not unlocked: the album's metadata marks it locked, or
     * the user may not read it.
     */
    public static boolean isAlbumContentLocked(AlbumFullResponse album) {
        if (album == null) {
            return false;
        }
        JsonObject meta = metaData(album.getMetaData());
        // Either metadata flag alone locks the content, for example {"content_locked":"1"} or
        // {"access_locked":true}.
        if (flag(meta, "content_locked") || flag(meta, "access_locked")) {
            return true;
        }
        Permissions permissions = album.getUserPermissions();
        // Only an explicit false from canRead locks the content. Missing permissions or a null
        // canRead leave it open.
        return permissions != null && Boolean.FALSE.equals(permissions.canRead());
    }

    // ---- Notifications ----

    public static NotificationItem toNotificationItem(NotificationMessageResponse message) {
        NotificationItem item = new NotificationItem();
        item.action_object = new NotificationItem.ActionObject();
        // A null message still gives an item with an empty action_object, so callers can read its
        // fields without a null check.
        if (message == null) {
            return item;
        }
        // A missing content id becomes 0. The other fields copy through as they are, nulls
        // included.
        item.action_object.id = message.getContentId() != null ? message.getContentId() : 0L;
        item.action_object.type = message.getActionCategory();
        item.action_object.event = message.getEvent();
        item.action_object.contentType = message.getContentType();
        item.action_object.parentType = message.getParentType();
        item.action_object.parentId = message.getParentId();
        item.message_structure = new NotificationItem.MessageStructure();
        item.message_structure.content_text = message.getNotificationMessage();
        item.deepLinkURI = message.getDeepLinkURI();
        item.action_users = new ArrayList<>();
        UserEntity sender = toUserEntity(message.getSender());
        if (sender != null) {
            item.action_users.add(sender);
        }
        return item;
    }

    // ---- Achievements, tasks and badges ----

    /** An achievement tier as a task; its metaData holds the task's app fields. */
    public static Category.Task achievementTierToCategoryTask(AchievementTierResponse tier, String parentTitle) {
        if (tier == null) {
            return null;
        }
        // The tier's metadata is mapped field by field onto the task. id, title and parent_title
        // then overwrite whatever the metadata held under those names.
        Category.Task task = GSON.fromJson(metaData(tier.getMetaData()), Category.Task.class);
        if (task == null) {
            task = new Category.Task();
        }
        task.id = tier.getAchievementTierId() != null ? tier.getAchievementTierId() : 0L;
        task.title = tier.getTitle();
        task.parent_title = parentTitle;
        // The tier icon is used only when the metadata names no PNG icon, so an icon in the
        // metadata wins.
        if (tier.getIcon() != null && TextUtils.isEmpty(task.png_icon_name)) {
            task.png_icon_name = tier.getIcon().getFullURLOrSmaller();
        }
        return task;
    }

    public static TaskTypeResponse categoryTaskToTaskTypeResponse(Category.Task task) {
        if (task == null) {
            return null;
        }
        TaskTypeResponse response = new TaskTypeResponse();
        response.cloneFromTask(task);
        return response;
    }

    /** An achievement with its tiers as a category of tasks. */
    public static Category achievementToCategory(AchievementResponse achievement, boolean publishedOnly) {
        Category category = achievementShortToCategory(achievement);
        // achievementShortToCategory returns null for a null achievement, and then the tier loop
        // is skipped.
        if (category != null && achievement.getTiers() != null) {
            for (AchievementTierResponse tier : achievement.getTiers()) {
                Category.Task task = achievementTierToCategoryTask(tier, achievement.getTitle());
                // With publishedOnly set, tasks whose metadata leaves is_published false are
                // dropped. Otherwise every tier becomes a task, in tier order.
                if (!publishedOnly || task.is_published) {
                    category.tasks.add(task);
                }
            }
        }
        return category;
    }

    /** An achievement's title and group, without its tasks. */
    public static Category achievementShortToCategory(AchievementShortResponse achievement) {
        if (achievement == null) {
            return null;
        }
        Category category = new Category();
        category.title = achievement.getTitle();
        // group comes from the achievement's metadata and is null when absent.
        category.group = string(metaData(achievement.getMetaData()), "group");
        return category;
    }

    /** The badge a completed badge achievement earned. */
    public static BadgeEntity toBadgeEntity(AchievementProgressResponse progress, AchievementTierResponse tier) {
        BadgeEntity badge = new BadgeEntity();
        // Badge fields come from the tier's metadata. With no tier the metadata is empty and the
        // detail starts blank.
        BadgeDetailEntity detail = GSON.fromJson(metaData(tier != null ? tier.getMetaData() : null), BadgeDetailEntity.class);
        if (detail == null) {
            detail = new BadgeDetailEntity();
        }
        // Whenever a tier is given, the id comes from it, even if that id is null. Title and
        // description also fall back to the progress when the tier's own value is null. Example:
        // with no tier and a progress tier id of 7, detail.id becomes "7".
        Long tierId = tier != null ? tier.getAchievementTierId() : progress != null ? progress.getAchievementTierId() : null;
        detail.id = tierId != null ? tierId.toString() : null;
        detail.title = tier != null && tier.getTitle() != null ? tier.getTitle() : progress != null ? progress.getTitle() : null;
        detail.description = tier != null && tier.getDescription() != null ? tier.getDescription() : progress != null ? progress.getDescription() : null;
        badge.data = detail;
        return badge;
    }

    /**
     * The badge an activity card about a badge refers to, looked up by id in the badges flat
     * file; null when the card is not about a badge or the file does not hold it.
     */
    public static BadgeDetailEntity toBadgeDetail(ActivityItem item, AchievementSearchResponse badges) {
        if (item == null || item.related_object == null || item.related_object.object_data == null
                || badges == null || badges.getItems() == null) {
            // A card without related object data, or a missing badge list, gives null.
            return null;
        }
        String id = item.related_object.object_data.id;
        for (AchievementResponse achievement : badges.getItems()) {
            if (achievement.getTiers() == null) {
                continue;
            }
            for (AchievementTierResponse tier : achievement.getTiers()) {
                // Ids are compared as text, so tier id 42 matches object_data.id "42". The first
                // matching tier across all achievements wins.
                if (tier.getAchievementTierId() != null && tier.getAchievementTierId().toString().equals(id)) {
                    // Built with no progress, so the detail comes only from the tier.
                    return toBadgeEntity(null, tier).data;
                }
            }
        }
        return null;
    }

    // ---- Groups ----

    /** A group album's metadata; a group without (readable) metadata gets the defaults ("none yet"). */
    public static GroupMetaData toGroupMetaData(String metaData, Long albumId) {
        GroupMetaData data = null;
        if (!TextUtils.isEmpty(metaData)) {
            try {
                // Empty or unparsable metadata falls back to a new GroupMetaData, so callers
                // always get an object.
                data = GSON.fromJson(metaData, GroupMetaData.class);
            } catch (RuntimeException e) {
                data = null;
            }
        }
        return data != null ? data : new GroupMetaData();
    }

    // ---- Channels and training (albums whose metadata says published, visible, locked) ----

    private static boolean published(JsonObject meta) {
        // A missing key means published. A present key must read as "true" or "1" through flag, so
        // {"is_published":"yes"} counts as unpublished.
        return !meta.has("is_published") || flag(meta, "is_published");
    }

    private static boolean visible(JsonObject meta) {
        // Same rule as published: a missing visibility_show means visible.
        return !meta.has("visibility_show") || flag(meta, "visibility_show");
    }

    /**
     * A channel album as a channel. followed, when given, overrides the metadata's flag; a
     * tournament-type channel is always followed by its members.
     */
    public static ChannelDetail toChannelDetail(AlbumFullResponse album, Boolean followed, boolean isTournamentApiType) {
        if (album == null) {
            return null;
        }
        JsonObject meta = metaData(album.getMetaData());
        ChannelDetail channel = new ChannelDetail();
        channel.id = album.getAlbumId() != null ? album.getAlbumId() : 0L;
        channel.title = album.getTitle();
        channel.description = album.getDescription();
        channel.is_published = published(meta);
        channel.visibility_show = visible(meta);
        // An explicit followed argument wins. Otherwise the tournament type, the metadata flag or
        // album membership each mark the channel followed. Example: followed=false on a member
        // album gives false.
        channel.followed = followed != null ? followed : isTournamentApiType || flag(meta, "followed")
                || Boolean.TRUE.equals(album.isAlbumMember());
        return channel;
    }

    public static TrainingResponse.Tier toTrainingTier(String levelId, AlbumFullResponse album) {
        if (album == null) {
            return null;
        }
        JsonObject meta = metaData(album.getMetaData());
        TrainingResponse.Tier tier = new TrainingResponse.Tier();
        tier.id = album.getAlbumId() != null ? album.getAlbumId().toString() : null;
        tier.title = album.getTitle();
        tier.level_id = levelId;
        // Same defaults as channels: missing is_published or visibility_show keys count as true.
        tier.is_published = published(meta);
        tier.visibility_show = visible(meta);
        return tier;
    }

    public static TierPost.Post toTrainingTierPost(AlbumFullResponse album) {
        if (album == null) {
            return null;
        }
        JsonObject meta = metaData(album.getMetaData());
        TierPost.Post post = new TierPost.Post();
        post.id = album.getAlbumId() != null ? album.getAlbumId().toString() : null;
        post.title = album.getTitle();
        post.image_name = album.getCoverAsset() != null ? album.getCoverAsset().getFullURLOrSmaller() : null;
        post.is_published = published(meta);
        post.visibility_show = visible(meta);
        // Uses isAlbumContentLocked, so metadata lock flags and a false read permission both lock
        // the post.
        post.locked = isAlbumContentLocked(album);
        // completed and both leaderboard rank types are read directly from metadata. Missing keys
        // give false and null.
        post.completed = flag(meta, "completed");
        post.leaderboardViewedRankType = string(meta, "leaderboardViewedRankType");
        post.leaderboardCompletedRankType = string(meta, "leaderboardCompletedRankType");
        return post;
    }

    /**
     * A lesson with its level and tier. locked, when given, overrides the post's lock state;
     * a missing tier or post leaves the lesson closed (not published).
     */
    public static TrainingPostDetail toTrainingTierPostDetail(TrainingResponse.Level level, TrainingResponse.Tier tier,
                                                              TierPost.Post post, AlbumFullResponse postAlbum, Boolean locked) {
        TrainingPostDetail detail = new TrainingPostDetail();
        // A missing level or tier is replaced by an empty one, so the detail's level and tier are
        // never null.
        detail.level = level != null ? level : new TrainingResponse.Level();
        detail.tier = tier != null ? tier : new TrainingResponse.Tier();
        if (post != null) {
            detail.id = post.id;
            detail.title = post.title;
            detail.image_name = post.image_name;
            detail.is_published = post.is_published;
            detail.visibility_show = post.visibility_show;
            // An explicit locked argument overrides the lock state the post computed from its
            // album. Without a post, none of these fields are set.
            detail.locked = locked != null ? locked : post.locked;
        }
        // Large image and attached media come only from the post album's cover, while image_name
        // still comes from the post.
        if (postAlbum != null && postAlbum.getCoverAsset() != null) {
            AssetResponse cover = postAlbum.getCoverAsset();
            detail.coverAssetId = cover.getAssetId();
            detail.image_name_large = cover.getFullURL();
            detail.attachedMediaUrl = cover.getAttachedAssetURL();
            detail.coverAttachedMediaType = cover.getAttachedMediaType();
        }
        return detail;
    }

    /** A post album of a channel (parentId, when known, is the channel's id). */
    public static Post2 toChannelPost(AlbumFullResponse album, String parentId, boolean isTournamentApiType) {
        if (album == null) {
            return null;
        }
        JsonObject meta = metaData(album.getMetaData());
        Post2 post = new Post2();
        post.id = album.getAlbumId() != null ? album.getAlbumId().toString() : null;
        post.title = album.getTitle();
        post.summary = album.getDescription();
        // A given parentId wins over the metadata's parent_id.
        post.parentId = parentId != null ? parentId : string(meta, "parent_id");
        // The update date is kept as its decimal text, or null when missing.
        post.timestamp = album.getDateUpdated() != null ? album.getDateUpdated().toString() : null;
        post.is_published = published(meta);
        post.locked = isAlbumContentLocked(album);
        post.completed = flag(meta, "completed");
        post.hide_title = flag(meta, "hide_title");
        Long order = number(meta, "order");
        // A missing or non-numeric order gives 0.
        post.order = order != null ? order.intValue() : 0;
        // The seed album id is read only for tournament-type channels and is null otherwise.
        post.tournamentSeedAlbumId = isTournamentApiType ? string(meta, "tournament_seed_album_id") : null;
        AssetResponse cover = album.getCoverAsset();
        if (cover != null) {
            post.coverAssetId = cover.getAssetId();
            post.image_name = cover.getFullURLOrSmaller();
            // The same cover in three forms: full-or-smaller, thumbnail-or-bigger and full.
            post.image_name_small = cover.getThumbnailURLOrBigger();
            post.image_name_large = cover.getFullURL();
        }
        // Comment and like totals are the sizes of the lists on the album, 0 when missing, and
        // total_comments repeats comment_count.
        post.comment_count = album.getComments() != null ? album.getComments().size() : 0;
        post.total_comments = post.comment_count;
        post.total_likes = album.getLikes() != null ? album.getLikes().size() : 0;
        return post;
    }

    /** A channel post with its channel; postAlbum, when given, supplies the media. */
    public static PostDetail toChannelPostDetail(ChannelDetail channel, Post2 post, AlbumFullResponse postAlbum) {
        PostDetail detail = new PostDetail();
        detail.channel = channel;
        if (post != null) {
            detail.id = post.id;
            detail.title = post.title;
            detail.image_name = post.image_name;
            detail.image_name_large = post.image_name_large;
            detail.coverAssetId = post.coverAssetId;
            detail.bad_flagged_by_me = post.bad_flagged_by_me;
            // A post counts as published only when both it and its channel are; a missing channel
            // does not block it. Visibility follows the channel alone and is true without one.
            detail.is_published = post.is_published && (channel == null || channel.is_published);
            detail.visibility_show = channel == null || channel.visibility_show;
        }
        if (postAlbum != null && postAlbum.getCoverAsset() != null) {
            detail.attachedMediaUrl = postAlbum.getCoverAsset().getAttachedAssetURL();
            detail.coverAttachedMediaType = postAlbum.getCoverAsset().getAttachedMediaType();
        }
        return detail;
    }


    // ---- Channels, chats and training: album metadata ----

    private static <T> T fromMetaData(String metaData, Class<T> type) {
        // Unlike metaData, empty or unparsable text gives null rather than an empty object, so
        // callers of the typed readers below check for null.
        if (TextUtils.isEmpty(metaData)) {
            return null;
        }
        try {
            return GSON.fromJson(metaData, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A chat album's metadata; null when it has none that reads as a chat's. */
    public static ChatMetaData toChatMetaData(String metaData, Long albumId) {
        return fromMetaData(metaData, ChatMetaData.class);
    }

    /** The curated-channels album's metadata; null when it is not in that format. */
    public static CuratedChannelAlbumMetaData toCuratedChannelMetaData(String metaData, Long albumId) {
        return fromMetaData(metaData, CuratedChannelAlbumMetaData.class);
    }

    public static ChannelAlbumMetaData toChannelAlbumMetaData(String metaData, Long albumId) {
        return fromMetaData(metaData, ChannelAlbumMetaData.class);
    }

    public static TrainingTierAlbumMetaData toTrainingTierAlbumMetaData(String metaData, Long albumId) {
        return fromMetaData(metaData, TrainingTierAlbumMetaData.class);
    }

    /** A channel album as a channel, with the ids of its post albums (metadata "albumIds"). */
    public static Channel toChannel(AlbumFullResponse album, boolean isTournamentApiType) {
        // Passes followed as null, so following falls back to the tournament type, the metadata
        // flag or membership.
        ChannelDetail detail = toChannelDetail(album, null, isTournamentApiType);
        if (detail == null) {
            return null;
        }
        Channel channel = new Channel();
        // A missing album id became 0 in toChannelDetail, so it appears here as "0".
        channel.id = String.valueOf(detail.id);
        channel.title = detail.title;
        channel.followed = detail.followed;
        channel.is_published = detail.is_published;
        channel.visibility_show = detail.visibility_show;
        channel.posts = new ArrayList<>();
        // The same metadata is parsed again, now as ChannelAlbumMetaData, to list the post album
        // ids in the order getAlbumIdsList gives. Unreadable metadata leaves posts empty.
        ChannelAlbumMetaData posts = toChannelAlbumMetaData(album.getMetaData(), album.getAlbumId());
        if (posts != null) {
            for (Long id : posts.getAlbumIdsList()) {
                channel.posts.add(String.valueOf(id));
            }
        }
        return channel;
    }

    // ---- Members (user permissions on an album) ----

    /** The members an album's permissions list (the groups among them are left out). */
    public static List<UserEntity> userPermissionsToUsersList(List<UserPermissionsResponse> permissions) {
        List<UserEntity> users = new ArrayList<>();
        if (permissions != null) {
            for (UserPermissionsResponse permission : permissions) {
                ConnectionResponse connection = permission.getConnection();
                // Entries without a connection or without a connection account id are skipped.
                if (connection == null || connection.getConnectionAccountId() == null) {
                    continue;
                }
                UserEntity user = new UserEntity();
                user.user_id = connection.getConnectionAccountId().toString();
                user.id = connection.getConnectionAccountId();
                user.connection_id = connection.getConnectionId();
                String display = connection.getDisplay() != null ? connection.getDisplay().trim() : "";
                // Same first-space split as toUserEntity: "Ann Lee Smith" gives "Ann" and "Lee
                // Smith".
                int space = display.indexOf(' ');
                user.first_name = space < 0 ? display : display.substring(0, space);
                user.last_name = space < 0 ? "" : display.substring(space + 1).trim();
                user.image_name = connection.getProfileImage();
                user.location = connection.getLocationDisplay();
                // Only an explicit true marks the member as an admin; null counts as not admin.
                user.is_permission_admin = Boolean.TRUE.equals(permission.isAdmin());
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Same result as userPermissionsToUsersList, to which it forwards.
     */
    public static List<UserEntity> userPermissionToUserEntity(List<UserPermissionsResponse> permissions) {
        return userPermissionsToUsersList(permissions);
    }

    /** An album's owner as a member (an admin permission on the album). */
    public static UserPermissionsResponse toAlbumOwnerUserPermissionType(AlbumFullResponse album) {
        // Builds the permission as a JSON tree and maps it with Gson, so the property names here
        // must match the response's JSON field names for the values to land.
        JsonObject connection = new JsonObject();
        // Without an owner the connection stays empty, and userPermissionsToUsersList would then
        // skip this entry.
        if (album.getOwner() != null) {
            connection.addProperty("connectionAccountId", album.getOwner().getAccountId());
            connection.addProperty("display", album.getOwner().getDisplay());
            connection.addProperty("profileImage", album.getOwner().getProfileImage());
        }
        JsonObject permission = new JsonObject();
        permission.add("connection", connection);
        // Always marked as admin, with the album as the permissionable item of type "ALBUM".
        permission.addProperty("admin", true);
        permission.addProperty("permissionableId", album.getAlbumId());
        permission.addProperty("permissionableType", "ALBUM");
        return GSON.fromJson(permission, UserPermissionsResponse.class);
    }

    /** A channel post as the device's channel list keeps it. */
    public static CChannel toCChannel(Post2 post, NavigationDLHelper.ChannelType type) {
        CChannel channel = new CChannel();
        channel.channel_id = post.id;
        channel.parent_id = post.parentId;
        channel.title = post.title;
        // followed copies the post's followingParent, and visibility_show is set true whatever the
        // post holds.
        channel.followed = post.followingParent;
        channel.is_published = post.is_published;
        channel.visibility_show = true;
        return channel;
    }
}
