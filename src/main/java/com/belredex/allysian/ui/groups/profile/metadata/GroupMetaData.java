/*
 * Holds a group album's metadata as plain fields with defaults that a fresh instance can be read
 * from safely. Each id starts at -1 and the spotlight timestamp at 0, so a new instance reports
 * nothing configured. Subgroups are stored as one comma-separated string and parsed again on every
 * call to getSubgroupIds. The nested Settings tree has four screen parts, each an enabled flag
 * plus a settings object, all created eagerly. The protected copy constructor lets a subclass
 * start from an existing instance while sharing that instance's Settings.
 */
package com.belredex.allysian.ui.groups.profile.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group album keeps in its metadata JSON: the ids of the platform objects made for the group
 * (audience, category, leaderboard and rank type, broadcast chat album), its subgroups, the group
 * code, the spotlight member and the widget settings of the group screen. -1 means "none yet".
 */
public class GroupMetaData {

    /**
     * Each id starts at -1, so a new instance reads as having none of these objects; the setters
     * accept any Long, including null, so -1 is not the only value a caller may read back.
     */
    private Long albumAudienceId = -1L;
    private Long groupBroadcastAlbumId = -1L;
    private Long groupCategoryId = -1L;
    private Long groupLeaderboardId = -1L;
    /**
     * Unlike the ids, this string and groupCode have no default and stay null until set.
     */
    private String groupRankType;
    private String groupCode;
    /** Subgroup album ids, comma separated. */
    private String subgroups;
    private Long spotlightUserAccountId = -1L;
    /**
     * Starts at 0 rather than -1, unlike the id fields above.
     */
    private Long spotlightUserLastUpdated = 0L;
    /**
     * Created here, as every nested settings object below is, so a new instance can be walked down
     * to any setting without null checks; for example new
     * GroupMetaData().getSettings().getContests().getSettings().getMissionId() returns -1.
     */
    private Settings settings = new Settings();

    public GroupMetaData() {
    }

    /** Copies every field of another instance (settings are shared, not copied). */
    protected GroupMetaData(GroupMetaData other) {
        // A null argument leaves every field at its default, the same state the public constructor
        // gives.
        if (other != null) {
            albumAudienceId = other.albumAudienceId;
            groupBroadcastAlbumId = other.groupBroadcastAlbumId;
            groupCategoryId = other.groupCategoryId;
            groupLeaderboardId = other.groupLeaderboardId;
            groupRankType = other.groupRankType;
            groupCode = other.groupCode;
            subgroups = other.subgroups;
            spotlightUserAccountId = other.spotlightUserAccountId;
            spotlightUserLastUpdated = other.spotlightUserLastUpdated;
            // Only the reference is copied, so turning a part on or off through either instance
            // changes both.
            settings = other.settings;
        }
    }

    public Long getAlbumAudienceId() {
        return albumAudienceId;
    }

    public void setAlbumAudienceId(Long albumAudienceId) {
        this.albumAudienceId = albumAudienceId;
    }

    public Long getGroupBroadcastAlbumId() {
        return groupBroadcastAlbumId;
    }

    public void setGroupBroadcastAlbumId(Long groupBroadcastAlbumId) {
        this.groupBroadcastAlbumId = groupBroadcastAlbumId;
    }

    public Long getGroupCategoryId() {
        return groupCategoryId;
    }

    public void setGroupCategoryId(Long groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public Long getGroupLeaderboardId() {
        return groupLeaderboardId;
    }

    public void setGroupLeaderboardId(Long groupLeaderboardId) {
        this.groupLeaderboardId = groupLeaderboardId;
    }

    public String getGroupRankType() {
        return groupRankType;
    }

    public void setGroupRankType(String groupRankType) {
        this.groupRankType = groupRankType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /** The subgroup ids as a new, changeable list (empty when there are none). */
    public List<Long> getSubgroupIds() {
        // A fresh list is built from the stored string on each call, so changing the result does
        // not touch the metadata; a null string gives an empty list.
        List<Long> ids = new ArrayList<>();
        if (subgroups != null) {
            // Example: "12, ,34" splits into "12", " " and "34"; the blank piece is skipped and
            // the result is [12, 34]. A piece that is not a whole number, such as "a", makes
            // Long.valueOf throw NumberFormatException, which this method does not catch.
            for (String id : subgroups.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.valueOf(id.trim()));
                }
            }
        }
        return ids;
    }

    public void setSubgroups(String subgroups) {
        this.subgroups = subgroups;
    }

    public Long getSpotlightUserAccountId() {
        return spotlightUserAccountId;
    }

    public void setSpotlightUserAccountId(Long spotlightUserAccountId) {
        this.spotlightUserAccountId = spotlightUserAccountId;
    }

    public Long getSpotlightUserLastUpdated() {
        return spotlightUserLastUpdated;
    }

    public void setSpotlightUserLastUpdated(Long spotlightUserLastUpdated) {
        this.spotlightUserLastUpdated = spotlightUserLastUpdated;
    }

    public Settings getSettings() {
        return settings;
    }

    /** The group screen's optional parts, each switched on or off with its own settings. */
    public static class Settings {
        private Actions actions = new Actions();
        private Advertisements advertisements = new Advertisements();
        private RecognitionWidget recognitionWidget = new RecognitionWidget();
        private Contests contests = new Contests();

        public Actions getActions() {
            return actions;
        }

        public Advertisements getAdvertisements() {
            return advertisements;
        }

        public RecognitionWidget getRecognitionWidget() {
            return recognitionWidget;
        }

        public Contests getContests() {
            return contests;
        }
    }

    /** The actions button: its dialog lists the configured actions. */
    public static class Actions {
        /**
         * Off by default; the same holds for the enabled flag of each part below.
         */
        private boolean enabled;
        private ActionsSettings settings = new ActionsSettings();

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public ActionsSettings getSettings() {
            return settings;
        }
    }

    public static class ActionsSettings {
        private List<ActionsModel> actions = new ArrayList<>();

        /** The configured actions, leaving out empty slots. */
        public List<ActionsModel> getAllNonNullActions() {
            List<ActionsModel> result = new ArrayList<>();
            // A null list gives an empty result rather than an exception, and the stored list
            // itself is never changed.
            if (actions != null) {
                for (ActionsModel model : actions) {
                    if (model != null) {
                        result.add(model);
                    }
                }
            }
            return result;
        }
    }

    /** Ads in the group feed, from one ad mission. */
    public static class Advertisements {
        private boolean enabled;
        private MissionSettings settings = new MissionSettings();

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public MissionSettings getSettings() {
            return settings;
        }
    }

    /** The voting contest row, from one contest mission. */
    public static class Contests {
        private boolean enabled;
        private MissionSettings settings = new MissionSettings();

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public MissionSettings getSettings() {
            return settings;
        }
    }

    public static class MissionSettings {
        /**
         * -1 means no mission has been chosen for this part.
         */
        private Long missionId = -1L;

        public Long getMissionId() {
            return missionId;
        }

        public void setMissionId(Long missionId) {
            this.missionId = missionId;
        }
    }

    /** The recognition (leaderboard) row; filter is the ranking period, e.g. TOTAL. */
    public static class RecognitionWidget {
        private boolean enabled;
        private RecognitionSettings settings = new RecognitionSettings();

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public RecognitionSettings getSettings() {
            return settings;
        }
    }

    public static class RecognitionSettings {
        /**
         * No default: null until set.
         */
        private String filter;

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }
    }
}
