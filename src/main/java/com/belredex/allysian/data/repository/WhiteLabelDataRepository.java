/*
 * Reads the white-label settings JSON kept in preferences and exposes each field as an Observable.
 * Nothing is cached: settings() reloads and parses the preference on every call, and read(...)
 * defers that work to subscription time through fromCallable before picking out the chosen field.
 * on(...) turns a string switch into a Boolean. Each getter then filters, defaults or normalises
 * its field. Some getters emit nothing when a value is absent, while others emit an empty object
 * or list instead.
 */
package com.belredex.allysian.data.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.belredex.allysian.data.api.models.ActivityWallSettings;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.domain.repository.WhiteLabelRepository;
import com.belredex.allysian.utils.FileUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The white-label settings as last fetched (the copy that WhiteLabelSettingPresenter and
 * AltazoManager keep in preferences). Each getter reads the copy when subscribed to, so it gives
 * the value of that moment: null for a value the settings lack, false for a switch they lack.
 */
public class WhiteLabelDataRepository implements WhiteLabelRepository {

    /** The preference the fetched settings (wl_items) are kept under. */
    public static final String PREF_WL_ITEMS = "white_label_setting_server";

    /** The home wall's inline new-post row is replaced by the newer text-post item. */
    public static final boolean supportsNewTextPostItem = false;

    /**
     * Null when constructed with null; settings() then returns null, so every getter acts as if no
     * settings were stored.
     */
    private final Context context;
    /**
     * One Gson instance serves both the WhiteLabelSettingResponse parse and the
     * ActivityWallSettings parse.
     */
    private final Gson gson = new Gson();

    public WhiteLabelDataRepository(Context context) {
        // Taking the application context keeps an activity that is passed in from being held by
        // this repository.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Reloads and parses the preference on each call. It returns null when there is no context,
     * when the preference is missing or empty, or when Gson can't parse the JSON, so a corrupted
     * preference reads the same as no settings.
     */
    private WhiteLabelSettingResponse settings() {
        if (context == null) return null;
        String json = FileUtils.getStringPreference(context, PREF_WL_ITEMS);
        if (TextUtils.isEmpty(json)) return null;
        try {
            // Gson reports malformed JSON as a RuntimeException; the catch below turns it into
            // null instead of an error for the subscriber.
            return gson.fromJson(json, WhiteLabelSettingResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Emits one item per subscription: the field's value, or null when there are no settings.
     * RxJava 1 allows fromCallable to emit null, so the operators downstream handle null. The
     * field function is never called with null settings.
     */
    private <T> Observable<T> read(Func1<WhiteLabelSettingResponse, T> field) {
        return Observable.fromCallable(() -> {
            WhiteLabelSettingResponse settings = settings();
            return settings != null ? field.call(settings) : null;
        });
    }

    /**
     * A switch is true only for the exact, case-sensitive string "on". "On", "true", an absent
     * field and absent settings all give false, because "on".equals(null) is false.
     */
    private Observable<Boolean> on(Func1<WhiteLabelSettingResponse, String> field) {
        return read(field).map("on"::equals);
    }

    @Override
    public Observable<String> getBrandingColor() {
        // Empty or absent colours are filtered out, so the Observable completes without emitting.
        // Otherwise a missing leading # is added: "1a2b3c" becomes "#1a2b3c", and "#1a2b3c" passes
        // through unchanged.
        return read(s -> s.branding_colors_main_color)
                .filter(color -> !TextUtils.isEmpty(color))
                .map(color -> color.startsWith("#") ? color : "#" + color);
    }

    @Override
    public Observable<Long> getSnapItAndTrackItCategoryId() {
        // Emits null when the settings or this id are absent; no default is applied here.
        return read(s -> s.snap_it_and_track_it_category_id);
    }

    @Override
    public Observable<WhiteLabelSettingResponse.LiveStreamClientId> getLiveStreamClient() {
        return read(s -> s.live_stream_client_id);
    }

    @Override
    public Observable<Boolean> getGroupAdminCanCreateGroups() {
        return on(s -> s.group_admin_can_create_groups);
    }

    @Override
    public Observable<Boolean> getUsersCanCreateGroups() {
        return on(s -> s.users_can_create_groups);
    }

    @Override
    public Observable<Boolean> getDisableLocationMapViewsAcrossApp() {
        return on(s -> s.disable_location_map_views_across_app);
    }

    @Override
    public Observable<Boolean> getDisableLocationWithinNearmeAll() {
        return on(s -> s.disable_location_within_nearme_all);
    }

    @Override
    public Observable<Boolean> getEnableLocationWithinGroups() {
        return on(s -> s.enable_location_within_groups);
    }

    @Override
    public Observable<WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream> getHaveAbilityToAddStartLiveStream() {
        // orOff guarantees a non-null object, so callers can read its fields without a null check.
        return read(s -> s.have_ability_to_add_start_live_stream).map(WhiteLabelDataRepository::orOff);
    }

    @Override
    public Observable<WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream> getHaveAbilityToAddStartLiveStreamAcross() {
        return read(s -> s.have_ability_to_add_start_live_stream_across).map(WhiteLabelDataRepository::orOff);
    }

    /** A switch the settings lack is off. */
    private static WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream orOff(WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream value) {
        // A new instance is built for each absent value, so nothing is shared between emissions.
        return value != null ? value : new WhiteLabelSettingResponse.HaveAbilityToAddStartLiveStream();
    }

    /** The activity wall's settings (text posts, autoplay): keys of the settings themselves. */
    public Observable<ActivityWallSettings> getActivityWallSettings() {
        // Parses the same preference into ActivityWallSettings, so only the top-level keys that
        // class declares are read. Unlike read(...), this never emits null: no context, empty JSON
        // and a parse error all fall back to a default instance.
        return Observable.fromCallable(() -> {
            String json = context != null ? FileUtils.getStringPreference(context, PREF_WL_ITEMS) : null;
            ActivityWallSettings settings = null;
            try {
                settings = TextUtils.isEmpty(json) ? null : gson.fromJson(json, ActivityWallSettings.class);
            } catch (RuntimeException e) {
                settings = null;
            }
            return settings != null ? settings : new ActivityWallSettings();
        });
    }

    public Observable<WhiteLabelSettingResponse.HaveAbilityToStartChat> getHaveAbilityToStartChat() {
        // Emits null when the value is absent, unlike the live-stream switches, which get a
        // default through orOff.
        return read(s -> s.have_ability_to_start_chat);
    }

    public Observable<Boolean> getExecAdminSeesAdvancedGroupFeatures() {
        return on(s -> s.exec_admin_sees_advanced_group_features);
    }

    public Observable<Long> getBroadcastGroupAlbumAllId() {
        return read(s -> s.broadcast_group_album_all_id);
    }

    public Observable<Integer> getChatPollingFrequencyInSeconds() {
        // Emits null when the settings or the frequency are absent; callers choose their own
        // default.
        return read(s -> s.chat_polling_frequency_in_seconds);
    }

    /** The curated albums: given only when the settings name one. */
    public Observable<WhiteLabelSettingResponse.CuratedAlbum> getCuratedChallenges() {
        return curated(s -> s.curated_challenges);
    }

    public Observable<WhiteLabelSettingResponse.CuratedAlbum> getCuratedTournaments() {
        return curated(s -> s.curated_tournaments);
    }

    public Observable<WhiteLabelSettingResponse.CuratedAlbum> getCuratedChannels() {
        return curated(s -> s.curated_channels);
    }

    private Observable<WhiteLabelSettingResponse.CuratedAlbum> curated(Func1<WhiteLabelSettingResponse, WhiteLabelSettingResponse.CuratedAlbum> field) {
        // Drops both a null album and an album whose id is null, leaving an Observable that
        // completes without emitting.
        return read(field).filter(album -> album != null && album.id != null);
    }

    public Observable<List<WhiteLabelSettingResponse.LiveStreamAlbumInformation>> getCuratedLiveStreamAlbums() {
        // Always emits a list: a missing field or missing settings gives a new empty ArrayList, so
        // callers can iterate without null checks.
        return read(s -> s.curated_live_stream_albums)
                .map(list -> list != null ? list : new ArrayList<WhiteLabelSettingResponse.LiveStreamAlbumInformation>());
    }

    public Observable<List<WhiteLabelSettingResponse.HomeScreenFeature.Item>> getHomeScreenFeature() {
        // Unwraps the feature's items. A null feature, null items or missing settings each map to
        // a new empty list.
        return read(s -> s.home_screen_feature)
                .map(f -> f != null && f.items != null ? f.items : new ArrayList<WhiteLabelSettingResponse.HomeScreenFeature.Item>());
    }

    public Observable<WhiteLabelSettingResponse.HomeScreenFeatureAds> getHomeScreenFeatureAds() {
        return read(s -> s.home_screen_feature_ads);
    }

    public Observable<WhiteLabelSettingResponse.HomeScreenFeatureActivityAds> getHomeScreenFeatureActivityAds() {
        return read(s -> s.home_screen_feature_activity_ads);
    }

    /** The account ids (comma-separated) every new user is made friends with. */
    public Observable<String> getOnboardingUsersAddedAsFriends() {
        // The string is passed on as stored, without being split; null when absent.
        return read(s -> s.onboarding_users_added_as_friends);
    }

    /** The sign-in screen's settings; empty ones when the settings have none. */
    public Observable<WhiteLabelSettingResponse.LoginScreen> getLoginScreen() {
        return read(s -> s.login_screen)
                .map(screen -> screen != null ? screen : new WhiteLabelSettingResponse.LoginScreen());
    }

    public Observable<Long> getRepostAchievementId() {
        return read(s -> s.repost_achievement_id);
    }

    public Observable<String> getStreaksRankType() {
        return read(s -> s.streaks_rank_type);
    }

    /**
     * The text-post screen's background/text colour pairs ("#"-prefixed); an empty list when the
     * settings have none. A pair missing either colour is left out.
     */
    public Observable<List<Pair<String, String>>> getCameraModuleBgAndTextColors() {
        // Builds a new list for each emission. Null entries are skipped as well, and the pairs
        // that are kept stay in the settings' order.
        return read(s -> s.camera_module_bg_and_text_colors).map(colors -> {
            List<Pair<String, String>> pairs = new ArrayList<>();
            if (colors != null) {
                for (WhiteLabelSettingResponse.CameraModuleColors c : colors) {
                    if (c == null || TextUtils.isEmpty(c.background_color) || TextUtils.isEmpty(c.text_color)) continue;
                    // For example, background "000000" with text "#ffffff" yields Pair("#000000",
                    // "#ffffff").
                    pairs.add(new Pair<>(hex(c.background_color), hex(c.text_color)));
                }
            }
            return pairs;
        });
    }

    private static String hex(String color) {
        // Uses the same prefixing rule as getBrandingColor. The isEmpty checks in the loop ensure
        // the colour is non-null and non-empty before it reaches here.
        return color.startsWith("#") ? color : "#" + color;
    }
}
