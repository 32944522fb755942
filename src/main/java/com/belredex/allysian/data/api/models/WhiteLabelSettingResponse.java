package com.belredex.allysian.data.api.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The white-label settings of the app ("wl_items"): branding, navigation, and feature switches.
 * A switch is "on" when its value is the text "on".
 */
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

    /**
     * Filled by the app from the numbered "actions_dashboard_buttons_N" keys (0-8 home, others
     * extra), not read from JSON directly.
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

    /** "on" lets users start chats. */
    public static class HaveAbilityToStartChat {
        public String value;
    }
}
