/*
 * Wraps the server API calls this app makes and the local state they need. It covers white-label
 * settings, achievement and badge flat files, activity albums, batched analytics, audience tags,
 * referrer data and live-stream album metadata. Static accessors keep application-wide ids in
 * SharedPreferences, while the singleton's fields cache loaded settings, flat files and fetched
 * achievements and tiers. Activity creation goes either through the public createActivity
 * overloads or through the CreateActivityEvent builder, and both end in the overload that builds
 * ActivityAlbumMetaData, fetches the server time and creates one album per album type. Most
 * results come back through callbacks when the asynchronous calls finish, not as return values.
 * The static preference accessors read the static context, so the application or a getInstance
 * call must exist before them.
 */
package com.belredex.allysian.altazo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.api.client.ProductFactory;
import com.belredex.allysian.data.api.models.GetTasksResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.api.models.UserEnv;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.api.models.WhiteLabelSettingUserEnvResponse;
import com.belredex.allysian.data.api.models.badge.BadgeDetailEntity;
import com.belredex.allysian.data.api.models.badge.BadgeEntity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.entities.Task;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.live_stream.LiveStreamPresenter;
import com.belredex.allysian.ui.createpost.CreatePostActivity;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaDataWithStreaming;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.DateUtils;
import com.belredex.allysian.utils.FileUtils;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.responses.ActivityAlbumMetaData;
import com.altazo.responses.AlbumLiveStreamMetaData;
import com.altazo.responses.AlbumLiveStreamStreamingMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.enums.RetrieveType;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AccountReferralElementResponse;
import com.altazo.sdk.responses.AchievementProgressListResponse;
import com.altazo.sdk.responses.AchievementProgressResponse;
import com.altazo.sdk.responses.AchievementResponse;
import com.altazo.sdk.responses.AchievementSearchResponse;
import com.altazo.sdk.responses.AchievementShortSearchResponse;
import com.altazo.sdk.responses.AchievementTierFullResponse;
import com.altazo.sdk.responses.AchievementTierResponse;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AnalyticSummaryResponse;
import com.altazo.sdk.responses.LocationResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialResponse;
import com.altazo.sdk.responses.WrappedAchievementResponse;
import com.altazo.sdk.responses.WrappedAchievementTierFullResponse;
import com.altazo.sdk.services.LocationService;
import com.altazo.utils.AutoAddFriendsUtil.AutoAddFriendsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.NotImplementedError;
import kotlin.random.Random;

import org.parceler.Parcels;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton reached through getInstance. The instance fields below are shared by
 * every caller, so a flat file or cached tier loaded by one screen is seen by all the others.
 */
public class AltazoManager {
    /**
     * Log tag for this class. The nested builder also logs with it, because a static nested class
     * can read the outer class's private static fields.
     */
    private static final String TAG = "AltazoManager";

    // Set when the class is first used, so the static preference getters work before getInstance
    private static Context context = SkylabApplication.getInstance() != null ? SkylabApplication.getInstance().getApplicationContext() : null;
    /**
     * Opened on the first getInstance call, on the same "ENVIRONMENT" preferences file that the
     * referrer and application id accessors read and write.
     */
    private static SharedPreferences.Editor editor = null;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AltazoManager INSTANCE = null;

    private static Long APPLICATION_ID;
    /**
     * In-memory copy of the executive account id. getExecutiveAccountId fills it from the
     * "executive_account_id" string preference on first read, and setExecutiveAccountId replaces
     * it. Null means no id is known yet.
     */
    private static Long EXECUTIVE_ACCOUNT_ID;
    private static String APPLICATION_LANDING_PAGE_URL;

    /**
     * Upper bound on the numbered keys actions_dashboard_buttons_0 to
     * actions_dashboard_buttons_999 that parseActionDashboardButtons probes. A key numbered 1000
     * or higher is never read.
     */
    private static final int MAX_ACTION_DASHBOARD_BUTTONS = 1000;

    /**
     * Static cache of asset URLs keyed by asset id, filled by loadAssetUrl. Only successful
     * lookups are stored, so an asset whose lookup failed is fetched again on the next request.
     * Nothing here removes entries.
     */
    private static HashMap<Long, String> cachedAssetUrls = new HashMap<>();

    /**
     * True only when a user is logged in and that user's id equals the executive id. When no
     * executive id is stored, Long.equals(null) gives false, so the result is false as well.
     */
    public static boolean isExecutive() {
        if (UserDBEntity.loggedInId() == null) return false;

        return UserDBEntity.loggedInId().equals(getExecutiveAccountId());
    }

    /**
     * Receives the single yes-or-no answer that isAppOwnerOrEmployee produces, on either of its
     * two paths.
     */
    public interface IOnAppOwnerOrEmployeeListener {
        void isAppOwnerOrEmployee(boolean isAppOwnerOrEmployee);
    }

    /**
     * Answers at once and synchronously when the id is the executive's own. Otherwise it asks the
     * employee API, acting as the executive account, and the answer arrives later in the callback.
     * The context may be null; the audience update below passes null. The listener may be null, in
     * which case the answer is dropped.
     */
    public void isAppOwnerOrEmployee(Context from, long possibleEmployeeId, IOnAppOwnerOrEmployeeListener listener) {
        if (Long.valueOf(possibleEmployeeId).equals(getExecutiveAccountId())) {
            if (listener != null) {
                listener.isAppOwnerOrEmployee(true);
            }
        } else {
            AltazoApiHelper.set(from)
                    .accountId(getExecutiveAccountId())
                    .employeeApi()
                    .performGetEmployee(possibleEmployeeId, null, (status, payload, exception, objects) -> {
                        // Starts as false, so any status other than Valid is reported as not owner
                        // and not employee.
                        boolean isAppOwnerOrEmployee = false;

                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            // The person counts as an employee only when the employer on the
                            // returned employee record is the executive account itself.
                            if (payload.getItem().getEmployer().getAccountId().equals(getExecutiveAccountId())) {
                                isAppOwnerOrEmployee = true;
                            }
                        }

                        if (listener != null) {
                            listener.isAppOwnerOrEmployee(isAppOwnerOrEmployee);
                        }
                    });
        }
    }

    /**
     * Returns true once an update request has been queued, and false when no user is logged in or
     * nothing is left to change. The caller's lists are edited in place: ids the user already has
     * are dropped from the add list, and ids the user lacks are dropped from the remove list. The
     * outcome reaches iOnFinished later, after the local user has been refreshed.
     */
    public boolean addOrRemoveAudienceIdsToLoggedInUser(ArrayList<Long> audienceIdsToAdd, ArrayList<Long> audienceIdsToRemove, IOnFinished<ProfileResponse> iOnFinished) {
        // Check if the user is logged in
        if (!UserDBEntity.loggedIn()) {
            LogCat.e(TAG, "Failed to addOrRemoveAudienceIdsToLoggedInUser: not logged in");
            return false;
        }

        if (audienceIdsToAdd != null) {
            // An explicit Iterator is used so that it.remove() can drop entries during the walk.
            // Removing through the list while a for-each loop runs would throw
            // ConcurrentModificationException.
            for (Iterator<Long> it = audienceIdsToAdd.iterator(); it.hasNext(); ) {
                Long audienceId = it.next();
                if (UserDBEntity.loggedInHasTag(audienceId)) {
                    it.remove();
                    LogCat.i(TAG, "Removed audienceId {0} from list, already on user's account", audienceId);
                }
            }
        }

        if (audienceIdsToRemove != null) {
            for (Iterator<Long> it = audienceIdsToRemove.iterator(); it.hasNext(); ) {
                Long audienceId = it.next();
                // Example: with a remove list of [5, 6] and a user who holds only tag 6, id 5 is
                // dropped here and the request removes just 6.
                if (!UserDBEntity.loggedInHasTag(audienceId)) {
                    it.remove();
                    LogCat.i(TAG, "Removed audienceId {0} from list, already not on user's account", audienceId);
                }
            }
        }

        // Check if there is anything left to add or remove
        if ((audienceIdsToRemove != null && audienceIdsToRemove.size() != 0) || (audienceIdsToAdd != null && audienceIdsToAdd.size() != 0)) {
            // The account being updated is always the logged-in user.
            // addOrRemoveAudienceIdsToAnotherUser is the variant that targets a given account id.
            Map<String, Object> params = new HashMap<>();
            params.put("accountId", UserDBEntity.loggedInId());

            // All responseFilters except NULL and APPS_ACHIEVEMENTS
            List<ProfileFilters> responseFilters = new LinkedList<>(Arrays.asList(ProfileFilters.values()));
            // The LinkedList copy is what makes remove possible. The fixed-size list returned by
            // Arrays.asList throws UnsupportedOperationException on remove.
            responseFilters.remove(ProfileFilters.NULL);
            responseFilters.remove(ProfileFilters.APPS_ACHIEVEMENTS);
            params.put("responseFilters", responseFilters);

            // Return the updated profile with the response
            params.put("returnProfile", true);

            // Set which audiences to add or remove
            if (audienceIdsToAdd != null && audienceIdsToAdd.size() > 0)
                params.put("audienceIdsToAdd", audienceIdsToAdd);
            // Each list goes into the request only when it still has entries. A list emptied by
            // the filtering above is left out of the request entirely rather than sent empty.
            if (audienceIdsToRemove != null && audienceIdsToRemove.size() > 0)
                params.put("audienceIdsToRemove", audienceIdsToRemove);

            // The request is only built here; nothing is sent until execute() at the end of the
            // chain, and the onFinished callback runs when the server answers.
            Altazo.getInstance()
                    .api()
                    .accountApi()
                    .updateAccount(params)
                    .onFinished((status, payload, exception, objects) -> {
                        if (status == AltazoApiCall.Status.Valid) {

                            // On success, the returned account is checked for owner or employee
                            // status first, because toUserDBEntity needs that flag. Every
                            // remaining step, including the caller's callback, therefore runs only
                            // after that second lookup has answered.
                            getInstance().isAppOwnerOrEmployee(null, payload.getProfileInfo().getAccountId(), isAppOwnerOrEmployee -> {
                                // Keep local user entity refreshed
                                UserDBEntity userEntity = AltazoProxy.toUserDBEntity(payload, isAppOwnerOrEmployee);
                                // The local user entity is rebuilt from the returned profile and
                                // handed to DataMapper. The account helper is then told that this
                                // account is signed in and given the same profile.
                                DataMapper.parseLoginAndSignUp(userEntity);

                                AccountHelp.setSignedInStatus(true, payload.getProfileInfo().getAccountId());
                                AccountHelp.updateProfile(payload, true);

                                // Notify that the user info changed
                                Intent intent = new Intent();
                                // Receivers registered for this action string learn that the user
                                // info changed. It is sent on both the success and the failure
                                // branch, so listeners refresh either way.
                                intent.setAction("com.belredex.allysian.update.info.user");
                                SkylabApplication.getInstance().sendBroadcast(intent);

                                // White-label settings are null until getWhiteLabel has loaded
                                // them. In that case the step that adds the configured onboarding
                                // users as friends is skipped.
                                WhiteLabelSettingUserEnvResponse wl = getWhiteLabelConfiguration();
                                if (wl != null && wl.wl_items != null) {
                                    AutoAddFriendsUtil.autoAddUsersAsFriends(UserDBEntity.loggedInId(), wl.wl_items.onboarding_users_added_as_friends);
                                }

                                // The caller receives the original status and payload from the
                                // account update, not the owner check's result.
                                if (iOnFinished != null) {
                                    iOnFinished.onFinished(status, payload, exception, objects);
                                }
                            });

                        } else {
                            // Notify that the user info changed
                            Intent intent = new Intent();
                            // A failed update broadcasts the same action, so listeners reread
                            // whatever local state they hold.
                            intent.setAction("com.belredex.allysian.update.info.user");
                            SkylabApplication.getInstance().sendBroadcast(intent);

                            if (iOnFinished != null) {
                                iOnFinished.onFinished(status, payload, exception, objects);
                            }
                        }
                    }).execute();
        } else {
            LogCat.i(TAG, "No audienceIds left that to add or remove. Not updating account");
            return false;
        }

        // True means only that the request was queued. Success or failure is reported through
        // iOnFinished.
        return true;
    }

    /**
     * Sends the given add and remove lists for the given account unchanged. They are not filtered,
     * because the logged-in user's tags say nothing about another account. A logged-in user is
     * still required. The result is passed straight to iOnFinished, with no refresh of the local
     * user and no broadcast.
     */
    public boolean addOrRemoveAudienceIdsToAnotherUser(Long accountId, ArrayList<Long> audienceIdsToAdd, ArrayList<Long> audienceIdsToRemove, IOnFinished<ProfileResponse> iOnFinished) {
        // Check if the user is logged in
        if (!UserDBEntity.loggedIn()) {
            LogCat.e(TAG, "Failed to addOrRemoveAudienceIdsToLoggedInUser: not logged in");
            return false;
        }

        // Check if there is anything left to add or remove
        if ((audienceIdsToRemove != null && audienceIdsToRemove.size() != 0) || (audienceIdsToAdd != null && audienceIdsToAdd.size() != 0)) {
            Map<String, Object> params = new HashMap<>();
            // Unlike the logged-in variant, the target account comes from the caller.
            params.put("accountId", accountId);

            // All responseFilters except NULL and APPS_ACHIEVEMENTS
            List<ProfileFilters> responseFilters = new LinkedList<>(Arrays.asList(ProfileFilters.values()));
            responseFilters.remove(ProfileFilters.NULL);
            responseFilters.remove(ProfileFilters.APPS_ACHIEVEMENTS);
            params.put("responseFilters", responseFilters);

            // Return the updated profile with the response
            params.put("returnProfile", true);

            // Set which audiences to add or remove
            if (audienceIdsToAdd != null && audienceIdsToAdd.size() > 0)
                params.put("audienceIdsToAdd", audienceIdsToAdd);
            if (audienceIdsToRemove != null && audienceIdsToRemove.size() > 0)
                params.put("audienceIdsToRemove", audienceIdsToRemove);

            // The update result is passed to the callback unchanged.
            Altazo.getInstance()
                    .api()
                    .accountApi()
                    .updateAccount(params)
                    .onFinished((status, payload, exception, objects) -> {
                        if (iOnFinished != null) {
                            iOnFinished.onFinished(status, payload, exception, objects);
                        }
                    }).execute();
        } else {
            LogCat.i(TAG, "No audienceIds left that to add or remove. Not updating account");
            return false;
        }

        return true;
    }

    /**
     * Settings last loaded by getWhiteLabel. Null until the first load, and also after a server
     * parse failure when no usable cached copy exists.
     */
    private WhiteLabelSettingUserEnvResponse whiteLabel;
    private AchievementShortSearchResponse achievementShortSearchResponse;
    private AchievementProgressListResponse achievementProgressListResponse;
    /**
     * Parsed achievement flat file. Once this field holds a value, getAchievementFlatFile returns
     * it at once without reading the URL again.
     */
    private AchievementSearchResponse achievementFlatFile;
    /**
     * Parsed badge flat file, filled by getBadgeFlatFile and read by
     * mapBadgeMetaDataToBadgeDetailEntityViaFlatFile.
     */
    private AchievementSearchResponse badgeFlatFile;

    /**
     * Full achievements keyed by achievement id, filled by getFullAchievement. A failed fetch
     * removes any entry for that id.
     */
    private Map<Long, WrappedAchievementResponse> fullAchievements = new HashMap<>();
    /**
     * Full achievement tiers keyed by tier id, filled by getAchievementTier under the same rule:
     * success stores the entry, failure removes it.
     */
    private Map<Long, WrappedAchievementTierFullResponse> fullAchievementTiers = new HashMap<>();
    private GetTasksResponse getTasksResponse = new GetTasksResponse();

    /**
     * Chooses the settings source in getWhiteLabel. False parses the metadata from the server;
     * true reads the bundled raw resource test_settings instead.
     */
    private boolean doLocalCopy = false;
    // Failed curated album updates in a row: a failed update is tried again once.
    private int curatedAlbumUpdateRetries = 0;

    /**
     * Last location handed to createActivity. checkForEarnedBadge passes it along as the raw
     * location of badge activities.
     */
    private Location lastKnownLocation = null;

    /**
     * A null location is ignored, so a call without a fix keeps the earlier location instead of
     * erasing it.
     */
    public void setLastKnownLocation(Location location) {
        if (location != null) {
            lastKnownLocation = location;
        }
    }

    /**
     * Lazily sets the static context (when the class was first used before the application existed)
     * and editor as well as the instance.
     */
    public static AltazoManager getInstance() {
        // The context is null when this class was first loaded before the application instance
        // existed. It is filled here on first use.
        if (context == null) {
            context = SkylabApplication.getInstance().getApplicationContext();
        }

        if (editor == null) {
            editor = context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit();
        }

        if (INSTANCE == null) {
            INSTANCE = new AltazoManager();
        }

        return INSTANCE;
    }

    /**
     * Returns -1 when no referrer is stored. getAndSetReferrerThirdPartyId treats -1 as "no
     * referrer", and processPlaceholderString writes it out as "-1".
     */
    public static Long getReferrerAccountId() {
        return context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .getLong("referrer_account_id", -1L);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the getter above sees the new id immediately.
     */
    public static void setReferrerAccountId(long id) {
        context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .edit()
                .putLong("referrer_account_id", id)
                .apply();
    }

    /**
     * Returns an empty string when nothing is stored. processPlaceholderString then substitutes
     * its fixed fallback "16" for the token.
     */
    public static String getReferrerThirdPartyId() {
        return context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .getString("referrer_third_party_id", "");
    }

    public static void setReferrerThirdPartyId(String id) {
        context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .edit()
                .putString("referrer_third_party_id", id)
                .apply();
    }

    /**
     * Returns -1 until getWhiteLabel has stored the application id from a successful settings
     * load.
     */
    public static Long getApplicationId() {
        return context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .getLong("application_id", -1L);
    }

    public static void setApplicationId(long id) {
        context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .edit()
                .putLong("application_id", id)
                .apply();
    }

    /**
     * Reads the stored string once and caches it. Nothing is cached while the preference is empty,
     * so each call rereads it until an id appears. A stored value that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    public static Long getExecutiveAccountId() {
        if (EXECUTIVE_ACCOUNT_ID == null) {
            String exeAccountId = FileUtils.getStringPreference(SkylabApplication.getInstance(), "executive_account_id");

            if (!TextUtils.isEmpty(exeAccountId)) {
                EXECUTIVE_ACCOUNT_ID = Long.parseLong(exeAccountId);
            }
        }

        return EXECUTIVE_ACCOUNT_ID;
    }

    /**
     * Called only from getWhiteLabel. A non-null id is cached and stored as text; null clears both
     * the cached copy and the stored key, so the next read returns null.
     */
    private static void setExecutiveAccountId(Long executiveId) {
        if (executiveId != null) {
            EXECUTIVE_ACCOUNT_ID = executiveId;
            FileUtils.setStringPreference(SkylabApplication.getInstance(), "executive_account_id", executiveId.toString() );
        } else {
            EXECUTIVE_ACCOUNT_ID = null;
            FileUtils.deleteKeyPreference(SkylabApplication.getInstance(), "executive_account_id" );
        }
    }

    /**
     * Uses its own preferences file, named after the key, not the shared "ENVIRONMENT" file.
     * Returns null when no URL has been stored.
     */
    public static String getApplicationLandingPageUrl() {
        return context.getSharedPreferences("application_landing_page_url", Context.MODE_PRIVATE)
                .getString("application_landing_page_url", null);
    }

    private static void setApplicationLandingPageUrl(String url) {
        context.getSharedPreferences("application_landing_page_url", Context.MODE_PRIVATE)
                .edit()
                .putString("application_landing_page_url", url)
                .apply();
    }

    /**
     * Replaces the known {placeholder} tokens; null or empty input comes back unchanged. User
     * tokens are replaced only when a user entity exists, and access_token only when a token is
     * stored. User values are quoted for String.replaceAll, so $ and \ in them stay literal, and a
     * null user value becomes empty.
     * Example: with no referrer stored, {referrer_id} becomes -1.
     */
    public static String processPlaceholderString(String str) {

        if (!TextUtils.isEmpty(str)) {

            LogCat.d(WhiteLabelSettingResponse.class.getSimpleName(), "Test String placeholder processing, input: " + str);

            // When no user entity exists, the user tokens below are left in the string as typed.
            UserDBEntity user = UserDBEntity.get();

            if (user != null) {
                // Each pattern escapes the braces because an unescaped "{" in a regex starts a
                // repetition count.
                str = str.replaceAll("\\{first_name\\}", quoteValue(user.first_name));
                str = str.replaceAll("\\{last_name\\}", quoteValue(user.last_name));
                str = str.replaceAll("\\{user_email\\}", quoteValue(user.email));
                str = str.replaceAll("\\{sirqul_act_id\\}", quoteValue(user.user_id));
                // Two different tokens are both replaced with the same user id.
                str = str.replaceAll("\\{skylab_act_id\\}", quoteValue(user.user_id));
            }

            // The token is read through the application instance rather than the static context,
            // from the same "ENVIRONMENT" preferences.
            String accessToken = SkylabApplication.getInstance()
                    .getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                    .getString("third_party_token", null);

            if (accessToken != null) {
                str = str.replaceAll("\\{access_token\\}", accessToken);
            }

            // Uses -1 when no application id has been stored yet.
            str = str.replaceAll("\\{planet_id\\}", Long.toString(AltazoManager.getApplicationId()));
            str = str.replaceAll("\\{referrer_id\\}", Long.toString(AltazoManager.getReferrerAccountId()));

            String thirdParty = AltazoManager.getReferrerThirdPartyId();
            // Example: with no third-party referrer stored, the token becomes 16; with one stored,
            // it becomes the stored value.
            str = str.replaceAll("\\{third_party_referrer_id\\}", TextUtils.isEmpty(thirdParty) ? "16" : thirdParty);

            LogCat.d(WhiteLabelSettingResponse.class.getSimpleName(), "Test URL placeholder processing, output: " + str);
        }

        return str;
    }

    private static String quoteValue(String value) {
        return value == null ? "" : Matcher.quoteReplacement(value);
    }

    /**
     * Blocks until the whole response body has been read as text with the default charset, 1024
     * chars at a time. The callers in this class run it on an Rx scheduler. A null or malformed
     * URL string makes the URL constructor throw MalformedURLException. The reader is closed in
     * finally even when reading fails.
     */
    public static String readUrl(String urlString) throws Exception {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
            // Chunks are appended in the order read. Only the count returned by read() is copied,
            // so a short final chunk adds no stale characters.
            StringBuffer buffer = new StringBuffer();
            int read;
            char[] chars = new char[1024];
            while ((read = reader.read(chars)) != -1)
                buffer.append(chars, 0, read);

            return buffer.toString();
        } finally {
            // The reader is null when opening the stream failed, and then there is nothing to
            // close.
            if (reader != null)
                reader.close();
        }
    }

    /**
     * Callback for loadAssetUrl. It gets either a payload with a null exception, or a null payload
     * with the exception from the failed call.
     */
    public interface IOnLoaded<T> {
        void onLoaded(T payload, AltazoException exception, Object... others);
    }

    /**
     * A cache hit answers synchronously, on the caller's thread, before the method returns. A miss
     * fetches the asset as the logged-in user and answers later. Example: the first call for asset
     * 7 goes to the server and stores its URL; a second call for 7 is answered from the map with
     * no request.
     */
    public static void loadAssetUrl(long assetId, IOnLoaded<String> onLoaded) {
        if (cachedAssetUrls.containsKey(assetId)) {
            if (onLoaded != null) {
                onLoaded.onLoaded(cachedAssetUrls.get(assetId), null);
            }
        } else {
            AltazoApiHelper.noContext().accountId(UserDBEntity.loggedInId()).assetApi().performGetAsset(assetId, null, (status, payload, exception, objects) -> {
                if (status.equals(AltazoApiCall.Status.Valid)) {
                    cachedAssetUrls.put(assetId, payload.getFullURL());
                    if (onLoaded != null) {
                        onLoaded.onLoaded(payload.getFullURL(), null);
                    }
                } else {
                    if (onLoaded != null) {
                        onLoaded.onLoaded(null, exception);
                    }
                }
            });
        }
    }

    /**
     * Only badge achievements go on. The tier named by the progress record is fetched and turned
     * into a BadgeEntity. A won_badge broadcast carrying it is then sent, and an activity album is
     * created as well when the badge data asks for one. Everything after the type check happens in
     * the tier callback.
     */
    public void checkForEarnedBadge(AchievementProgressResponse achievementProgress) {
        if (!achievementProgress.getAchievementType().equals("badge")) {
            LogCat.e(TAG, "Ignoring non-badge achievement.");
            return;
        }

        LogCat.e(TAG, "Checking for earned badge.");

        AltazoApiHelper.noContext()
                .accountId(UserDBEntity.loggedInId())
                .achievementApi()
                .performGetAchievementTier(achievementProgress.getAchievementTierId(), (status1, payload1, exception1, objects1) -> {
                    // If the tier cannot be fetched, no broadcast is sent and no activity is
                    // created.
                    if (status1 != AltazoApiCall.Status.Valid) {
                        LogCat.e(TAG, "Failed to get achievement tier for badge check.");
                        return;
                    }

                    AchievementTierFullResponse achievementTierFullResponse = payload1.getItem();

                    BadgeEntity badge = AltazoProxy.toBadgeEntity(achievementProgress, achievementTierFullResponse);

                    LogCat.e(TAG, "Found earned badge! Sending broadcast.");

                    WinBadge winBadge = new WinBadge();
                    winBadge.badge = badge;
                    winBadge.type = "normal";

                    Intent intent = new Intent();
                    // Parceler wraps WinBadge so it can travel as an Intent extra. Receivers
                    // unwrap it with Parcels.unwrap under the same "won_badge" key.
                    intent.putExtra("won_badge", Parcels.wrap(winBadge));
                    intent.setAction("com.belredex.allysian.won_badge");
                    SkylabApplication.getInstance().sendBroadcast(intent);

                    // Create an Activity for earning the badge if the badge has that option.
                    TaskTypeResponse task = new TaskTypeResponse();
                    // The tier is turned into a category task so that the badge activity carries
                    // it as its one selected task.
                    task.cloneFromTask(AltazoProxy.achievementTierToCategoryTask(achievementTierFullResponse, achievementTierFullResponse.getAchievement().getTitle()));

                    ActivityItem.RelatedObject relatedObject = new ActivityItem.RelatedObject();
                    relatedObject.object_type = "badge";
                    relatedObject.object_data = badge.data;

                    ActivityItem.ObjectID objectID = new ActivityItem.ObjectID();
                    objectID.type = "badges";
                    ActivityItem.LinkTo linkTo = new ActivityItem.LinkTo();
                    linkTo.value = "badges";
                    linkTo.title = "Earn Badges";
                    // The broadcast above is sent for every earned badge. The activity is created
                    // only when the badge data exists and has generate_activity set.
                    if (badge.data != null && badge.data.generate_activity) {
                        // A bottom tier count of 1, with the tier id as task type id, sends this
                        // call through createActivity's single-task check. That check compares
                        // this id with the ids of the selected tasks. Card size is "medium", the
                        // source model is "badges", and the source id is also the tier id.
                        createActivity(SkylabApplication.getInstance().getString(R.string.earned_a_badge_activity_title), achievementTierFullResponse.getIcon().getAssetId(), "activity", null,
                                Collections.singletonList(task), null, 1, achievementTierFullResponse.getAchievementTierId(), 0, null, null,
                                lastKnownLocation, relatedObject, objectID, linkTo, "badges", achievementTierFullResponse.getAchievementTierId(), "medium", true, null,
                                (status, payload, exception, objects) -> {
                                    switch (status) {
                                        case Valid:
                                            LogCat.d(TAG, "Successfully created badge activity, albumId: " + payload.getAlbumId());
                                            break;
                                        default:
                                            LogCat.e(TAG, "Failed to create badge activity");
                                            break;
                                    }
                                });
                    }
                });

    }

    /**
     * Receives true only when album creation ends with a Valid status, as worked out in the
     * builder's execute callback.
     */
    public interface IEventResults {
        public void onEventResultsReturned(boolean success);
    }

    /**
     * An empty title logs and returns without calling results. Otherwise a fresh builder event is
     * started, which releases any event left open, and gets the title, album type "activity" and
     * auto-release. Every other event field keeps its default, so no tasks, no asset, a bottom
     * tier count of 0 and no analytics.
     */
    public void createActivityForViewingUrl(String title, Map<String, String> params, final IEventResults results) {
        if (TextUtils.isEmpty(title)) {
            LogCat.e(TAG, "Ignoring empty URL.");
            return;
        }

        getInstance().startNewCreateActivity();
        getInstance().updateCreateActivity()
                .autoReleaseOnFinish(true)
                .eventTitle(title)
                .albumType("activity")
                .execute(results);
    }

    /**
     * Looks the activity up in the badge flat file first. When the proxy returns null, it falls
     * back to the badge data already stored on the activity's related object.
     */
    public BadgeDetailEntity mapBadgeMetaDataToBadgeDetailEntityViaFlatFile(ActivityItem item) {
        BadgeDetailEntity badge = AltazoProxy.toBadgeDetail(item, badgeFlatFile);
        if (badge != null)
            return badge;
        else
            return item.related_object.object_data;
    }

    /**
     * Wraps the single album type in a one-element list. Description and additional analytics tags
     * are passed as null.
     */
    public void createActivity(String title, Long assetId, String type, TaskTypeResponse parentTask, List<TaskTypeResponse> selectedTaskResponses, List<TaskTypeResponse> unselectedTaskResponses, int bottomTierCount, Long taskTypeId, int photo_verify, String videoId, LocationResponse selectedLocation, Location rawLocation, ActivityItem.RelatedObject relatedObject, ActivityItem.ObjectID object_id, ActivityItem.LinkTo linkto, String source_model, Long source_id, String card_size, boolean sendAnalytics, Long tournament_album_id, IOnFinished<AlbumResponse> finishedListener) {
        createActivity(title, null, assetId, Arrays.asList(type), parentTask, selectedTaskResponses, unselectedTaskResponses, null, bottomTierCount, taskTypeId, photo_verify, videoId, selectedLocation, rawLocation, relatedObject, object_id, linkto, source_model, source_id, card_size, sendAnalytics, tournament_album_id, finishedListener);
    }

    /**
     * Passes a null category id, so the album request carries no category.
     */
    public void createActivity(String title, String description, Long assetId, List<String> albumTypes, TaskTypeResponse parentTask, List<TaskTypeResponse> selectedTaskResponses, List<TaskTypeResponse> unselectedTaskResponses, List<String> additionalAnalyticsTags, int bottomTierCount, Long taskTypeId, int photo_verify, String videoId, LocationResponse selectedLocation, Location rawLocation, ActivityItem.RelatedObject relatedObject, ActivityItem.ObjectID object_id, ActivityItem.LinkTo linkto, String source_model, Long source_id, String card_size, boolean sendAnalytics, Long tournament_album_id, IOnFinished<AlbumResponse> finishedListener) {
        createActivity(title, description, assetId, albumTypes, null, parentTask, selectedTaskResponses, unselectedTaskResponses, additionalAnalyticsTags, bottomTierCount, taskTypeId, photo_verify, videoId, selectedLocation, rawLocation, relatedObject, object_id, linkto, source_model, source_id, card_size, sendAnalytics, tournament_album_id, finishedListener);
    }

    /**
     * Builds the album metadata from the tasks and arguments. A single task marked not to create
     * an activity only sends analytics. In every other case the server time is fetched and one
     * album is created per album type, all sharing the same metadata. finishedListener runs once
     * per created album, so two album types give two callbacks; the early-return and server-time
     * failure paths call it once.
     */
    public void createActivity(String title, String description, Long assetId, List<String> albumTypes, Long categoryId, TaskTypeResponse parentTask, List<TaskTypeResponse> selectedTaskResponses, List<TaskTypeResponse> unselectedTaskResponses, List<String> additionalAnalyticsTags, int bottomTierCount, Long taskTypeId, int photo_verify, String videoId, LocationResponse selectedLocation, Location rawLocation, ActivityItem.RelatedObject relatedObject, ActivityItem.ObjectID object_id, ActivityItem.LinkTo linkto, String source_model, Long source_id, String card_size, boolean sendAnalytics, Long tournament_album_id, IOnFinished<AlbumResponse> finishedListener) {
        // Remembers the raw location for later badge activities. A null location leaves the
        // earlier one in place.
        setLastKnownLocation(rawLocation);

        ActivityAlbumMetaData activityAlbumMetaData = new ActivityAlbumMetaData();

        // Hash key priority: the parent's key, then the first selected task with a non-empty key,
        // then empty. Example: a parent key of "abc" gives "ACTIVITIES:abc|h", and no key anywhere
        // gives "ACTIVITIES:|h".
        if ( parentTask != null && !TextUtils.isEmpty(parentTask.hashkey) ) {
            activityAlbumMetaData.setHashkey("ACTIVITIES:" + parentTask.hashkey + "|h");
        } else {
            String hashKey = "";
            if (selectedTaskResponses != null) {
                for (TaskTypeResponse task : selectedTaskResponses) {
                    if (!TextUtils.isEmpty(task.hashkey)) {
                        hashKey = task.hashkey;
                        break;
                    }
                }
            }
            activityAlbumMetaData.setHashkey("ACTIVITIES:" + hashKey + "|h");
        }

        activityAlbumMetaData.setAction_title("");
        activityAlbumMetaData.setAudience(0);
        activityAlbumMetaData.setObject_id(null);
        activityAlbumMetaData.setUser_id(UserDBEntity.loggedInId());
        // Card size priority: the parent's activity type, then the first selected task whose
        // activity type has one, then the card_size argument, then "large". Example: no parent, no
        // task sizes and card_size "medium" gives "medium"; with card_size null the result is
        // "large".
        if ( parentTask != null && !TextUtils.isEmpty(parentTask.activity_type.getCard_size()) ) {
            activityAlbumMetaData.setCard_size(parentTask.activity_type.getCard_size());
        } else {
            String newCardSize = card_size;
            if (selectedTaskResponses != null) {
                for (TaskTypeResponse task : selectedTaskResponses) {
                    if (task.activity_type != null && !TextUtils.isEmpty(task.activity_type.getCard_size())) {
                        newCardSize = task.activity_type.getCard_size();
                        break;
                    }
                }
            }
            activityAlbumMetaData.setCard_size(TextUtils.isEmpty(newCardSize) ? "large" : newCardSize);
        }
        // The bottom tier count becomes task_count, which the single-task check below reads back.
        activityAlbumMetaData.setTask_count(bottomTierCount);
        activityAlbumMetaData.setSource_id(null);
        activityAlbumMetaData.setSource_type_id(null);
        activityAlbumMetaData.setTask_type_id(taskTypeId);
        activityAlbumMetaData.setPhoto_verify(photo_verify);
        activityAlbumMetaData.setTag_ids(null);
        activityAlbumMetaData.setVideo_id(videoId);
        activityAlbumMetaData.setTournament_album_id(tournament_album_id);

        // Stays null when the bottom tier count is 0 or 1, which leaves show_category_tasks false.
        List<Task> userTasks = null;

        if (bottomTierCount > 1) {
            userTasks = new ArrayList<>();

            if (selectedTaskResponses != null) {
                for (TaskTypeResponse task : selectedTaskResponses) {
                    // Tasks that carry a linkto are left out of the per-task list.
                    if (task.linkto == null) {
                        Task t = new Task();
                        t.hashKey = task.hashkey;
                        t.title = task.title;
                        // Selected tasks are recorded as completed once, with the task's points
                        // and a visible counter bubble. Unselected tasks below get zero count,
                        // zero points and no bubble.
                        t.completed = 1;
                        t.completions = new Task.Completions();
                        t.completions.count = 1L;
                        t.completions.points = task.points;
                        t.order = task.order;
                        t.is_published = task.is_published ? 1 : 0;
                        t.png_icon_name = task.png_icon_name;
                        t.png_icon_path = task.png_icon_path;
                        t.show_counter_bubble = 1;
                        t.is_to_create_activity = task.is_to_create_activity;

                        userTasks.add(t);
                    }
                }
            }

            if (unselectedTaskResponses != null) {
                for (TaskTypeResponse task : unselectedTaskResponses) {
                    if (task.linkto == null) {
                        Task t = new Task();
                        t.hashKey = task.hashkey;
                        t.title = task.title;
                        t.completed = 0;
                        t.completions = new Task.Completions();
                        t.completions.count = 0L;
                        t.completions.points = 0L;
                        t.order = task.order;
                        t.is_published = task.is_published ? 1 : 0;
                        t.png_icon_name = task.png_icon_name;
                        t.png_icon_path = task.png_icon_path;
                        t.show_counter_bubble = 0;
                        t.is_to_create_activity = task.is_to_create_activity;

                        userTasks.add(t);
                    }
                }
            }

            // Sort the selected and unselected tasks together by order
            Collections.sort(userTasks, (lhs, rhs) -> (lhs.order < rhs.order ? -1 : (lhs.order == rhs.order ? 0 : 1)));
        }

        activityAlbumMetaData.setUser_tasks(userTasks);
        // True only when at least one task survived the linkto filter.
        activityAlbumMetaData.setShow_category_tasks(userTasks != null && userTasks.size() > 0);

        // Leave the parent task out when more than one task is selected
        List<TaskTypeResponse> newSelectedTaskResponse = new ArrayList<>();
        if ( selectedTaskResponses != null ) {
            for (TaskTypeResponse task : selectedTaskResponses) {
                // The parent is removed only when more than one task is selected. Example:
                // [parent, A, B] becomes [A, B], while [parent] alone stays [parent].
                if (selectedTaskResponses.size() > 1 && parentTask != null && parentTask.id == task.id) {
                    continue;
                }
                newSelectedTaskResponse.add(task);
            }
        }

        // Collects the badge tags of every selected task, the parent included, and then the
        // additional tags, keeping first appearances only. Example: [x, y], [y, z] plus additional
        // [z, w] gives [x, y, z, w].
        List<String> badgeTags = new ArrayList<>();
        if ( selectedTaskResponses != null ) {
            for (TaskTypeResponse task : selectedTaskResponses) {
                if ( task.badgeTags != null ) {
                    for (String tag : task.badgeTags) {
                        if ( !badgeTags.contains(tag) ) {
                            badgeTags.add(tag);
                        }
                    }
                }
            }
        }
        if ( additionalAnalyticsTags != null ) {
            for (String tag : additionalAnalyticsTags) {
                if ( !badgeTags.contains(tag) ) {
                    badgeTags.add(tag);
                }
            }
        }

        List<String> additionalStringObjectIds = new ArrayList<>();
        // With several remaining tasks, the rank type comes from the parent (null without one) and
        // each task id, as a string, goes into the album request. With exactly one task, that task
        // supplies the rank type. With none, the rank type stays unset.
        if ( newSelectedTaskResponse.size() > 1 ) {
            activityAlbumMetaData.setRankType(parentTask != null ? parentTask.albumRankType : null);

            for (TaskTypeResponse task : newSelectedTaskResponse) {
                additionalStringObjectIds.add(Long.toString(task.id));
            }
        } else if ( newSelectedTaskResponse.size() == 1 ) {
            activityAlbumMetaData.setRankType(newSelectedTaskResponse.get(0).albumRankType);
        }

        // tag_ids holds the id of every remaining selected task and replaces the null set earlier.
        // It is an empty list when nothing was selected.
        List<Long> tagsLong = new ArrayList<Long>();
        for (TaskTypeResponse task : newSelectedTaskResponse) {
            tagsLong.add(task.id);
        }
        activityAlbumMetaData.setTag_ids(tagsLong);

        activityAlbumMetaData.setRelated_object(relatedObject);
        activityAlbumMetaData.setLinkto(linkto);

        // The object id is stored inside the metadata as a JSON string, serialized with the SDK's
        // shared Gson.
        if ( object_id != null ) {
            activityAlbumMetaData.setObject_id(
                    Altazo.getInstance()
                            .getGson()
                            .toJson(object_id)
            );
        }

        if ( source_id != null ) {
            activityAlbumMetaData.setSource_id(source_id.toString());
        }

        activityAlbumMetaData.setSource_model(source_model);

        // A single task that should not create an activity only sends its analytics
        if ( activityAlbumMetaData.getTask_count() != null && activityAlbumMetaData.getTask_count() == 1 ) {

            // The matching task is the selected task whose id equals the task type id.
            TaskTypeResponse resp = null;

            if (selectedTaskResponses != null && selectedTaskResponses.size() > 0 ) {
                for( TaskTypeResponse temp : selectedTaskResponses ) {
                    if ( activityAlbumMetaData.getTask_type_id() != null && activityAlbumMetaData.getTask_type_id().equals(temp.id) ) {
                        resp = temp;
                        break;
                    }
                }
            }

            // The short path needs a matching task with is_to_create_activity false. Without a
            // match, the album is created as usual.
            if ( resp != null && !resp.is_to_create_activity ) {

                if ( sendAnalytics ) {
                    // send analytics
                    for ( String tag : badgeTags ) {
                        LogCat.e(CreatePostActivity.TAG, "Badge Analytic Tag: " + tag);
                        sendAnalytic(tag, null);
                    }
                }

                if ( finishedListener != null ) {
                    // Status.Null with a null payload marks "no album, by design". The builder's
                    // execute turns this into false for IEventResults, because only Valid counts
                    // as success.
                    finishedListener.onFinished(AltazoApiCall.Status.Null, null, null, (Object[]) null);
                }

                return;
            }

        }

        // The server time is fetched first and its current time is sent in the album request. If
        // this call fails, an error toast is shown and the listener gets Invalid with no album.
        AltazoApiHelper.noContext()
                .accountId(UserDBEntity.loggedInId())
                .utilApi()
                .performGetServerTime((status, payload, exception, objects) -> {
                    if (status == AltazoApiCall.Status.Valid) {
                        String address = null;
                        Location loc = null;
                        // Only the selected location sets the album's position, using its
                        // latitude, longitude and name as the address. The raw location is not
                        // used for the album.
                        if ( selectedLocation != null ) {
                            loc = new Location("gps");
                            loc.setLatitude(selectedLocation.getLatitude());
                            loc.setLongitude(selectedLocation.getLongitude());

                            address = selectedLocation.getName();
                        }

                        // The metadata timestamp comes from the device clock in the server format,
                        // not from the server time fetched above.
                        activityAlbumMetaData.setTimestamp(
                                DateUtils.convertTimestampToDate(
                                        System.currentTimeMillis(),
                                        DateUtils.DATE_TIME_SERVER_FORMAT
                                )
                        );

                        // Serialized once, after the timestamp is set, and shared by every album
                        // type in the loop.
                        String metaData = Altazo.getInstance()
                                .getGson()
                                .toJson(activityAlbumMetaData, ActivityAlbumMetaData.class);

                        // A null album type list creates no albums, and then finishedListener is
                        // not called.
                        if ( albumTypes != null ) {
                            for( String type : albumTypes ) {
                                // Each album is created as the logged-in user in the given
                                // category. Its visibility is private when the user is flagged and
                                // public otherwise.
                                AltazoApiHelper.noContext()
                                        .accountId(UserDBEntity.loggedInId())
                                        .addParam("categoryIds", categoryId)
                                        .albumApi()
                                        .performCreateAlbum(
                                                title,
                                                null,
                                                assetId,
                                                null,
                                                null,
                                                null,
                                                payload.getCurrentTime(),
                                                null,
                                                null,
                                                description,
                                                type,
                                                taskTypeId,
                                                additionalStringObjectIds.size() > 0 ? additionalStringObjectIds : null,
                                                true,
                                                true,
                                                false,
                                                true,
                                                loc,
                                                address,
                                                loggedInUserIsFlagged() ? Visibility.PRIVATE : Visibility.PUBLIC,
                                                null,
                                                null,
                                                metaData,
                                                (status1, payload1, exception1, objects1) -> {

                                                    switch (status1){

                                                        case Valid:

                                                            // Analytics go out after each successful album, so
                                                            // every album type repeats the same tags.
                                                            if ( sendAnalytics ) {
                                                                // send analytics
                                                                for ( String tag : badgeTags ) {
                                                                    LogCat.e(CreatePostActivity.TAG, "Badge Analytic Tag: " + tag);
                                                                    sendAnalytic(tag, null);
                                                                }
                                                            }

                                                            LogCat.d(TAG, "Successfully created activity, albumId: " + payload1.getAlbumId());
                                                            break;
                                                        default:
                                                            // Any status other than Valid shows the error toast;
                                                            // the listener below still receives that status.
                                                            ToastHelp.textError("Error creating Activity");
                                                            if (exception1 != null) {
                                                                exception1.printStackTrace();
                                                            }
                                                            break;

                                                    }

                                                    // Runs for both the success and the failure of each
                                                    // album.
                                                    if ( finishedListener != null ) {
                                                        finishedListener.onFinished(status1, payload1, exception1, objects1);
                                                    }
                                                });
                            }
                        }
                    } else {
                        ToastHelp.textError("Error creating Activity");
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                        if ( finishedListener != null ) {
                            // Invalid is reported whatever non-Valid status the server-time call
                            // returned.
                            finishedListener.onFinished(AltazoApiCall.Status.Invalid, null, exception, objects);
                        }
                    }
                });

    }

    private boolean loggedInUserIsFlagged(){
        return UserDBEntity.loggedInIsFlagged();
    }

    /**
     * Builds an object id and a matching linkTo that both point at the lesson. The URL path is
     * /levels/{level}/tiers/{tier}/modules/{post}. Example: level "3", tier "7" and post "42" give
     * "/levels/3/tiers/7/modules/42", and the title "Liked Intro from Basics" when the tier title
     * is "Basics". post_id must be numeric, or Long.parseLong throws before any request is made.
     */
    public void createLikedTrainingPostActivity(String level_id, String tier_title, String tier_id, String post_title, String post_id, long activityImageId, long taskTypeId, IOnActivityCreated onActivityCreated) {
        ActivityItem.ObjectID objectID = new ActivityItem.ObjectID();
        objectID.type = "post";
        objectID.label = "See Lesson";
        objectID.tier_id = tier_id;
        objectID.post_id = post_id;
        objectID.tier_title = tier_title;
        objectID.level_id= level_id;
        objectID.setUrl(MessageFormat.format("/levels/{0}/tiers/{1}/modules/{2}", objectID.level_id, objectID.tier_id, objectID.post_id));

        ActivityItem.LinkTo linkTo = new ActivityItem.LinkTo();
        linkTo.value = objectID.type;
        linkTo.title = objectID.label;
        linkTo.post_id = objectID.post_id;
        linkTo.tier_id = objectID.tier_id;
        linkTo.tier_title = objectID.tier_title;
        linkTo.level_id = objectID.level_id;
        linkTo.setUrl(objectID.url());

        String activityTitle = TextUtils.isEmpty(tier_title) ? MessageFormat.format("Liked {0}", post_title) : MessageFormat.format("Liked {0} from {1}", post_title, tier_title);

        // With no selected tasks and no extra tags, the badge tag list is empty. sendAnalytics
        // true therefore sends no analytics, and a count of 0 builds no per-task list.
        getInstance().createActivity(activityTitle, activityImageId, "activity", null, null, null, 0, taskTypeId, 0, null, null, null, null, objectID, linkTo, "post", Long.parseLong(post_id), "medium", true, null, (status, payload, exception, objects) -> {
            if ( onActivityCreated != null ) {
                onActivityCreated.onActivityCreated(status, payload, exception);
            }
        });
    }

    /**
     * Same as the training variant, but the link path is /channels/{channel}/posts/{post}, with
     * the label "See Post". An empty channel title gives just "Liked <post title>".
     */
    public void createLikedChannelPostActivity(String channel_title, String channel_id, String post_title, String post_id, long activityImageId, long taskTypeId, IOnActivityCreated onActivityCreated) {
        ActivityItem.ObjectID objectID = new ActivityItem.ObjectID();
        objectID.type = "post";
        objectID.label = "See Post";
        objectID.channel_id = channel_id;
        objectID.post_id = post_id;
        objectID.channel_title = channel_title;
        objectID.setUrl(MessageFormat.format("/channels/{0}/posts/{1}", objectID.channel_id, objectID.post_id));

        ActivityItem.LinkTo linkTo = new ActivityItem.LinkTo();
        linkTo.value = objectID.type;
        linkTo.title = objectID.label;
        linkTo.post_id = objectID.post_id;
        linkTo.channel_id = objectID.channel_id;
        linkTo.channel_title = objectID.channel_title;
        linkTo.setUrl(objectID.url());

        String activityTitle = TextUtils.isEmpty(channel_title) ? MessageFormat.format("Liked {0}", post_title) : MessageFormat.format("Liked {0} from {1}", post_title, channel_title);

        createActivity(activityTitle, activityImageId, "activity", null, null, null, 0, taskTypeId, 0, null, null, null, null, objectID, linkTo, "post", Long.parseLong(post_id), "medium", true, null, (status, payload, exception, objects) -> {
            if ( onActivityCreated != null ) {
                onActivityCreated.onActivityCreated(status, payload, exception);
            }
        });
    }

    /**
     * Callback for the liked-post helpers. It passes on the album status, payload and exception,
     * without the extra values.
     */
    public interface IOnActivityCreated {
        public void onActivityCreated(AltazoApiCall.Status status, AlbumResponse albumResponse, Exception ex);
    }

    /**
     * selectedTasks must be non-empty, and its first task must carry a linkto, because both are
     * read before anything else. The new activity's linkTo takes that first task's title, link
     * value and URL.
     */
    public void createActivity(TaskTypeResponse parentTask, Category category, List<TaskTypeResponse> selectedTasks, int photo_verify, Location rawLocation, LocationResponse selectedLocation, IEventResults results) {
        ActivityItem.LinkTo linkTo = new ActivityItem.LinkTo();
        TaskTypeResponse firstTask = selectedTasks.get(0);
        linkTo.title = firstTask.title;
        linkTo.value = firstTask.linkto.value;
        linkTo.url = firstTask.linkto_url;

        // Computed before the flat file loads. Its count, last matching task and parent feed the
        // title, bottom tier count and task type below.
        BottomTierInfo info = getInstance().getBottomTierInfo(parentTask, selectedTasks);

        // The unselected tasks are read from the achievement flat file, so the activity is built
        // once the file is loaded, when getUnselectedTasks fills its list before returning it.
        getInstance().getAchievementFlatFile((flatFileStatus, flatFile, flatFileException, flatFileOthers) -> {
            // The event is started inside the callback, so it is still the open event when execute
            // runs a few lines below.
            getInstance().startNewCreateActivity();
            // The asset is picked at random from the selected tasks' assets, and the card size is
            // always "large" from getCardSize. Unselected tasks are included only when the flat
            // file loaded Valid; otherwise the per-task list holds only selected tasks.
            getInstance().updateCreateActivity()
                    .autoReleaseOnFinish(true)
                    .additionalAnalyticsTags(null)
                    .albumType("activity")
                    .asset(getInstance().getActionAssetId(selectedTasks))
                    .bottomTierCount(info.count)
                    .cardSize(getInstance().getCardSize())
                    .customFinishListener(null)
                    .eventTitle(getInstance().getActionTitle(category, selectedTasks, info))
                    .linkTo(linkTo)
                    .objectId(null)
                    .parentTask(parentTask)
                    .photoVerify(photo_verify)
                    .rawLocation(rawLocation)
                    .relatedObject(null)
                    .sendAnalytics(true)
                    .selectedLocation(selectedLocation)
                    .selectedTasks(selectedTasks)
                    .sourceId(null)
                    .sourceModel(null)
                    .taskType(getInstance().getTaskTypeId(info))
                    .tournamentAlbumId(null)
                    .unselectedTasks(flatFileStatus == AltazoApiCall.Status.Valid ? getInstance().getUnselectedTasks(parentTask, selectedTasks) : null)
                    .videoId(null)
                    .execute(results);
        });
    }

    public AchievementProgressListResponse getAchievementProgressListResponse() {
        return achievementProgressListResponse;
    }

    /**
     * Joins the parts with underscores after replacing spaces with underscores. Empty or null
     * optional parts are skipped, and primary must not be null. Only the tenant name is
     * lowercased, using the default locale. Example: tenant "My Club", "Livestream", "Group",
     * "Started", "12" gives "my_club_Livestream_Group_Started_12".
     */
    public String createAnalyticsTag(String primary, String secondary, String tertiary, String identifier) {
        String tenantValue = ProductFactory.getInstance(context).getTenantName().toLowerCase(Locale.getDefault());

        tenantValue = tenantValue.replaceAll(" ", "_");

        StringBuilder sb = new StringBuilder();

        sb.append(tenantValue);

        sb.append("_");
        sb.append(primary.replaceAll(" ", "_"));

        if (!TextUtils.isEmpty(secondary)) {
            sb.append("_");
            sb.append(secondary.replaceAll(" ", "_"));
        }

        if (!TextUtils.isEmpty(tertiary)) {
            sb.append("_");
            sb.append(tertiary.replaceAll(" ", "_"));
        }

        if (!TextUtils.isEmpty(identifier)) {
            sb.append("_");
            sb.append(identifier.replaceAll(" ", "_"));
        }

        return sb.toString();
    }

    /**
     * The arguments go to createAnalyticsTag in position order. The second argument becomes the
     * tag's second segment and the third its third, whatever the parameter names say.
     */
    public void sendAnalytics(String primary, String tertiary, String secondary, String identifier) {
        sendAnalytics(primary, tertiary, secondary, identifier, null);
    }

    /**
     * The third argument becomes the last segment, and the third slot is left empty. Example:
     * ("Livestream", "Group", "12") gives "<tenant>_Livestream_Group_12".
     */
    public void sendAnalytics(String primary, String tertiary, String secondary) {
        sendAnalytic(createAnalyticsTag(primary, tertiary, null, secondary), null);
    }

    public void sendAnalytics(String primary, String tertiary, String secondary, String identifier, Long albumId) {
        sendAnalytic(createAnalyticsTag(primary, tertiary, secondary, identifier), albumId);
    }

    /**
     * Same tag layout as the three-argument form, with the album id attached to the analytic.
     */
    public void sendAnalytics(String primary, String tertiary, String secondary, Long albumId) {
        sendAnalytic(createAnalyticsTag(primary, tertiary, null, secondary), albumId);
    }

    /**
     * Adds the event to the application's batch manager rather than sending it at once. Latitude,
     * longitude and altitude come from the last known location and are null when there is none.
     * The account id is 0 when logged out.
     */
    public void sendAnalytic(String analyticTag, Long albumId) {

        Location lastLoc = LocationService.getLastLocation();

        SkylabApplication.getInstance()
                .batchAnalyticsManager()
                .addAnalyticToBatch(
                        getAltazoAccountId(),
                        analyticTag,
                        albumId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        System.currentTimeMillis(),
                        lastLoc != null ? lastLoc.getLatitude() : null,
                        lastLoc != null ? lastLoc.getLongitude() : null,
                        lastLoc != null ? lastLoc.getAltitude() : null,
                        false,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Adds a type and a location string to the batched event. getWhiteLabel uses this form with
     * the type "ERROR" and a failure message in the location slot.
     */
    public void sendAnalytic(String analyticTag, Long albumId, String type, String location) {

        Location lastLoc = LocationService.getLastLocation();

        SkylabApplication.getInstance()
                .batchAnalyticsManager()
                .addAnalyticToBatch(
                        getAltazoAccountId(),
                        analyticTag,
                        albumId,
                        null,
                        type,
                        location,
                        null,
                        null,
                        null,
                        null,
                        System.currentTimeMillis(),
                        lastLoc != null ? lastLoc.getLatitude() : null,
                        lastLoc != null ? lastLoc.getLongitude() : null,
                        lastLoc != null ? lastLoc.getAltitude() : null,
                        false,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Passes the two flags and the callback straight to the batch manager's forceSave.
     * getWhiteLabel calls it with (false, true, null) right after queuing each error analytic.
     */
    public void forceSaveAnalytics(boolean validateCheck, boolean doCleanup, IOnFinished<AnalyticSummaryResponse> onFinished) {
        SkylabApplication.getInstance()
                .batchAnalyticsManager()
                .forceSave(validateCheck, doCleanup, onFinished);
    }

    /**
     * Group streams give "<tenant>_Livestream_Group_Started_<albumId>", and every other album type
     * gives "<tenant>_Livestream_Home_Started". Example: a "group" album with id 55 gives
     * "..._Livestream_Group_Started_55".
     */
    public void sendStreamStartedAnalytic(AlbumFullResponse streamAlbum) {
        String primary = null;
        String secondary = null;

        if (isGroupStream(streamAlbum)) {
            primary = "Group";
            secondary = streamAlbum.getAlbumId().toString();
        } else {
            primary = "Home";
        }

        String tag = getInstance().createAnalyticsTag("Livestream", primary, "Started", secondary);
        if (!TextUtils.isEmpty(tag)) {
            getInstance().sendAnalytic(tag, streamAlbum.getAlbumId());
        }
    }

    /**
     * Same tag scheme as the started analytic, with "Ended" as the third segment.
     */
    public void sendStreamEndAnalytic(AlbumFullResponse streamAlbum) {
        String primary = null;
        String secondary = null;

        if (isGroupStream(streamAlbum)) {
            primary = "Group";
            secondary = streamAlbum.getAlbumId().toString();
        } else {
            primary = "Home";
        }

        String tag = getInstance().createAnalyticsTag("Livestream", primary, "Ended", secondary);
        if (!TextUtils.isEmpty(tag)) {
            getInstance().sendAnalytic(tag, streamAlbum.getAlbumId());
        }
    }

    /**
     * Same tag scheme again, with "Viewed". updateCuratedLiveStreamAlbumForStreaming does not send
     * this one.
     */
    public void sendStreamViewedAnalytic(AlbumFullResponse streamAlbum) {
        String primary = null;
        String secondary = null;

        if (isGroupStream(streamAlbum)) {
            primary = "Group";
            secondary = streamAlbum.getAlbumId().toString();
        } else {
            primary = "Home";
        }

        String tag = getInstance().createAnalyticsTag("Livestream", primary, "Viewed", secondary);
        if (!TextUtils.isEmpty(tag)) {
            getInstance().sendAnalytic(tag, streamAlbum.getAlbumId());
        }
    }

    /**
     * The comparison ignores case, so "group" and "Group" both count as group streams.
     */
    public boolean isGroupStream(AlbumFullResponse streamAlbum) {
        if ("GROUP".equalsIgnoreCase(streamAlbum.getAlbumType())) {
            return true;
        }

        return false;
    }

    /**
     * Returns 0 instead of null when no user is logged in, so analytics always carry a number.
     */
    public long getAltazoAccountId() {
        Long id = UserDBEntity.loggedInId();

        return id != null ? id : 0;
    }

    public WhiteLabelSettingUserEnvResponse getWhiteLabelConfiguration() {
        return whiteLabel;
    }

    public interface IOnWhiteLabelLoaded {
        void onFinished(AltazoApiCall.Status status, WhiteLabelSettingUserEnvResponse response, AltazoException exception, Object... others);
    }

    /**
     * A non-Valid status is passed to onFinished with the settings loaded so far, which may be
     * null. The application, executive and landing page values are stored before
     * parsing, so they are kept even when parsing fails.
     */
    public void getWhiteLabel(boolean doReferralAccountIdMGT, IOnWhiteLabelLoaded onFinished) {

        AltazoApiHelper.noContext()
                .accountId(UserDBEntity.loggedInId())
                .applicationApi()
                .performGetApp((status, payload, exception, objects) -> {
                    switch (status) {

                        // Every status other than Valid, such as Null, lands on the same failure
                        // path as Invalid.
                        default:
                        case Invalid:
                            // Report the failure to the caller
                            if (onFinished != null) {
                                onFinished.onFinished(status, whiteLabel, exception);
                            }
                            break;

                        case Valid:

                            // The referrer lookup runs in the background and does not hold up the
                            // settings parse below.
                            if (doReferralAccountIdMGT && UserDBEntity.loggedIn()) {
                                getAndSetReferrerAccountId();
                            }

                            AltazoManager.setApplicationId(payload.getApplicationId());
                            // The executive id is the responsible account of the application's
                            // billable entity.
                            AltazoManager.setExecutiveAccountId(payload.getBillable().getResponsible().getAccountId());
                            AltazoManager.setApplicationLandingPageUrl(payload.getLandingPageUrl());

                            if (!doLocalCopy) {
                                try {
                                    // The server's metadata string holds the whole settings
                                    // object. A throw from this parse, or from the button parse,
                                    // switches to the cached copy below.
                                    whiteLabel = Altazo
                                            .getInstance()
                                            .getGson()
                                            .fromJson(
                                                    payload.getMetaData(),
                                                    WhiteLabelSettingUserEnvResponse.class
                                            );

                                    // This needs whiteLabel.wl_items to be non-null. If it is
                                    // null, the resulting exception is caught below like a parse
                                    // failure.
                                    parseManualPortionsFromFullWL(payload.getMetaData());
                                } catch (Exception e) {
                                    LogCat.e(TAG, "Failed to parse WL settings from server.", e);
                                    getInstance().sendAnalytic(TAG, payload.getApplicationId(), "ERROR", "Failed to parse WL settings from server. " + e.getMessage());
                                    forceSaveAnalytics(false, true, null);

                                    // These strings are written after each successful load further
                                    // down, so the fallback rebuilds the settings from the last
                                    // good copy.
                                    String wlItems = FileUtils.getStringPreference(context, "white_label_setting_server");
                                    String userEnv = null;

                                    LogCat.e(TAG, "Attempting to use cached WL settings from server.");

                                    userEnv = FileUtils.getStringPreference(context, "white_label_setting_user_env");

                                    // Reset first so a half-parsed server object is not kept. The
                                    // two cached halves are then rebuilt independently, and either
                                    // can fail alone.
                                    whiteLabel = null;
                                    if (!TextUtils.isEmpty(wlItems)) {
                                        whiteLabel = new WhiteLabelSettingUserEnvResponse();
                                        try {
                                            whiteLabel.wl_items = Altazo
                                                    .getInstance()
                                                    .getGson()
                                                    .fromJson(
                                                            wlItems,
                                                            WhiteLabelSettingResponse.class
                                                    );
                                        } catch (Exception ex) {
                                            LogCat.e(TAG, "Failed to parse WL settings from cached server settings.", ex);
                                            getInstance().sendAnalytic(TAG, payload.getApplicationId(), "ERROR", "Failed to parse WL settings from cached server settings. " + ex.getMessage());
                                            forceSaveAnalytics(false, true, null);
                                            // A broken cached item block is cleared, so the button
                                            // parse below is skipped.
                                            whiteLabel.wl_items = null;
                                        }
                                        if (whiteLabel.wl_items != null) {
                                            parseManualPortionsFromWlItems(wlItems);
                                        }
                                    }

                                    if (!TextUtils.isEmpty(userEnv)) {
                                        if (whiteLabel == null) {
                                            whiteLabel = new WhiteLabelSettingUserEnvResponse();
                                        }
                                        try {
                                            whiteLabel.user_env = Altazo
                                                    .getInstance()
                                                    .getGson()
                                                    .fromJson(
                                                            userEnv,
                                                            UserEnv.class
                                                    );
                                        } catch (Exception ex) {
                                            LogCat.e(TAG, "Failed to parse WL user env from cached server settings.", ex);
                                            getInstance().sendAnalytic(TAG, payload.getApplicationId(), "ERROR", "Failed to parse WL user env from cached server settings. " + ex.getMessage());
                                            forceSaveAnalytics(false, true, null);
                                            whiteLabel.user_env = null;
                                        }
                                    }
                                }
                            } else {
                                // The bundled file is read as UTF-8, 1024 chars at a time. A read
                                // error is logged and parsing continues with whatever text was
                                // read.
                                Writer writer = new StringWriter();
                                InputStream is = context.getResources().openRawResource(R.raw.test_settings);

                                char[] buffer = new char[1024];
                                try {
                                    Reader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                                    int n;
                                    while ((n = reader.read(buffer)) != -1) {
                                        writer.write(buffer, 0, n);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String jsonString = writer.toString();

                                try {
                                    whiteLabel = Altazo
                                            .getInstance()
                                            .getGson()
                                            .fromJson(
                                                    jsonString,
                                                    WhiteLabelSettingUserEnvResponse.class
                                            );
                                } catch (Exception e) {
                                    LogCat.e(TAG, "Failed to parse WL settings from local build.", e);
                                }

                                parseManualPortionsFromFullWL(jsonString);
                            }

                            // The two halves are cached as separate JSON strings. Gson writes a
                            // null half as the text "null", which parses back to a null half on a
                            // later fallback.
                            if (whiteLabel != null) {
                                FileUtils.setStringPreference(
                                        context,
                                        "white_label_setting_user_env",
                                        Altazo.getInstance().getGson().toJson(whiteLabel.user_env)
                                );

                                FileUtils.setStringPreference(
                                        context,
                                        "white_label_setting_server",
                                        Altazo.getInstance().getGson().toJson(whiteLabel.wl_items)
                                );

                                SkylabApplication.getInstance().updateOneSignalAppId();
                            }

                            if (onFinished != null) {
                                // Reports the server status, Valid, even when the local parse fell
                                // back to cached settings or left whiteLabel null.
                                onFinished.onFinished(status, whiteLabel, exception);
                            }
                            break;
                    }
                });
    }

    /**
     * Takes the full settings object and reads the buttons from its "wl_items" member. When that
     * member is absent, the button lists are only cleared.
     */
    private void parseManualPortionsFromFullWL(String jsonString) {
        JsonObject whiteLabelAsJson = new JsonParser().parse(jsonString).getAsJsonObject();
        JsonObject itemsAsJson = whiteLabelAsJson.getAsJsonObject("wl_items");

        parseActionDashboardButtons(itemsAsJson);
    }

    /**
     * Takes the cached item block on its own, which already is the wl_items object.
     */
    private void parseManualPortionsFromWlItems(String jsonString) {
        JsonObject itemsAsJson = new JsonParser().parse(jsonString).getAsJsonObject();

        parseActionDashboardButtons(itemsAsJson);
    }

    /**
     * Buttons are stored as separately numbered JSON keys, not as an array, so each key is looked
     * up in turn. Both lists are cleared first, so a reload does not add duplicates. whiteLabel
     * and its wl_items must already be set. A missing key is skipped, and a key that fails to
     * parse is logged and skipped alone.
     */
    private void parseActionDashboardButtons(JsonObject itemsAsJson) {

        whiteLabel.wl_items.action_dashboard_buttons_home.clear();
        whiteLabel.wl_items.action_dashboard_buttons_extra.clear();

        if (itemsAsJson != null) {
            for (int i = 0; i < MAX_ACTION_DASHBOARD_BUTTONS; i++) {
                String key = "actions_dashboard_buttons_" + Integer.toString(i);
                JsonObject dashboardButtonsAsJson = itemsAsJson.getAsJsonObject(key);
                if (dashboardButtonsAsJson != null) {
                    WhiteLabelSettingResponse.ActionsDashboardButtons actionsDashboardButtons = null;
                    try {
                        actionsDashboardButtons =
                                Altazo
                                        .getInstance()
                                        .getGson()
                                        .fromJson(
                                                dashboardButtonsAsJson,
                                                WhiteLabelSettingResponse.ActionsDashboardButtons.class
                                        );
                    } catch (Exception e) {
                        LogCat.e(TAG, "Failed to parse " + key + " from WL", e);
                    }

                    // Indices 0 to 8 go to the home list and 9 upward to the extra list. Example:
                    // keys 0, 3 and 12 give a home list of [0, 3] and an extra list of [12].
                    if (actionsDashboardButtons != null) {
                        // The first nine buttons go on the home screen
                        if (i <= 8)
                            whiteLabel.wl_items.action_dashboard_buttons_home.add(actionsDashboardButtons);
                        else
                            whiteLabel.wl_items.action_dashboard_buttons_extra.add(actionsDashboardButtons);
                    }
                }
            }
        }
    }

    /**
     * Asks the referral list for the logged-in user's ancestors and takes the first one as
     * referrer. It then starts the third-party lookup for that referrer. With no ancestors or a
     * failed call, the stored referrer is left unchanged.
     */
    private void getAndSetReferrerAccountId() {
        AltazoApiHelper.noContext()
                .accountId(UserDBEntity.loggedInId())
                .accountApi()
                .performReferralList(
                        UserDBEntity.loggedInId(),
                        RetrieveType.GET_ANCESTOR.toString(),
                        null, 1, 0, 1,
                        null,
                        null,
                        null,
                        null,
                        (status, payload, exception, objects) -> {
                            if (status.equals(AltazoApiCall.Status.Valid)) {
                                if (payload.getAncestors().getList().size() > 0) {
                                    AccountReferralElementResponse referrer = payload.getAncestors().getList().get(0);
                                    setReferrerAccountId(referrer.getAccountId());
                                    getAndSetReferrerThirdPartyId();
                                }
                            }
                        });
    }

    /**
     * Needs a stored referrer id, with -1 meaning none. It searches credentials under the
     * referrer's account for the "NEWAGE" type and stores only the first returned third-party id.
     * An empty result stores nothing.
     */
    private void getAndSetReferrerThirdPartyId() {
        Long referrerAccountId = getReferrerAccountId();

        if (referrerAccountId.longValue() == -1) {
            LogCat.w(TAG, "No referrer account id to use for thirdPartyId search.");
            return;
        }

        AltazoApiHelper.noContext()
                .accountId(referrerAccountId)
                .thirdPartyApi()
                .performSearchCredentials(null, "NEWAGE", true, 0, 20, (status, payload, exception, objects) -> {
                    if (status.equals(AltazoApiCall.Status.Valid)) {
                        Iterator iter = payload.getItems().iterator();
                        // The loop ends after the first item, so only one third-party id is ever
                        // stored per lookup.
                        while(iter.hasNext()) {
                            ThirdPartyCredentialResponse item = (ThirdPartyCredentialResponse) iter.next();
                            setReferrerThirdPartyId(item.getThirdPartyId());
                            break;
                        }
                    }
                });

    }

    /**
     * A cache hit answers synchronously with Valid, a null exception and no extra values. A miss
     * fetches with progress UI but no error UI, caching a success and removing the entry on
     * failure. Example: two calls for tier 9 make one request when the first succeeds.
     */
    public void getAchievementTier(long achievementTierId, IOnFinished<WrappedAchievementTierFullResponse> onFinished) {
        if (fullAchievementTiers.containsKey(achievementTierId)) {
            if (onFinished != null) {
                onFinished.onFinished(AltazoApiCall.Status.Valid, fullAchievementTiers.get(achievementTierId), null);
            }
        } else {
            AltazoApiHelper.noContext()
                    .accountId(UserDBEntity.loggedInId())
                    .displayUi(true)
                    .displayErrorUi(false)
                    .achievementApi()
                    .performGetAchievementTier(achievementTierId, (status, payload, exception, others) -> {
                        switch (status) {
                            case Valid:
                                fullAchievementTiers.put(achievementTierId, payload);
                                break;
                            default:
                                fullAchievementTiers.remove(achievementTierId);
                                break;
                        }

                        if (onFinished != null) {
                            onFinished.onFinished(status, payload, exception, others);
                        }
                    });
        }
    }

    /**
     * Same caching rules as getAchievementTier, but the fetch shows neither progress nor error UI.
     */
    public void getFullAchievement(long achievementId, IOnFinished<WrappedAchievementResponse> onFinished) {
        if (fullAchievements.containsKey(achievementId)) {
            if (onFinished != null) {
                onFinished.onFinished(AltazoApiCall.Status.Valid, fullAchievements.get(achievementId), null);
            }
        } else {
            AltazoApiHelper.noContext()
                    .accountId(UserDBEntity.loggedInId())
                    .displayUi(false)
                    .displayErrorUi(false)
                    .achievementApi()
                    .performGetAchievement(achievementId, (status, payload, exception, others) -> {

                        switch (status) {
                            case Valid:
                                fullAchievements.put(achievementId, payload);
                                break;
                            default:
                                fullAchievements.remove(achievementId);
                                break;
                        }

                        if (onFinished != null) {
                            onFinished.onFinished(status, payload, exception, others);
                        }
                    });
        }
    }

    /**
     * Once the field holds a parsed file, later calls get it back at once with Valid. Otherwise
     * the URL comes from the white-label settings, loading those first when they are missing, and
     * the download and parse run on a background thread.
     */
    public void getAchievementFlatFile(IOnFinished<AchievementSearchResponse> onFinished) {
        if (achievementFlatFile != null) {
            if (onFinished != null) {
                onFinished.onFinished(AltazoApiCall.Status.Valid, achievementFlatFile, null);
            }

            return;
        }

        WhiteLabelSettingUserEnvResponse wlSettings = getInstance().getWhiteLabelConfiguration();

        // subscribeOn(io) emits the value, and observeOn(computation) moves the subscriber onto a
        // computation thread. readUrl and onFinished therefore run there, not on the caller's
        // thread. Callers must switch threads themselves for any UI work.
        IOnWhiteLabelLoaded wlLoadedListener = (status, wlResponse, exception, others) -> Observable
                .just(wlResponse)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(wlResponseObs -> {

                    String jsonString = null;

                    // A failed settings load passes null settings, which leaves the URL null.
                    // readUrl then throws, jsonString stays null, Gson returns null for it, and
                    // the status becomes Invalid.
                    String url = wlResponseObs != null && wlResponseObs.wl_items != null ? wlResponseObs.wl_items.altazo_achievements_url : null;

                    try {
                        jsonString = readUrl(url);
                    } catch (Throwable t) {
                        LogCat.e(TAG, "Error: Failed to read altazo_achievement_url: " + (TextUtils.isEmpty(url) ? "null" : url), t);
                    }

                    try {
                        achievementFlatFile = Altazo.getInstance().getGson().fromJson(jsonString, AchievementSearchResponse.class);
                    } catch (Throwable t) {
                        LogCat.e(TAG, "Error: Failed to parse altazo_achievement_url.", t);
                    }

                    // Valid needs both a parsed object and a passing isValid() check on it.
                    AltazoApiCall.Status theStatus =
                            achievementFlatFile != null && achievementFlatFile.isValid()
                                    ? AltazoApiCall.Status.Valid
                                    : AltazoApiCall.Status.Invalid;

                    if (onFinished != null) {
                        // The exception passed on comes from the settings load, not from reading
                        // or parsing the flat file, which are only logged.
                        onFinished.onFinished(theStatus, achievementFlatFile, exception);
                    }

                }, t -> {
                    // Errors raised inside the subscriber are only printed, so onFinished is not
                    // called for them.
                    if (t != null)
                        t.printStackTrace();
                });

        // With settings already loaded, the listener runs directly. Otherwise it waits for
        // getWhiteLabel to answer.
        if (wlSettings != null) {
            wlLoadedListener.onFinished(AltazoApiCall.Status.Valid, wlSettings, null);
        } else {
            getInstance().getWhiteLabel(false, wlLoadedListener);
        }
    }

    /**
     * Works like getAchievementFlatFile, but reads the altazo_badges_url setting and fills
     * badgeFlatFile.
     */
    public void getBadgeFlatFile(IOnFinished<AchievementSearchResponse> onFinished) {
        if (badgeFlatFile != null) {
            if (onFinished != null) {
                onFinished.onFinished(AltazoApiCall.Status.Valid, badgeFlatFile, null);
            }

            return;
        }

        WhiteLabelSettingUserEnvResponse wlSettings = getInstance().getWhiteLabelConfiguration();

        IOnWhiteLabelLoaded wlLoadedListener = (status, wlResponse, exception, others) -> Observable
                .just(wlResponse)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(wlResponseObs -> {

                    String jsonString = null;

                    String url = wlResponseObs != null && wlResponseObs.wl_items != null ? wlResponseObs.wl_items.altazo_badges_url : null;

                    try {
                        jsonString = readUrl(url);
                    } catch (Throwable t) {
                        LogCat.e(TAG, "Error: Failed to read altazo_badges_url: " + (TextUtils.isEmpty(url) ? "null" : url), t);
                    }

                    try {
                        badgeFlatFile = Altazo.getInstance().getGson().fromJson(jsonString, AchievementSearchResponse.class);
                    } catch (Throwable t) {
                        LogCat.e(TAG, "Error: Failed to parse altazo_badges_url.", t);
                    }

                    AltazoApiCall.Status theStatus =
                            badgeFlatFile != null && badgeFlatFile.isValid()
                                    ? AltazoApiCall.Status.Valid
                                    : AltazoApiCall.Status.Invalid;

                    if (onFinished != null) {
                        onFinished.onFinished(theStatus, badgeFlatFile, exception);
                    }
                }, t -> {
                    if (t != null)
                        t.printStackTrace();
                });

        if (wlSettings != null) {
            wlLoadedListener.onFinished(AltazoApiCall.Status.Valid, wlSettings, null);
        } else {
            getInstance().getWhiteLabel(false, wlLoadedListener);
        }
    }

    public static String processColor(String colorStr) {
        return processColor(colorStr, "#000000");
    }

    /**
     * Adds a leading "#" when it is missing and uses the default for null. An empty string comes
     * back unchanged, because it fails both tests. Examples: "ff0000" gives "#ff0000", "#fff"
     * stays as it is, and null gives the default.
     */
    public static String processColor(String colorStr, String defaultColorStr) {
        if (!TextUtils.isEmpty(colorStr) && !colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        } else if ( colorStr == null ) {
            colorStr = defaultColorStr;
        }

        return colorStr;
    }

    public AchievementShortSearchResponse getAchievementShortSearchResult() {
        return achievementShortSearchResponse;
    }

    /**
     * HashMap.values() is a live view, so later fetches that add or remove achievements show up in
     * the returned collection.
     */
    public Collection<WrappedAchievementResponse> getFullAchievements() {
        return fullAchievements.values();
    }

    public WrappedAchievementResponse getAchievementById(long id) {
        return fullAchievements.get(id);
    }

    /**
     * Also a live view of the tier cache.
     */
    public Collection<WrappedAchievementTierFullResponse> getFullAchievementTiers() {
        return fullAchievementTiers.values();
    }

    /**
     * Never returns null, and its categories list is never null either, so callers can iterate
     * without checks.
     */
    public GetTasksResponse getTasksResponse() {

        if (getTasksResponse == null) {
            getTasksResponse = new GetTasksResponse();
        }

        if (getTasksResponse.categories == null) {
            getTasksResponse.categories = new ArrayList<>();
        }

        return getTasksResponse;
    }

    /**
     * Opens a new builder event; any event still open is released with a warning first.
     */
    public void startNewCreateActivity() {
        createActivityEventBuilder.beginCreateActivityEvent();
    }

    public boolean isCreateActivityActive() {
        return createActivityEventBuilder.createActivityEvent != null;
    }

    /**
     * Returns the shared builder. Its setters change nothing unless startNewCreateActivity has
     * opened an event first.
     */
    public CreateActivityEvent.CreateActivityEventBuilder updateCreateActivity() {
        return createActivityEventBuilder;
    }

    public void releaseCreateActivity() {
        createActivityEventBuilder.releaseCreateActivityEvent();
    }

    /**
     * Does the same as releaseCreateActivity: the open event is dropped, and nothing is sent.
     */
    public void cancelCreateActivity() {
        createActivityEventBuilder.releaseCreateActivityEvent();
    }

    /**
     * One builder per manager, so only one event can be open at a time; starting another one
     * discards the first.
     */
    CreateActivityEvent.CreateActivityEventBuilder createActivityEventBuilder = CreateActivityEvent.builder(this);

    /**
     * Holds the result of getBottomTierInfo: how many selected tasks count as bottom tier, and
     * which one was counted last.
     */
    private class BottomTierInfo {
        public TaskTypeResponse parentTask;
        public TaskTypeResponse item;
        public int index;
        public int count;
    }

    /**
     * Counts selected tasks with no linkto, or with an internal_url or external_url link, and
     * remembers the last one. Example: [A with no link, B linking elsewhere, C with external_url]
     * gives a count of 2, index 2 and item C. A null or empty list gives a count of 0 and a null
     * item.
     */
    private BottomTierInfo getBottomTierInfo(TaskTypeResponse parentTask, List<TaskTypeResponse> selectedTaskTypeResponses){
        BottomTierInfo ret = new BottomTierInfo();
        ret.parentTask = parentTask;
        if( selectedTaskTypeResponses != null  && selectedTaskTypeResponses.size() > 0 ){
            ret.count = 0;
            ret.index = 0;
            ret.item = null;
            for(int i = 0; i < selectedTaskTypeResponses.size(); i++){
                TaskTypeResponse temp = selectedTaskTypeResponses.get(i);
                if( temp.linkto == null
                        || "internal_url".equals(temp.linkto.value)
                        || "external_url".equals(temp.linkto.value)) {
                    ret.count++;
                    ret.index = i;
                    ret.item = temp;
                }
            }
        }
        return ret;
    }

    /**
     * A single bottom-tier task gives its activity type title, or its own title when it has no
     * activity type. Otherwise the title is "Set Multiple" followed by the category, parent or
     * parent title of the last item, tried in that order. An empty result becomes "Shared a Post".
     */
    private String getActionTitle(Category category, List<TaskTypeResponse> selectedTaskTypeResponses, BottomTierInfo bottomTierInfo) {
        String actionTitle = null;

        if 	(bottomTierInfo.count == 1) {
            TaskTypeResponse task = selectedTaskTypeResponses.get(bottomTierInfo.index);
            if ( task.activity_type != null ) {
                actionTitle = task.activity_type.getTitle();
            } else {
                actionTitle = task.title;
            }
        } else if ( category != null ) {
            actionTitle = "Set Multiple " + category.title;
        } else if ( bottomTierInfo.parentTask != null ) {
            actionTitle = "Set Multiple " + bottomTierInfo.parentTask.title;
        } else if ( bottomTierInfo.item != null ) {
            actionTitle = "Set Multiple " + bottomTierInfo.item.parent_title;
        } else {
            actionTitle = "Set Multiple";
        }

        if ( TextUtils.isEmpty(actionTitle) ) {
            actionTitle = "Shared a Post";
        }

        return actionTitle;
    }

    private LocationResponse getSelectedLocation() {
        throw new NotImplementedError();
    }

    private LocationResponse getRawLocation() {
        throw new NotImplementedError();
    }

    /**
     * A count of exactly 1 uses that task's id. Any other count, zero included, uses the parent's
     * id, so the parent must not be null then.
     */
    private Long getTaskTypeId(BottomTierInfo bottomTierInfo) {
        if ( bottomTierInfo.count == 1 && bottomTierInfo.item != null ) {
            return bottomTierInfo.item.id;
        } else {
            return bottomTierInfo.parentTask.id;
        }
    }

    /**
     * Returns the list at once and fills it from the flat file callback. When the file is already
     * held, the callback runs before the return, so the list arrives filled. Without a parent, or
     * for a parent without a linkto, it returns null. The achievement id comes from the parent's
     * linkto_data.
     */
    private List<TaskTypeResponse> getUnselectedTasks(TaskTypeResponse parentTask, List<TaskTypeResponse> selectedTaskTypeResponses) {
        List<TaskTypeResponse> ret = new ArrayList<>();
        if ( parentTask != null && parentTask.linkto != null ) {
            long achievementId = parentTask.linkto_data.value;

            // The list is filled once the achievement flat file is loaded
            getInstance().getAchievementFlatFile((status, payload, exception, others) -> {
                if (status != AltazoApiCall.Status.Valid) {
                    return;
                }

                AchievementResponse achievement = null;
                // Finds the achievement whose id matches the parent's link. When none matches, the
                // list stays empty.
                for (AchievementResponse aar : payload.getItems()) {
                    if (aar.getAchievementId().equals(achievementId)) {
                        achievement = aar;
                        break;
                    }
                }

                if (achievement != null) {
                    for (AchievementTierResponse art : achievement.getTiers()) {
                        boolean isSelected = false;

                        for (TaskTypeResponse task : selectedTaskTypeResponses) {
                            // A tier counts as selected when some selected task has the tier's id.
                            // Every other tier becomes an unselected task.
                            if ((task.id == art.getAchievementTierId())) {
                                isSelected = true;
                                break;
                            }
                        }

                        if (!isSelected) {
                            ret.add(
                                    AltazoProxy.categoryTaskToTaskTypeResponse(
                                            AltazoProxy.achievementTierToCategoryTask(
                                                    art,
                                                    achievement.getTitle()
                                            ))
                            );
                        }
                    }
                }
            });
            return ret;
        }
        return null;
    }

    /**
     * A task whose activity type uses the "user" image returns the profile avatar at once. Tasks
     * that link elsewhere are skipped, and the rest add their asset ids to the pool. The upper
     * bound of nextInt is exclusive. Example: assets [1, 2] and [3] give 1, 2 or 3, each with
     * chance one in three; an empty pool gives the avatar.
     */
    private long getActionAssetId(List<TaskTypeResponse> selectedTaskTypeResponses) {
        List<Long> possibles = new ArrayList<>();

        for (TaskTypeResponse task : selectedTaskTypeResponses) {
            if (task.activity_type != null && task.activity_type.getImage_type().equals("user")) {
                return AccountHelp.profile().getProfileInfo().getProfileAvatar().getAssetId();
            } else if (task.linkto != null && !("internal_url".equals(task.linkto.value) || "external_url".equals(task.linkto.value))) {
                continue;
            }

            if (task.assetIds != null) {
                possibles.addAll(task.assetIds);
            }
        }

        long taskAlbumId;
        if (possibles.size() > 0) {
           int rand = Random.Default.nextInt(0, possibles.size());
           taskAlbumId = possibles.get(rand);
        } else {
            taskAlbumId = AccountHelp.profile().getProfileInfo().getProfileAvatar().getAssetId();
        }

        return taskAlbumId;
    }

    /**
     * Rewrites the streaming part of the album metadata, wraps it with the group metadata and
     * saves it to the server as the album's owner. Null or empty optional arguments keep the
     * values already stored. A null album logs and returns, and metadata without a parsable
     * streaming part is logged as an error with no update.
     */
    public void updateCuratedLiveStreamAlbumForStreaming(AlbumFullResponse curatedAlbum, boolean isStarted, String broadcastId, String streamId, Boolean isChatEnabled, String orientation, Long streamerId, String streamerDisplayName, String streamerIconUrl, String streamTitle) {
        if (curatedAlbum == null) {
            Log.w(LiveStreamPresenter.class.getSimpleName(), "Unable to update curated album as it was not provided.");
            return;
        }

        String metaData = curatedAlbum.getMetaData();
        GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(metaData, curatedAlbum.getAlbumId());
        AlbumLiveStreamMetaData liveStreamMetaData = AlbumLiveStreamMetaData.parse(
                new GsonBuilder()
                        .create()
                        .fromJson(metaData, JsonObject.class)
                        .getAsJsonObject("streaming")
        );

        if (liveStreamMetaData != null) {
            liveStreamMetaData.streaming.liveBroadcast.setId(broadcastId);
            liveStreamMetaData.streaming.liveStream.setId(streamId);
            // "started" while live and "ready" otherwise.
            liveStreamMetaData.streaming.liveStream.getStatus().setStreamStatus(isStarted ? "started" : "ready");

            if (isStarted) {
                // Only a start sets the time, so an ending keeps the time the stream started.
                liveStreamMetaData.streaming.timeStamp = System.currentTimeMillis();
            }

            if (isChatEnabled != null) {
                liveStreamMetaData.streaming.isChatEnabled = isChatEnabled;
            }

            if (!TextUtils.isEmpty(orientation)) {
                liveStreamMetaData.streaming.orientation = orientation;
            }

            if (streamerId != null) {
                liveStreamMetaData.streaming.streamer.streamerId = streamerId;
            }

            if (!TextUtils.isEmpty(streamerDisplayName)) {
                liveStreamMetaData.streaming.streamer.streamerDisplayName = streamerDisplayName;
            }

            if (!TextUtils.isEmpty(streamerIconUrl)) {
                liveStreamMetaData.streaming.streamer.streamerIconUrl = streamerIconUrl;
            }

            if (!TextUtils.isEmpty(streamTitle)) {
                liveStreamMetaData.streaming.streamer.streamTitle = streamTitle;
            }

            GroupMetaDataWithStreaming groupMetaDataWithStreaming = new GroupMetaDataWithStreaming(groupMetaData);
            groupMetaDataWithStreaming.setStreaming(liveStreamMetaData.streaming);

            // The adapters control how DateTime and Date values in the streaming data are written,
            // matching serializeGroupMetaDataForStreaming.
            String updatedMetaData = new GsonBuilder()
                    .registerTypeAdapter(DateTime.class, new AlbumLiveStreamStreamingMetaData.DateTimeTypeAdapter())
                    .registerTypeAdapter(Date.class, new AlbumLiveStreamStreamingMetaData.DateTypeAdapter())
                    .create()
                    .toJson(groupMetaDataWithStreaming);
            // The passed album object gets the new metadata before the request, so callers see it
            // even if the server update fails.
            curatedAlbum.setMetaData(updatedMetaData);

            // Only the metadata argument is set, so the server is asked to change nothing else on
            // the album.
            AltazoApiHelper.noContext()
                    .accountId(curatedAlbum.getOwnerId())
                    .albumApi()
                    .performUpdateAlbum(curatedAlbum.getAlbumId().longValue(),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            updatedMetaData,
                            (status, payload, exception, objects) -> {
                                switch (status) {
                                    case Valid:
                                        // A success clears the failure count, so the next failure
                                        // is retried once again.
                                        curatedAlbumUpdateRetries = 0;
                                        Log.w(LiveStreamPresenter.class.getSimpleName(), "Curated Album updated.");
                                        break;
                                    default:
                                        if (curatedAlbumUpdateRetries++ > 0) {
                                            curatedAlbumUpdateRetries = 0;
                                            Log.w(LiveStreamPresenter.class.getSimpleName(), "Curated Album not updated.");
                                            break;
                                        }
                                        Log.w(LiveStreamPresenter.class.getSimpleName(), "Curated Album not updated, trying again.");
                                        // A first failure calls this method again with the same
                                        // arguments and no delay; a second one is left.
                                        updateCuratedLiveStreamAlbumForStreaming(curatedAlbum, isStarted, broadcastId, streamId, isChatEnabled, orientation, streamerId, streamerDisplayName, streamerIconUrl, streamTitle);
                                        break;
                                }
                            });

            // Analytics go out when the update is first sent, not when it succeeds or is tried again.
            if (curatedAlbumUpdateRetries > 0) {
                return;
            }
            // Starting sends the started analytic, and anything else sends the ended one.
            if (isStarted) {
                sendStreamStartedAnalytic(curatedAlbum);
            } else {
                sendStreamEndAnalytic(curatedAlbum);
            }
        } else {
            Log.e(LiveStreamPresenter.class.getSimpleName(), "Was unable to parse curated album metadata");
        }
    }

    /**
     * Uses the given group metadata, or parses one from the metadata string when it is null. The
     * streaming part is copied from the string when present, and is null for an empty string. The
     * same adapters are used as in updateCuratedLiveStreamAlbumForStreaming.
     */
    public static String serializeGroupMetaDataForStreaming(Long albumId, String metaData, GroupMetaData groupMetaData) {
        GroupMetaData data = groupMetaData == null ? AltazoProxy.toGroupMetaData(metaData, albumId) : groupMetaData;
        AlbumLiveStreamMetaData liveStreamMetaData = AlbumLiveStreamMetaData.parse(
                !TextUtils.isEmpty(metaData)
                        ? new GsonBuilder().create().fromJson(metaData, JsonObject.class).getAsJsonObject("streaming")
                        : null
        );

        GroupMetaDataWithStreaming groupMetaDataWithStreaming = new GroupMetaDataWithStreaming(data);
        groupMetaDataWithStreaming.setStreaming(liveStreamMetaData != null ? liveStreamMetaData.streaming : null);

        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new AlbumLiveStreamStreamingMetaData.DateTimeTypeAdapter())
                .registerTypeAdapter(Date.class, new AlbumLiveStreamStreamingMetaData.DateTypeAdapter())
                .create()
                .toJson(groupMetaDataWithStreaming);
    }

    /**
     * Fixed value used by the selection-based createActivity. Task or parent card sizes still take
     * priority inside createActivity.
     */
    private String getCardSize() {
        return "large";
    }

    /**
     * Holds the arguments for one createActivity call. The fields are package-private so the
     * nested builder can set them, and execute passes them on in createActivity's order.
     */
    public static class CreateActivityEvent {
        private Long assetId;
        Long tournament_album_id,
                source_id,
                taskTypeId;
        String albumType,
                source_model,
                card_size;
        /**
         * Unset ints stay 0, so an event built without a count creates no per-task list and skips
         * the single-task check.
         */
        int bottomTierCount,
                photo_verify;
        private String title;
        private String description;
        ActivityItem.LinkTo linkto;
        TaskTypeResponse parentTask;
        ActivityItem.ObjectID object_id;
        List<TaskTypeResponse> selectedTaskTypeResponses;
        List<TaskTypeResponse> unselectedTaskTypeResponses;
        List<String> additionalAnalyticsTags;
        String videoId;

        Location rawLocation;

        LocationResponse selectedLocation;

        ActivityItem.RelatedObject relatedObject;
        boolean sendAnalytics;

        IOnFinished<AlbumResponse> finishedListener;

        /**
         * Protected, so events are made through the builder, which opens them with
         * beginCreateActivityEvent.
         */
        protected CreateActivityEvent(){};

        public static CreateActivityEventBuilder builder(AltazoManager altazoManager){
            return new CreateActivityEventBuilder(altazoManager);
        }

        private CreateActivityEvent self(){
            return this;
        }

        /**
         * Keeps at most one open event. Each setter first checks that an event is open; if not, it
         * logs and returns the builder unchanged, so chains never break. execute passes the
         * event's fields to createActivity.
         */
        public static class CreateActivityEventBuilder {

            /**
             * Kept on the builder, not on the event, so a value set once stays in force for later
             * events until it is set again.
             */
            private boolean autoReleaseOnFinish = false;

            private AltazoManager altazoManager;
            private CreateActivityEvent createActivityEvent = null;
            private IEventResults eventResults;

            public CreateActivityEventBuilder(AltazoManager altazoManager){
                this.altazoManager = altazoManager;
            }

            /**
             * Call this to begin a new CreateActivity. The Event will need to be released
             * manually. This can be done by calling the releaseCreateActivityEvent method.
             *
             * @return The current CreateActivityEventBuilder. Just like any other Builder
             *         method.
             */
            private CreateActivityEventBuilder beginCreateActivityEvent(){
                // An event left open is released with a warning before the new one replaces it.
                if (createActivityEvent != null){
                    Log.w(TAG, "Previous CreateActivityEvent was not released. Please ensure that " +
                            "CreateActivityEventBuilder.releaseCreateActivityEvent() is called. We will " +
                            "release it now.");
                    releaseCreateActivityEvent();
                }
                createActivityEvent = new CreateActivityEvent();
                return this;
            }

            /**
             * Throws a checked exception when no event is open. The setters catch it and log.
             */
            private void verifyUnderlyingEvent() throws CreateActivityEventVerificationException{
                if (createActivityEvent == null){
                    throw new CreateActivityEventVerificationException("The current event was " +
                            "not instatiated. Please use AltazoManager.startCreateActivityEvent ");
                }
            }

            /**
             * Checks only that an event is open.
             */
            private void verifyRequiredParameters() throws CreateActivityEventVerificationException, CreateActivityEventParameterVerificationException {
                verifyUnderlyingEvent();
            }

            /**
             * When no event is open, the flag keeps its old value.
             */
            public CreateActivityEventBuilder autoReleaseOnFinish(boolean autoReleaseOnFinish) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Auto-Release will not be set.", e);
                    return this;
                }
                this.autoReleaseOnFinish = autoReleaseOnFinish;
                return this;
            }

            public CreateActivityEventBuilder additionalAnalyticsTags(List<String> additionalAnalyticsTags) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Additional Analytic Tags will not be set.", e);
                    return this;
                }
                createActivityEvent.additionalAnalyticsTags = additionalAnalyticsTags;
                return this;
            }

            /**
             * execute wraps this in a one-element list, so an unset type still yields one album
             * call, made with a null type.
             */
            public CreateActivityEventBuilder albumType(String albumType) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Album type will not be set.", e);
                    return this;
                }
                createActivityEvent.albumType = albumType;
                return this;
            }

            /**
             * A null asset is allowed and passed on to the album request as it is.
             */
            public CreateActivityEventBuilder asset(Long assetId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Asset will not be set.", e);
                    return this;
                }
                createActivityEvent.assetId = assetId;
                return this;
            }

            /**
             * 1 enables createActivity's single-task check, and values above 1 build the per-task
             * list from selected and unselected tasks.
             */
            public CreateActivityEventBuilder bottomTierCount(int bottomTierCount) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Bottom Tier Count will not be set.", e);
                    return this;
                }
                createActivityEvent.bottomTierCount = bottomTierCount;
                return this;
            }

            /**
             * Used only when neither the parent nor any selected task supplies a card size. Null
             * or empty falls back to "large".
             */
            public CreateActivityEventBuilder cardSize(String card_size) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Card Size will not be set.", e);
                    return this;
                }
                createActivityEvent.card_size = card_size;
                return this;
            }

            /**
             * Runs before IEventResults in execute's callback. An exception it throws is logged
             * and does not stop that callback.
             */
            public CreateActivityEventBuilder customFinishListener(IOnFinished<AlbumResponse> finishedListener) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception thrown while verifying...", e);
                    return this;
                }
                createActivityEvent.finishedListener = finishedListener;
                return this;
            }

            public CreateActivityEventBuilder eventTitle(String title) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Title will not be set.", e);
                    return this;
                }
                createActivityEvent.title = title;
                return this;
            }

            public CreateActivityEventBuilder description(String description) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Description will not be set.", e);
                    return this;
                }
                createActivityEvent.description = description;
                return this;
            }

            public CreateActivityEventBuilder linkTo(ActivityItem.LinkTo linkTo) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. LinkTo will not be set.", e);
                    return this;
                }
                createActivityEvent.linkto = linkTo;
                return this;
            }

            public CreateActivityEventBuilder objectId(ActivityItem.ObjectID objectId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Object Id will not be set.", e);
                    return this;
                }
                createActivityEvent.object_id = objectId;
                return this;
            }

            public CreateActivityEventBuilder parentTask(TaskTypeResponse parentTask) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Parent task will not be set.", e);
                    return this;
                }
                createActivityEvent.parentTask = parentTask;
                return this;
            }

            /**
             * Written into the metadata as photo_verify, with 0 when unset.
             */
            public CreateActivityEventBuilder photoVerify(int photoVerify) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Photo Verify will not be set.", e);
                    return this;
                }
                createActivityEvent.photo_verify = photoVerify;
                return this;
            }

            public CreateActivityEventBuilder rawLocation(Location rawLocation) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Raw Location will not be set.", e);
                    return this;
                }
                createActivityEvent.rawLocation = rawLocation;
                return this;
            }

            public CreateActivityEventBuilder relatedObject(ActivityItem.RelatedObject relatedObject) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Related Object will not be set.", e);
                    return this;
                }
                createActivityEvent.relatedObject = relatedObject;
                return this;
            }

            /**
             * Defaults to false, so tags are sent only when this is set.
             */
            public CreateActivityEventBuilder sendAnalytics(boolean sendAnalytics) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Send Analytics will not be set.", e);
                    return this;
                }
                createActivityEvent.sendAnalytics = sendAnalytics;
                return this;
            }

            public CreateActivityEventBuilder selectedLocation(LocationResponse selectedLocation) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Selected Location will not be set.", e);
                    return this;
                }
                createActivityEvent.selectedLocation = selectedLocation;
                return this;
            }

            /**
             * The list is kept by reference, so changes the caller makes before execute are seen
             * by createActivity.
             */
            public CreateActivityEventBuilder selectedTasks(List<TaskTypeResponse> selectedTaskTypeResponses) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Selected Task will not be set.", e);
                    return this;
                }
                createActivityEvent.selectedTaskTypeResponses = selectedTaskTypeResponses;
                return this;
            }

            public CreateActivityEventBuilder sourceId(Long sourceId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Source Id will not be set.", e);
                    return this;
                }
                createActivityEvent.source_id = sourceId;
                return this;
            }

            public CreateActivityEventBuilder sourceModel(String sourceModel) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Source Model will not be set.", e);
                    return this;
                }
                createActivityEvent.source_model = sourceModel;
                return this;
            }

            /**
             * Compared with the selected task ids in the single-task check, and written into the
             * metadata.
             */
            public CreateActivityEventBuilder taskType(Long taskTypeId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Task Type Id will not be set.", e);
                    return this;
                }
                createActivityEvent.taskTypeId = taskTypeId;
                return this;
            }

            public CreateActivityEventBuilder tournamentAlbumId(Long tournamentAlbumId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Tournament Album Id will not be set.", e);
                    return this;
                }
                createActivityEvent.tournament_album_id = tournamentAlbumId;
                return this;
            }

            /**
             * Read only when the bottom tier count is above 1, where these tasks join the per-task
             * list as not completed.
             */
            public CreateActivityEventBuilder unselectedTasks(List<TaskTypeResponse> unselectedTaskTypeResponses) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Unselected Tasks will not be set.", e);
                    return this;
                }
                createActivityEvent.unselectedTaskTypeResponses = unselectedTaskTypeResponses;
                return this;
            }

            public CreateActivityEventBuilder videoId(String videoId) {
                try {
                    verifyUnderlyingEvent();
                } catch (Exception e) {
                    Log.e(TAG, "Exception throw while verifying. Video Id will not be set.", e);
                    return this;
                }
                createActivityEvent.videoId = videoId;
                return this;
            }

            /**
             * When no event is open, this only logs, and eventResults is never called. Otherwise
             * it calls the createActivity overload with no category. The event is not released
             * here; auto-release, if set, happens in the finish callback. A runtime exception from
             * createActivity is logged and rethrown.
             */
            public void execute(final IEventResults eventResults) {
                try {
                   verifyRequiredParameters();
                } catch (Exception e) {
                    Log.e(TAG, "Exception thrown while verifying");
                    return;
                }

                // Captured so the callback reads the event that was executed, even if a new event
                // has been opened by then.
                final CreateActivityEvent event = createActivityEvent;

                try {

                    altazoManager.createActivity(
                            // TITLE
                            createActivityEvent.title,
                            // DESCRIPTION
                            createActivityEvent.description,
                            // ASSET ID
                            createActivityEvent.assetId,
                            // ALBUM TYPES
                            new ArrayList<>(Arrays.asList(createActivityEvent.albumType)),
                            // PARENT TASK
                            createActivityEvent.parentTask,
                            // SELECTED TASKS
                            createActivityEvent.selectedTaskTypeResponses,
                            // UNSELECTED TASKS
                            createActivityEvent.unselectedTaskTypeResponses,
                            // ADDITIONAL ANALYTICS TAGS
                            createActivityEvent.additionalAnalyticsTags,
                            // TASK COUNT
                            createActivityEvent.bottomTierCount,
                            // TASK TYPE ID
                            createActivityEvent.taskTypeId,
                            // VERIFY
                            createActivityEvent.photo_verify,
                            // VIDEO ID
                            createActivityEvent.videoId,
                            // SELECTED LOCATION
                            createActivityEvent.selectedLocation,
                            // RAW LOCATION
                            createActivityEvent.rawLocation,
                            // RELATED OBJECT
                            createActivityEvent.relatedObject,
                            // OBJECT ID
                            createActivityEvent.object_id,
                            // LINKTO
                            createActivityEvent.linkto,
                            // SOURCE MODEL
                            createActivityEvent.source_model,
                            // SOURCE ID
                            createActivityEvent.source_id,
                            // CARD SIZE
                            createActivityEvent.card_size,
                            // SEND ANALYTICS
                            createActivityEvent.sendAnalytics,
                            // TOURNAMENT ALBUM ID
                            createActivityEvent.tournament_album_id,
                            // FINISHED LISTENER
                            new IOnFinished<AlbumResponse>() {
                                // Forwards to the event's own listener, then reports success to
                                // eventResults, then applies auto-release. It can run once per
                                // album type and once on the early-return path.
                                @Override
                                public void onFinished(AltazoApiCall.Status status,
                                                       AlbumResponse payload,
                                                       AltazoException exception,
                                                       Object... others) {
                                    try {
                                        // The event open when execute ran is used, so a later
                                        // event is not affected. A failure in the custom listener is
                                        // logged and does not stop the result callback or the
                                        // release below.
                                        if (event.finishedListener != null) {
                                            event
                                                    .finishedListener
                                                    .onFinished(
                                                            status,
                                                            payload,
                                                            exception,
                                                            others
                                                    );
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Exception thrown while running custom " +
                                                "finished listener");
                                    }

                                    // Only Valid counts as success. Invalid, and the Null status
                                    // from the analytics-only path, both give false.
                                    if (eventResults != null) {
                                        eventResults
                                                .onEventResultsReturned(
                                                        status != null &&
                                                                status == AltazoApiCall.Status.Valid
                                                );
                                    }

                                    // Release clears the event only while it is still the
                                    // open one.
                                    if (autoReleaseOnFinish && createActivityEvent == event) {
                                        releaseCreateActivityEvent();
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    // A synchronous throw happens before any callback, so the event stays open
                    // until the next begin or release.
                    Log.e(TAG, "Exception thrown while attempting to execute CreateActivityEvent. Event will NOT be auto-released.");
                    throw e;
                }
            }

            /**
             * Drops the open event only; the auto-release flag and the builder itself are left as
             * they were.
             */
            private void releaseCreateActivityEvent(){
                createActivityEvent = null;

                Log.d(TAG, "CreateActivityEvent released.");
            }
        }

        /**
         * Thrown by verifyUnderlyingEvent when no event is open; the setters and execute catch and
         * log it.
         */
        public static class CreateActivityEventVerificationException extends Exception {
            public CreateActivityEventVerificationException(String message) {
                super(message);
            }
        }

        /**
         * Builds its message from the parameter name, with the extra text on a second line.
         */
        public static class CreateActivityEventParameterVerificationException extends Exception {
            public CreateActivityEventParameterVerificationException(String param, String addtionalInfo) {
                super(String.format("The parameter %s is required. Addtional information:\n%s", param, addtionalInfo));
            }
        }
    }
}
