/*
 * Drives a login screen through an MVP view. It covers password login through the account SDK,
 * sign-in through a third-party web page, listing server environments, password-reset requests and
 * loading the white-label login screen. Password and third-party logins finish the same way: the
 * profile becomes the local user, signed-in status and profile are stored, push registration work
 * is enqueued, the ENVIRONMENT preferences are rewritten for that kind of login, white-label
 * configuration is fetched and onboarding users are added as friends. The third-party flow needs
 * its calls in order: onAuthLogin sets the URL, network UID and session id fields and opens the
 * web page, then getUser3dparty polls for the credential under that same session id.
 */
package com.belredex.allysian.presentation.auth.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.belredex.allysian.Constants;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.RetrofitException;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.ServerEnv;
import com.belredex.allysian.data.database.auth.Auth;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.di.scope.ActivityScope;
import com.belredex.allysian.domain.base.interactor.DefaultSubscriber;
import com.belredex.allysian.services.RegistrationIntentService;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.user.UserLogOut;
import com.belredex.allysian.utils.DataMapper;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.AccountHelp;
import com.altazo.common.help.AppHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ErrorCode;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;
import com.altazo.utils.AutoAddFriendsUtil.AutoAddFriendsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import ul.helpers.GeneralHelper;

/**
 * Activity-scoped, so the third-party fields below keep their values between calls for as long as
 * the presenter lives, and later steps of the web sign-in read what earlier steps wrote.
 */
@ActivityScope
public class LoginPresenter extends Presenter<LoginPresenter.View> {

    /**
     * Starts as the shared instance. setServerEnvironment replaces it, getServerList uses
     * whichever instance is current, and getConfiguration returns early while it is null.
     */
    private ServerAPI serverAPI = Dependencies.getServerAPI();
    private UserLogOut userLogOut;
    private UserDBEntity userTemp;
    private GetLoginScreen getLoginScreen;
    /**
     * Third-party flow state. onAuthLogin writes these fields. openThirdPartyWebUrl reads the URL,
     * network UID and redirect URI, and performThirdPartyGet reads the network UID. getUser3dparty
     * passes on whatever sessionId the latest onAuthLogin call generated, which is null if
     * onAuthLogin has not run.
     */
    private String third_party_url, third_party_networkuid, sessionId, third_party_redirect_uri;

    /**
     * The injected use case is held and only executed when loadWLLoginScreen is called.
     */
    @Inject
    public LoginPresenter(GetLoginScreen getLoginScreen) {
        this.getLoginScreen = getLoginScreen;
    }

    /**
     * Rebuilds the shared API for the new base URL and then reads it back. The read must come
     * after the rebuild, or later server-list calls would still go to the old server.
     */
    public void setServerEnvironment(Application application, String url) {
        Dependencies.rebuildServerAPIWithUrl(application, url);
        serverAPI = Dependencies.getServerAPI();
    }

    /**
     * Stores the encrypted email and password under "UN" and "UNPS", then logs in through the
     * account SDK. The result is handled per status. Valid continues into the sign-in chain.
     * Invalid with error code _1005 shows the password-mismatch string. Any other Invalid shows
     * the server message when it is non-empty. Exception shows the exception message. Null shows a
     * no-connection message.
     */
    public void callLogin(String emailAddress, String password, Context context) {
        View view = view();

        if (null != view) {
            // If encryption throws, the error is only printed and the login request is still sent,
            // just without stored credentials.
            try {
                PreferencesManager.setPreferenceByKey(view.getContext(), "UN", GeneralHelper.getInstance().encrypt(emailAddress));
                PreferencesManager.setPreferenceByKey(view.getContext(), "UNPS", GeneralHelper.getInstance().encrypt(password));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String credentials = Constants.kClientId + ":" + Constants.kClientSecret;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        String timeZoneId = timeZone.getID();
        if (null != view) {
            view.showLoadingLoginUi();
        }
        // Seven profile sections are requested: profile, contact, personal, postal location,
        // settings, audiences and audience ids. checkVerifiedEmail requests the same list, so both
        // profile fetches return the same sections.
        List<ProfileFilters> filters = new ArrayList<ProfileFilters>();
        filters.add(ProfileFilters.PROFILE);
        filters.add(ProfileFilters.PROFILE_CONTACT);
        filters.add(ProfileFilters.PROFILE_PERSONAL);
        filters.add(ProfileFilters.PROFILE_POSTAL_LOCATION);
        filters.add(ProfileFilters.SETTINGS);
        filters.add(ProfileFilters.AUDIENCES);
        filters.add(ProfileFilters.AUDIENCE_IDS);

        // The context passed here is null when no view was attached at call time.
        AltazoApiHelper.set(null != view ? view.getContext() : null)
                .addParam("responseFilters", filters).accountApi()
                .performLogin(emailAddress, password, new IOnFinished<ProfileResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status, ProfileResponse response, AltazoException exception,
                                           Object... args) {
                        switch (status) {
                            case Valid:
                                // The owner-or-employee check is asynchronous. The user entity is
                                // built with its isAdmin result, and every later step runs inside
                                // that callback, after parsing.
                                AltazoManager.getInstance().sendAnalytics("Login", "", "");
                                AltazoManager.getInstance().isAppOwnerOrEmployee(view.getContext(), response.getProfileInfo().getAccountId(), isAdmin -> {
                                    DataMapper.parseLoginAndSignUp(AltazoProxy.toUserDBEntity(response, isAdmin));
                                    AccountHelp.setSignedInStatus(true, response.getProfileInfo().getAccountId());
                                    AccountHelp.updateProfile(response, true);
                                    // Enqueues push registration as background work once the
                                    // signed-in status has been set.
                                    Intent intent = new Intent(view.getContext(), RegistrationIntentService.class);

                                    RegistrationIntentService.enqueueWork(view.getContext(), intent);
                                    if (null != view()) {
                                        if (null != view) {
                                            // Password-login preferences. email_login is kept
                                            // because checkVerifiedEmail reads it later. The
                                            // password, phone and all nine third-party keys are
                                            // removed so no stale third-party session remains;
                                            // afterLogIn does the reverse.
                                            SharedPreferences.Editor editor = view.getContext().getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit();
                                            editor.putString("email_login", emailAddress);
                                            editor.remove("password_login");
                                            editor.putBoolean("IS_SHOW_AUTHOR", true);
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
                                        }
                                        // On a Valid configuration this leads to
                                        // checkVerifiedEmail, which reads email_login from the
                                        // same preferences file. The apply call above has already
                                        // updated the in-memory preferences by then.
                                        getConfigurationAndOpenNextStep(null);
                                        // Auto-adds the onboarding users as friends of the
                                        // logged-in account. This runs inside the admin callback,
                                        // after the user entity was parsed.
                                        WhiteLabelDataRepository repository = new WhiteLabelDataRepository(view.getContext());
                                        repository.getOnboardingUsersAddedAsFriends().subscribe(onboardingUserAddFriends
                                                -> AutoAddFriendsUtil.autoAddUsersAsFriends(UserDBEntity.loggedInId(), onboardingUserAddFriends));
                                    }
                                });
                                break;
                            case Invalid:
                                // Error code _1005 gets a localized password-mismatch message
                                // instead of the server text. The break inside the block stops the
                                // generic message below from being shown as well.
                                if (response.getErrorCode().equals(ErrorCode._1005.getCode())) {
                                    if (null != view) {
                                        String strErr = view.getContext().getString(R.string.message_password_not_match);
                                        view.showInvalidLogin(strErr);
                                    }
                                    break;
                                }

                                // Other rejections show the server message only when it is
                                // non-empty; otherwise the view gets no error call here.
                                if (!TextUtils.isEmpty(response.getMessage()) && null != view) {
                                    view.showInvalidLogin(response.getMessage());
                                }
                                break;
                            case Exception:
                                exception.printStackTrace();
                                if (null != view) {
                                    view.showInvalidLogin(exception.getMessage());
                                }
                                break;
                            case Null:
                                if (null != view) {
                                    view.showInvalidLogin("No internet connection");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the server list on the io scheduler and delivers it on the main thread. The
     * subscription is added to subscriptions. Success passes the list to the view. Failure tries
     * to read the error body as ServerListErrorResponse and shows its error text as an invalid
     * secret code.
     */
    void getServerList(String url) {
        View view = view();
        if (null != view) {
            view.showLoadingLoginUi();
        }
        subscriptions.add(serverAPI.getServerList(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((ArrayList<ServerEnv> serverEnvs) -> {
                    if (null != view) {
                        view.showServerList(serverEnvs);
                    }
                },
                (Throwable throwable) -> {
                    try {
                        // Throwables that are not RetrofitException fail this cast. Those, and
                        // bodies that cannot be parsed, land in the catch below and fall back to
                        // the generic error UI.
                        RetrofitException re = (RetrofitException) throwable;
                        ServerListErrorResponse statusResponse = re.getErrorBodyAs(ServerListErrorResponse.class);
                        if (null != view) {
                            view.showInvalidSecretCode(statusResponse.error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != view) {
                            view.showErrorLoginUi(throwable);
                        }
                    }
                }));
    }

    /**
     * Fetches the white-label configuration. A Valid result with a view attached at call time
     * continues to checkVerifiedEmail. Invalid, Null and Exception show the error UI, and
     * Exception passes its cause along.
     */
    private void getConfigurationAndOpenNextStep(UserDBEntity user) {
        View view = view();
        AltazoManager.getInstance().getWhiteLabel(true,
                (status, response, exception, params) -> {

                    switch (status) {

                        case Valid:
                            if (null != view) {
                                checkVerifiedEmail();
                                break;
                            }
                            Timber.d("Failed to get or parse configurations");
                            if (null != view) {
                                view.showErrorLoginUi(null);
                            }
                            break;

                        case Invalid:
                        case Null:
                            Timber.d("Failed to get configurations");
                            if (null != view) {
                                view.showErrorLoginUi(null);
                            }
                            break;

                        case Exception:
                            // Logs the full exception but hands only its cause to the view, which
                            // may be null.
                            Timber.d(exception, "Cannot get configurations");
                            if (null != view) {
                                view.showErrorLoginUi(exception.getCause());
                            }
                            break;

                    }
                });

    }

    /**
     * Reads email_login, defaulting to an empty string, then fetches the logged-in account's
     * profile. A validated profile stores "user_is_verified" as "true", auto-adds onboarding
     * friends and moves to the sign-up complete step. An unvalidated profile, or any non-Valid
     * status, opens the verification screen with that email.
     */
    private void checkVerifiedEmail() {
        View view = view();
        if (view == null) {
            return;
        }
        String emailLogin = view.getContext().getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE)
                .getString("email_login", "");
        List<ProfileFilters> filters = new ArrayList<ProfileFilters>();
        filters.add(ProfileFilters.PROFILE);
        filters.add(ProfileFilters.PROFILE_CONTACT);
        filters.add(ProfileFilters.PROFILE_PERSONAL);
        filters.add(ProfileFilters.PROFILE_POSTAL_LOCATION);
        filters.add(ProfileFilters.SETTINGS);
        filters.add(ProfileFilters.AUDIENCES);
        filters.add(ProfileFilters.AUDIENCE_IDS);
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId()).addParam("responseFilters", filters)
                .accountApi()
                .performGetProfile(new IOnFinished<ProfileResponse>() {
                    @Override
                    public void onFinished(AltazoApiCall.Status status,
                                           ProfileResponse response, AltazoException exception, Object... params) {

                        switch (status) {
                            case Valid:
                                if (response.isValidated()) {
                                    PreferencesManager.setPreferenceByKey(view.getContext(), "user_is_verified", String.valueOf(response.isValidated()));
                                    // Casts the view itself to Context, so this path requires the
                                    // View implementation to be a Context.
                                    WhiteLabelDataRepository repository = new WhiteLabelDataRepository((Context) view);
                                    repository.getOnboardingUsersAddedAsFriends().subscribe(onboardingUserAddFriends
                                            -> AutoAddFriendsUtil.autoAddUsersAsFriends(UserDBEntity.loggedInId(), onboardingUserAddFriends));
                                    view.navigateToSignUpCompleteStep();
                                } else {
                                    view.navigateToVerificationScreen(emailLogin);
                                }
                                break;

                            // Every non-Valid status, including network failure, sends the user to
                            // verification rather than showing an error.
                            default:
                                view.navigateToVerificationScreen(emailLogin);
                                break;
                        }

                    }
                });
    }

    /**
     * Requests a password-reset email with the referrer from the SDK settings. Valid logs a
     * success analytics event and shows a long toast. Every other status counts as failure with
     * its own event and toast. With no view attached, nothing is sent.
     */
    void recoverPassword(String emailAddress) {
        View view = view();
        if (view == null) {
            return;
        }
        AltazoApiHelper.set(view.getContext())
                .accountApi()
                .performPasswordResetRequest(emailAddress, AltazoSettings.passwordResetReferrer(), (status, response, exception, params) -> {
                    switch (status) {
                        case Valid:
                            AppHelp.analytic("Forgot_Password_Success", null);
                            ToastHelp.textLong("Success. Please check your email to reset your password.");
                            break;
                        default:
                            AppHelp.analytic("Forgot_Password_Failure", null);
                            ToastHelp.textLong("Failed to request a password reset. Please try again.");
                            break;
                    }
                });
    }

    public void loginChat(UserDBEntity user) {
    }

    /**
     * Runs the login-screen use case. Its result comes back through GetLoginScreenSubscriber,
     * which renders the white-label layout.
     */
    void loadWLLoginScreen() {
        getLoginScreen.execute(new GetLoginScreenSubscriber());
    }

    /**
     * Renders the loaded model only while a view is attached. onError just delegates to
     * DefaultSubscriber, so no error UI is shown here.
     */
    private class GetLoginScreenSubscriber extends DefaultSubscriber<LoginScreenModel> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(LoginScreenModel loginScreenEntity) {
            super.onNext(loginScreenEntity);
            View view = view();
            if (view != null) {
                view.renderWL(loginScreenEntity);
            }
        }
    }

    public void logout() {

    }

    /**
     * Prepares a third-party sign-in. An empty or null networkUID becomes "NEWAGE", and each call
     * generates a fresh UUID session id. The redirect template has {networkUID} and {sessionId}
     * filled in. For example, "cb/{networkUID}/{sessionId}" with an empty UID becomes "cb/NEWAGE/"
     * followed by the new UUID.
     */
    public void onAuthLogin(String url, String networkUID, String thirdPartyRedirectUri) {
        View view = view();
        if (view == null) {
            return;
        }
        third_party_url = url;
        third_party_networkuid = networkUID;
        if (TextUtils.isEmpty(third_party_networkuid)) {
            third_party_networkuid = "NEWAGE";
        }
        sessionId = UUID.randomUUID().toString();
        if (thirdPartyRedirectUri != null) {
            third_party_redirect_uri = thirdPartyRedirectUri.replace("{networkUID}", third_party_networkuid)
                    .replace("{sessionId}", sessionId);
        }
        view.showLoadingLoginUi();
        // subscribeOn puts emission on io and observeOn moves the subscriber body to a computation
        // thread, where the blocking HTTP call runs. Error UI is posted back to the main thread
        // explicitly.
        Observable.just(third_party_url)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribe(urlLink -> {
                    // Any stored Auth record is deleted before the new sign-in starts.
                    Auth auth = Auth.get();
                    if (auth != null) {
                        auth.delete();
                    }
                    try {
                        // Only the NEWAGE network needs a code challenge requested for this session
                        String codeChallenge = null;
                        if (third_party_networkuid.equals("NEWAGE")) {
                            // create HttpURLConnection
                            URL challengeUrl = new URL(view.getContext().getString(R.string.third_party_challenge_url));
                            HttpURLConnection connection = (HttpURLConnection) challengeUrl.openConnection();
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);

                            // build the string to store the response text from the server
                            String response;

                            Map<String, String> parameters = new HashMap<>();
                            parameters.put("uuid", sessionId);

                            StringBuilder postData = new StringBuilder();
                            for (Map.Entry<String, String> pair : parameters.entrySet()) {
                                if (postData.length() != 0) {
                                    postData.append('&');
                                }
                                postData.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
                                postData.append('=');
                                postData.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                            }
                            byte[] postDataBytes = postData.toString().getBytes(StandardCharsets.UTF_8);

                            // Fixed-length streaming sends exactly postDataBytes.length as the
                            // Content-Length, so the body written below must be exactly those
                            // bytes.
                            connection.setFixedLengthStreamingMode(postDataBytes.length);
                            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                            connection.connect();
                            try (OutputStream os = connection.getOutputStream()) {
                                os.write(postDataBytes);
                            }

                            // read response data
                            try (BufferedReader stream = new BufferedReader(
                                    new InputStreamReader(
                                            connection.getInputStream()))) {
                                StringBuilder builder = new StringBuilder();
                                String line;
                                // Lines are joined with the platform line separator; the JSON
                                // parser ignores that whitespace.
                                while ((line = stream.readLine()) != null) {
                                    builder.append(line)
                                            .append(System.lineSeparator());
                                }
                                response = builder.toString();
                            }
                            LogCat.e(LoginPresenter.class.getSimpleName(), "Response string: " + response);
                            // Reads code_challenge from the top-level JSON object. A missing key
                            // leaves codeChallenge null, and string concatenation in
                            // openThirdPartyWebUrl writes that as the text null.
                            JsonPrimitive codeChallengePrimitive = new JsonParser().parse(response).getAsJsonObject().getAsJsonPrimitive("code_challenge");
                            codeChallenge = codeChallengePrimitive != null ? codeChallengePrimitive.getAsString() : null;
                        }
                        // Runs on the computation thread, so open3rdPartyLogin is called on the
                        // view from that thread.
                        openThirdPartyWebUrl(sessionId, codeChallenge);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        AndroidSchedulers.mainThread().createWorker().schedule(() -> view.showErrorLoginUi(e));
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                        AndroidSchedulers.mainThread().createWorker().schedule(() -> view.showErrorLoginUi(e));
                    } catch (IOException e) {
                        e.printStackTrace();
                        AndroidSchedulers.mainThread().createWorker().schedule(() -> view.showErrorLoginUi(e));
                    }
                }, throwable -> {
                    // Errors the catches above do not handle, such as JSON parse errors, reach
                    // this action, which only prints them.
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Does nothing when no third-party URL is set. The NEWAGE network gets authorization-code
     * parameters with an S256 code challenge and the session id as state. The second named network
     * gets a query template whose placeholders are filled with the client id, the session id as
     * client instance and the client name. Any other network opens the URL unchanged.
     */
    private void openThirdPartyWebUrl(String sessionId, String codeChallenge) {
        View view = view();
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(third_party_url)) {
            String url = third_party_url;
            if (third_party_networkuid.equals("NEWAGE")) {
                url += "?response_type=code&client_id=YOUR_CLIENT_ID" +
                        "&code_challenge_method=S256" +
                        "&code_challenge=" + codeChallenge +
                        "&state=" + sessionId;

            } else if (third_party_networkuid.equals("ACE_FITNESS")) {
                url += "?response_type=code" +
                        "&client_id={client_id}" +
                        "&redirect_uri={redirect_uri}" +
                        "&client_instance={client_instance}" +
                        "&client_name={client_name}" +
                        "&scope=client";
                url = url.replace("{client_id}", "YOUR_CLIENT_ID")
                        .replace("{client_instance}", sessionId)
                        .replace("{client_name}", "com.example.client");
                // The redirect placeholder is replaced with the URL-encoded redirect URI only when
                // that URI is non-empty; otherwise the literal {redirect_uri} stays in the URL.
                if (!TextUtils.isEmpty(third_party_redirect_uri)) {
                    try {
                        url = url.replace("{redirect_uri}", URLEncoder.encode(third_party_redirect_uri, "UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogCat.e(LoginPresenter.class.getSimpleName(), "Loading third party url: " + url);
            view.open3rdPartyLogin(url);
        }
    }

    // Polls the third party credential until it becomes available
    private void performThirdPartyGet(String sessionId) {
        // Any non-Valid status re-issues the same request right away for the same session id, with
        // no count or delay. Polling continues until a Valid response arrives or a call starts
        // with no view attached.
        View view =  view();
        if (view == null) {
            return;
        }
        AltazoApiHelper.set(view.getContext()).addParam("sessionId", sessionId).thirdPartyApi()
                .performGetCredential(null, null, null, third_party_networkuid, null, (status, response, exception, params) -> {
                    if (status.equals(AltazoApiCall.Status.Valid)) {
                        LogCat.e(LoginPresenter.class.getSimpleName(), "Successfully got user profile!");
                        afterLogIn(response);
                    } else {
                        performThirdPartyGet(sessionId);
                    }
                });
    }

    /**
     * Finishes a third-party login the same way as a password login, but stores the credential's
     * token, ids, expiries, session and network UID in ENVIRONMENT and removes the email, password
     * and phone keys. The user is marked verified without a profile check, and getConfiguration
     * replaces checkVerifiedEmail.
     */
    private void afterLogIn(ThirdPartyProfileResponse response) {
        View view = view();
        if (view == null) {
            return;
        }
        AltazoManager.getInstance().sendAnalytics("Login", "", "");
        AltazoManager.getInstance().isAppOwnerOrEmployee(view.getContext(), response.getProfileInfo().getAccountId(), isAdmin -> {
            DataMapper.parseLoginAndSignUp(AltazoProxy.toUserDBEntity(response, isAdmin));
            AccountHelp.setSignedInStatus(true, response.getProfileInfo().getAccountId());
            AccountHelp.updateProfile(response, true);
            Intent intent = new Intent(view.getContext(), RegistrationIntentService.class);
            RegistrationIntentService.enqueueWork(view.getContext(), intent);
            SharedPreferences.Editor editor = view.getContext().getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit();
            editor.putString("third_party_token", response.getThirdPartyCredential().getThirdPartyToken())
                    .putString("third_party_id", response.getThirdPartyCredential().getThirdPartyId())
                    .putString("third_party_name", response.getThirdPartyCredential().getThirdPartyName())
                    .putLong("third_party_credential_id", response.getThirdPartyCredential().getThirdPartyCredentialId())
                    .putLong("third_party_token_expires", response.getThirdPartyCredential().getTokenExpires())
                    .putLong("third_party_secret_expires", response.getThirdPartyCredential().getSecretExpires())
                    .putString("third_party_session_id", response.getThirdPartyCredential().getSessionId())
                    .putString("third_party_network_uid", response.getThirdPartyCredential().getNetwork().getNetworkUID());
            editor.remove("email_login")
                    .remove("password_login")
                    .remove("phone_login");
            editor.putBoolean("IS_SHOW_AUTHOR", true);
            editor.apply();
            // Third-party accounts are recorded as verified directly, so this path never reaches
            // the verification screen.
            PreferencesManager.setPreferenceByKey(view.getContext(), "user_is_verified", String.valueOf(true));
            getConfiguration(view);
            WhiteLabelDataRepository repository = new WhiteLabelDataRepository(view.getContext());
            repository.getOnboardingUsersAddedAsFriends().subscribe(onboardingUserAddFriends
                    -> AutoAddFriendsUtil.autoAddUsersAsFriends(UserDBEntity.loggedInId(), onboardingUserAddFriends));
        });
    }

    /**
     * Returns early while subscriptions or serverAPI is null. Otherwise it hides the loading
     * dialog for every status, but only Valid notifies the view; failures are only logged, with no
     * error UI.
     */
    private void getConfiguration(View view) {
        if (subscriptions == null || serverAPI == null) {
            return;
        }
        AltazoManager.getInstance().getWhiteLabel(true,
                (status, response, exception, params) -> {
                    view.hideLoadingDialog();
                    switch (status) {
                        case Valid:
                            view.onConfigurationLoaded();
                            break;

                        case Invalid:
                        case Null:
                            Timber.d("Failed to get configurations");
                            break;

                        case Exception:
                            Timber.d(exception, "Cannot get configurations");
                            break;
                    }
                });
    }

    /**
     * Shows loading and starts polling for the credential with the session id from the latest
     * onAuthLogin call.
     */
    public void getUser3dparty() {
        View view = view();
        if (view == null) {
            return;
        }
        view.showLoadingLoginUi();
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        String timeZoneId = timeZone.getID();
        performThirdPartyGet(sessionId);
    }

    /**
     * Callbacks the presenter uses to drive the login screen: loading and error states, rendering,
     * navigation and the third-party web page.
     */
    public interface View extends MvpView {

        void showContentLoginUi(UserDBEntity userLogOut);

        void showErrorLoginUi(Throwable e);

        void showLoadingLoginUi();

        void renderWL(LoginScreenModel loginScreenEntity);

        void navigateToPhoneTwoFactorAuth();

        void open3rdPartyRegistration();

        void open3rdPartyLogin(String url);

        void onConfigurationLoaded();

        void hideLoadingDialog();

        void navigateToVerificationScreen(String emailAddress);

        void navigateToSignUpCompleteStep();

        void showServerList(ArrayList<ServerEnv> serverList);

        void showInvalidSecretCode(String error);

        void showInvalidLogin(String error);

        void showErrorSentMail();

        void showSentMailSuccessful();
    }
}
