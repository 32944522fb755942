/*
 * Holds fixed string labels for named app sections as public constants, so every caller shares one
 * spelling for each label; the class has no state or behaviour of its own.
 */
package com.belredex.allysian.altazo.analytics;

public class AnalyticsSection {
    public static final String VIEW = "View";
    public static final String HOME = "Home";
    public static final String ACTIVITY_WALL = "Activity Wall";
    public static final String CHANNELS = "Channels";
    public static final String GROUPS = "Groups";
    public static final String TRAINING = "Training";
    public static final String PLACES = "Places";
    public static final String EXPERIENCES = "Experiences";
    public static final String CHAT = "Chat";
    /**
     * Unlike the other multi-word labels, this value joins its words with an underscore, so
     * anything comparing against it must use this exact string.
     */
    public static final String LIVE_CHAT = "Live_Chat";
    public static final String CONTACTS = "Contacts";
    public static final String SETTINGS = "Settings";
    public static final String NOTIFICATIONS = "Notifications";
    /**
     * Channels Post and Trainings Post are separate labels, not built from Channels or Training,
     * and are matched as whole strings.
     */
    public static final String CHANNELS_POST = "Channels Post";
    public static final String TRAININGS_POST = "Trainings Post";
    public static final String REWARDS = "Rewards";
    public static final String INTERESTS = "Interests";
    public static final String BEHAVIORS = "Behaviors";
    public static final String TAGS = "Tags";
    public static final String SHARES = "Shares";
    public static final String SURVEYS = "Surveys";
    public static final String RECOGNITION = "Recognition";
    public static final String ACTIONS = "Actions";
    public static final String PLATFORM_ANALYTICS = "Platform Analytics";
    public static final String SHOPPING = "Shopping";
}
