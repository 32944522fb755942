/*
 * Wraps the service's account endpoints as methods that each build one remote call and return it
 * as an AltazoApiCall. Every public method forwards the caller's parameter map and varargs
 * callbacks to the createCall it gets from AltazoApi. Along with them it passes an endpoint path,
 * RequestType.POST, the response class to parse into, and a requester lambda. The lambda declares
 * on the builder which parameter names are accepted, with their types and markers such as
 * required, list, default or deprecated, then returns the same builder. Apart from TAG, set once
 * in the constructor, the class keeps no state, so calls have no required order. login is the only
 * method that picks its response class at run time.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.playfield.networkcore.support.TimedObjectHolder;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AppVersion;
import com.altazo.sdk.enums.AccountType;
import com.altazo.sdk.enums.AssetApiMap;
import com.altazo.sdk.enums.AudienceGender;
import com.altazo.sdk.enums.AudienceOperator;
import com.altazo.sdk.enums.CellPhoneCarrierMap;
import com.altazo.sdk.enums.Conduits;
import com.altazo.sdk.enums.ConnectionApiMap;
import com.altazo.sdk.enums.EVENTS;
import com.altazo.sdk.enums.GameExperienceLevel;
import com.altazo.sdk.enums.MediaType;
import com.altazo.sdk.enums.PlatformType;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.enums.PurchaseType;
import com.altazo.sdk.enums.RetrieveType;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.interfaces.IParamRequester;
import com.altazo.sdk.responses.AccountLoginResponse;
import com.altazo.sdk.responses.AccountReferralResponse;
import com.altazo.sdk.responses.AssetListResponse;
import com.altazo.sdk.responses.ProfileInfoResponse;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.ProfileSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.UserLocationSearchResponse;
import com.altazo.sdk.responses.UserSettingsResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Declares no fields of its own; each method reads only its arguments, so one instance can serve
 * any number of calls without reset between them.
 */
public class AccountApi extends AltazoApi {

    /**
     * The Altazo instance goes straight to the base constructor; nothing here keeps its own
     * reference to it.
     */
    public AccountApi(Altazo altazo) {
        super(altazo);
        // Runs after super(altazo) returns, so any code inside the base constructor still sees the
        // base class's TAG value; getSimpleName gives "AccountApi".
        TAG = AccountApi.class.getSimpleName();
    }

    /**
     * Posts to /account/block and parses the reply as a plain AltazoResponse. The caller must name
     * the acting account and the target account; the two Boolean flags carry no declared default.
     */
    public AltazoApiCall<AltazoResponse> blockConnection(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/block", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            // deviceId and accountId each name the other in orRequired, and the same mirrored pair
            // appears in most methods below. Changing one line of such a pair without the other
            // leaves the pairing lopsided.
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            // Unlike the identity pair, this id has no alternative key, so it is declared required
            // on its own.
            builder.buildParam("accountIdBeingBlocked", Long.class).isRequired();

            builder.buildParam("blockFlagValue", Boolean.class);
            builder.buildParam("removeFromGroupsIfBlocked", Boolean.class);

            // A caller can supply position either as an Android Location or as separate latitude
            // and longitude doubles; this trio repeats in most requesters in the class.
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/create and parses the reply as AccountLoginResponse. Of the many profile,
     * preference and location fields declared, only username and password carry isRequired.
     * Compare secureSignup, which also requires deviceId and declares defaults for role and
     * acceptedTerms.
     */
    public AltazoApiCall<AccountLoginResponse> createAccount(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/create", RequestType.POST,
                AccountLoginResponse.class, (builder) -> {

            builder.buildParam("name", String.class);
            builder.buildParam("prefixName", String.class);
            builder.buildParam("firstName", String.class);
            builder.buildParam("middleName", String.class);
            builder.buildParam("lastName", String.class);
            builder.buildParam("suffixName", String.class);
            builder.buildParam("title", String.class);
            // These two are the only isRequired markers in this requester; no identity pair
            // appears because the account does not exist yet.
            builder.buildParam("username", String.class).isRequired();
            builder.buildParam("password", String.class).isRequired();
            builder.buildParam("emailAddress", String.class);
            builder.buildParam("assetId", Long.class);
            builder.buildParam("streetAddress", String.class);
            builder.buildParam("zipcode", String.class);
            builder.buildParam("gender", AudienceGender.class);
            builder.buildParam("birthday", Long.class);
            builder.buildParam("homePhone", String.class);
            builder.buildParam("cellPhone", String.class);
            builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
            builder.buildParam("businessPhone", String.class);
            builder.buildParam("role", AccountType.class);
            // isList marks a parameter that takes a collection of the declared element type, here
            // PlatformType values rather than a single one.
            builder.buildParam("platforms", PlatformType.class).isList();
            builder.buildParam("tags", String.class).isList();
            builder.buildParam("aboutUs", String.class);
            builder.buildParam("gameExperience", String.class);
            builder.buildParam("categoryIds", Long.class).isList();

            builder.buildParam("hometown", String.class);
            builder.buildParam("height", String.class);
            builder.buildParam("heightIndex", Integer.class);
            builder.buildParam("ethnicity", String.class);
            builder.buildParam("bodyType", String.class);
            builder.buildParam("maritalStatus", String.class);
            builder.buildParam("children", String.class);
            builder.buildParam("religion", String.class);
            builder.buildParam("education", String.class);
            builder.buildParam("educationIndex", Integer.class);
            builder.buildParam("smoke", String.class);
            builder.buildParam("drink", String.class);
            builder.buildParam("companionship", String.class);
            builder.buildParam("companionshipIndex", Integer.class);

            builder.buildParam("preferredMinAge", Integer.class);
            builder.buildParam("preferredMaxAge", Integer.class);
            builder.buildParam("preferredMinHeight", Integer.class);
            builder.buildParam("preferredMaxHeight", Integer.class);
            builder.buildParam("preferredGender", AudienceGender.class);
            builder.buildParam("preferredEducation", String.class);
            builder.buildParam("preferredEducationIndex", Integer.class);
            builder.buildParam("preferredBodyType", String.class);
            builder.buildParam("preferredEthnicity", String.class);
            builder.buildParam("preferredLocation", String.class);
            builder.buildParam("preferredLocationRange", Double.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("acceptedTerms", Boolean.class);
            builder.buildParam("inviteToken", String.class);
            builder.buildParam("sendValidation", Boolean.class);

            // appKey lists gameType as an alternative key. loginSecure declares the reverse,
            // gameType with appKey as its alternative, so keep both sides in mind when renaming
            // either key.
            builder.buildParam("appKey", String.class).alternativeKey("gameType");
            builder.buildParam("appVersion", AppVersion.class);
            builder.buildParam("responseType", String.class);

            // Declared as a list of Long ids with no default, so omitting it leaves the parameter
            // unset.
            builder.buildParam("audienceIdsToAdd", Long.class).isList();

            return builder;
        },  callbacks);
    }

    /**
     * Posts to /account/profile/get and parses into ProfileResponse. Besides the identity pair, it
     * declares defaults for returnNulls (true), responseFilters ([PROFILE]), purchaseType (ALTAZO)
     * and updateViewedDate (false). A caller that wants other behaviour must pass the key
     * explicitly.
     */
    public AltazoApiCall<ProfileResponse> getProfile(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/profile/get", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            // Declared with a default of true here and in getProfileAssets and searchAccounts; the
            // other requesters do not declare it.
            builder.buildParam("returnNulls", Boolean.class).defaultValue(true);

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountEmail", String.class);
            builder.buildParam("connectionAccountId", Long.class);

            // Collections.singletonList returns an immutable one-element list, so code that later
            // tries to add to this default list would throw UnsupportedOperationException. A new
            // list is built each time the lambda runs, so no instance is shared across calls.
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));
            builder.buildParam("appKey", String.class);
            // The default is the enum constant PurchaseType.ALTAZO; searchAccounts declares the
            // same default.
            builder.buildParam("purchaseType", PurchaseType.class).defaultValue(PurchaseType.ALTAZO);
            builder.buildParam("updateViewedDate", Boolean.class).defaultValue(false);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/profile/assets and parses into AssetListResponse. It takes the acting
     * identity pair plus an optional ownerId, media and MIME type lists, a sort field and
     * direction, the location trio, and paging values.
     */
    public AltazoApiCall<AssetListResponse> getProfileAssets(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/profile/assets", RequestType.POST,
                AssetListResponse.class, (builder) -> {

            builder.buildParam("returnNulls", Boolean.class).defaultValue(true);

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("ownerId", Long.class);//owner id

            builder.buildParam("mediaTypes", MediaType.class).isList();
            builder.buildParam("mimeTypes", String.class).isList();
            // The sort defaults to AssetApiMap.CREATED with descending true. A caller who passes
            // only the identity pair therefore gets the CREATED field sorted descending, unless
            // they override either key.
            builder.buildParam("sortField", AssetApiMap.class).defaultValue(AssetApiMap.CREATED);
            builder.buildParam("descending", Boolean.class).defaultValue(true);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            // start and limit carry no defaults here, unlike searchAccounts, which defaults them
            // to 0 and 20; leaving them out leaves them unset.
            builder.buildParam("start", Integer.class);
            builder.buildParam("limit", Integer.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/referral/list and parses into AccountReferralResponse. Separate
     * start/limit/level settings are declared for ancestors and for children, each with its own
     * defaults.
     */
    public AltazoApiCall<AccountReferralResponse> getReferralList(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/referral/list", RequestType.POST,
                AccountReferralResponse.class, (builder) -> {

            // Only accountId is accepted as identity here; there is no deviceId alternative as in
            // the mirrored pairs elsewhere.
            builder.buildParam("accountId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            // Declared as String rather than as the enum, so callers pass text. The default is
            // whatever RetrieveType.GET_ALL.toString() returns.
            builder.buildParam("retrieveType", String.class).defaultValue(RetrieveType.GET_ALL.toString());
            builder.buildParam("levelLimit", Integer.class).defaultValue(1);

            builder.buildParam("ancestorLevelLimit", Integer.class);
            // With these defaults a call that omits them declares ancestorListStart 0 and
            // ancestorListLimit 20; ancestorLevelLimit itself has no default.
            builder.buildParam("ancestorListStart", Integer.class).defaultValue(0);
            builder.buildParam("ancestorListLimit", Integer.class).defaultValue(20);

            builder.buildParam("childrenLevelLimit", Integer.class);
            // Mirrors the ancestor defaults with 0 and 20, and adds childrenChildren defaulting to
            // false; childrenLevelLimit has no default.
            builder.buildParam("childrenListStart", Integer.class).defaultValue(0);
            builder.buildParam("childrenListLimit", Integer.class).defaultValue(20);
            builder.buildParam("childrenChildren", Boolean.class).defaultValue(false);

            return builder;
        },  callbacks);
    }

    /**
     * Posts to /account/settings/get and parses into UserSettingsResponse; it needs only the
     * identity pair and optional location. updateSettings is the matching write call.
     */
    public AltazoApiCall<UserSettingsResponse> getSettings(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/settings/get", RequestType.POST,
                UserSettingsResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Always posts to /account/get with the same requester. The reply class depends on paramMap: a
     * returnProfile entry of Boolean.TRUE gives ProfileResponse, while an absent key or false
     * gives AccountLoginResponse. For example {username, password, returnProfile=true} takes the
     * first branch and {username, password} the second. The wildcard return type lets both
     * branches share one signature, so callers must check or cast the concrete response type.
     */
    public AltazoApiCall<? extends AltazoResponse> login(Map<String, Object> paramMap, Object... callbacks) {

        TimedObjectHolder.J("");
        // The requester is built once and passed to both createCall branches, so a parameter added
        // here applies whichever response class is chosen.
        IParamRequester requester = (builder) -> {
            builder.buildParam("deviceId", String.class);
            builder.buildParam("username", String.class).isRequired();
            builder.buildParam("password", String.class).isRequired();

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("app", String.class);//optional
            builder.buildParam("appKey", String.class);
            builder.buildParam("returnProfile", Boolean.class).defaultValue(false);
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            return builder;
        };

        // the response type depends on whether a profile was requested
        if (paramMap.containsKey("returnProfile") && (Boolean) paramMap.get("returnProfile")) {
            // Reached only when the map holds returnProfile as a true Boolean. The check casts the
            // raw map value, so a returnProfile key mapped to null throws NullPointerException on
            // unboxing. A non-Boolean value such as the String "true" throws ClassCastException
            // before any call is built.
            return createCall(this, paramMap, ParamBuilder.J(""), "/account/get", RequestType.POST,
                    ProfileResponse.class, requester, callbacks);
        }
        // Also taken when returnProfile is present and false; the path and requester match the
        // branch above, and only the response class changes.
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/get", RequestType.POST,
                AccountLoginResponse.class, requester, callbacks);
    }

    @Deprecated
    public AltazoApiCall<ProfileResponse> loginConsumer(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/consumer/login", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class);
            builder.buildParam("username", String.class).isRequired();
            builder.buildParam("password", String.class).isRequired();

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("app", String.class);//optional
            // isDeprecated keeps the old gameType key declared beside appKey, so existing callers
            // that still send gameType are still covered by the declaration.
            builder.buildParam("gameType", String.class).isDeprecated();
            builder.buildParam("appKey", String.class);
            builder.buildParam("returnProfile", Boolean.class).defaultValue(false);
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            return builder;
        },  callbacks);
    }

    /**
     * Posts to /account/login/validate and parses into a plain AltazoResponse. It requires
     * username, password and gameType (or appKey as alternative), and declares a default
     * charsetName.
     */
    public AltazoApiCall<AltazoResponse> loginSecure(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/login/validate", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class);
            builder.buildParam("username", String.class).isRequired();
            builder.buildParam("password", String.class).isRequired();
            // gameType is the required key here, with appKey as its alternative. This is the
            // reverse of createAccount, where appKey is primary and gameType the alternative.
            builder.buildParam("gameType", String.class).isRequired().alternativeKey("appKey");

            // UTF-8 is the declared default charset name; secureSignup declares the same default.
            builder.buildParam("charsetName", String.class).defaultValue("UTF-8");

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("returnProfile", Boolean.class).defaultValue(false);
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/login and parses into ProfileResponse. Unlike the username/password logins
     * it requires an accessToken and an appKey. deviceId and deviceIdType are optional.
     */
    public AltazoApiCall<ProfileResponse> loginViaToken(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/login", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class);
            builder.buildParam("deviceIdType", String.class);

            builder.buildParam("accessToken", String.class).isRequired();       //oauth token
            builder.buildParam("accessTokenSecret", String.class);          //secret oauth token
            builder.buildParam("networkUID", String.class).defaultValue(ParamBuilder.J(""));//indicates which external social community was used for the oauth token

            // appKey is required here with no alternative key, unlike loginSecure where gameType
            // can stand in.
            builder.buildParam("appKey", String.class).isRequired();

            // ageRestriction defaults to the Integer 0; loginDelegate declares the same default.
            builder.buildParam("ageRestriction", Integer.class).defaultValue(0);

            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/login/delegate and parses into ProfileResponse. It requires an
     * accessToken, an appKey, and one of delegatedAccountId or delegatedUsername to pick the
     * target account.
     */
    public AltazoApiCall<ProfileResponse> loginDelegate(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/login/delegate", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class);                               //deviceId of device connecting to your developer account;
            builder.buildParam("accessToken", String.class).isRequired();
            builder.buildParam("accessTokenSecret", String.class);          //secret oauth token

            // Uses the same mirrored orRequired pattern as deviceId/accountId, but across two
            // different types: a Long id and a String username.
            builder.buildParam("delegatedAccountId", Long.class).isRequired().orRequired("delegatedUsername");                //the account to get in the context of
            builder.buildParam("delegatedUsername", String.class).isRequired().orRequired("delegatedAccountId");

            builder.buildParam("networkUID", String.class).defaultValue(TimedObjectHolder.J(""));//indicates which external social community was used for the oauth token

            builder.buildParam("appKey", String.class).isRequired();                                     //client identifier

            builder.buildParam("ageRestriction", Integer.class).defaultValue(0);

            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/logout and parses into AltazoResponse. It takes the identity pair, an
     * optional deviceIdType, and the location trio.
     */
    public AltazoApiCall<AltazoResponse> logout(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/logout", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("deviceIdType", String.class);
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/passwordchange. All four parameters are required, and accountId has no
     * deviceId alternative here.
     */
    public AltazoApiCall<AltazoResponse> passwordChange(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/passwordchange", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class).isRequired();

            builder.buildParam("oldPassword", String.class).isRequired();
            builder.buildParam("newPassword", String.class).isRequired();
            builder.buildParam("confirmPassword", String.class).isRequired();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/passwordreset. It requires token, password and confirm, with no account
     * identity declared; the token is the only link to an account.
     */
    public AltazoApiCall<AltazoResponse> passwordReset(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/passwordreset", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("token", String.class).isRequired();

            builder.buildParam("password", String.class).isRequired();
            builder.buildParam("confirm", String.class).isRequired();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/requestpasswordreset, where only email is required. The other four keys
     * are all marked deprecated.
     */
    public AltazoApiCall<AltazoResponse> passwordResetRequest(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/requestpasswordreset", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("email", String.class).isRequired();

            // from is the only one of the deprecated keys with a declared default.
            builder.buildParam("from", String.class).defaultValue(TimedObjectHolder.J("")).isDeprecated();
            builder.buildParam("domain", String.class).isDeprecated();
            builder.buildParam("subUrl", String.class).isDeprecated();
            builder.buildParam("referer", String.class).isDeprecated();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/search and parses into UserLocationSearchResponse. Besides the identity
     * pair, it declares many optional filters plus defaults: range 10.0, audienceOperator AND, two
     * update flags true, and two display flags false.
     */
    public AltazoApiCall<UserLocationSearchResponse> searchConnectionsByRangeAndName(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/search", RequestType.POST,
                UserLocationSearchResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            // filter takes a list of ConnectionApiMap values, and roles below takes a list of
            // Strings.
            builder.buildParam("filter", ConnectionApiMap.class).isList();
            builder.buildParam("keyword", String.class).alternativeKey("");
            builder.buildParam("postalCode", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("appKey", String.class);
            // The declared range default is 10.0, while searchAccounts declares a radius default
            // of 5.0. The two searches use different key names and defaults, so take care when
            // moving callers between them.
            builder.buildParam("range", Double.class).defaultValue(10.0);
            builder.buildParam("locationLastUpdated", Long.class);

            builder.buildParam("gender", AudienceGender.class);
            builder.buildParam("minAge", Integer.class);
            builder.buildParam("maxAge", Integer.class);
            builder.buildParam("companionshipIndex", Integer.class);

            builder.buildParam("start", Integer.class).alternativeKey("");//start of paging system
            builder.buildParam("limit", Integer.class).alternativeKey("");//max number of account records to display from resultset

            builder.buildParam("searchMode", SearchIndexMode.class);
            builder.buildParam("roles", String.class).isList();

            // tags is a single String here, while createAccount, secureSignup and both update
            // methods declare tags as a list of Strings.
            builder.buildParam("tags", String.class);
            builder.buildParam("experience", GameExperienceLevel.class);
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("audienceIds", Long.class).isList();
            // audienceOperator defaults to AND and goes with the audienceIds list above it.
            builder.buildParam("audienceOperator", AudienceOperator.class).defaultValue(AudienceOperator.AND);

            // Both update flags default to true, so a plain search declares them as true unless
            // the caller passes false. The two show flags that follow default to false.
            builder.buildParam("updateCurrentLocation", Boolean.class).defaultValue(true);
            builder.buildParam("updatePreferredSettings", Boolean.class).defaultValue(true);
            builder.buildParam("showExactLocations", Boolean.class).defaultValue(false);
            builder.buildParam("showConnectionToSearcher", Boolean.class).defaultValue(false);

            builder.buildParam("flagCountMinimum", Long.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/create/validate and parses into ProfileInfoResponse. It differs from
     * createAccount in several ways: deviceId is required, the key is address rather than
     * streetAddress, and role defaults to MEMBER. acceptedTerms defaults to true, charsetName to
     * UTF-8, and gameType is marked deprecated instead of being an alternative key for appKey.
     */
    public AltazoApiCall<ProfileInfoResponse> secureSignup(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/create/validate", RequestType.POST,
                ProfileInfoResponse.class, (builder) -> {

            builder.buildParam("name", String.class);
            builder.buildParam("prefixName", String.class);
            builder.buildParam("firstName", String.class);
            builder.buildParam("middleName", String.class);
            builder.buildParam("lastName", String.class);
            builder.buildParam("suffixName", String.class);
            builder.buildParam("title", String.class);

            // deviceId is required outright here, with no accountId alternative, since no account
            // exists before signup.
            builder.buildParam("deviceId", String.class).isRequired();
            builder.buildParam("deviceIdType", String.class);

            builder.buildParam("username", String.class).isRequired();
            builder.buildParam("password", String.class).isRequired();
            builder.buildParam("emailAddress", String.class);
            builder.buildParam("assetId", Long.class);
            // Note the key name address here versus streetAddress in createAccount and the update
            // methods; a caller that shares one map between them must supply both.
            builder.buildParam("address", String.class);
            builder.buildParam("zipcode", String.class);
            builder.buildParam("gender", AudienceGender.class);
            builder.buildParam("birthday", Long.class);

            builder.buildParam("homePhone", String.class);
            builder.buildParam("cellPhone", String.class);
            builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
            builder.buildParam("businessPhone", String.class);

            // role defaults to AccountType.MEMBER here, while createAccount declares role with no
            // default.
            builder.buildParam("role", AccountType.class).defaultValue(AccountType.MEMBER);
            builder.buildParam("platforms", PlatformType.class).isList();
            builder.buildParam("tags", String.class).isList();
            builder.buildParam("aboutUs", String.class);
            builder.buildParam("gameExperience", String.class);
            builder.buildParam("categoryIds", Long.class).isList();

            builder.buildParam("hometown", String.class);
            builder.buildParam("height", String.class);
            builder.buildParam("heightIndex", Integer.class);
            builder.buildParam("ethnicity", String.class);
            builder.buildParam("bodyType", String.class);
            builder.buildParam("maritalStatus", String.class);
            builder.buildParam("children", String.class);
            builder.buildParam("religion", String.class);
            builder.buildParam("education", String.class);
            builder.buildParam("educationIndex", Integer.class);
            builder.buildParam("smoke", String.class);
            builder.buildParam("drink", String.class);
            builder.buildParam("companionship", String.class);
            builder.buildParam("companionshipIndex", Integer.class);

            builder.buildParam("preferredMinAge", Integer.class);
            builder.buildParam("preferredMaxAge", Integer.class);
            builder.buildParam("preferredMinHeight", Integer.class);
            builder.buildParam("preferredMaxHeight", Integer.class);
            builder.buildParam("preferredGender", AudienceGender.class);
            builder.buildParam("preferredEducation", String.class);
            builder.buildParam("preferredEducationIndex", Integer.class);
            builder.buildParam("preferredBodyType", String.class);
            builder.buildParam("preferredEthnicity", String.class);
            builder.buildParam("preferredLocation", String.class);
            builder.buildParam("preferredLocationRange", Double.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            // acceptedTerms defaults to true here, but createAccount declares it without a
            // default.
            builder.buildParam("acceptedTerms", Boolean.class).defaultValue(true);

            builder.buildParam("charsetName", String.class).defaultValue("UTF-8");

            builder.buildParam("gameType", String.class).isDeprecated();        //deprecated - client identifier
            builder.buildParam("appKey", String.class);
            builder.buildParam("appVersion", AppVersion.class);//appVersion identifier

            builder.buildParam("inviteToken", String.class);                    //indicates if this is from an invitation
            builder.buildParam("responseType", String.class);                   //indicates what kind of response to send back (xml/json)

            builder.buildParam("audienceIdsToAdd", Long.class).isList();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to the same /account/profile/update path as updateAccount and declares the same
     * parameter list. The two differ in the response class: this one parses into
     * ProfileInfoResponse, updateAccount into ProfileResponse. A change to the parameter list
     * likely belongs in both.
     */
    public AltazoApiCall<ProfileInfoResponse> updateAccountShort(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/profile/update", RequestType.POST,
                ProfileInfoResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("assetId", Long.class);
            builder.buildParam("name", String.class);
            builder.buildParam("prefixName", String.class);
            builder.buildParam("firstName", String.class);
            builder.buildParam("middleName", String.class);
            builder.buildParam("lastName", String.class);
            builder.buildParam("suffixName", String.class);
            builder.buildParam("title", String.class);
            builder.buildParam("gender", AudienceGender.class);

            // age is kept but marked deprecated beside birthday, which takes a Long.
            builder.buildParam("age", Integer.class).isDeprecated();
            builder.buildParam("birthday", Long.class);

            builder.buildParam("homePhone", String.class);
            builder.buildParam("cellPhone", String.class);
            builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
            builder.buildParam("businessPhone", String.class);

            builder.buildParam("emailAddress", String.class);
            builder.buildParam("streetAddress", String.class);
            builder.buildParam("streetAddress2", String.class);
            builder.buildParam("city", String.class);
            builder.buildParam("state", String.class);
            builder.buildParam("zipcode", String.class);
            builder.buildParam("country", String.class);

            builder.buildParam("makeProfileInfoPublic", Boolean.class);
            builder.buildParam("makeGameInfoPublic", Boolean.class);
            builder.buildParam("makeFriendsInfoPublic", Boolean.class);

            builder.buildParam("hometown", String.class);
            builder.buildParam("height", String.class);
            builder.buildParam("heightIndex", Integer.class);
            builder.buildParam("ethnicity", String.class);
            builder.buildParam("bodyType", String.class);
            builder.buildParam("maritalStatus", String.class);
            builder.buildParam("children", String.class);
            builder.buildParam("religion", String.class);
            builder.buildParam("education", String.class);
            builder.buildParam("educationIndex", Integer.class);
            builder.buildParam("smoke", String.class);
            builder.buildParam("drink", String.class);
            builder.buildParam("companionship", String.class);
            builder.buildParam("companionshipIndex", Integer.class);

            builder.buildParam("preferredMinAge", Integer.class);
            builder.buildParam("preferredMaxAge", Integer.class);
            builder.buildParam("preferredMinHeight", Integer.class);
            builder.buildParam("preferredMaxHeight", Integer.class);
            builder.buildParam("preferredGender", AudienceGender.class);
            builder.buildParam("preferredEducation", String.class);
            builder.buildParam("preferredEducationIndex", Integer.class);
            builder.buildParam("preferredBodyType", String.class);
            builder.buildParam("preferredEthnicity", String.class);
            builder.buildParam("preferredLocation", String.class);
            builder.buildParam("preferredLocationRange", Double.class);

            builder.buildParam("platforms", PlatformType.class).isList();
            builder.buildParam("tags", String.class).isList();
            builder.buildParam("aboutUs", String.class);
            builder.buildParam("businessName", String.class);
            builder.buildParam("matchToken", String.class);
            builder.buildParam("gameExperience", String.class);
            // categories is the deprecated list key; categoryIds on the next line is its
            // list-typed counterpart.
            builder.buildParam("categories", Long.class).isList().isDeprecated();
            builder.buildParam("categoryIds", Long.class).isList();

            builder.buildParam("responseFilters", ProfileFilters.class).isList();
            builder.buildParam("showAsZipcode", Boolean.class);
            builder.buildParam("showExactLocation", Boolean.class);
            builder.buildParam("showOthersExactLocation", Boolean.class);
            builder.buildParam("acceptedTerms", Boolean.class);
            builder.buildParam("locationVisibility", String.class);
            builder.buildParam("appBlob", String.class);
            builder.buildParam("appEnablePush", Boolean.class);
            builder.buildParam("appEnableSMS", Boolean.class);
            builder.buildParam("appEnableEmail", Boolean.class);

            builder.buildParam("gameType", String.class).isDeprecated();                    //client identifier
            builder.buildParam("appKey", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("homeLatitude", Double.class);
            builder.buildParam("homeLongitude", Double.class);

            builder.buildParam("returnProfile", Boolean.class);
            builder.buildParam("audienceIdsToAdd", Long.class).isList();
            builder.buildParam("audienceIdsToRemove", Long.class).isList();

            return builder;
        }, callbacks);
    }

    /**
     * Same endpoint and parameters as updateAccountShort, but parsed into ProfileResponse. The
     * identity pair is the only requirement; every profile field is optional and none has a
     * default.
     */
    public AltazoApiCall<ProfileResponse> updateAccount(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/profile/update", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("assetId", Long.class);                          //used to associate a specific asset with this account
            builder.buildParam("name", String.class);                           //[visible to others]
            builder.buildParam("prefixName", String.class);
            builder.buildParam("firstName", String.class);
            builder.buildParam("middleName", String.class);
            builder.buildParam("lastName", String.class);
            builder.buildParam("suffixName", String.class);
            builder.buildParam("title", String.class);
            builder.buildParam("gender", AudienceGender.class);//[visible to friends, optional]

            builder.buildParam("age", Integer.class).isDeprecated();//age
            builder.buildParam("birthday", Long.class);//[visible to friends, optional]

            builder.buildParam("homePhone", String.class);
            builder.buildParam("cellPhone", String.class);
            builder.buildParam("cellPhoneCarrier", CellPhoneCarrierMap.class);
            builder.buildParam("businessPhone", String.class);

            builder.buildParam("emailAddress", String.class);
            builder.buildParam("streetAddress", String.class);                  //[visible to friends, optional]
            builder.buildParam("streetAddress2", String.class);                 //[visible to friends]
            builder.buildParam("city", String.class);                           //[visible to friends]
            builder.buildParam("state", String.class);                          //[visible to friends, optional]
            builder.buildParam("zipcode", String.class);                        //[visible to friends, optional]
            builder.buildParam("country", String.class);                        //[visible to friends, optional]

            builder.buildParam("makeProfileInfoPublic", Boolean.class);
            builder.buildParam("makeGameInfoPublic", Boolean.class);
            builder.buildParam("makeFriendsInfoPublic", Boolean.class);

            builder.buildParam("hometown", String.class);
            builder.buildParam("height", String.class);
            builder.buildParam("heightIndex", Integer.class);
            builder.buildParam("ethnicity", String.class);
            builder.buildParam("bodyType", String.class);
            builder.buildParam("maritalStatus", String.class);
            builder.buildParam("children", String.class);
            builder.buildParam("religion", String.class);
            builder.buildParam("education", String.class);
            builder.buildParam("educationIndex", Integer.class);
            builder.buildParam("smoke", String.class);
            builder.buildParam("drink", String.class);
            builder.buildParam("companionship", String.class);
            builder.buildParam("companionshipIndex", Integer.class);

            builder.buildParam("preferredMinAge", Integer.class);
            builder.buildParam("preferredMaxAge", Integer.class);
            builder.buildParam("preferredMinHeight", Integer.class);
            builder.buildParam("preferredMaxHeight", Integer.class);
            builder.buildParam("preferredGender", AudienceGender.class);
            builder.buildParam("preferredEducation", String.class);
            builder.buildParam("preferredEducationIndex", Integer.class);
            builder.buildParam("preferredBodyType", String.class);
            builder.buildParam("preferredEthnicity", String.class);
            builder.buildParam("preferredLocation", String.class);
            builder.buildParam("preferredLocationRange", Double.class);

            builder.buildParam("platforms", PlatformType.class).isList();
            builder.buildParam("tags", String.class).isList();
            builder.buildParam("aboutUs", String.class);                        //[visible to friends, optional]
            builder.buildParam("businessName", String.class);                   //[visible to friends, optional] (business specific)
            builder.buildParam("matchToken", String.class);                     //updates game specific match making token
            builder.buildParam("gameExperience", String.class);                 //[visible to friends, optional]
            builder.buildParam("categories", Long.class).isList().isDeprecated();
            builder.buildParam("categoryIds", Long.class).isList();             //categories of interest to user

            // Unlike getProfile and the login calls, responseFilters here has no default, so
            // omitting it leaves it unset.
            builder.buildParam("responseFilters", ProfileFilters.class).isList();
            builder.buildParam("showAsZipcode", Boolean.class);
            builder.buildParam("showExactLocation", Boolean.class);
            builder.buildParam("showOthersExactLocation", Boolean.class);
            builder.buildParam("acceptedTerms", Boolean.class);
            builder.buildParam("locationVisibility", String.class);//VISIBLE(or null=everyone), HIDDEN(or INVISIBLE), FRIENDS, WALL
            builder.buildParam("appBlob", String.class);                        //client app specific data
            builder.buildParam("appEnablePush", Boolean.class);
            builder.buildParam("appEnableSMS", Boolean.class);
            builder.buildParam("appEnableEmail", Boolean.class);

            builder.buildParam("gameType", String.class).isDeprecated();                    //client identifier
            builder.buildParam("appKey", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("homeLatitude", Double.class);                   //profile location, optional
            builder.buildParam("homeLongitude", Double.class);                  //profile location, optional

            builder.buildParam("returnProfile", Boolean.class);
            builder.buildParam("audienceIdsToAdd", Long.class).isList();
            builder.buildParam("audienceIdsToRemove", Long.class).isList();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/location/update. Besides the identity pair and location trio, it takes an
     * optional clientTime Long, an appKey and a free-text locationDescription.
     */
    public AltazoApiCall<AltazoResponse> updateLocation(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/location/update", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            // clientTime is a Long and has no declared default.
            builder.buildParam("clientTime", Long.class);
            builder.buildParam("appKey", String.class);

            builder.buildParam("locationDescription", String.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /consumer/profile/matchToken, one of two /consumer paths in this class. It needs
     * only the identity pair.
     */
    public AltazoApiCall<AltazoResponse> updateMatchMakingToken(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/consumer/profile/matchToken", RequestType.POST,
                AltazoResponse.class, (builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            // matchToken itself is not marked required, so only the identity pair is enforced by
            // the declaration.
            builder.buildParam("matchToken", String.class);

            builder.buildParam("gameType", String.class).isDeprecated().defaultValue(ParamBuilder.J(""));//deprecated - gameType
            builder.buildParam("appKey", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/settings/update, the write side of getSettings. It declares notification,
     * suggestion and location-display settings, none with a default.
     */
    public AltazoApiCall<AltazoResponse> updateSettings(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/settings/update", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            // blockedNotifications takes a list of EVENTS values; suggestionMethod takes a single
            // Conduits value.
            builder.buildParam("blockedNotifications", EVENTS.class).isList();
            builder.buildParam("suggestionMethod", Conduits.class);
            builder.buildParam("suggestionCount", Integer.class);
            builder.buildParam("suggestionTimeFrame", Integer.class);
            builder.buildParam("showOthersExactLocation", Boolean.class);
            builder.buildParam("showAsZipcode", Boolean.class);
            builder.buildParam("showExactLocation", Boolean.class);
            builder.buildParam("favoriteVisibility", Visibility.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/requestValidateAccount with accountId as its only parameter, which is
     * required.
     */
    public AltazoApiCall<AltazoResponse> requestValidateAccount(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/requestValidateAccount", RequestType.POST,
                AltazoResponse.class, (builder) -> {

            builder.buildParam("accountId", Long.class).isRequired();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/validateAccountSignup with a required token only. It parses into
     * AccountLoginResponse, as validatePasswordReset does.
     */
    public AltazoApiCall<AccountLoginResponse> validateAccountSignup(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/validateAccountSignup", RequestType.POST,
                AccountLoginResponse.class, (builder) -> {

            builder.buildParam("token", String.class).isRequired();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/validatepasswordreset with a required token only. This is separate from
     * passwordReset, which takes the token together with the new password and confirmation.
     */
    public AltazoApiCall<AccountLoginResponse> validatePasswordReset(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/validatepasswordreset", RequestType.POST,
                AccountLoginResponse.class, (builder) -> {

            builder.buildParam("token", String.class).isRequired();

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /subscription/validate, the only /subscription path here, and parses into
     * ProfileResponse. responseFilters defaults to [PROFILE].
     */
    public AltazoApiCall<ProfileResponse> validateSubscription(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, ParamBuilder.J(""), "/subscription/validate", RequestType.POST,
                ProfileResponse.class, (builder) -> {

            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            builder.buildParam("gameType", String.class).isDeprecated();
            builder.buildParam("appKey", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/profile/search and parses into ProfileSearchResponse. It declares paging
     * defaults of start 0 and limit 20, descending false, activeOnly false and radius 5.0.
     */
    public AltazoApiCall<ProfileSearchResponse> searchAccounts(Map<String, Object> paramMap, Object... callbacks) {
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/profile/search", RequestType.POST,
                ProfileSearchResponse.class, (builder) -> {

            // accountId and appKey are both required with no alternatives, unlike the
            // deviceId/accountId pair used by searchConnectionsByRangeAndName.
            builder.buildParam("accountId", Long.class).isRequired();
            builder.buildParam("appKey", String.class).isRequired();

            builder.buildParam("keyword", String.class);
            builder.buildParam("emailAddress", String.class);

            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);

            // radius defaults to 5.0, where the other search uses range with a default of 10.0.
            builder.buildParam("radius", Double.class).defaultValue(5.0);
            builder.buildParam("roles", String.class).isList();
            builder.buildParam("gender", AudienceGender.class);
            builder.buildParam("gameExperience", String.class);
            builder.buildParam("age", Integer.class);
            builder.buildParam("categoryIds", Long.class).isList();

            builder.buildParam("returnNulls", Boolean.class).defaultValue(true);
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));

            builder.buildParam("purchaseType", PurchaseType.class).defaultValue(PurchaseType.ALTAZO);
            builder.buildParam("sortField", String.class).defaultValue("");
            builder.buildParam("descending", Boolean.class).defaultValue(false);
            // With these defaults a call that omits paging declares start 0 and limit 20; a caller
            // asking for the next block would pass start 20 with the same limit.
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);

            builder.buildParam("activeOnly", Boolean.class).defaultValue(false);

            builder.buildParam("flagCountMinimum", Long.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/active/update. It needs the acting identity pair plus a
     * connectionAccountId; active has no default, so omitting it leaves it unset.
     */
    public AltazoApiCall<AltazoResponse> updateActiveStatus(Map<String, Object> paramMap, Object... callbacks){
        return createCall(this, paramMap, TimedObjectHolder.J(""), "/account/active/update", RequestType.POST,
                AltazoResponse.class, (builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            // Required on its own, with no orRequired partner, alongside the acting identity pair.
            builder.buildParam("connectionAccountId", Long.class).isRequired();

            builder.buildParam("appKey", String.class);
            builder.buildParam("active", Boolean.class);

            return builder;
        }, callbacks);
    }

    /**
     * Posts to /account/username/update and parses into AltazoResponse; only the identity pair is
     * enforced.
     */
    public AltazoApiCall<AltazoResponse> editUsername(Map<String, Object> paramMap, Object... callbacks){
        return createCall(this, paramMap, ParamBuilder.J(""), "/account/username/update", RequestType.POST,
                AltazoResponse.class, (builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");

            // Neither emailAddress nor username is required, so a call carrying only the identity
            // pair passes the declared requirements.
            builder.buildParam("emailAddress", String.class);
            builder.buildParam("username", String.class);

            return builder;
        }, callbacks);
    }
}
