package com.belredex.allysian.data.api.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The white-label settings of the app ("wl_items"): branding, navigation, and feature switches.
 * A switch is "on" when its value is the text "on".
 */
@JsonAdapter(WhiteLabelSettingResponse.NumberedButtons.class)
public class WhiteLabelSettingResponse {

    public MobileMainNavigation mobile_main_navigation;
    public MobileSecondaryNavigation mobile_secondary_navigation;

    public BrandingAsset branding_mobile_specific_logo_top_nav;
    public BrandingAsset branding_web_specific_logo;
    public String branding_colors_dark_brand_background_color;

    /** "true" lets the home wall rotate its ads. */
    public String ad_rotation_enabled;

    /** Flat files (JSON) of the achievements and badges. */
    public String altazo_achievements_url;
    public String altazo_badges_url;

    /** Comma-separated account ids that every new user is made friends with. */
    public String onboarding_users_added_as_friends;

    /** The brand's main colour (#RRGGBB), and the colour of a selected icon in photo dialogs. */
    public String branding_colors_main_color;
    public String branding_colors_photo_dialog_selected_color;

    /** The tabs of the recognition (activity) wall: each on or off, with its title and place. */
    public RecognitionWallTab recognition_wall_trending;
    public RecognitionWallTab recognition_wall_featured;
    public RecognitionWallTab recognition_wall_most_liked;
    public RecognitionWallTab recognition_wall_most_favorited;
    public RecognitionWallTab recognition_wall_ours;
    public RecognitionWallTab recognition_wall_friends;
    public RecognitionWallTab recognition_wall_all;
    public RecognitionWallTab recognition_wall_following;
    public RecognitionWallTab recognition_wall_followers;
    public RecognitionWallTab recognition_wall_my_posts;

    /** "on" shows the activity wall; an ad every activity_wall_ads_frequency cards; its title. */
    public String activity_wall_enabled;
    public Integer activity_wall_ads_frequency;
    public String activity_wall_title;

    /** Switches ("on" or not). */
    public String disable_location_on_activity_cards;
    public String disable_location_map_views_across_app;
    public String disable_location_within_nearme_all;
    public String enable_location_within_groups;
    public String exec_admin_sees_advanced_group_features;
    public String group_admin_can_create_groups;
    public String users_can_create_groups;
    public HaveAbilityToStartChat have_ability_to_start_chat;
    public HaveAbilityToAddStartLiveStream have_ability_to_add_start_live_stream;
    public HaveAbilityToAddStartLiveStream have_ability_to_add_start_live_stream_across;

    /** The group album every member of the app is in (broadcast chat). */
    public Long broadcast_group_album_all_id;
    public Integer chat_polling_frequency_in_seconds;

    /** Albums that list the app's chosen challenges, tournaments, channels and live streams. */
    public CuratedAlbum curated_challenges;
    public CuratedAlbum curated_tournaments;
    public CuratedAlbum curated_channels;
    public List<LiveStreamAlbumInformation> curated_live_stream_albums;

    public HomeScreenFeature home_screen_feature;
    public HomeScreenFeatureAds home_screen_feature_ads;
    /** The community impact widget of the home screen; the wall's own ads switch ("on"). */
    public HomeScreenFeatureCommunityImpact home_screen_feature_community_impact;
    public HomeScreenFeatureActivityAds home_screen_feature_activity_ads;
    public LiveStreamClientId live_stream_client_id;

    /** The achievement tier a repost counts for; the category of snap-it/track-it posts. */
    public Long repost_achievement_id;
    public Long snap_it_and_track_it_category_id;
    /** The rank type that counts streaks. */
    public String streaks_rank_type;

    /** Where the side menu's support entry writes to, and the mail's subject. */
    public String support_email;
    public String support_email_subject;
    /** The app's language when the user has chosen none (a language code, e.g. "en"). */
    public String default_language;
    /** The tab bar's colours. */
    public ColorValue mobile_main_navigation_item_color_active;
    public ColorValue mobile_main_navigation_item_color;
    public ColorValue mobile_main_navigation_background_color;

    /** The sign-in screen's logo and the third-party network to sign in with. */
    public LoginScreen login_screen;

    /**
     * Filled from the numbered "actions_dashboard_buttons_N" keys (0-8 home, others extra) by
     * NumberedButtons, which also writes them back under those keys.
     */
    public transient List<ActionsDashboardButtons> action_dashboard_buttons_home = new ArrayList<>();
    public transient List<ActionsDashboardButtons> action_dashboard_buttons_extra = new ArrayList<>();

    /** Where a navigation entry leads: a screen key or deep link in value. */
    public static class Linkto {
        public String title;
        public String value;
    }

    /** A title and numeric id handed to a screen (e.g. a selfie task id). */
    public static class LinktoData {
        public String title;
        public Long value;

        public LinktoData() {
        }

        public LinktoData(String title, Long value) {
            this.title = title;
            this.value = value;
        }
    }

    /** An image file in the app's storage: folder and file name. */
    public static class BrandingAsset {
        public String asset_path;
        public String asset_name;
    }

    /** The tab bar: one item per tab, "on" items shown. */
    public static class MobileMainNavigation {
        public List<Item> items = new ArrayList<>();

        public static class Item {
            public String key;
            public String title;
            public String value;
            public Linkto linkto;
            public String linkto_url;
            public Map<String, String> linkto_headers;
            /** The tab's icon, and its icon while selected. */
            public BrandingAsset icon;
            public BrandingAsset icon_active;

            public String linkto_url() {
                return linkto_url;
            }

            public Map<String, String> linkto_headers() {
                return linkto_headers;
            }
        }
    }

    /** The side menu. */
    public static class MobileSecondaryNavigation {
        public List<Item> items = new ArrayList<>();

        public static class Item {
            public String key;
            public String title;
            public String value;
            public String description;
            public Linkto linkto;
            public String linkto_url;
            public Map<String, String> linkto_headers;
            /** How a link opens (in the app or in the browser). */
            public String selectedButton;
            public String rankType;
            public String sortField;
            public String sponsor_path;
            public String sponsor_name;
            public String gradient_start;
            public String gradient_end;

            public String linkto_url() {
                return linkto_url;
            }

            public Map<String, String> linkto_headers() {
                return linkto_headers;
            }
        }
    }

    /** A button of the actions dashboard. */
    public static class ActionsDashboardButtons {
        public String title;
        public Linkto linkto;
        public LinktoData linkto_data;
        public String linkto_url;
        public String png_icon_path;
        public String png_icon_name;
        public String rankType;
        public String sortField;

        /** The link URL as configured, placeholders not yet filled in. */
        public String linkto_url_raw() {
            return linkto_url;
        }
    }

    /** The home screen's feature rows, in order. */
    public static class HomeScreenFeature {
        public List<Item> items = new ArrayList<>();

        public static class Item {
            public String key;
            public String title;
            public String value;
            /** Ids of the contests (tournament albums) the row may show. */
            public List<Long> ids;

            private long randomId() {
                if (ids == null || ids.isEmpty()) {
                    return -1L;
                }
                Long id = ids.get(new Random().nextInt(ids.size()));
                return id == null ? -1L : id;
            }

            /** One of the row's challenge ids, picked at random; -1 when it has none. */
            public long getRandomChallengeId(Context context) {
                return randomId();
            }

            /** One of the row's tournament ids, picked at random; -1 when it has none. */
            public long getRandomTournamentId(Context context) {
                return randomId();
            }
        }
    }

    /** The community impact widget: up to three ranked stats and a sponsor. */
    public static class HomeScreenFeatureCommunityImpact {
        public String value;
        public List<ImpactStatRankType> impactStats = new ArrayList<>();
        public ImpactStatsSponsor impactStatsSponsor;
    }

    public static class ImpactStatRankType {
        public String rankType;
        public String rankTypeDisplayName;
        public String rankTypeIcon;
        public String sortField;
    }

    public static class ImpactStatsSponsor {
        public String impact_image_sponsor;
        public String impact_sponsor_url;
    }

    /** An album that may carry a live stream; type "application" is the app's own. */
    public static class LiveStreamAlbumInformation {
        public String type;
        public String value;
        public boolean active;
    }

    /** The video platform client used to start live streams. */
    public static class LiveStreamClientId {
        public Long id;
        public String client_id;
        public String client_secret;
    }

    /** A colour setting (#RRGGBB or #AARRGGBB). */
    public static class ColorValue {
        public String value;

        public ColorValue() {
        }

        public ColorValue(String value) {
            this.value = value;
        }
    }

    /** The sign-in screen's settings. */
    public static class LoginScreen {
        public BrandingAsset logo;
        public String third_party_login_title;
        public String third_party_login_url;
        public String third_party_network_uid;
        public String third_party_redirect_uri;
    }

    /** A tab of the recognition wall. */
    public static class RecognitionWallTab {
        public String value;
        public String title;
        public Integer tab_order;

        public boolean isOn() {
            return "on".equals(value);
        }
    }

    /** An album id set in the settings. */
    public static class CuratedAlbum {
        public Long id;
        public String title;
    }

    /** The home screen's ad: the ad album and where tapping it leads. */
    /** "on" puts ads between the activity wall's cards. */
    public static class HomeScreenFeatureActivityAds {
        public String value;
    }

    public static class HomeScreenFeatureAds {
        public Long id;
        public Linkto linkto;
    }

    /** "on" lets users start live streams. */
    public static class HaveAbilityToAddStartLiveStream {
        public String value;
    }

    /** "on" lets users start chats. */
    public static class HaveAbilityToStartChat {
        public String value;
    }

    /** The background and text colour pairs that the text-post (camera module) screen offers. */
    public List<CameraModuleColors> camera_module_bg_and_text_colors;

    /** One background colour with the text colour shown on it (#RRGGBB or #AARRGGBB). */
    public static class CameraModuleColors {
        public String background_color;
        public String text_color;
    }

    /**
     * Reads the numbered "actions_dashboard_buttons_N" keys into the two button lists (0-8 home, the
     * others extra, as AltazoManager parses them) and writes them back under the same keys, so the
     * stored copy of the settings keeps its dashboard buttons.
     */
    static class NumberedButtons implements TypeAdapterFactory {
        private static final String KEY = "actions_dashboard_buttons_";

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> json = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    JsonElement tree = delegate.toJsonTree(value);
                    if (value != null && tree.isJsonObject()) {
                        WhiteLabelSettingResponse settings = (WhiteLabelSettingResponse) value;
                        for (int i = 0; i < settings.action_dashboard_buttons_home.size(); i++) {
                            tree.getAsJsonObject().add(KEY + i, gson.toJsonTree(settings.action_dashboard_buttons_home.get(i)));
                        }
                        for (int i = 0; i < settings.action_dashboard_buttons_extra.size(); i++) {
                            tree.getAsJsonObject().add(KEY + (9 + i), gson.toJsonTree(settings.action_dashboard_buttons_extra.get(i)));
                        }
                    }
                    json.write(out, tree);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = json.read(in);
                    T value = delegate.fromJsonTree(tree);
                    if (value != null && tree.isJsonObject()) {
                        WhiteLabelSettingResponse settings = (WhiteLabelSettingResponse) value;
                        JsonObject items = tree.getAsJsonObject();
                        for (int i = 0; i < 1000; i++) {
                            JsonElement button = items.get(KEY + i);
                            if (button != null && button.isJsonObject()) {
                                (i <= 8 ? settings.action_dashboard_buttons_home : settings.action_dashboard_buttons_extra)
                                        .add(gson.fromJson(button, ActionsDashboardButtons.class));
                            }
                        }
                    }
                    return value;
                }
            };
        }
    }
}
