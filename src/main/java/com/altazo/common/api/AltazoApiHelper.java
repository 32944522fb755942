/*
 * Builds and runs calls to the Altazo SDK for the app. A chain made by one of the static set or
 * noContext methods collects parameters and display flags. Its xxxApi() accessors return objects
 * whose methods turn arguments into a parameter map through params() and take a call from the SDK
 * Api of that area. Each of them then hands the call to run(), which adds an optional progress
 * dialog and error toast, registers the caller's listener and executes it. Nearly every accessor
 * returns a non-static inner class sharing this helper's state. albumApi() instead returns a
 * separate AlbumApiHelper that is given this helper.
 */
package com.altazo.common.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.altazo.common.help.AccountHelp;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AccountType;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.CompletableActionType;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.enums.NotableBatchOperation;
import com.altazo.sdk.enums.NoteApiMap;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.enums.RankApiMap;
import com.altazo.sdk.enums.RankMode;
import com.altazo.sdk.enums.SortFilter;
import com.altazo.sdk.enums.SpecialOfferType;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AccountLoginResponse;
import com.altazo.sdk.responses.AccountReferralResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.ApplicationResponse;
import com.altazo.sdk.responses.AssetFullResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.altazo.sdk.responses.AudienceListResponse;
import com.altazo.sdk.responses.ConnectionListResponse;
import com.altazo.sdk.responses.InviteResponse;
import com.altazo.sdk.responses.LeaderboardResponse;
import com.altazo.sdk.responses.LikableResponse;
import com.altazo.sdk.responses.LocationSearchResponse;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.NoteSearchResponse;
import com.altazo.sdk.responses.OfferListResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.RankFullResponse;
import com.altazo.sdk.responses.RankPersonalFullResponse;
import com.altazo.sdk.responses.ServerTimeResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialSearchResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;
import com.altazo.sdk.responses.UserPermissionsSearchResponse;
import com.altazo.sdk.responses.WrappedAchievementResponse;
import com.altazo.sdk.responses.WrappedAchievementTierFullResponse;
import com.altazo.sdk.responses.WrappedAudienceResponse;
import com.altazo.sdk.responses.WrappedCategoryResponse;
import com.altazo.sdk.responses.WrappedCompletableActionResponse;
import com.altazo.sdk.responses.WrappedEmployeeResponse;
import com.altazo.sdk.responses.WrappedQuestionResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's way into the SDK: {@code AltazoApiHelper.set(context).accountId(id).addParam(k, v).xxxApi().performX(args..., onFinished)}.
 * The chain collects parameters; each performX adds its arguments under the names the SDK's Api class
 * declares (a null argument is not sent), fills in the app key and the signed-in account ({@link AccountHelp})
 * when none was given, calls the Api
 * through {@link Altazo#api()} and executes the call with the given listener.
 * <p>
 * {@link #displayUi(boolean)} shows a progress dialog over the caller's activity while the call runs;
 * {@link #displayErrorUi(boolean)} (on unless turned off) shows the answer's message, or the tag, in a
 * toast when the call does not end {@link AltazoApiCall.Status#Valid}. Both need an activity at hand.
 */
public class AltazoApiHelper {

    /**
     * Null when the chain was made from a Fragment or by noContext; activity() then looks at the
     * fragment or finds none.
     */
    private final Context context;
    /**
     * Resolved to its activity only when a call runs, so a fragment detached by then gets no
     * progress or error UI.
     */
    private final Fragment fragment;
    /**
     * Used only as the log tag for failed calls; null falls back to the class's simple name.
     */
    private final String tag;
    /**
     * Holds the parameters collected by addParam and accountId; params() copies this map, so one
     * call's own arguments never stay in it.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Off unless turned on; run() reads it when the call starts.
     */
    private boolean displayUi;
    /**
     * On by default, so a failed call shows a toast unless a caller turns it off and an activity
     * is at hand.
     */
    private boolean displayErrorUi = true;

    private AltazoApiHelper(Context context, Fragment fragment, String tag) {
        this.context = context;
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * The context-based form; an Activity context allows progress and error UI, while any other
     * Context gives neither.
     */
    public static AltazoApiHelper set(Context context) {
        return new AltazoApiHelper(context, null, null);
    }

    public static AltazoApiHelper set(Context context, String tag) {
        return new AltazoApiHelper(context, null, tag);
    }

    /**
     * The fragment-based form; the fragment's activity is looked up when each call runs, not here.
     */
    public static AltazoApiHelper set(Fragment fragment) {
        return new AltazoApiHelper(null, fragment, null);
    }

    public static AltazoApiHelper set(Fragment fragment, String tag) {
        return new AltazoApiHelper(null, fragment, tag);
    }

    /** For calls made where no context is at hand. */
    public static AltazoApiHelper noContext() {
        return new AltazoApiHelper(null, null, null);
    }

    /** For calls made where no context is at hand, under a tag for the log. */
    public static AltazoApiHelper noContext(String tag) {
        return new AltazoApiHelper(null, null, tag);
    }

    public AltazoApiHelper accountId(Long accountId) {
        // A null id removes the key, and params() then fills in AccountHelp.accountId() if that is
        // non-null.
        return addParam("accountId", accountId);
    }

    /** A null value removes the parameter. */
    public AltazoApiHelper addParam(String key, Object value) {
        // Removing on null lets callers write accountId(id > 0 ? id : null) without a separate
        // branch.
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public AltazoApiHelper displayUi(boolean displayUi) {
        this.displayUi = displayUi;
        return this;
    }

    public AltazoApiHelper displayErrorUi(boolean displayErrorUi) {
        this.displayErrorUi = displayErrorUi;
        return this;
    }

    public AccountApi accountApi() {
        // Each accessor returns a new inner instance tied to this helper, so it sees the
        // parameters and flags set on the chain before it.
        return new AccountApi();
    }

    public ThirdPartyApi thirdPartyApi() {
        return new ThirdPartyApi();
    }

    public TournamentApi tournamentApi() {
        return new TournamentApi();
    }

    public ApplicationApi applicationApi() {
        return new ApplicationApi();
    }

    public EmployeeApi employeeApi() {
        return new EmployeeApi();
    }

    public UtilApi utilApi() {
        return new UtilApi();
    }

    public AlbumApiHelper albumApi() {
        // Unlike the other accessors, the album calls live in a separate class that is given this
        // helper.
        return new AlbumApiHelper(this);
    }

    public AssetApi assetApi() {
        return new AssetApi();
    }

    public FlagApi flagApi() {
        return new FlagApi();
    }

    public InviteApi inviteApi() {
        return new InviteApi();
    }

    public UserPermissionsApi userPermissionsApi() {
        return new UserPermissionsApi();
    }

    public ConnectionApi connectionApi() {
        return new ConnectionApi();
    }

    public QuestionApi questionApi() {
        return new QuestionApi();
    }

    public ScoreApi scoreApi() {
        return new ScoreApi();
    }

    public AudienceApi audienceApi() {
        return new AudienceApi();
    }

    public CategoryApi categoryApi() {
        return new CategoryApi();
    }

    public CompletableApi completableApi() {
        return new CompletableApi();
    }

    public LeaderboardApi leaderboardApi() {
        return new LeaderboardApi();
    }

    public LocationApi locationApi() {
        return new LocationApi();
    }

    public AchievementApi achievementApi() {
        return new AchievementApi();
    }

    public RankingApi rankingApi() {
        return new RankingApi();
    }

    public NoteApi noteApi() {
        return new NoteApi();
    }

    public LikeApi likeApi() {
        return new LikeApi();
    }

    public GriplyApi griplyApi() {
        return new GriplyApi();
    }

    public OfferApi offerApi() {
        return new OfferApi();
    }

    /** The activity the call's UI goes over, if any. */
    private Activity activity() {
        // A fragment takes precedence over a context. A non-Activity context, a detached fragment
        // or a noContext chain gives null, which turns off both kinds of UI.
        Context c = fragment != null ? fragment.getActivity() : context;
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Executes the call, with the progress and error UI asked for around the listener. */
    <T> AltazoApiCall<T> run(AltazoApiCall<T> call, Object listener) {
        // The activity is found once, when the call starts, and used again in the finishing
        // listener.
        Activity activity = activity();
        ProgressDialog progress = null;
        // No dialog is shown over a finishing activity, because showing one there can fail.
        if (displayUi && activity != null && !activity.isFinishing()) {
            progress = new ProgressDialog(activity);
            // Not cancelable, so it stays until the finishing listener dismisses it.
            progress.setCancelable(false);
            progress.show();
        }
        final ProgressDialog shown = progress;
        // Copied now so that a later displayErrorUi(...) on the same helper does not affect a call
        // already running.
        final boolean errorUi = displayErrorUi;
        // This UI listener is registered before the caller's listener.
        call.onFinished((status, response, exception, extras) -> {
            // isShowing guards against dismissing a dialog that is already gone, for instance with
            // its activity.
            if (shown != null && shown.isShowing()) {
                shown.dismiss();
            }
            if (status != AltazoApiCall.Status.Valid) {
                // Prefers the server's message; if that is null or empty, the exception's message
                // is used instead.
                String message = response instanceof AltazoResponse ? ((AltazoResponse) response).getMessage() : null;
                if (TextUtils.isEmpty(message) && exception != null) {
                    message = exception.getMessage();
                }
                // Every non-Valid status is logged, whatever the UI flags say.
                LogCat.w(tag != null ? tag : AltazoApiHelper.class.getSimpleName(), status + ": " + message);
                if (errorUi && activity != null && !activity.isFinishing()) {
                    // With no message from either source, the toast shows String.valueOf(status)
                    // instead.
                    Toast.makeText(activity, TextUtils.isEmpty(message) ? String.valueOf(status) : message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listener is an Object so that both listener kinds share one run(). A null, or any
        // other type, fails both instanceof tests and registers nothing.
        if (listener instanceof IOnFinished) {
            call.onFinished(cast(listener));
        } else if (listener instanceof AltazoApiCall.AltazoApiCallback) {
            call.onCompletion(cast(listener));
        }
        // Returns what execute() returns, which callers get back from every perform method.
        return call.execute();
    }

    @SuppressWarnings("unchecked")
    private static <L> L cast(Object listener) {
        // An unchecked cast: generics are erased, so nothing is checked here, and the listener's
        // type argument is trusted to match the call.
        return (L) listener;
    }

    /** The collected parameters with the call's own, and the app key and the signed-in account unless given. */
    Map<String, Object> params(Object... keyValues) {
        // Starts from a copy of the chain's parameters, so the call's own pairs override chain
        // values with the same key without changing the chain.
        Map<String, Object> map = new HashMap<>(params);
        // The loop reads pairs while a value follows its key, so a trailing key with no value is
        // ignored. For example, ("keyword", null, "start", 0) adds only start=0.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        // The SDK's app key is added only when neither the chain nor the call set appKey.
        if (!map.containsKey("appKey") && Altazo.getInstance().getAppKey() != null) {
            map.put("appKey", Altazo.getInstance().getAppKey());
        }
        // The signed-in account fills accountId only when none was given, so an explicit
        // accountId(...) on the chain wins.
        if (!map.containsKey("accountId") && AccountHelp.accountId() != null) {
            map.put("accountId", AccountHelp.accountId());
        }
        return map;
    }

    private static Altazo sdk() {
        return Altazo.getInstance();
    }

    public class AccountApi {

        /** Logs in by user name (e-mail) and password; the answer carries the profile. */
        @SuppressWarnings("unchecked")
        public AltazoApiCall<ProfileResponse> performLogin(String username, String password, IOnFinished<ProfileResponse> onFinished) {
            // returnProfile is always true, so the answer can be read as a ProfileResponse. The
            // cast states that type to the compiler and is not checked at run time.
            return run((AltazoApiCall<ProfileResponse>) sdk().api().accountApi()
                    .login(params("username", username, "password", password, "returnProfile", true)), onFinished);
        }

        public AltazoApiCall<ProfileResponse> performGetProfile(IOnFinished<ProfileResponse> onFinished) {
            // Sends no parameters of its own: the profile is picked by the filled-in app key and
            // account.
            return run(sdk().api().accountApi().getProfile(params()), onFinished);
        }

        public AltazoApiCall<AltazoResponse> performPasswordResetRequest(String email, String referer, IOnFinished<AltazoResponse> onFinished) {
            return run(sdk().api().accountApi().passwordResetRequest(params("email", email, "referer", referer)), onFinished);
        }

        /**
         * Signs up an account under the e-mail address with the name, role and a random password, then
         * logs it in; the listener gets the login's answer (the profile). The password is only used for
         * that login: a later start goes on with the stored user.
         */
        @SuppressWarnings("unchecked")
        public AltazoApiCall<AccountLoginResponse> performLoginAsGuest(String name, String emailAddress, AccountType role,
                                                                 IOnFinished<AltazoResponse> onFinished) {
            // A random UUID string used as the password; the lambda captures it so that the login
            // sends the same value.
            String password = UUID.randomUUID().toString();
            // Account creation goes through run(), so it gets the progress dialog and error toast.
            // Its answer goes to the lambda, not to onFinished.
            return run(sdk().api().accountApi().createAccount(params("username", emailAddress, "password", password,
                    "emailAddress", emailAddress, "name", name, "role", role)), (IOnFinished<AccountLoginResponse>) (status, response, exception, extras) -> {
                // After a Valid creation, login is built with params() again and executed
                // directly, without run(), so the login step shows no progress or toast.
                // onFinished gets the login's answer.
                if (status == AltazoApiCall.Status.Valid) {
                    ((AltazoApiCall<AltazoResponse>) sdk().api().accountApi().login(params(
                            "username", emailAddress, "password", password, "returnProfile", true))).execute(onFinished);
                } else if (onFinished != null) {
                    // On failure the caller gets the creation's own answer; with a null onFinished
                    // nothing is reported.
                    onFinished.onFinished(status, response, exception, extras);
                }
            });
        }

        /** The referral tree around an account (its ancestors or children, as retrieveType says). */
        public AltazoApiCall<AccountReferralResponse> performReferralList(Long accountId, String retrieveType, Integer levelLimit,
                                                                         Integer ancestorLevelLimit, Integer childrenLevelLimit,
                                                                         Integer ancestorListStart, Integer ancestorListLimit,
                                                                         Integer childrenListStart, Integer childrenListLimit,
                                                                         Boolean childrenChildren,
                                                                         IOnFinished<AccountReferralResponse> onFinished) {
            // The limits and list bounds for ancestors and children are sent separately; any left
            // null are omitted.
            return run(sdk().api().accountApi().getReferralList(params("accountId", accountId, "retrieveType", retrieveType,
                    "levelLimit", levelLimit, "ancestorLevelLimit", ancestorLevelLimit, "childrenLevelLimit", childrenLevelLimit,
                    "ancestorListStart", ancestorListStart, "ancestorListLimit", ancestorListLimit,
                    "childrenListStart", childrenListStart, "childrenListLimit", childrenListLimit,
                    "childrenChildren", childrenChildren)), onFinished);
        }

        /** An account update of the collected parameters, not yet executed. */
        public AltazoApiCall<ProfileResponse> performUpdateAccount() {
            // Not passed through run(), so this call has no progress or error UI. params() is read
            // now, so parameters added to the chain later are not included; the caller has to
            // execute the call.
            return sdk().api().accountApi().updateAccount(params());
        }
    }

    public class ThirdPartyApi {

        public AltazoApiCall<ThirdPartyProfileResponse> performGetCredential(Long thirdPartyCredentialId, String thirdPartyToken,
                                                                            String thirdPartySecret, String networkUID,
                                                                            Boolean createNewAccount,
                                                                            IOnFinished<ThirdPartyProfileResponse> onFinished) {
            // createNewAccount goes out only when the caller passes it.
            return run(sdk().api().thirdPartyApi()
                    .getCredential(params("thirdPartyCredentialId", thirdPartyCredentialId, "thirdPartyToken", thirdPartyToken,
                            "thirdPartySecret", thirdPartySecret, "networkUID", networkUID, "createNewAccount", createNewAccount)), onFinished);
        }

        public AltazoApiCall<ThirdPartyCredentialSearchResponse> performSearchCredentials(String keyword, String networkUID,
                                                                                         Boolean descending, Integer start, Integer limit,
                                                                                         IOnFinished<ThirdPartyCredentialSearchResponse> onFinished) {
            // Both overloads build the request through searchCredentials; run() picks how to
            // register the listener by its type.
            return run(searchCredentials(keyword, networkUID, descending, start, limit), onFinished);
        }

        public AltazoApiCall<ThirdPartyCredentialSearchResponse> performSearchCredentials(String keyword, String networkUID,
                                                                                         Boolean descending, Integer start, Integer limit,
                                                                                         AltazoApiCall.AltazoApiCallback<ThirdPartyCredentialSearchResponse> callback) {
            // The AltazoApiCallback form; run() registers this through onCompletion instead of
            // onFinished.
            return run(searchCredentials(keyword, networkUID, descending, start, limit), callback);
        }

        private AltazoApiCall<ThirdPartyCredentialSearchResponse> searchCredentials(String keyword, String networkUID,
                                                                                   Boolean descending, Integer start, Integer limit) {
            // Shared by both perform overloads, so the two send the same parameter names.
            return sdk().api().thirdPartyApi().searchCredentials(params("keyword", keyword, "networkUID", networkUID,
                    "descending", descending, "start", start, "limit", limit));
        }

        /** Stores a third-party token for the account (thirdPartyId is the account's id on that network). */
        public AltazoApiCall<ThirdPartyProfileResponse> performCreateCredential(String thirdPartyId, String thirdPartyName,
                                                                               String thirdPartyToken, String networkUID,
                                                                               AltazoApiCall.AltazoApiCallback<ThirdPartyProfileResponse> callback) {
            // Only the AltazoApiCallback form exists here, so it registers through onCompletion.
            return run(sdk().api().thirdPartyApi().createCredential(params("thirdPartyId", thirdPartyId, "thirdPartyName", thirdPartyName,
                    "thirdPartyToken", thirdPartyToken, "networkUID", networkUID)), callback);
        }
    }

    public class TournamentApi {

        /** The tournament of a mission; includeScores says whose scores come with it. */
        public AltazoApiCall<WrappedTournamentResponse> performGetTournament(Long missionId, String albumId, Ownership includeScores,
                                                                            IOnFinished<WrappedTournamentResponse> onFinished) {
            // albumId is a String in this call, while the album calls take a Long.
            return run(sdk().api().tournamentApi()
                    .getTournament(params("missionId", missionId, "albumId", albumId, "includeScores", includeScores)), onFinished);
        }
    }

    public class ApplicationApi {

        /** The application of the app key. */
        public AltazoApiCall<ApplicationResponse> performGetApp(IOnFinished<ApplicationResponse> onFinished) {
            // Sends only the filled-in app key and account, which pick the application.
            return run(sdk().api().applicationApi().getApplication(params()), onFinished);
        }

        public AltazoApiCall<ApplicationResponse> performGetApp(AltazoApiCall.AltazoApiCallback<ApplicationResponse> callback) {
            // The same request as the overload above, with the listener registered through
            // onCompletion.
            return run(sdk().api().applicationApi().getApplication(params()), callback);
        }
    }

    public class EmployeeApi {

        public AltazoApiCall<WrappedEmployeeResponse> performGetEmployee(Long employeeAccountId, String settingsAppKey,
                                                                        IOnFinished<WrappedEmployeeResponse> onFinished) {
            // settingsAppKey is sent under its own key and does not replace the appKey that
            // params() fills in.
            return run(sdk().api().employeeApi()
                    .getEmployee(params("employeeAccountId", employeeAccountId, "settingsAppKey", settingsAppKey)), onFinished);
        }
    }

    public class UtilApi {

        public AltazoApiCall<ServerTimeResponse> performGetServerTime(IOnFinished<ServerTimeResponse> onFinished) {
            // Sends no parameters of its own, only what the chain and params() supply.
            return run(sdk().api().utilApi().getServerTime(params()), onFinished);
        }
    }

    public class AssetApi {

        /** Uploads a file (media, with an optional attached file) as a new asset. */
        public AltazoApiCall<AssetResponse> performUploadAsset(String mediaUrl, String media, String mediaString, String mediaContentType,
                                                              String attachedMedia, String attachedMediaContentType,
                                                              String attachedMediaUrl, Long albumId, String fileName,
                                                              String caption, String metaData, Location location,
                                                              IOnFinished<AssetResponse> onFinished) {
            // location is put in the map as the Android Location object itself; any of the media
            // fields left null are simply not sent.
            return run(sdk().api().assetApi().createAsset(params("mediaUrl", mediaUrl, "media", media, "mediaString", mediaString,
                    "mediaContentType", mediaContentType, "attachedMedia", attachedMedia,
                    "attachedMediaContentType", attachedMediaContentType, "attachedMediaUrl", attachedMediaUrl,
                    "albumId", albumId, "fileName", fileName, "caption", caption, "metaData", metaData,
                    "location", location)), onFinished);
        }

        /** A new asset holding the text as a file of the given name and type. */
        public AltazoApiCall<AssetResponse> performCreateTextAsset(String text, String fileName, String contentType, Long albumId,
                                                                  String caption, String metaData, Location location,
                                                                  IOnFinished<AssetResponse> onFinished) {
            // The text goes out as mediaString, with its name and type under the
            // mediaString-prefixed keys instead of fileName and mediaContentType.
            return run(sdk().api().assetApi().createAsset(params("mediaString", text, "mediaStringFileName", fileName,
                    "mediaStringContentType", contentType, "albumId", albumId, "caption", caption, "metaData", metaData,
                    "location", location)), onFinished);
        }

        public AltazoApiCall<AssetResponse> performUpdateTextAsset(Long assetId, String text, String fileName, String contentType,
                                                                  Long albumId, String caption, String metaData,
                                                                  IOnFinished<AssetResponse> onFinished) {
            // The same mediaString keys as create, plus assetId to pick the asset to update.
            return run(sdk().api().assetApi().updateAsset(params("assetId", assetId, "mediaString", text,
                    "mediaStringFileName", fileName, "mediaStringContentType", contentType, "albumId", albumId,
                    "caption", caption, "metaData", metaData)), onFinished);
        }

        public AltazoApiCall<AssetFullResponse> performGetAsset(Long assetId, Boolean noteDescending, IOnFinished<AssetFullResponse> onFinished) {
            return run(sdk().api().assetApi().getAsset(params("assetId", assetId, "noteDescending", noteDescending)), onFinished);
        }

        public AltazoApiCall<AltazoResponse> performDeleteAsset(Long albumId, Long collectionId, Location location,
                                                               Boolean removeFromDefaultAlbums, Long assetId, String appKey,
                                                               IOnFinished<AltazoResponse> onFinished) {
            // A non-null appKey argument goes into the map first, so params() does not replace it
            // with the SDK's app key.
            return run(sdk().api().assetApi().deleteAsset(params("albumId", albumId, "collectionId", collectionId,
                    "location", location, "removeFromDefaultAlbums", removeFromDefaultAlbums, "assetId", assetId,
                    "appKey", appKey)), onFinished);
        }
    }

    public class FlagApi {

        /** Reports an object (an account, an album, a note, ...) as inappropriate. */
        public AltazoApiCall<AltazoResponse> performCreateFlag(ClassNameApiMap flagableType, Long flagableId, String flagDescription,
                                                              IOnFinished<AltazoResponse> onFinished) {
            // flagableType names the kind of object and flagableId picks it.
            return run(sdk().api().flagApi().createFlag(params("flagableType", flagableType, "flagableId", flagableId,
                    "flagDescription", flagDescription)), onFinished);
        }
    }

    public class InviteApi {

        /** A link that invites to an album (the answer's url). */
        public AltazoApiCall<InviteResponse> performGetInviteUrlForAlbum(Long albumId, String inviteeEmail,
                                                                        IOnFinished<InviteResponse> onFinished) {
            // inviteeEmail is optional and omitted when null.
            return run(sdk().api().inviteApi().getInviteUrlForAlbum(params("albumId", albumId, "inviteeEmail", inviteeEmail)), onFinished);
        }
    }

    public class UserPermissionsApi {

        public AltazoApiCall<AltazoResponse> performAddConnectionsToPermissionable(PermissionableType permissionableType, Long permissionableId,
                                                                                  Boolean read, Boolean write, Boolean delete, Boolean add,
                                                                                  Boolean admin, List<Long> connectionGroupIds,
                                                                                  List<Long> connectionAccountIds, Boolean pending,
                                                                                  IOnFinished<AltazoResponse> onFinished) {
            // The permission flags go out as given, and a null flag is omitted rather than sent as
            // false.
            return run(sdk().api().userPermissionsApi().addConnectionsToPermissionable(params("permissionableType", permissionableType,
                    "permissionableId", permissionableId, "read", read, "write", write, "delete", delete, "add", add,
                    "admin", admin, "connectionGroupIds", connectionGroupIds, "connectionAccountIds", connectionAccountIds,
                    "pending", pending)), onFinished);
        }

        /**
         * The form the group screens call: no connection groups, and a sixth flag after admin that
         * every caller passes as false. The /permissions/add call has no field for it, so it is not
         * sent. Primitive, so that a null connection-group list still picks the form above.
         */
        public AltazoApiCall<AltazoResponse> performAddConnectionsToPermissionable(PermissionableType permissionableType, Long permissionableId,
                                                                                  Boolean read, Boolean write, Boolean delete, Boolean add,
                                                                                  Boolean admin, boolean addToGroups,
                                                                                  List<Long> connectionAccountIds, Boolean pending,
                                                                                  IOnFinished<AltazoResponse> onFinished) {
            // The explicit null cast calls the List form above; null cannot bind to the primitive
            // boolean, so this form never calls itself. addToGroups is not passed on.
            return performAddConnectionsToPermissionable(permissionableType, permissionableId, read, write, delete, add, admin,
                    (List<Long>) null, connectionAccountIds, pending, onFinished);
        }

        public AltazoApiCall<AltazoResponse> performRemoveConnectionsFromPermissionable(PermissionableType permissionableType,
                                                                                       Long permissionableId, Boolean removeFromGroups,
                                                                                       List<Long> connectionAccountIds,
                                                                                       IOnFinished<AltazoResponse> onFinished) {
            // removeFromGroups is sent only when non-null.
            return run(sdk().api().userPermissionsApi().removeConnectionsFromPermissionable(params("permissionableType", permissionableType,
                    "permissionableId", permissionableId, "removeFromGroups", removeFromGroups,
                    "connectionAccountIds", connectionAccountIds)), onFinished);
        }

        /** The accounts with permissions on an object (with the admins, or only the pending ones, when asked). */
        public AltazoApiCall<UserPermissionsSearchResponse> search(Long connectionAccountId, PermissionableType permissionableType,
                                                                  Long permissionableId, String keyword, Integer start, Integer limit,
                                                                  Boolean includeAdmins, Boolean pendingOnly,
                                                                  IOnFinished<UserPermissionsSearchResponse> onFinished) {
            // pendingOnly and includeAdmins are each sent only when the caller passes them.
            return run(sdk().api().userPermissionsApi().searchPermissions(params("connectionAccountId", connectionAccountId,
                    "permissionableType", permissionableType, "permissionableId", permissionableId, "keyword", keyword,
                    "start", start, "limit", limit, "includeAdmins", includeAdmins, "pendingOnly", pendingOnly)), onFinished);
        }
    }

    public class ConnectionApi {

        public AltazoApiCall<ConnectionListResponse> performGetConnections(Long connectionAccountId, List<ConnectionApiMap> filters,
                                                                          String keyword, ConnectionApiMap sortField, Boolean descending,
                                                                          Integer start, Integer limit,
                                                                          IOnFinished<ConnectionListResponse> onFinished) {
            // filters and sortField use ConnectionApiMap values, and the filters go as a List.
            return run(sdk().api().connectionApi().getConnections(params("connectionAccountId", connectionAccountId,
                    "filters", filters, "keyword", keyword, "sortField", sortField, "descending", descending,
                    "start", start, "limit", limit)), onFinished);
        }

        public AltazoApiCall<AltazoResponse> performAcceptConnection(Long connectionAccountId, Boolean isFriend, String customMessage,
                                                                    IOnFinished<AltazoResponse> onFinished) {
            // isFriend and customMessage are optional; connectionAccountId picks the request being
            // accepted.
            return run(sdk().api().connectionApi().acceptConnection(params("connectionAccountId", connectionAccountId,
                    "isFriend", isFriend, "customMessage", customMessage)), onFinished);
        }

        /** Asks the account to be a friend (pending until it accepts). */
        public AltazoApiCall<AltazoResponse> performAddFriend(Long connectionAccountId, IOnFinished<AltazoResponse> onFinished) {
            // Sends only connectionAccountId beyond the chain's parameters and the filled-in keys.
            return run(sdk().api().connectionApi().addFriend(params("connectionAccountId", connectionAccountId)), onFinished);
        }

        public AltazoApiCall<AltazoResponse> performRejectConnection(Long connectionAccountId, String customMessage,
                                                                    IOnFinished<AltazoResponse> onFinished) {
            // customMessage is left out when null.
            return run(sdk().api().connectionApi().rejectConnection(params("connectionAccountId", connectionAccountId,
                    "customMessage", customMessage)), onFinished);
        }
    }

    public class QuestionApi {

        public AltazoApiCall<WrappedQuestionResponse> performGetQuestion(Long questionId, IOnFinished<WrappedQuestionResponse> onFinished) {
            // Sends only questionId beyond the filled-in keys.
            return run(sdk().api().questionApi().getQuestion(params("questionId", questionId)), onFinished);
        }
    }

    public class ScoreApi {

        public AltazoApiCall<AltazoResponse> performCreateScore(Long missionId, Long gameId, Long packId, Long gameObjectId,
                                                               Long answerId, Integer points, Integer timeTaken,
                                                               IOnFinished<AltazoResponse> onFinished) {
            // points and timeTaken are Integers and are sent only when non-null, as are the ids.
            return run(sdk().api().scoreApi().createScore(params("missionId", missionId, "gameId", gameId, "packId", packId,
                    "gameObjectId", gameObjectId, "answerId", answerId, "points", points, "timeTaken", timeTaken)), onFinished);
        }
    }

    public class AudienceApi {

        public AltazoApiCall<WrappedAudienceResponse> performCreateAudience(String name, IOnFinished<WrappedAudienceResponse> onFinished) {
            // Sends only the name beyond the filled-in keys.
            return run(sdk().api().audienceApi().createAudience(params("name", name)), onFinished);
        }

        public AltazoApiCall<AudienceListResponse> performSearchAudiences(String keyword, Integer start, Integer limit,
                                                                         IOnFinished<AudienceListResponse> onFinished) {
            // Paged by start and limit, each omitted when null.
            return run(sdk().api().audienceApi().searchAudiences(params("keyword", keyword, "start", start, "limit", limit)), onFinished);
        }
    }

    public class CategoryApi {

        public AltazoApiCall<WrappedCategoryResponse> performCreateCategory(String name, Boolean active,
                                                                           IOnFinished<WrappedCategoryResponse> onFinished) {
            // active is left out when null.
            return run(sdk().api().categoryApi().createCategory(params("name", name, "active", active)), onFinished);
        }
    }

    public class CompletableApi {

        public AltazoApiCall<WrappedCompletableActionResponse> performCreateAction(ClassNameApiMap completableType, Long completableId,
                                                                                  CompletableActionType actionType, String metaData,
                                                                                  Integer progress,
                                                                                  IOnFinished<WrappedCompletableActionResponse> onFinished) {
            // progress is an Integer and metaData a string, each omitted when null.
            return run(sdk().api().completableApi().createAction(params("completableType", completableType,
                    "completableId", completableId, "actionType", actionType, "metaData", metaData, "progress", progress)), onFinished);
        }

        public AltazoApiCall<WrappedCompletableActionResponse> performUpdateAction(Long completableActionId, CompletableActionType actionType,
                                                                                  String metaData, Integer progress,
                                                                                  IOnFinished<WrappedCompletableActionResponse> onFinished) {
            // completableActionId picks the action to update.
            return run(sdk().api().completableApi().updateAction(params("completableActionId", completableActionId,
                    "actionType", actionType, "metaData", metaData, "progress", progress)), onFinished);
        }
    }

    public class LeaderboardApi {

        public AltazoApiCall<LeaderboardResponse> performCreateLeaderboard(String rankType, String leaderboardMode, String sortField,
                                                                          Long iconAssetId, Long bannerAssetId, Integer limitation,
                                                                          String title, String description, String metaData,
                                                                          IOnFinished<LeaderboardResponse> onFinished) {
            // The mode and sort field are plain strings here, not enums.
            return run(sdk().api().leaderboardApi().createLeaderboard(params("rankType", rankType, "leaderboardMode", leaderboardMode,
                    "sortField", sortField, "iconAssetId", iconAssetId, "bannerAssetId", bannerAssetId,
                    "limitation", limitation, "title", title, "description", description, "metaData", metaData)), onFinished);
        }
    }

    public class LocationApi {

        /** Places within range (miles) of a location or a zip code, by keyword. */
        public AltazoApiCall<LocationSearchResponse> performSearchLocations(Location location, String keyword, String zipcode,
                                                                           Long categoryId, Double range, Boolean useGeocode,
                                                                           Integer start, Integer limit,
                                                                           IOnFinished<LocationSearchResponse> onFinished) {
            // range is a Double; LocationSelectActivity passes 50 with start 0 and limit 50, and
            // null for zipcode, categoryId and useGeocode.
            return run(sdk().api().locationApi().searchLocations(params("location", location, "keyword", keyword,
                    "zipcode", zipcode, "categoryId", categoryId, "range", range, "useGeocode", useGeocode,
                    "start", start, "limit", limit)), onFinished);
        }
    }

    public class AchievementApi {

        public AltazoApiCall<WrappedAchievementResponse> performGetAchievement(Long achievementId,
                                                                              IOnFinished<WrappedAchievementResponse> onFinished) {
            // Sends only achievementId beyond the filled-in keys.
            return run(sdk().api().achievementApi().getAchievement(params("achievementId", achievementId)), onFinished);
        }

        public AltazoApiCall<WrappedAchievementTierFullResponse> performGetAchievementTier(Long achievementTierId,
                                                                                          IOnFinished<WrappedAchievementTierFullResponse> onFinished) {
            // Sends only achievementTierId beyond the filled-in keys.
            return run(sdk().api().achievementApi().getAchievementTier(params("achievementTierId", achievementTierId)), onFinished);
        }
    }

    public class RankingApi {

        public AltazoApiCall<RankFullResponse> performSearchRankings(String keyword, List<String> rankTypes, RankMode leaderboardMode,
                                                                    List<Long> withinAccountIds, Boolean returnUserRank,
                                                                    RankApiMap sortField, Boolean descending, Integer start, Integer limit,
                                                                    IOnFinished<RankFullResponse> onFinished) {
            // The rankTypes list is sent under the singular key "rankType", the same key that
            // getUserRank uses for one string.
            return run(sdk().api().rankingApi().searchRankings(params("keyword", keyword, "rankType", rankTypes,
                    "leaderboardMode", leaderboardMode, "withinAccountIds", withinAccountIds, "returnUserRank", returnUserRank,
                    "sortField", sortField, "descending", descending, "start", start, "limit", limit)), onFinished);
        }

        public AltazoApiCall<RankPersonalFullResponse> performGetUserRank(String keyword, String rankType, RankMode leaderboardMode,
                                                                         List<Long> withinAccountIds, Boolean returnUserRank,
                                                                         RankApiMap sortField, Boolean descending, Integer start,
                                                                         Integer limit, IOnFinished<RankPersonalFullResponse> onFinished) {
            // rankType is a single string here, unlike the list taken by performSearchRankings.
            return run(sdk().api().rankingApi().getUserRank(params("keyword", keyword, "rankType", rankType,
                    "leaderboardMode", leaderboardMode, "withinAccountIds", withinAccountIds, "returnUserRank", returnUserRank,
                    "sortField", sortField, "descending", descending, "start", start, "limit", limit)), onFinished);
        }

        /** Counts one more of the rank type for the account (under the tag, when given). */
        public AltazoApiCall<AltazoResponse> performRankingUpdate(String rankType, Long increment, String tag,
                                                                 IOnFinished<AltazoResponse> onFinished) {
            // increment and tag go out as given; a null increment or tag is omitted.
            return run(sdk().api().rankingApi().updateRankings(params("rankType", rankType, "increment", increment, "tag", tag)), onFinished);
        }
    }

    public class NoteApi {

        public AltazoApiCall<NoteFullResponse> performCreateNote(ClassNameApiMap notableType, Long notableId, String comment,
                                                                List<Long> assetIds, List<String> tags,
                                                                PermissionableType permissionableType, Long permissionableId,
                                                                String locationDescription, Location location,
                                                                IOnFinished<NoteFullResponse> onFinished) {
            // Passes null metaData, which params() drops, so this sends the same request as the
            // form below without that key.
            return performCreateNote(notableType, notableId, comment, assetIds, tags, permissionableType, permissionableId,
                    null, locationDescription, location, onFinished);
        }

        public AltazoApiCall<NoteFullResponse> performCreateNote(ClassNameApiMap notableType, Long notableId, String comment,
                                                                List<Long> assetIds, List<String> tags,
                                                                PermissionableType permissionableType, Long permissionableId,
                                                                String metaData, String locationDescription, Location location,
                                                                IOnFinished<NoteFullResponse> onFinished) {
            // returnFullResponse is always true, so the answer can be read as a NoteFullResponse.
            return run(sdk().api().noteApi().createNote(params("notableType", notableType, "notableId", notableId,
                    "comment", comment, "assetIds", assetIds, "tags", tags, "permissionableType", permissionableType,
                    "permissionableId", permissionableId, "metaData", metaData, "locationDescription", locationDescription,
                    "location", location, "returnFullResponse", true)), onFinished);
        }

        public AltazoApiCall<NoteSearchResponse> performSearchNotes(ClassNameApiMap notableType, Long notableId, String keyword,
                                                                   NoteApiMap sortField, Long updatedSince, Boolean descending,
                                                                   Integer start, Integer limit, Boolean returnFullResponse,
                                                                   IOnFinished<NoteSearchResponse> onFinished) {
            // Here returnFullResponse is the caller's choice, and it is omitted when null.
            return run(sdk().api().noteApi().searchNotes(params("notableType", notableType, "notableId", notableId,
                    "keyword", keyword, "sortField", sortField, "updatedSince", updatedSince, "descending", descending,
                    "start", start, "limit", limit, "returnFullResponse", returnFullResponse)), onFinished);
        }

        public AltazoApiCall<NoteFullResponse> performUpdateNote(Long noteId, String comment, IOnFinished<NoteFullResponse> onFinished) {
            // As with create, returnFullResponse is forced true for the full answer.
            return run(sdk().api().noteApi().updateNote(params("noteId", noteId, "comment", comment, "returnFullResponse", true)), onFinished);
        }

        public AltazoApiCall<AltazoResponse> performDeleteNote(Long noteId, IOnFinished<AltazoResponse> onFinished) {
            // Sends only noteId beyond the filled-in keys.
            return run(sdk().api().noteApi().deleteNote(params("noteId", noteId)), onFinished);
        }

        /** One operation (such as deleting them all) on the notes of a notable. */
        public AltazoApiCall<AltazoResponse> performBatchOperation(Long notableId, ClassNameApiMap notableType,
                                                                  NotableBatchOperation batchOperation,
                                                                  IOnFinished<AltazoResponse> onFinished) {
            // The operation is a NotableBatchOperation value; notableId and notableType pick whose
            // notes it applies to.
            return run(sdk().api().noteApi().batchOperation(params("notableId", notableId, "notableType", notableType,
                    "batchOperation", batchOperation)), onFinished);
        }
    }

    public class LikeApi {

        public AltazoApiCall<LikableResponse> performAddLike(ClassNameApiMap likableType, Long likableId, PermissionableType permissionableType,
                                                            Long permissionableId, Boolean like, IOnFinished<LikableResponse> onFinished) {
            // like is a Boolean sent as given, and the permissionable pair is optional.
            return run(sdk().api().likeApi().addLike(params("likableType", likableType, "likableId", likableId,
                    "permissionableType", permissionableType, "permissionableId", permissionableId, "like", like)), onFinished);
        }

        public AltazoApiCall<LikableResponse> performRemoveLike(ClassNameApiMap likableType, Long likableId,
                                                               IOnFinished<LikableResponse> onFinished) {
            // Needs only the likable's type and id.
            return run(sdk().api().likeApi().removeLike(params("likableType", likableType, "likableId", likableId)), onFinished);
        }
    }

    public class GriplyApi {

        /** A short link for the URL (the answer's message). */
        public AltazoApiCall<AltazoResponse> createGriply(String url, IOnFinished<AltazoResponse> onFinished) {
            // Sends the URL as its only parameter of its own.
            return run(sdk().api().griplyApi().createGriply(params("url", url)), onFinished);
        }
    }

    public class OfferApi {

        public AltazoApiCall<OfferListResponse> performSearchOffers(Location location, Double searchRange, String keyword,
                                                                   List<Long> categories, List<Long> filters, List<OfferType> offerTypes,
                                                                   SpecialOfferType type, SortFilter sortField, Long startedSince,
                                                                   Long startedBefore, Long endedSince, Long endedBefore,
                                                                   Boolean includeCategories, Integer start, Integer limit,
                                                                   IOnFinished<OfferListResponse> onFinished) {
            // The distance goes under "searchRange" here, where the location search uses "range";
            // each null filter is omitted.
            return run(sdk().api().offerApi().searchOffers(params("location", location, "searchRange", searchRange,
                    "keyword", keyword, "categories", categories, "filters", filters, "offerTypes", offerTypes, "type", type,
                    "sortField", sortField, "startedSince", startedSince, "startedBefore", startedBefore,
                    "endedSince", endedSince, "endedBefore", endedBefore, "includeCategories", includeCategories,
                    "start", start, "limit", limit)), onFinished);
        }
    }
}
