package com.altazo.common.api;

import android.content.Context;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.ApplicationResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.ServerTimeResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialSearchResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;
import com.altazo.sdk.responses.WrappedEmployeeResponse;
import com.altazo.sdk.responses.WrappedTournamentResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's way into the SDK: {@code AltazoApiHelper.set(context).accountId(id).addParam(k, v).xxxApi().performX(args..., onFinished)}.
 * The chain collects parameters; each performX adds its arguments under the names the SDK's Api class
 * declares, fills in the app key when none was given, calls the Api through {@link Altazo#api()} and
 * executes the call with the given listener.
 */
public class AltazoApiHelper {

    private final Context context;
    private final String tag;
    private final Map<String, Object> params = new HashMap<>();

    private AltazoApiHelper(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public static AltazoApiHelper set(Context context) {
        return new AltazoApiHelper(context, null);
    }

    public static AltazoApiHelper set(Context context, String tag) {
        return new AltazoApiHelper(context, tag);
    }

    /** For calls made where no context is at hand. */
    public static AltazoApiHelper noContext() {
        return new AltazoApiHelper(null, null);
    }

    public AltazoApiHelper accountId(Long accountId) {
        return addParam("accountId", accountId);
    }

    /** A null value removes the parameter. */
    public AltazoApiHelper addParam(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public AccountApi accountApi() {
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

    /** The collected parameters with the call's own, and the app key unless one was given. */
    private Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>(params);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        if (!map.containsKey("appKey") && Altazo.getInstance().getAppKey() != null) {
            map.put("appKey", Altazo.getInstance().getAppKey());
        }
        return map;
    }

    public class AccountApi {

        /** Logs in by user name (e-mail) and password; the answer carries the profile. */
        @SuppressWarnings("unchecked")
        public AltazoApiCall<ProfileResponse> performLogin(String username, String password, IOnFinished<ProfileResponse> onFinished) {
            AltazoApiCall<ProfileResponse> call = (AltazoApiCall<ProfileResponse>) Altazo.getInstance().api().accountApi()
                    .login(params("username", username, "password", password, "returnProfile", true));
            return call.execute(onFinished);
        }

        public AltazoApiCall<ProfileResponse> performGetProfile(IOnFinished<ProfileResponse> onFinished) {
            return Altazo.getInstance().api().accountApi().getProfile(params()).execute(onFinished);
        }

        public AltazoApiCall<AltazoResponse> performPasswordResetRequest(String email, String referer, IOnFinished<AltazoResponse> onFinished) {
            return Altazo.getInstance().api().accountApi()
                    .passwordResetRequest(params("email", email, "referer", referer)).execute(onFinished);
        }
    }

    public class ThirdPartyApi {

        public AltazoApiCall<ThirdPartyProfileResponse> performGetCredential(Long thirdPartyCredentialId, String thirdPartyToken,
                                                                            String thirdPartySecret, String networkUID,
                                                                            Boolean createNewAccount,
                                                                            IOnFinished<ThirdPartyProfileResponse> onFinished) {
            return Altazo.getInstance().api().thirdPartyApi()
                    .getCredential(params("thirdPartyCredentialId", thirdPartyCredentialId, "thirdPartyToken", thirdPartyToken,
                            "thirdPartySecret", thirdPartySecret, "networkUID", networkUID, "createNewAccount", createNewAccount))
                    .execute(onFinished);
        }

        public AltazoApiCall<ThirdPartyCredentialSearchResponse> performSearchCredentials(String keyword, String networkUID,
                                                                                         Boolean descending, Integer start, Integer limit,
                                                                                         IOnFinished<ThirdPartyCredentialSearchResponse> onFinished) {
            return Altazo.getInstance().api().thirdPartyApi()
                    .searchCredentials(params("keyword", keyword, "networkUID", networkUID, "descending", descending,
                            "start", start, "limit", limit))
                    .execute(onFinished);
        }
    }

    public class TournamentApi {

        /** The tournament of a mission; includeScores says whose scores come with it. */
        public AltazoApiCall<WrappedTournamentResponse> performGetTournament(Long missionId, String albumId, Ownership includeScores,
                                                                            IOnFinished<WrappedTournamentResponse> onFinished) {
            return Altazo.getInstance().api().tournamentApi()
                    .getTournament(params("missionId", missionId, "albumId", albumId, "includeScores", includeScores))
                    .execute(onFinished);
        }
    }

    public class ApplicationApi {

        /** The application of the app key. */
        public AltazoApiCall<ApplicationResponse> performGetApp(IOnFinished<ApplicationResponse> onFinished) {
            return Altazo.getInstance().api().applicationApi().getApplication(params()).execute(onFinished);
        }
    }

    public class EmployeeApi {

        public AltazoApiCall<WrappedEmployeeResponse> performGetEmployee(Long employeeAccountId, String settingsAppKey,
                                                                        IOnFinished<WrappedEmployeeResponse> onFinished) {
            return Altazo.getInstance().api().employeeApi()
                    .getEmployee(params("employeeAccountId", employeeAccountId, "settingsAppKey", settingsAppKey))
                    .execute(onFinished);
        }
    }

    public class UtilApi {

        public AltazoApiCall<ServerTimeResponse> performGetServerTime(IOnFinished<ServerTimeResponse> onFinished) {
            return Altazo.getInstance().api().utilApi().getServerTime(params()).execute(onFinished);
        }
    }
}
