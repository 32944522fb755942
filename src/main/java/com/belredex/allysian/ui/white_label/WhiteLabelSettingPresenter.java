/*
 * Keeps the parsed white-label settings in one field that every getter reads, giving null, false
 * or a fallback while none are loaded. s3BucketWLSetting fills the field from the preference copy.
 * callWhiteLabelUserEnv fetches from the server, and store writes both preference keys and
 * replaces the field. UpdateWLSetting is broadcast only when the items' JSON differs from the
 * stored text. listenSocketEvent ties the socket's update event to that same fetch. Image getters
 * look for files under files/white_label named after the asset's key, written earlier by download
 * on an io thread.
 */
package com.belredex.allysian.ui.white_label;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.event_bus.broadcast.UpdateWLSetting;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.interfaces.IRecognitionWallEnabler;
import com.belredex.allysian.utils.AWSUtils;
import com.belredex.allysian.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.socket.emitter.Emitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The white-label settings of the app (branding, navigation, feature switches) for the screens.
 * The settings file (user_env and wl_items) comes from the app server (ServerAPI); the last copy
 * is kept in preferences so a start without network shows the same app.
 */
public class WhiteLabelSettingPresenter extends Presenter<WhiteLabelSettingPresenter.View> implements IRecognitionWallEnabler {

    /** An ad after every this many activity cards, unless the settings say otherwise. */
    public static final int DEFAULT_ACTIVITY_WALL_ADS_FREQUENCY = 5;

    /** Preference keys of the cached copy (the same keys AltazoManager caches the settings under). */
    static final String PREF_WL_ITEMS = "white_label_setting_server";
    /**
     * Receives response.user_env as JSON, written by store next to the items.
     */
    static final String PREF_USER_ENV = "white_label_setting_user_env";

    /**
     * showSuccessUi follows a load of the stored copy; showSuccessUpdate follows a
     * socket-triggered fetch that left settings loaded.
     */
    public interface View extends MvpView {
        void showSuccessUpdate();

        void showSuccessUi();
    }

    /**
     * isLoaded tells whether settings are present after the call, not whether anything changed.
     */
    public interface OnLoadWhiteLabelFinishedListener {
        void onLoadWhiteLabelFinished(boolean isLoaded);
    }

    /**
     * type names which download finished, e.g. "main_navigation" or "splash_screen".
     */
    public interface OnDownloadImageCompleteListener {
        void onDownloadImageComplete(String type);
    }

    /**
     * One Gson both parses and writes the copy, so the stored text is Gson's own output and store
     * can compare it as plain strings.
     */
    private final Gson gson = new Gson();
    /**
     * Fallback context for calls made while no view is bound.
     */
    private Context mContext;
    /**
     * Null until loaded from preferences or the server; every getter checks it before reading.
     */
    private WhiteLabelSettingResponse settings;
    /**
     * Created once and kept, so each listenSocketEvent hands the socket the same object.
     */
    private Emitter.Listener wlSocketListener;

    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * Prefers the bound view's context, then the one set through setmContext, then the
     * application, so preference and file access work with or without a screen attached.
     */
    private Context context() {
        View view = view();
        if (view != null && view.getContext() != null) return view.getContext();
        return mContext != null ? mContext : SkylabApplication.getInstance();
    }

    /**
     * Takes the settings last fetched (the stored copy) and tells the bound view.
     */
    public void s3BucketWLSetting() {
        // A missing or empty stored copy leaves settings as they were, including any already
        // loaded.
        String json = FileUtils.getStringPreference(context(), PREF_WL_ITEMS);
        if (!TextUtils.isEmpty(json)) {
            try {
                settings = gson.fromJson(json, WhiteLabelSettingResponse.class);
            } catch (RuntimeException e) {
                settings = null;
            }
        }
        View view = view();
        // The view hears only when settings are present; otherwise it is not called.
        if (view != null && settings != null) {
            view.showSuccessUi();
        }
    }

    /**
     * Fetches the settings file from the app server, stores it and reports whether settings were
     * loaded. The listener is called on the main thread.
     */
    public void callWhiteLabelUserEnv(OnLoadWhiteLabelFinishedListener listener) {
        // The application context is used by the subscription, so the callback and preference
        // writes do not use a screen's context.
        final Context context = context().getApplicationContext();
        subscriptions.add(Dependencies.getServerAPI().getWhiteLabelSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs on the main thread because of observeOn, so the field is replaced on
                    // the same thread the getters run on.
                    boolean changed = store(context, response);
                    if (changed) {
                        // setPackage limits the broadcast to this app, and it is sent only when
                        // the items changed.
                        context.sendBroadcast(new Intent(UpdateWLSetting.ACTION).setPackage(context.getPackageName()));
                    }
                    // A response without wl_items still reports true if settings were loaded
                    // before.
                    if (listener != null) listener.onLoadWhiteLabelFinished(settings != null);
                }, error -> {
                    // A failed fetch keeps both the field and the stored copy as they were.
                    if (listener != null) listener.onLoadWhiteLabelFinished(false);
                }));
    }

    /** Keeps the fetched settings; true when they differ from the stored copy. */
    private boolean store(Context context, WhiteLabelSettingUserEnvResponse response) {
        // A missing response or wl_items counts as unchanged and touches neither the preferences
        // nor the field.
        if (response == null || response.wl_items == null) return false;
        String items = gson.toJson(response.wl_items);
        // With nothing stored the preference read gives no equal text, so the first fetch always
        // counts as changed.
        boolean changed = !items.equals(FileUtils.getStringPreference(context, PREF_WL_ITEMS));
        // Both keys are rewritten even when unchanged.
        FileUtils.setStringPreference(context, PREF_WL_ITEMS, items);
        FileUtils.setStringPreference(context, PREF_USER_ENV, gson.toJson(response.user_env));
        // The field is replaced after the preferences, so the stored copy and the field match when
        // the caller continues.
        settings = response.wl_items;
        return changed;
    }

    /**
     * Fetches the settings again whenever the socket says they were published anew; the stored
     * copy and the "update.wl" broadcast then tell the open screens. A closing main screen removes
     * the socket's handlers, so each call registers the one listener again (replacing it if still there).
     */
    public void listenSocketEvent() {
        // The socket's event arguments are ignored; any event leads to a full fetch.
        if (wlSocketListener == null) wlSocketListener = args -> callWhiteLabelUserEnv(isLoaded -> {
            View view = view();
            if (isLoaded && view != null) view.showSuccessUpdate();
        });
        // Registered on every call, because closing the main screen removes the socket's handlers.
        Dependencies.getSocketManager().onUpdateWL(wlSocketListener);
    }

    /**
     * The splash image has no asset in the settings, so there is nothing to download: the
     * listener hears at once that this download is over.
     */
    public void downloadSplashScreenImage(OnDownloadImageCompleteListener listener) {
        // Called at once, on the caller's thread, with the "splash_screen" type.
        if (listener != null) listener.onDownloadImageComplete("splash_screen");
    }

    public WhiteLabelSettingResponse getWLData() {
        return settings;
    }

    public List<WhiteLabelSettingResponse.MobileMainNavigation.Item> mainMobileNavigationList() {
        // Null rather than an empty list when settings or the navigation block are missing.
        return settings != null && settings.mobile_main_navigation != null ? settings.mobile_main_navigation.items : null;
    }

    public List<WhiteLabelSettingResponse.MobileSecondaryNavigation.Item> mainSecondaryNavigationList() {
        return settings != null && settings.mobile_secondary_navigation != null ? settings.mobile_secondary_navigation.items : null;
    }

    public WhiteLabelSettingResponse.BrandingAsset onBrandingMobileSpecificLogoTopNav() {
        return settings != null ? settings.branding_mobile_specific_logo_top_nav : null;
    }

    public WhiteLabelSettingResponse.BrandingAsset getBrandingWebSpecificLogo() {
        return settings != null ? settings.branding_web_specific_logo : null;
    }

    // ---- Recognition wall tabs ----

    private WhiteLabelSettingResponse.RecognitionWallTab tab(java.util.function.Function<WhiteLabelSettingResponse, WhiteLabelSettingResponse.RecognitionWallTab> field) {
        // Applies the given field accessor only when settings are loaded, so each tab method needs
        // a single null check.
        return settings != null ? field.apply(settings) : null;
    }

    private boolean on(WhiteLabelSettingResponse.RecognitionWallTab tab) {
        // A tab missing from the settings counts as off.
        return tab != null && tab.isOn();
    }

    /**
     * Each recognition wall tab has three methods: the enabled check goes through on, while its
     * title and tab order are read from the same field.
     */
    @Override
    public boolean isRecognitionWallTrendingEnabled() {
        return on(tab(s -> s.recognition_wall_trending));
    }

    @Override
    public String RecognitionWallTrendingTitle() {
        // Title and order are returned whether or not the tab is on; they are null only when the
        // settings or the tab are missing.
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_trending);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallTrendingTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_trending);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallFeaturedEnabled() {
        return on(tab(s -> s.recognition_wall_featured));
    }

    @Override
    public String RecognitionWallFeaturedTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_featured);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallFeaturedTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_featured);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallMostLikedEnabled() {
        return on(tab(s -> s.recognition_wall_most_liked));
    }

    @Override
    public String RecognitionWallMostLikedTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_most_liked);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallMostLikedTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_most_liked);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallMostFavoritedEnabled() {
        return on(tab(s -> s.recognition_wall_most_favorited));
    }

    @Override
    public String RecognitionWallMostFavoritedTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_most_favorited);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallMostFavoritedTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_most_favorited);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallOursEnabled() {
        return on(tab(s -> s.recognition_wall_ours));
    }

    /**
     * The ours tab follows the same pattern: a missing tab means off with null title and order.
     */
    @Override
    public String RecognitionWallOursTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_ours);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallOursTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_ours);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallFriendsEnabled() {
        return on(tab(s -> s.recognition_wall_friends));
    }

    @Override
    public String RecognitionWallFriendsTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_friends);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallFriendsTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_friends);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallAllEnabled() {
        return on(tab(s -> s.recognition_wall_all));
    }

    @Override
    public String RecognitionWallAllTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_all);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallAllTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_all);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isRecognitionWallFollowingEnabled() {
        return on(tab(s -> s.recognition_wall_following));
    }

    @Override
    public String RecognitionWallFollowingTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_following);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallFollowingTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_following);
        return tab != null ? tab.tab_order : null;
    }

    /**
     * Followers tab: same lookup through tab, with the field recognition_wall_followers.
     */
    @Override
    public boolean isRecognitionWallFollowersEnabled() {
        return on(tab(s -> s.recognition_wall_followers));
    }

    @Override
    public String RecognitionWallFollowersTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_followers);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallFollowersTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_followers);
        return tab != null ? tab.tab_order : null;
    }

    /**
     * My posts tab: same lookup, read from recognition_wall_my_posts.
     */
    @Override
    public boolean isRecognitionWallMyPostsEnabled() {
        return on(tab(s -> s.recognition_wall_my_posts));
    }

    @Override
    public String RecognitionWallMyPostsTitle() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_my_posts);
        return tab != null ? tab.title : null;
    }

    @Override
    public Integer RecognitionWallMyPostsTabOrder() {
        WhiteLabelSettingResponse.RecognitionWallTab tab = tab(s -> s.recognition_wall_my_posts);
        return tab != null ? tab.tab_order : null;
    }

    @Override
    public boolean isActivityWallEnabled() {
        // Enabled only by the exact text "on"; any other value, a different case or a missing
        // field means off.
        return settings != null && "on".equals(settings.activity_wall_enabled);
    }

    public int getActivityWallAdsFrequency() {
        // The settings' frequency is used when present, e.g. 3 gives an ad after every 3 cards;
        // when it is missing, 5 applies.
        return settings != null && settings.activity_wall_ads_frequency != null
                ? settings.activity_wall_ads_frequency : DEFAULT_ACTIVITY_WALL_ADS_FREQUENCY;
    }

    public String getTitleHomeWallTitle() {
        return settings != null ? settings.activity_wall_title : null;
    }

    // ---- Branding and switches ----

    /** The brand's main colour (#RRGGBB), or null when the settings have none. */
    public String colorMain() {
        // Passed through color, so a value stored without # still comes back with it.
        return settings != null ? color(settings.branding_colors_main_color) : null;
    }

    public String PhotoDialogSelectedColor() {
        return settings != null ? color(settings.branding_colors_photo_dialog_selected_color) : null;
    }

    /** Adds a missing leading #; empty stays null. */
    static String color(String value) {
        // e.g. "ff0000" becomes "#ff0000", "#ff0000" is kept, and null or "" give null; the digits
        // themselves are not checked.
        if (TextUtils.isEmpty(value)) return null;
        return value.startsWith("#") ? value : "#" + value;
    }

    public Boolean getDisableLocationOnActivityCards() {
        // Boxed, but never null: false unless the setting is exactly "on".
        return settings != null && "on".equals(settings.disable_location_on_activity_cards);
    }

    /** The actions dashboard's buttons: the home ones, then the others. */
    public List<WhiteLabelSettingResponse.ActionsDashboardButtons> getActionsDashboardButtonsAll() {
        // Null without settings, but an empty list when settings hold neither button list; home
        // buttons always come first.
        if (settings == null) return null;
        List<WhiteLabelSettingResponse.ActionsDashboardButtons> all = new ArrayList<>();
        if (settings.action_dashboard_buttons_home != null) all.addAll(settings.action_dashboard_buttons_home);
        if (settings.action_dashboard_buttons_extra != null) all.addAll(settings.action_dashboard_buttons_extra);
        return all;
    }

    // ---- Main screen: support, language, tab bar ----

    public String getSupportEmail() {
        return settings != null ? settings.support_email : null;
    }

    public String getSupportEmailSubject() {
        return settings != null ? settings.support_email_subject : null;
    }

    public String defaultLanguage() {
        return settings != null ? settings.default_language : null;
    }

    /** The selected tab's colour (black unless set). */
    public WhiteLabelSettingResponse.ColorValue getMobileMainNavigationItemColorActive() {
        // Falls back to black when the value is missing or empty.
        return colorValue(settings != null ? settings.mobile_main_navigation_item_color_active : null, "#000000");
    }

    /** The other tabs' colour (black at 70% unless set). */
    public WhiteLabelSettingResponse.ColorValue getMobileMainNavigationItemColor() {
        // Falls back to ARGB #B3000000, whose alpha 0xB3 = 179 is 179/255 ≈ 70% black.
        return colorValue(settings != null ? settings.mobile_main_navigation_item_color : null, "#B3000000");
    }

    /** The tab bar's background, or null for the layout's own. */
    public WhiteLabelSettingResponse.ColorValue getMobileMainNavigationBackgroundColor() {
        WhiteLabelSettingResponse.ColorValue value = settings != null ? settings.mobile_main_navigation_background_color : null;
        // A new ColorValue holding the normalised colour; a missing or empty value gives null so
        // the layout's background stays.
        return value != null && color(value.value) != null ? new WhiteLabelSettingResponse.ColorValue(color(value.value)) : null;
    }

    private static WhiteLabelSettingResponse.ColorValue colorValue(WhiteLabelSettingResponse.ColorValue value, String fallback) {
        // Never returns null: a normalised setting or the fallback.
        String color = value != null ? color(value.value) : null;
        return new WhiteLabelSettingResponse.ColorValue(color != null ? color : fallback);
    }

    /** The settings built into the app: none (the app always takes them from the server). */
    public WhiteLabelSettingResponse getWhiteLabelSettingDefault() {
        return null;
    }

    // ---- Images of the settings, kept in the app's files once downloaded ----

    private File imageFile(String name) {
        // Every image lives at <filesDir>/white_label/<name>, the path download writes to.
        return new File(new File(context().getFilesDir(), "white_label"), name);
    }

    private File existing(File file) {
        // Only an existing regular file is returned, so getters give null before a download or
        // after a failed one.
        return file.isFile() ? file : null;
    }

    /** The downloaded top-bar logo, or null until it has been downloaded. */
    public File getBrandingMobileSpecificLogoTopNav() {
        return existing(imageFile("logo_top_nav"));
    }

    public void downloadBrandingMobileSpecificLogoTopNav() {
        // Downloaded without a listener; getBrandingMobileSpecificLogoTopNav finds the file once
        // it is written.
        download(onBrandingMobileSpecificLogoTopNav(), imageFile("logo_top_nav"), null, "logo_top_nav");
    }

    /** A tab's downloaded icon, or null. */
    public File getMainNavigation(WhiteLabelSettingResponse.MobileMainNavigation.Item item) {
        // The item's key names its file; the active icon adds "_active", matching
        // downloadMainNavigationActive.
        return item != null && item.key != null ? existing(imageFile(item.key)) : null;
    }

    public File getMainNavigationActive(WhiteLabelSettingResponse.MobileMainNavigation.Item item) {
        return item != null && item.key != null ? existing(imageFile(item.key + "_active")) : null;
    }

    /** A tab's icon built into the app: none (a tab without a downloaded icon keeps its layout's). */
    public File getMainNavigationDefault(WhiteLabelSettingResponse.MobileMainNavigation.Item item) {
        return null;
    }

    public File getMainNavigationActiveDefault(WhiteLabelSettingResponse.MobileMainNavigation.Item item) {
        return null;
    }

    /** Downloads every tab's icon; the listener hears once per tab, whether or not it had one. */
    public void downloadMainNavigation(OnDownloadImageCompleteListener listener) {
        List<WhiteLabelSettingResponse.MobileMainNavigation.Item> items = mainMobileNavigationList();
        // Without navigation items the listener is not called at all.
        if (items == null) return;
        for (WhiteLabelSettingResponse.MobileMainNavigation.Item item : items) {
            // download always reports its type, so the listener hears once per item, with or
            // without an icon.
            download(item.icon, imageFile(String.valueOf(item.key)), listener, "main_navigation");
        }
    }

    public void downloadMainNavigationActive(OnDownloadImageCompleteListener listener) {
        List<WhiteLabelSettingResponse.MobileMainNavigation.Item> items = mainMobileNavigationList();
        if (items == null) return;
        for (WhiteLabelSettingResponse.MobileMainNavigation.Item item : items) {
            // The target name item.key + "_active" is what getMainNavigationActive looks up.
            download(item.icon_active, imageFile(item.key + "_active"), listener, "main_navigation_active");
        }
    }

    /** Fetches an image of the app's storage into a file on an io thread; the listener is told on the main thread. */
    private void download(WhiteLabelSettingResponse.BrandingAsset asset, File target, OnDownloadImageCompleteListener listener, String type) {
        // A missing asset gives no Uri; the callable then writes nothing but still reports the
        // type.
        android.net.Uri uri = asset != null ? AWSUtils.getUri(asset.asset_path, asset.asset_name) : null;
        subscriptions.add(rx.Observable.fromCallable(() -> {
            if (uri != null) {
                // Creates the white_label folder on first use.
                target.getParentFile().mkdirs();
                try (java.io.InputStream in = new java.net.URL(uri.toString()).openStream()) {
                    // REPLACE_EXISTING overwrites an earlier download of the same name.
                    java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    // On an I/O error the target is deleted, together with any earlier copy, so
                    // existing() returns null and the layout's defaults apply.
                    target.delete();
                }
            }
            return type;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    if (listener != null) listener.onDownloadImageComplete(done);
                }, error -> {
                    // Other errors still report the type, so every download ends with exactly one
                    // call to the listener.
                    if (listener != null) listener.onDownloadImageComplete(type);
                }));
    }
}
