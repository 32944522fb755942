/*
 * Builds request calls for the application endpoints of a remote service. These cover creating,
 * reading, listing, searching, updating, activating and deleting applications, managing their ad
 * placements, listing their users and uploading a certificate. Every public method passes the
 * shared createCall helper the same set of arguments: the caller's parameter map, a path under
 * /application, POST, the class the response is read into, a lambda that declares the accepted
 * keys on a builder and returns it, and the handler varargs. The methods keep no state of their
 * own, so they can be called in any order.
 */
package com.altazo.sdk.api.application;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AdSize;
import com.altazo.sdk.enums.ApplicationApiMap;
import com.altazo.sdk.enums.ModuleType;
import com.altazo.sdk.enums.PlatformType;
import com.altazo.sdk.enums.ScoringType;
import com.altazo.sdk.enums.TrilatProcessingType;
import com.altazo.sdk.responses.AccountListResponse;
import com.altazo.sdk.responses.ApplicationResponse;
import com.altazo.sdk.responses.ApplicationSearchResponse;
import com.altazo.sdk.responses.ApplicationShortSearchResponse;
import com.altazo.sdk.responses.PlacementSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedPlacementResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApplicationApi extends AltazoApi {

    /**
     * Instantiates a new application api.
     *
     * @param client
     * 		the {@link Altazo} client
     */
    public ApplicationApi(Altazo client) {
        // The client goes straight to the AltazoApi constructor; this class keeps no reference of
        // its own to it.
        super(client);
        // TAG is inherited. Java requires super(client) to run first, so this assignment comes
        // after it and leaves TAG holding "ApplicationApi", since getSimpleName drops the package.
        TAG = ApplicationApi.class.getSimpleName();
    }


    /**
     * Create Application API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<ApplicationResponse> createApplication(Map<String, Object> params, Object... handler) {
        // The lambda only declares which keys the request accepts, with their types and flags; the
        // values come from params. Only appName is marked required here, so unlike
        // updateApplication no appKey and no owner id are demanded.
        return createCall(this, params, AltazoApiCall.J(""), "/application/create", RequestType.POST, ApplicationResponse.class, (builder) -> {

            // deviceId and accountId are both optional here, whereas the placement get/search and
            // update methods pair them with isRequired().orRequired(...).
            builder.buildParam("deviceId", String.class);
            builder.buildParam("accountId", Long.class);
            builder.buildParam("appName", String.class).isRequired();
            builder.buildParam("about", String.class);
            builder.buildParam("bundleId", String.class);
            builder.buildParam("appIconAssetId", Long.class);
            builder.buildParam("appLogoAssetId", Long.class);
            builder.buildParam("facebookAppId", String.class);
            builder.buildParam("facebookAppSecret", String.class);
            builder.buildParam("googleApiKey", String.class);
            builder.buildParam("updateEULADate", Boolean.class);
            builder.buildParam("eulaVersion", String.class);
            builder.buildParam("landingPageUrl", String.class);
            builder.buildParam("showInActivities", Boolean.class);
            builder.buildParam("activityDescription", String.class);
            builder.buildParam("inviteWelcomeText", String.class);
            builder.buildParam("invitePageUrl", String.class);
            builder.buildParam("urlScheme", String.class);
            // platforms and downloadUrls are declared as plain String here, while
            // getApplicationList declares platforms as a list of PlatformType values.
            builder.buildParam("platforms", String.class);
            builder.buildParam("downloadUrls", String.class);
            // isList marks categoryIds as a collection of Long values rather than a single id.
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("scoringType", ScoringType.class);
            builder.buildParam("hintCost", Integer.class);
            builder.buildParam("maxScore", Integer.class);
            builder.buildParam("ticketsPerPoint", Float.class);
            builder.buildParam("hasGameData", Boolean.class);
            builder.buildParam("publicNotifications", Boolean.class);
            builder.buildParam("useMatchingAlgorithm", Boolean.class);
            builder.buildParam("globalTickets", Boolean.class);
            builder.buildParam("buildVersion", Float.class);
            builder.buildParam("apiVersion", Float.class);
            // The placement keys (name, description, size, height, width, refresh interval) appear
            // only in this method. updateApplication has none of them, and existing placements are
            // changed through the placement methods below.
            builder.buildParam("placementName", String.class);
            builder.buildParam("placementDescription", String.class);
            builder.buildParam("placementSize", AdSize.class);
            builder.buildParam("placementHeight", Integer.class);
            builder.buildParam("placementWidth", Integer.class);
            builder.buildParam("placementRefreshInterval", Integer.class);
            builder.buildParam("createObjectStore", Boolean.class);
            builder.buildParam("publicContentApproval", Boolean.class);
            builder.buildParam("productionMode", Boolean.class);
            builder.buildParam("minimumSessionLength", Integer.class);
            builder.buildParam("sessionGapLength", Integer.class);
            builder.buildParam("localAdsEnabled", Boolean.class);
            builder.buildParam("", String.class);
            builder.buildParam("trilatProcessingType", TrilatProcessingType.class);
            builder.buildParam("maxSampleSize", Integer.class);
            builder.buildParam("minRSSI", Double.class);
            builder.buildParam("enableOutsideAdjustments", Boolean.class);
            // When modules is omitted, defaultValue supplies a one-element list holding
            // ModuleType.ALL. Arrays.asList returns a fixed-size list, built anew each time this
            // lambda runs.
            builder.buildParam("modules", ModuleType.class).isList().defaultValue(Arrays.asList(ModuleType.ALL));
            // Defaults here are authorizedCount 1, ipsFloor false, and enableAPNSBadge and
            // includeInReport true. updateApplication repeats all of these except ipsFloor, which
            // it does not declare.
            builder.buildParam("authorizedCount", Integer.class).defaultValue(1);
            // authorizedServers and placementMetaData are declared only by this create call, not
            // by updateApplication.
            builder.buildParam("authorizedServers", String.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("placementMetaData", String.class);
            builder.buildParam("ipsFloor", Boolean.class).defaultValue(false);
            builder.buildParam("enableAPNSBadge", Boolean.class).defaultValue(true);
            builder.buildParam("includeInReport", Boolean.class).defaultValue(true);
            return builder;
        }, handler);
    }


    /**
     * Create an application ad placement API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<WrappedPlacementResponse> createApplicationPlacement(Map<String, Object> params, Object... handler) {
        // Both appKey, which picks the application, and size, an AdSize enum value, are required.
        // height and width are optional Integers next to size. accountId and deviceId are both
        // optional, unlike in the placement get and search calls.
        return createCall(this, params, AltazoApiCall.J(""), "/application/placement/create", RequestType.POST, WrappedPlacementResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("name", String.class);
            builder.buildParam("description", String.class);
            builder.buildParam("size", AdSize.class).isRequired();
            builder.buildParam("height", Integer.class);
            builder.buildParam("width", Integer.class);
            builder.buildParam("refreshInterval", Integer.class);
            return builder;
        }, handler);
    }


    /**
     * Get an application API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<ApplicationResponse> getApplication(Map<String, Object> params, Object... handler) {
        // Neither appKey nor applicationId is marked required or linked by orRequired, so the
        // builder itself demands neither one.
        return createCall(this, params, AltazoApiCall.J(""), "/application/get", RequestType.POST, ApplicationResponse.class, (builder) -> {

            builder.buildParam("appKey", String.class);
            builder.buildParam("applicationId", Long.class);
            return builder;
        }, handler);
    }


    /**
     * Get list of applications API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<ApplicationShortSearchResponse> getApplicationList(Map<String, Object> params, Object... handler) {
        // With no params the request falls back to sortField UPDATED, descending true, start 0 and
        // limit 20, giving a first page of 20 entries sorted by UPDATED in descending order.
        return createCall(this, params, AltazoApiCall.J(""), "/application/list", RequestType.POST, ApplicationShortSearchResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class);
            builder.buildParam("keyword", String.class).alternativeKey("");
            // platforms is a list of PlatformType enum values here, unlike the single String used
            // by createApplication and updateApplication.
            builder.buildParam("platforms", PlatformType.class).isList();
            builder.buildParam("deviceIds", String.class).isList();
            builder.buildParam("deviceVersions", String.class).isList();
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("sortField", ApplicationApiMap.class).defaultValue(ApplicationApiMap.UPDATED);
            builder.buildParam("", Boolean.class);
            builder.buildParam("publicNotifications", Boolean.class);
            builder.buildParam("filterBillable", Boolean.class);
            builder.buildParam("descending", Boolean.class).defaultValue(true);
            builder.buildParam("start", Integer.class).alternativeKey("").defaultValue(0);
            builder.buildParam("limit", Integer.class).alternativeKey("").defaultValue(20);
            builder.buildParam("applicationIds", Long.class).isList();
            // hasObjectStore defaults to false and activeOnly to true. A caller who wants inactive
            // applications included must pass activeOnly=false explicitly.
            builder.buildParam("hasObjectStore", Boolean.class).defaultValue(false);
            builder.buildParam("activeOnly", Boolean.class).defaultValue(true);
            return builder;
        }, handler);
    }


    /**
     * Application placement get API Call, will retrieve a placement by its placementId
     * (required); either the deviceId or the accountId must be provided.
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<WrappedPlacementResponse> getApplicationPlacement(Map<String, Object> params, Object... handler) {
        return createCall(this, params, AltazoApiCall.J(""), "/application/placement/get", RequestType.POST, WrappedPlacementResponse.class, (builder) -> {
            // Each key of the deviceId/accountId pair is marked required but names the other as
            // its alternative. This expresses the either-or rule from the Javadoc. placementId is
            // required on its own.
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("placementId", Long.class).isRequired();
            return builder;
        }, handler);
    }


    /**
     * Get list of accounts for users of an application
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AccountListResponse> getApplicationUsers(Map<String, Object> params, Object... handler) {
        // appKey is the only required key. The paging keys start and limit default to 0 and 20, as
        // in getApplicationList, but are declared as Long here rather than Integer. since is a
        // Long as well.
        return createCall(this, params, AltazoApiCall.J(""), "/application/users", RequestType.POST, AccountListResponse.class, (builder) -> {
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("keyword", String.class).alternativeKey("");
            builder.buildParam("since", Long.class);
            builder.buildParam("start", Long.class).alternativeKey("").defaultValue(0);
            builder.buildParam("limit", Long.class).alternativeKey("").defaultValue(20);
            return builder;
        }, handler);
    }


    /**
     * Get application versions API Call
     *
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AltazoResponse> getApplicationVersions(Object... handler) {
        // No parameters are accepted. A new empty HashMap is passed on every call, and the
        // identity lambda returns the builder without declaring any key, so nothing from the
        // caller is added to the request.
        return createCall(this, new HashMap<>(), AltazoApiCall.J(""), "/application/versions", RequestType.POST, AltazoResponse.class, (builder) -> builder, handler);
    }


    /**
     * Delete an application API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AltazoResponse> removeApplication(Map<String, Object> params, Object... handler) {
        // Neither accountId nor appKey is marked required, so the builder declares no mandatory
        // key. Which application is targeted depends entirely on what the caller puts in params.
        return createCall(this, params, AltazoApiCall.J(""), "/application/delete", RequestType.POST, AltazoResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, handler);
    }


    /**
     * Removes an application ad placement API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AltazoResponse> removeApplicationPlacement(Map<String, Object> params, Object... handler) {
        // Only placementId is required. accountId and deviceId are both optional, whereas
        // getApplicationPlacement insists on one of them.
        return createCall(this, params, AltazoApiCall.J(""), "/application/placement/delete", RequestType.POST, AltazoResponse.class, (builder) -> {
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("placementId", Long.class).isRequired();
            return builder;
        }, handler);
    }


    /**
     * Searches for placements associated with an application.
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<PlacementSearchResponse> searchApplicationPlacement(Map<String, Object> params, Object... handler) {
        // appKey is required, plus one of accountId/deviceId through the same orRequired pairing
        // used elsewhere. The default page is start 0, limit 100, larger than the 20 used by the
        // application list and user list calls.
        return createCall(this, params, AltazoApiCall.J(""), "/application/placement/search", RequestType.POST, PlacementSearchResponse.class, (builder) -> {
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(100);
            return builder;
        }, handler);
    }


    /**
     * Search for an application API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<ApplicationSearchResponse> searchApplications(Map<String, Object> params, Object... handler) {
        // No key is required and none has a default, so paging, sort and activeOnly are sent only
        // when the caller supplies them. This differs from getApplicationList, which defaults
        // them.
        return createCall(this, params, AltazoApiCall.J(""), "/application/search", RequestType.POST, ApplicationSearchResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            // location is declared as android.location.Location. It is the only key in this class
            // typed as a platform object rather than a boxed number, boolean, string or SDK enum.
            builder.buildParam("location", Location.class);
            builder.buildParam("keyword", String.class);
            // qSearchFields is a list of ApplicationApiMap values, the same enum used for
            // sortField here and in getApplicationList.
            builder.buildParam("qSearchFields", ApplicationApiMap.class).isList();
            builder.buildParam("sortField", ApplicationApiMap.class);
            builder.buildParam("descending", Boolean.class);
            builder.buildParam("start", Integer.class);
            builder.buildParam("limit", Integer.class);
            builder.buildParam("", Boolean.class);
            builder.buildParam("publicNotifications", Boolean.class);
            builder.buildParam("activeOnly", Boolean.class);
            return builder;
        }, handler);
    }


    /**
     * Update an application API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<ApplicationResponse> updateApplication(Map<String, Object> params, Object... handler) {
        // The application is chosen by the required appKey, and one of accountId or deviceId must
        // also be given. Every other field is optional apart from the defaults declared below.
        return createCall(this, params, AltazoApiCall.J(""), "/application/update", RequestType.POST, ApplicationResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("appName", String.class);
            builder.buildParam("about", String.class);
            builder.buildParam("bundleId", String.class);
            builder.buildParam("appIconAssetId", Long.class);
            builder.buildParam("appLogoAssetId", Long.class);
            builder.buildParam("facebookAppId", String.class);
            builder.buildParam("facebookAppSecret", String.class);
            builder.buildParam("googleApiKey", String.class);
            builder.buildParam("updateEULADate", Boolean.class);
            builder.buildParam("eulaVersion", String.class);
            builder.buildParam("landingPageUrl", String.class);
            builder.buildParam("showInActivities", Boolean.class);
            builder.buildParam("activityDescription", String.class);
            builder.buildParam("inviteWelcomeText", String.class);
            builder.buildParam("invitePageUrl", String.class);
            builder.buildParam("urlScheme", String.class);
            builder.buildParam("platforms", String.class);
            builder.buildParam("downloadUrls", String.class);
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("scoringType", ScoringType.class);
            builder.buildParam("hintCost", Integer.class);
            builder.buildParam("maxScore", Integer.class);
            builder.buildParam("ticketsPerPoint", Float.class);
            builder.buildParam("hasGameData", Boolean.class);
            builder.buildParam("publicNotifications", Boolean.class);
            builder.buildParam("useMatchingAlgorithm", Boolean.class);
            builder.buildParam("globalTickets", Boolean.class);
            builder.buildParam("buildVersion", Float.class);
            // active is declared here but not in createApplication. updateApplicationActive offers
            // a narrower call that changes the flag with accountId, appKey and active all
            // required.
            builder.buildParam("active", Boolean.class);
            builder.buildParam("apiVersion", Float.class);
            builder.buildParam("createObjectStore", Boolean.class);
            builder.buildParam("publicContentApproval", Boolean.class);
            builder.buildParam("productionMode", Boolean.class);
            builder.buildParam("minimumSessionLength", Integer.class);
            builder.buildParam("sessionGapLength", Integer.class);
            builder.buildParam("localAdsEnabled", Boolean.class);
            builder.buildParam("", String.class);
            builder.buildParam("trilatProcessingType", TrilatProcessingType.class);
            builder.buildParam("maxSampleSize", Integer.class);
            builder.buildParam("minRSSI", Double.class);
            builder.buildParam("enableOutsideAdjustments", Boolean.class);
            // These defaults match createApplication: modules [ALL], authorizedCount 1,
            // enableAPNSBadge true, includeInReport true.
            builder.buildParam("modules", ModuleType.class).isList().defaultValue(Arrays.asList(ModuleType.ALL));
            builder.buildParam("authorizedCount", Integer.class).defaultValue(1);
            builder.buildParam("metaData", String.class);
            builder.buildParam("enableAPNSBadge", Boolean.class).defaultValue(true);
            builder.buildParam("includeInReport", Boolean.class).defaultValue(true);
            return builder;
        }, handler);
    }


    /**
     * Update application active state API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AltazoResponse> updateApplicationActive(Map<String, Object> params, Object... handler) {
        // All three keys are required and none has an orRequired alternative, so deviceId cannot
        // stand in for accountId here, unlike in updateApplication.
        return createCall(this, params, AltazoApiCall.J(""), "/application/active", RequestType.POST, AltazoResponse.class, (builder) -> {
            builder.buildParam("accountId", Long.class).isRequired();
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("active", Boolean.class).isRequired();
            return builder;
        }, handler);
    }


    /**
     * Updates an application ad placement API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<WrappedPlacementResponse> updateApplicationPlacement(Map<String, Object> params, Object... handler) {
        // Unlike createApplicationPlacement, no key is marked required here, not even placementId
        // or size.
        return createCall(this, params, AltazoApiCall.J(""), "/application/placement/update", RequestType.POST, WrappedPlacementResponse.class, (builder) -> {
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("placementId", Long.class);
            builder.buildParam("name", String.class);
            builder.buildParam("description", String.class);
            builder.buildParam("size", AdSize.class);
            builder.buildParam("height", Integer.class);
            builder.buildParam("width", Integer.class);
            builder.buildParam("refreshInterval", Integer.class);
            return builder;
        }, handler);
    }


    /**
     * Upload application certificate API Call
     *
     * @param params
     *          The Request parameters
     * @param handler
     *          The response callback
     * @return The <code>AltazoApiCall</code> that represents this server call
     */
    public AltazoApiCall<AltazoResponse> uploadApplicationCertificate(Map<String, Object> params, Object... handler) {
        // certificate is declared as a String but flagged with isFileUpload, so the builder treats
        // it differently from the other string keys. appKey is required; accountId and deviceId
        // are optional.
        return createCall(this, params, AltazoApiCall.J(""), "/application/certificate/create", RequestType.POST, AltazoResponse.class, (builder) -> {
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("certificate", String.class).isFileUpload();
            return builder;
        }, handler);
    }



}
