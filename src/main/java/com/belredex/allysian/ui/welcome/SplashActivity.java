/*
 * Decides where an app launch goes, and shows a logo while it works. onCreate loads the cached
 * user, applies any stored server URL, injects the presenter and binds this activity as its
 * SplashView. onStart, when online, loads white-label settings, and their callback starts an
 * update check; offline, it goes straight to initialize. The presenter answers through the
 * SplashView methods. updateChecked leads to initialize, which sends the user to welcome, email
 * verification or onboarding, or asks for a user refresh. onUpdatedInfoUser retries that refresh,
 * then logs into chat and opens a notification target or the main screen.
 */
package com.belredex.allysian.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.data.enums.user.UserInfoStatus;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.event_bus.socket.SuspendedEvent;
import com.belredex.allysian.services.RegistrationIntentService;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.notification.ResourceNotificationActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.WebHelper;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.responses.SkylabTournamentResponse;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AccountType;
import com.altazo.sdk.enums.EVENTS;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.NotificationMessageResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;
import com.altazo.utils.AutoAddFriendsUtil.AutoAddFriendsUtil;

import io.branch.referral.Branch;

import java.util.UUID;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

import ul.helpers.imagepicker.utils.FileCache;

/**
 * Splashscreen
 */

public class SplashActivity extends BaseActivity implements SplashPresenter.SplashView {

    private static final String TAG = "SplashActivity";
    /**
     * Boolean intent extra read in onCreate. When true, initialize skips every routing check and
     * creates a guest account instead.
     */
    public static final String EXTRA_CREATE_GUEST_ACCOUNT = "create_guest_account";

    /**
     * Set by the members injector during the inject call in onCreate and nulled in onDestroy.
     * Later callbacks therefore check it for null before using it.
     */
    @Inject
    protected SplashPresenter splashPresenter;

    @BindView(R.id.splash_background)
    LinearLayout ln_Splash;

    @BindView(R.id.splash_logo)
    ImageView imgLogo;

    private Branch branch;
    private boolean createGuestAccount;
    private String deepLinkVideoId;
    /**
     * When non-empty, onUpdatedInfoUser also starts ResourceNotificationActivity with a copy of
     * the launch intent. It is set here by onCreate or taken later from the RESOURCE_ID_KEY extra.
     */
    private String mResourceID;
    /**
     * Read once in onCreate and used only by initialize for routing. Other callbacks re-read the
     * user from the database.
     */
    private UserDBEntity user;
    /**
     * One listener instance, created in onCreate, is handed to the white-label presenter on every
     * onStart; onDestroy clears it.
     */
    private WhiteLabelSettingPresenter.OnLoadWhiteLabelFinishedListener onLoanWhiteLabelFinished;

    /**
     * Retry cap for updateInfoUser. The counter starts at 0, grows once per retry and is never
     * reset. That gives at most four retries, so five calls in all per activity instance.
     */
    private final int RETRY_UPDATE_INFO_USER_MAX = 4;
    private int updateInfoUserAttemptCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(">>>>", "onCreate Splash Screen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        UserDBEntity.loggedInId();
        user = UserDBEntity.get();

        // Defaults to false when the extra is absent.
        createGuestAccount = BundleHelp.getBool(getIntent().getExtras(), EXTRA_CREATE_GUEST_ACCOUNT, Boolean.valueOf(false));

        // Check NetworkEnvironment Base URL
        setBaseUrl();

        // The presenter must be injected before the getSplashScreenImage and bindView calls below,
        // which dereference it.
        SkylabApplication.getAppComponent()
                .getSplashComponent()
                .inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            BundleHelp.logBundle(TAG, bundle);
            // A video_id extra gives mResourceID a fixed value. onUpdatedInfoUser then opens the
            // resource screen even without a RESOURCE_ID_KEY extra.
            if (bundle.containsKey("video_id")) {
                mResourceID = "9";
            }
        }

        // Bound once here. onStart passes it to callWhiteLabelUserEnv, whose result reaches
        // onLoadWhiteLabelFinished.
        onLoanWhiteLabelFinished = this::onLoadWhiteLabelFinished;

        // default logo until a white label splash screen image is available
        imgLogo.setImageResource(R.drawable.logo_resource);
        // The presenter's image, when present, replaces the default logo set just above.
        if (splashPresenter.getSplashScreenImage() != null) {
            Bitmap bitmap = splashPresenter.getSplashScreenImage();
            imgLogo.setImageBitmap(bitmap);
        }

        // From here on the presenter reports back to this activity: updateChecked,
        // onErrorUpdateChecked, onUpdatedInfoUser and the other SplashView methods.
        splashPresenter.bindView(this);

        // Clear app badge icon
        ShortcutBadger.applyCount(this, 0);
        // Resets both the launcher icon badge and the count the presenter keeps.
        splashPresenter.removeBadgeCount();


        ln_Splash.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }//onCreate()

    /**
     * Set Base URL for Transaction
     */
    private void setBaseUrl() {
        //set base url
        String baseURL = PreferencesManager.getBaseURL(this);
        // An empty or absent stored URL keeps the default server API. Otherwise the API is rebuilt
        // against the stored URL.
        if (!TextUtils.isEmpty(baseURL)) {
            Timber.e("Splash -----> " + baseURL);
            Dependencies.rebuildServerAPIWithUrl(getApplication(), baseURL);
        }

    }

    @Override
    public void onStart() {
        Log.d(">>>>", "OnStart Splash Screen");
        super.onStart();
        // Runs on every start, not only the first. Online, the rest of startup is driven by the
        // callWhiteLabelUserEnv callback. Offline, the settings and the update check are skipped
        // and routing uses cached data at once.
        if (isNetworkAvailable()) {
            FileUtils.nameDirectory = getString(R.string.app_name);
            whiteLabelSettingPresenter = new WhiteLabelSettingPresenter();
            whiteLabelSettingPresenter.bindView(this);
            whiteLabelSettingPresenter.s3BucketWLSetting();
            whiteLabelSettingPresenter.callWhiteLabelUserEnv(onLoanWhiteLabelFinished);
            whiteLabelSettingPresenter.downloadSplashScreenImage(null);
        } else {
            initialize();
        }
    }

    /**
     * True only when there is an active network and it reports connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Initialize main dependencies, prepare
     */
    private void initialize() {
        // The guest path skips the cached-user, verification and onboarding checks below.
        if (createGuestAccount) {
            //self account creaton flow for guests or people who have not signed in/up
            performCreateGuestAndContinue();
        } else {
            FileCache cache = new FileCache(getApplicationContext());
            cache.mkdir();
            SharedPreferences prefs = getSharedPreferences("ENVIRONMENT", MODE_PRIVATE);
            // Stored login email, or "" if none was saved. It is passed to the verification
            // screen.
            String email = prefs.getString("email_login", "");
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null;
            // No Facebook token means not logged in through Facebook. That alone does not send the
            // user to welcome; only an expired token does.
            boolean tokenValid = isLoggedIn && !accessToken.isExpired();

            // Branches are tried in order and the first match finishes the splash. Example: a user
            // with a valid status but an expired Facebook token gets the toast and the welcome
            // screen. A null user goes to welcome without a toast.
            if (user == null || user.userInfoStatus == null || user.userInfoStatus == UserInfoStatus.NULL || (isLoggedIn && !tokenValid)) {
                if (isLoggedIn && !tokenValid) {
                    ToastHelp.textShort("Your Facebook Login has expired. Please log in again.");
                }
                Navigator.openWelcome(this);
                finish();
            } else if (!Boolean.valueOf(PreferencesManager.getPreferenceByKey(this, "user_is_verified"))) {
                Navigator.navigateToVerificationEmailActivity(this, email);
                finish();
            } else if (user.requiresOnboarding()) {
                Navigator.navigateToLocationActivity(this, false);
                finish();
            } else if (!TextUtils.isEmpty(deepLinkVideoId)) {
                Navigator.openLiveStreamOrMain(deepLinkVideoId, this);
                finish();
            } else {
                // update information of user for the first start.
                if (splashPresenter != null) {
                    // This is the only branch that does not finish here. The presenter replies
                    // through onUpdatedInfoUser, which ends the splash. With a null presenter, as
                    // after onDestroy, nothing happens.
                    splashPresenter.updateInfoUser();
                }
            }


        }
    }//initialize()


    /**
     * Login as Guest/Anonymous User?
     */
    @SuppressWarnings("unchecked")
    private void performCreateGuestAndContinue() {
        // A random UUID gives each guest a unique throwaway email. It is saved later as
        // email_login.
        final String autoEmail = UUID.randomUUID().toString() + "@altazo.com";
        // The login request is asynchronous; its status arrives in the lambda on the next lines.
        AltazoApiHelper.set(this, "guest_account").accountApi()
                .performLoginAsGuest("GUEST", autoEmail, AccountType.MEMBER, ((status, object, error, messageResponse) -> {
                    // Any other status shows a message and returns to the welcome screen.
                    if (status == AltazoApiCall.Status.Valid) {
                        ProfileResponse response = (ProfileResponse) object;
                        // The returned profile is stored as the local user, then the account is
                        // marked signed in and the profile updated.
                        DataMapper.parseLoginAndSignUp(AltazoProxy.toUserDBEntity(response, false));
                        AccountHelp.setSignedInStatus(true, response.getProfileInfo().getAccountId());
                        AccountHelp.updateProfile(response, true);
                        // Queues the push registration work once the guest is signed in.
                        RegistrationIntentService.enqueueWork(this, new Intent(this, RegistrationIntentService.class));
                        SharedPreferences prefs = getContext().getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("email_login", autoEmail);
                        // Phone and third-party keys are removed so the stored login reflects only
                        // the new guest email.
                        editor.putString("password_login", "GUEST_PASSWORD_PLACEHOLDER");
                        //make sure phone/3rd party keys are removed
                        editor.remove("phone_login")
                                .remove("third_party_token")
                                .remove("third_party_id")
                                .remove("third_party_name")
                                .remove("third_party_credential_id")
                                .remove("third_party_token_expires")
                                .remove("third_party_secret_expires")
                                .remove("third_party_session_id")
                                .remove("third_party_network_uid");
                        editor.apply();

                        // Marks the guest verified, so initialize on later launches skips the
                        // email verification screen.
                        PreferencesManager.setPreferenceByKey(getContext(), "user_is_verified", String.valueOf(true));

                        //move on to next screen
                        UserDBEntity user = UserDBEntity.get();
                        if (user != null) {
                            //see if we should get list of users to autofolow as friends
                            WhiteLabelDataRepository repository = new WhiteLabelDataRepository(getContext());
                            // Onboarding friends load in the background and are not awaited. A
                            // failure is only logged, and navigation goes ahead regardless.
                            repository.getOnboardingUsersAddedAsFriends().subscribe(users -> AutoAddFriendsUtil.autoAddUsersAsFriends(UserDBEntity.loggedInId(), users),
                                    throwable -> Timber.e(throwable, "Failed to load onboarding friends"));
                            if (user.requiresOnboarding()) {
                                // Unlike initialize, this passes true when opening the location
                                // screen for a guest.
                                Navigator.navigateToLocationActivity(this, true);
                            } else {
                                Navigator.openMainOrSettingProfile(this, getIntent());
                            }
                            finish();
                        }
                    } else {
                        // Any status other than Valid ends here.
                        ToastHelp.textShort("Unable to create a guest account. Please try again.");
                        Navigator.openWelcome(this);
                        finish();
                    }//status == Valid
                }));
    }//performCreateGuestAndContinue


    /**
     * Only a bundle carrying google.message_id is examined. The result is true only when its
     * payload parses and handleAltazoNotification starts navigation. On false, the caller opens
     * the main screen.
     */
    private boolean checkForNotificationPayload(Bundle bundle) {
        if (BundleHelp.contains(bundle, "google.message_id")) {
            String subTitle = BundleHelp.getString(bundle, "subtitle");
            String delivered_priority = BundleHelp.getString(bundle, "google.delivered_priority");
            Long sent_time = BundleHelp.getLong(bundle, "google.sent_time");
            Long ttl = BundleHelp.getLong(bundle, "google.ttl");
            String original_priority = BundleHelp.getString(bundle, "google.original_priority");
            String payload = BundleHelp.getString(bundle, "payload");
            String body = BundleHelp.getString(bundle, "body");
            Long from = BundleHelp.getLong(bundle, "from");
            String title = BundleHelp.getString(bundle, "title");
            String google_message_id = BundleHelp.getString(bundle, "google.message_id");
            String message = BundleHelp.getString(bundle, "message");
            String collapse_key = BundleHelp.getString(bundle, "collapse_key");
            String tickerText = BundleHelp.getString(bundle, "tickerText");
            // Malformed JSON is logged and leaves messageResponse null, which gives false.
            if (!TextUtils.isEmpty(payload)) {
                NotificationMessageResponse messageResponse = null;
                try {
                    Gson gson = Altazo.getInstance().getGson();
                    messageResponse = gson.fromJson(payload, NotificationMessageResponse.class);
                } catch (Exception ex) {
                    LogCat.e(TAG, "Failed to convert payload to NotificationMessageResponse class.", ex);
                }
                if (messageResponse != null && handleAltazoNotification(messageResponse)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * There are three cases: album events, tournament events and deep links. For the first two it
     * returns true as soon as the request is sent. The actual navigation happens later in the
     * request callback.
     */
    @SuppressWarnings("unchecked")
    private boolean handleAltazoNotification(NotificationMessageResponse messageResponse) {
        //check for us picking up the notification
        boolean mainNavigatorCalled = false;

        NotificationItem notificationItem = AltazoProxy.toNotificationItem(messageResponse);
        if (notificationItem.action_object.isEventAnAlbum()) {
            //get album
            AltazoApiHelper.set(this)
                    .accountId(UserDBEntity.loggedInId())
                    .albumApi()
                    .performGetAlbum(notificationItem.action_object.id, ((status, object, error, messageResponse1) -> {
                        switch (status) {
                            case Valid:
                                AlbumFullResponse albumFullResponse = object;
                                // Content that is flagged, or whose owner is flagged or hidden,
                                // never opens; the main screen opens instead.
                                if (!albumFullResponse.hasOwnerFlaggedOrHidden() && !albumFullResponse.hasMetFlagThreshold()) {
                                    // The album type picks the target. All chat types open through
                                    // ChatManagerV3. GROUP opens a chat only when the event is not
                                    // ALBUM_SHARED. An ALBUM_SHARED group matches none of the
                                    // later branches and reaches the deep-link fallback.
                                    if (albumFullResponse.getAlbumType().equals("activity")) {
                                        // activity cards open their details
                                        Navigator.openActivityCardDetail(this, AltazoProxy.toActivityItem(albumFullResponse));

                                    } else if (albumFullResponse.getAlbumType().equals("chat_single")) {
                                        ChatManagerV3.getInstance().openChat(getApplicationContext(), albumFullResponse);
                                    } else if (albumFullResponse.getAlbumType().equals("chat_group")) {
                                        ChatManagerV3.getInstance().openChat(getApplicationContext(), albumFullResponse);
                                    } else if (albumFullResponse.getAlbumType().equals("GROUP") && !notificationItem.action_object.event.equals(EVENTS.ALBUM_SHARED.name())) {
                                        ChatManagerV3.getInstance().openChat(getApplicationContext(), albumFullResponse);
                                    } else if (albumFullResponse.getAlbumType().equals("chat_smart")) {
                                        ChatManagerV3.getInstance().openChat(getApplicationContext(), albumFullResponse);
                                    } else if (albumFullResponse.getAlbumType().equals("chat_broadcast")) {
                                        ChatManagerV3.getInstance().openChat(getApplicationContext(), albumFullResponse);
                                    } else if (albumFullResponse.getAlbumType().contains("tournament-")) {
                                        // id follows the hyphen
                                        String tournamentId = albumFullResponse.getAlbumType()
                                                .substring(albumFullResponse.getAlbumType().indexOf("-") + 1);
                                        long tId = -1;
                                        try {
                                            tId = Long.parseLong(tournamentId);
                                        } catch (Exception ex) {
                                            // not a number, fall back to main screen
                                        }

                                        if (tId != -1) {
                                            AltazoApiHelper.set(this)
                                                    .accountId(UserDBEntity.loggedInId())
                                                    .tournamentApi()
                                                    .performGetTournament(tId, null, Ownership.MINE, ((status1, object1, error1, messageResponse2) -> {
                                                        if (status1.equals(AltazoApiCall.Status.Valid)) {
                                                            WrappedTournamentResponse wrappedTournamentResponse = object1;
                                                            SkylabTournamentResponse tournampresponse = new SkylabTournamentResponse(wrappedTournamentResponse);
                                                            Navigator.openTournamentGroupsActivity(
                                                                    this, tournampresponse,
                                                                    tournampresponse.getItem().getMissionId(), null);

                                                        } else {
                                                            Navigator.openMainOrSettingProfile(this, getIntent());

                                                        }
                                                    }));

                                        } else {
                                            Navigator.openMainOrSettingProfile(this, getIntent());
                                        }
                                    } else {
                                        //other album types, open home screen
                                        //if there is deeplink
                                        if (NavigationDLHelper.getDlObject(notificationItem.deepLinkURI).type != NavigationDLHelper.DLType.UNDEFINED) {
                                            NavigationDLHelper.parseDLData(this, notificationItem.deepLinkURI, null);
                                        } else {
                                            Navigator.openMainOrSettingProfile(this, getIntent());
                                        }
                                    }
                                } else {
                                    LogCat.w(TAG, "Not respecting navigation for notification with albumId {0} due to content ({1}) or user ({2}) being flagged/hidden.", albumFullResponse.getAlbumId(), albumFullResponse.hasMetFlagThreshold(), albumFullResponse.hasOwnerFlaggedOrHidden());
                                    //fallback
                                    Navigator.openMainOrSettingProfile(this, getIntent());
                                }
                                break;
                            // A failed album request falls back to the main screen.
                            default:
                                //fallback
                                Navigator.openMainOrSettingProfile(this, getIntent());
                                break;
                        }
                    }));
            mainNavigatorCalled = true;
        } else if (notificationItem.action_object.isEventTournament()) {
            Long parentMissionId = null;
            String albumId = null;
            // The tournament is looked up by parent mission id when the parent type is "mission",
            // otherwise by album id when the content type is "album". Example: parentType
            // "mission" with parentId 7 sends (7, null). Both can stay null, and the request is
            // still sent.
            if (notificationItem.action_object.parentType != null && notificationItem.action_object.parentType.equals("mission")) {
                parentMissionId = notificationItem.action_object.parentId;
            }
            if (parentMissionId == null && notificationItem.action_object.contentType != null && notificationItem.action_object.contentType.equals("album")) {
                albumId = Long.toString(notificationItem.action_object.id);
            }
            AltazoApiHelper.set(this)
                    .accountId(UserDBEntity.loggedInId())
                    .tournamentApi()
                    .performGetTournament(parentMissionId, albumId, Ownership.MINE, ((status, object, error, messageResponse12) -> {
                        if (status.equals(AltazoApiCall.Status.Valid)) {
                            WrappedTournamentResponse wrappedTournamentResponse = object;
                            SkylabTournamentResponse tournampresponse = new SkylabTournamentResponse(wrappedTournamentResponse);
                            // A flagged tournament is not opened.
                            if (!tournampresponse.isFlagged()) {
                                Navigator.openTournamentGroupsActivity(
                                        this, tournampresponse,
                                        tournampresponse.getItem().getMissionId(), null);
                            } else {
                                Navigator.openMainOrSettingProfile(this, getIntent());
                            }
                        } else {
                            Navigator.openMainOrSettingProfile(this, getIntent());
                        }
                    }));
            mainNavigatorCalled = true;
        } else {
            //if there is deeplink
            if (NavigationDLHelper.getDlObject(messageResponse.getDeepLinkURI()).type != NavigationDLHelper.DLType.UNDEFINED) {
                NavigationDLHelper.parseDLData(this, messageResponse.getDeepLinkURI(), null);
                mainNavigatorCalled = true;
            }
        }

        return mainNavigatorCalled;
    }

    /**
     * The request carries the device manufacturer, the platform and a fixed version string. The
     * presenter answers through updateChecked or onErrorUpdateChecked. After onDestroy, with the
     * presenter null, nothing is sent.
     */
    private void checkUpdate() {
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
        checkUpdateRequest.device = Build.MANUFACTURER;
        checkUpdateRequest.platform = "android";
        String VERSION = "5.0.8";
        checkUpdateRequest.version = VERSION;
        if (splashPresenter == null) return;
        splashPresenter.checkUpdate(checkUpdateRequest);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then read this newest intent, not the first launch intent. That
        // covers the notification payload, the resource id and the main-screen navigation.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Late asynchronous callbacks then find a null presenter and skip their presenter calls.
        onLoanWhiteLabelFinished = null;
        splashPresenter = null;
        super.onDestroy();
    }

    @Override
    public void updateChecked(String currentVersion, boolean isAlertUpdate, boolean isUpdateRequired) {
        // With neither flag set, startup goes straight on to routing.
        if (isAlertUpdate || isUpdateRequired) {
            Bundle bundle = new Bundle();
            // A null version falls back to the same fixed version string that checkUpdate sends.
            bundle.putString("current_version", currentVersion == null ? "5.0.8" : currentVersion);
            bundle.putBoolean("alert_update", isAlertUpdate);
            bundle.putBoolean("required_update", isUpdateRequired);

            // Hands the dialog the splash background's view id under blur_id.
            bundle.putInt("blur_id", R.id.splash_background);
            DialogFactory.showUpdateDialog(getFragmentManager(), bundle, this);
        } else {
            initialize();
        }
    }

    @Override
    public void isSuspended(SuspendedEvent event) {
    }

    @Override
    public void onErrorUpdateChecked() {
        // A failed update check does not block startup; routing still runs.
        initialize();
    }

    @Override
    public void onUpdatedInfoUser(boolean isUpdated) {
        // Example: if every refresh fails, attempts at counts 0 through 3 retry. The fifth
        // failure, at count 4, goes on anyway with the user as stored.
        if (!isUpdated && updateInfoUserAttemptCount < RETRY_UPDATE_INFO_USER_MAX) {
            updateInfoUserAttemptCount++;
            if (splashPresenter != null) {
                splashPresenter.updateInfoUser();
            }
        } else {
            // The user is re-read here because the refresh may have changed the stored row.
            UserDBEntity user = UserDBEntity.get();

            // login chat v3
            if (splashPresenter != null) {
                splashPresenter.loginChat(user);
            }

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // checkForNotificationPayload has already started its own navigation, so the splash
            // only finishes.
            if (checkForNotificationPayload(bundle)) {
                finish();
            } else {
                Navigator.openMainOrSettingProfile(this, intent);
                // A value set in onCreate from video_id takes precedence over the RESOURCE_ID_KEY
                // extra.
                if (TextUtils.isEmpty(mResourceID)) {
                    mResourceID = intent.getStringExtra("RESOURCE_ID_KEY");
                }
                if (mResourceID != null) {
                    // A copy keeps all the launch extras; only the target class changes. It is
                    // started after the main screen, so it opens on top of it.
                    Intent i = new Intent(intent);
                    i.setClass(this, ResourceNotificationActivity.class);
                    startActivity(i);
                }

                finish();
            }
        }
    }

    @Override
    public void goToGooglePlay() {
        WebHelper.openUrlByExternalBrowser(this, "https://play.google.com/store/apps/details?id=com.skylab.wingsmedia");
    }

    @Override
    public void close() {
        // Ends the splash without any routing.
        finish();
    }

    @Override
    public void ignore() {
        // Resumes startup through the normal routing in initialize.
        initialize();
    }


    private void callDownloadApiTheFirstRun(String s3Path) {
        boolean isRunFirst = PreferencesManager.getPreferenceBooleanByKey(this, "is-run-first");
        if (!isRunFirst) {
            TextUtils.isEmpty(s3Path);
        }
    }

    /**
     * On success it reloads the S3 settings, starts the update check that leads on to initialize,
     * and logs into chat with the current user. On failure it routes at once from cached data.
     * Chat login can run twice in one launch, here and in onUpdatedInfoUser.
     */
    private void onLoadWhiteLabelFinished(boolean isLoaded) {
        if (isLoaded) {
            whiteLabelSettingPresenter.s3BucketWLSetting();
            checkUpdate();

            UserDBEntity user = UserDBEntity.get();
            if (user != null) {
                Timber.e("SplashActivity User for login ------->>>>>>>>>>>> " + user.getId() + "  " + user.first_name);
            }
            // login chat v3
            if (splashPresenter != null) {
                splashPresenter.loginChat(user);
            }

        } else {
            initialize();
        }
    }
}
