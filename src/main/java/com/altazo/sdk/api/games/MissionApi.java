/*
 * Groups the mission endpoints (create, find, get, delete, format search, two searches and update)
 * as POST calls built by the inherited createCall. Each method forwards the caller's data map and
 * callback pairs with a path, a response class and a lambda that declares the accepted parameters
 * on the builder, using isRequired, isList and defaultValue. findMissions returns
 * WrappedMissionListResponse, searchMissionFormats returns MissionFormatSearchResponse and
 * removeMission returns the plain AltazoResponse; the remaining five return
 * WrappedMissionResponse.
 */
package com.altazo.sdk.api.games;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ApiManager;
import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AppVersion;
import com.altazo.sdk.enums.CreativeType;
import com.altazo.sdk.enums.MissionTaskType;
import com.altazo.sdk.responses.MissionFormatSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedMissionListResponse;
import com.altazo.sdk.responses.WrappedMissionResponse;

import java.util.Map;

public class MissionApi extends AltazoApi {

    public MissionApi(Altazo altazo) {
        super(altazo);
        this.TAG = MissionApi.class.getSimpleName();
    }

    /**
     * Creates a mission at "/mission/create"; only accountId and title are marked isRequired, and
     * every other parameter is optional.
     */
    public AltazoApiCall<WrappedMissionResponse> createMission(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, FieldDetails.J(""), "/mission/create",
                RequestType.POST,
                WrappedMissionResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("title", String.class).isRequired();
                    builder.buildParam("description", String.class);
                    builder.buildParam("subType", String.class);
                    builder.buildParam("startDate", Long.class);
                    builder.buildParam("endDate", Long.class);
                    // Declared defaults are active false, advancedReporting false, allocateTickets
                    // false, ticketCount 0 and formatType CUSTOM, so a map holding only accountId
                    // and title is paired with those five defaults.
                    builder.buildParam("active", Boolean.class).defaultValue(false);
                    builder.buildParam("gameLevelIds", Long.class).isList();
                    builder.buildParam("creativeIds", Long.class).isList();
                    builder.buildParam("audienceIds", Long.class).isList();
                    builder.buildParam("formatType", MissionTaskType.class).defaultValue(MissionTaskType.CUSTOM);
                    builder.buildParam("offerId", Long.class);
                    builder.buildParam("balance", Double.class);
                    builder.buildParam("advancedReporting", Boolean.class).defaultValue(false);
                    builder.buildParam("allocateTickets", Boolean.class).defaultValue(false);
                    // ticketCount is a Long, so its default is written as the literal 0L to match
                    // the declared type.
                    builder.buildParam("ticketCount", Long.class).defaultValue(0L);
                    builder.buildParam("ticketType", String.class);
                    builder.buildParam("points", Long.class);
                    builder.buildParam("metaData", String.class);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Looks up missions for an app at "/mission/find" and, unlike the other searches here, returns
     * a WrappedMissionListResponse.
     */
    public AltazoApiCall<WrappedMissionListResponse> findMissions(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, FieldDetails.J(""), "/mission/find",
                RequestType.POST,
                WrappedMissionListResponse.class, (builder) -> {
                    // appKey is the only parameter marked isRequired; suffix is a single String
                    // here, whereas both search methods below declare it with isList.
                    builder.buildParam("appKey", String.class).isRequired();
                    builder.buildParam("suffix", String.class);
                    builder.buildParam("type", CreativeType.class);
                    builder.buildParam("accountId", Long.class);
                    // appVersion is declared with the AppVersion type rather than as a String,
                    // unlike the appVersion String in AppDataApi.
                    builder.buildParam("appVersion", AppVersion.class);
                    // Position can be declared either as an android.location.Location or as
                    // separate latitude and longitude Doubles; all three are optional and none is
                    // marked as depending on another.
                    builder.buildParam("location", Location.class);
                    builder.buildParam("latitude", Double.class);
                    builder.buildParam("longitude", Double.class);
                    builder.buildParam("device", String.class);
                    // device and deviceVersion are Strings, but deviceIdentifier is declared as a
                    // Long.
                    builder.buildParam("deviceIdentifier", Long.class);
                    builder.buildParam("deviceVersion", String.class);
                    // Defaults are start 0, limit 5, includeGameData true, includeAudiences false
                    // and randomize true; allocatesTickets and targetedAdsOnly have none.
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("limit", Integer.class).defaultValue(5);
                    builder.buildParam("includeGameData", Boolean.class).defaultValue(true);
                    builder.buildParam("includeAudiences", Boolean.class).defaultValue(false);
                    builder.buildParam("allocatesTickets", Boolean.class);
                    builder.buildParam("randomize", Boolean.class).defaultValue(true);
                    builder.buildParam("targetedAdsOnly", Boolean.class);
                    // missionIds is the only list parameter in this call, taking Long values.
                    builder.buildParam("missionIds", Long.class).isList();
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Fetches one mission by the required accountId and missionId; returnCreative defaults to
     * false.
     */
    public AltazoApiCall<WrappedMissionResponse> getMission(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ApiManager.J(""), "/mission/get",
                RequestType.POST,
                WrappedMissionResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("missionId", Long.class).isRequired();
                    builder.buildParam("returnCreative", Boolean.class).defaultValue(false);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Deletes at "/mission/delete" with the same two required ids as getMission and maps the reply
     * to the plain AltazoResponse.
     */
    public AltazoApiCall<AltazoResponse> removeMission(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ApiManager.J(""), "/mission/delete",
                RequestType.POST,
                AltazoResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("missionId", Long.class).isRequired();
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Pages through mission formats with no required parameters; with an empty map, the defaults
     * give start 0, limit 20 and activeOnly false.
     */
    public AltazoApiCall<MissionFormatSearchResponse> searchMissionFormats(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ApiManager.J(""), "/mission/format/search",
                RequestType.POST,
                MissionFormatSearchResponse.class, (builder) -> {
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("limit", Integer.class).defaultValue(20);
                    builder.buildParam("activeOnly", Boolean.class).defaultValue(false);
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Searches missions for the required accountId. No other parameter is marked isRequired or
     * given a default, unlike searchMissionsByBillableEntity, which declares the same names except
     * subType.
     */
    public AltazoApiCall<WrappedMissionResponse> searchMissions(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, ApiManager.J(""), "/mission/search",
                RequestType.POST,
                WrappedMissionResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("keyword", String.class);
                    builder.buildParam("subType", String.class);
                    builder.buildParam("start", Integer.class);
                    builder.buildParam("limit", Integer.class);
                    builder.buildParam("includeGameData", Boolean.class);
                    builder.buildParam("includeAudiences", Boolean.class);
                    builder.buildParam("includeInactive", Boolean.class);
                    builder.buildParam("suffix", String.class).isList();
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Has the same request shape as searchMissions minus subType, sent to
     * "/mission/searchByBillableEntity", with defaults start 0, limit 20 and false for
     * includeGameData, includeAudiences and includeInactive.
     */
    public AltazoApiCall<WrappedMissionResponse> searchMissionsByBillableEntity(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, FieldDetails.J(""), "/mission/searchByBillableEntity",
                RequestType.POST,
                WrappedMissionResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("keyword", String.class);
                    builder.buildParam("start", Integer.class).defaultValue(0);
                    builder.buildParam("limit", Integer.class).defaultValue(20);
                    builder.buildParam("includeGameData", Boolean.class).defaultValue(false);
                    builder.buildParam("includeAudiences", Boolean.class).defaultValue(false);
                    builder.buildParam("includeInactive", Boolean.class).defaultValue(false);
                    builder.buildParam("suffix", String.class).isList();
                    return builder;
                }, optionalCbPairs);
    }

    /**
     * Updates the mission named by the required accountId and missionId; the remaining fields
     * mirror createMission without formatType, and none of them is required.
     */
    public AltazoApiCall<WrappedMissionResponse> updateMission(Map<String, Object> data, Object... optionalCbPairs) {
        return createCall(this, data, FieldDetails.J(""), "/mission/update",
                RequestType.POST,
                WrappedMissionResponse.class, (builder) -> {
                    builder.buildParam("accountId", Long.class).isRequired();
                    builder.buildParam("missionId", Long.class).isRequired();
                    // title is optional here, whereas createMission marks it isRequired.
                    builder.buildParam("title", String.class);
                    builder.buildParam("description", String.class);
                    builder.buildParam("subType", String.class);
                    builder.buildParam("metaData", String.class);
                    builder.buildParam("startDate", Long.class);
                    builder.buildParam("endDate", Long.class);
                    // active and advancedReporting carry no default here, while createMission
                    // defaults both to false.
                    builder.buildParam("active", Boolean.class);
                    builder.buildParam("gameLevelIds", Long.class).isList();
                    builder.buildParam("creativeIds", Long.class).isList();
                    builder.buildParam("audienceIds", Long.class).isList();
                    builder.buildParam("offerId", Long.class);
                    builder.buildParam("balance", Double.class);
                    builder.buildParam("advancedReporting", Boolean.class);
                    // allocateTickets and ticketCount keep the same defaults as in createMission,
                    // false and 0L.
                    builder.buildParam("allocateTickets", Boolean.class).defaultValue(false);
                    builder.buildParam("ticketCount", Long.class).defaultValue(0L);
                    builder.buildParam("ticketType", String.class);
                    builder.buildParam("points", Long.class);
                    return builder;
                }, optionalCbPairs);
    }
}
