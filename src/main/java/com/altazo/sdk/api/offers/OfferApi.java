/*
 * Wraps the service's offer endpoints as AltazoApiCall objects. Each public method passes
 * createCall the caller's parameter map, an endpoint path, RequestType.POST, the response class to
 * expect, a lambda that declares the parameters the endpoint accepts, and the trailing objects.
 * The lambdas give each parameter a name and a type, and may add list, required-or-alternative,
 * default-value and deprecation markers. No method writes a field, so the methods share only what
 * the constructor hands the superclass and the TAG it sets, and they can be called in any order.
 * Every endpoint under the retailer path requires a device id or an account id.
 */
package com.altazo.sdk.api.offers;

import android.location.Location;

import com.altazo.playfield.networkcore.PFMessageInputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.BarCodeType;
import com.altazo.sdk.enums.ConditionType;
import com.altazo.sdk.enums.DeviceStatus;
import com.altazo.sdk.enums.DistanceUnit;
import com.altazo.sdk.enums.OfferApiMap;
import com.altazo.sdk.enums.OfferLocationApiMap;
import com.altazo.sdk.enums.OfferMediaType;
import com.altazo.sdk.enums.OfferTransactionApiMap;
import com.altazo.sdk.enums.OfferType;
import com.altazo.sdk.enums.OfferVisibility;
import com.altazo.sdk.enums.ProductType;
import com.altazo.sdk.enums.ScoreType;
import com.altazo.sdk.enums.SortFilter;
import com.altazo.sdk.enums.SpecialOfferType;
import com.altazo.sdk.enums.UnitType;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.ListCountResponse;
import com.altazo.sdk.responses.OfferListResponse;
import com.altazo.sdk.responses.OfferResponse;
import com.altazo.sdk.responses.OfferSearchResponse;
import com.altazo.sdk.responses.OfferShortResponse;
import com.altazo.sdk.responses.OfferShortSearchResponse;
import com.altazo.sdk.responses.RetailerOfferResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.Arrays;
import java.util.Map;

/**
 * Each method returns a call built from its own arguments. No method stores request data between
 * calls, so one instance can serve any number of requests to different endpoints.
 */
public class OfferApi extends AltazoApi {
    /**
     * The Altazo passed in goes straight to the superclass constructor. Nothing in this class
     * keeps its own reference to it.
     */
    public OfferApi(Altazo altazo) {
        super(altazo);
        // TAG is an inherited field assigned only after super returns. Code that runs inside the
        // superclass constructor therefore still sees the superclass's value, and everything
        // afterwards sees the simple class name "OfferApi".
        TAG = OfferApi.class.getSimpleName();
    }

    /**
     * Batch update offer locations.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> batchUpdateOfferLocations(Map<String, Object> params, Object ... objects) {
        // Posts to the batch location update path and expects a plain AltazoResponse, since the
        // lambda declares no field that selects offer data to return. As in every method here,
        // params and the trailing objects go to createCall exactly as the caller passed them.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/location/batchUpdate", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // deviceId and accountId are both marked required, and each names the other in
                    // orRequired. The same pair opens every retailer endpoint below, so a change
                    // to how identity is declared must be repeated in each of them. The only other
                    // parameter, data, is a single required String, so the whole batch travels in
                    // one value rather than as a list.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("data", String.class).isRequired()
                    ;return builder;
                }, objects);
    }

    /**
     * Create an offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<RetailerOfferResponse> createOffer(Map<String, Object> params, Object ... objects) {
        // Returns RetailerOfferResponse, the same type that getOffer and updateOffer return.
        // Callers can handle the results of creating, reading and updating a retailer offer with
        // one code path.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/retailer/offer/create", RequestType.POST, RetailerOfferResponse.class,
                builder -> {
                    // Only title is required beyond the identity pair. Every count limit defaults
                    // to 0, both prices default to 0.d and ticketPrice to 0L. Each default literal
                    // has the same boxed type as its declared class: 0L with Long, 0.d with
                    // Double, plain 0 with Integer. The enum defaults are NONE for the barcode,
                    // COUPON, GET_THERE_NOW and PUBLIC, and active defaults to true. Audience ids
                    // come in triples: a full list plus ToAdd and ToRemove lists, for both
                    // transaction and offer audiences. updateOffer repeats this whole declaration
                    // list.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("parentOfferId", Long.class)
                    ;builder.buildParam("includeOfferLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("retailerLocationIds", Long.class).isList()
                    ;builder.buildParam("offerLocations", String.class)
                    ;builder.buildParam("title", String.class).isRequired()
                    ;builder.buildParam("subTitle", String.class)
                    ;builder.buildParam("details", String.class)
                    ;builder.buildParam("subDetails", String.class)
                    ;builder.buildParam("finePrint", String.class)
                    ;builder.buildParam("barcodeType", BarCodeType.class).defaultValue(BarCodeType.NONE)
                    ;builder.buildParam("barcodeEntry", String.class)
                    ;builder.buildParam("externalRedeemOptions", String.class)
                    ;builder.buildParam("externalUrl", String.class)
                    ;builder.buildParam("externalId", String.class)
                    ;builder.buildParam("ticketsRewardType", String.class)
                    ;builder.buildParam("ticketsReward", Long.class)
                    ;builder.buildParam("activated", Long.class)
                    ;builder.buildParam("expires", Long.class)
                    ;builder.buildParam("noExpiration", Boolean.class).defaultValue(false)
                    ;builder.buildParam("availableLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("availableLimitPerUser", Integer.class).defaultValue(0)
                    ;builder.buildParam("addedLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("viewLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("maxPrints", Integer.class).defaultValue(0)
                    ;builder.buildParam("ticketPriceType", String.class)
                    ;builder.buildParam("ticketPrice", Long.class).defaultValue(0L)
                    ;builder.buildParam("fullPrice", Double.class).defaultValue(0.d)
                    ;builder.buildParam("discountPrice", Double.class).defaultValue(0.d)
                    ;builder.buildParam("showRemaining", Boolean.class)
                    ;builder.buildParam("showRedeemed", Boolean.class)
                    ;builder.buildParam("replaced", Boolean.class)
                    ;builder.buildParam("featured", Boolean.class)
                    ;builder.buildParam("offerType", OfferType.class).defaultValue(OfferType.COUPON)
                    ;builder.buildParam("specialOfferType", SpecialOfferType.class).defaultValue(SpecialOfferType.GET_THERE_NOW)
                    ;builder.buildParam("offerVisibility", OfferVisibility.class).defaultValue(OfferVisibility.PUBLIC)
                    ;builder.buildParam("categoryIds", Long.class).isList()
                    ;builder.buildParam("filterIds", Long.class).isList()
                    ;builder.buildParam("active", Boolean.class).defaultValue(true)
                    ;builder.buildParam("barcodeAssetId", Long.class)
                    ;builder.buildParam("imageAssetId", Long.class)
                    ;builder.buildParam("imageAssetId1", Long.class)
                    ;builder.buildParam("imageAssetId2", Long.class)
                    ;builder.buildParam("imageAssetId3", Long.class)
                    ;builder.buildParam("imageAssetId4", Long.class)
                    ;builder.buildParam("imageAssetId5", Long.class)
                    ;builder.buildParam("publisher", String.class)
                    ;builder.buildParam("redeemableStart", Long.class)
                    ;builder.buildParam("redeemableEnd", Long.class)
                    ;builder.buildParam("startDate", Long.class)
                    ;builder.buildParam("endDate", Long.class)
                    ;builder.buildParam("brand", String.class)
                    ;builder.buildParam("productType", ProductType.class)
                    ;builder.buildParam("conditionType", ConditionType.class)
                    ;builder.buildParam("", String.class)
                    ;builder.buildParam("asin", String.class)
                    ;builder.buildParam("catalogNumbers", String.class)
                    ;builder.buildParam("department", String.class)
                    ;builder.buildParam("features", String.class)
                    ;builder.buildParam("minimumPrice", Double.class)
                    ;builder.buildParam("width", Double.class)
                    ;builder.buildParam("height", Double.class)
                    ;builder.buildParam("depth", Double.class)
                    ;builder.buildParam("weight", Double.class)
                    ;builder.buildParam("unit", UnitType.class)
                    ;builder.buildParam("studio", String.class)
                    ;builder.buildParam("parentalRating", String.class)
                    ;builder.buildParam("publishDate", Long.class)
                    ;builder.buildParam("availabilityDate", Long.class)
                    ;builder.buildParam("sizeId", Long.class)
                    ;builder.buildParam("listingId", Long.class)
                    ;builder.buildParam("mediaType", OfferMediaType.class)
                    ;builder.buildParam("duration", Integer.class)
                    ;builder.buildParam("author", String.class)
                    ;builder.buildParam("releaseDate", Long.class)
                    ;builder.buildParam("collectionIds", Long.class).isList()
                    ;builder.buildParam("rebootTimeHour", Integer.class)
                    ;builder.buildParam("rebootTimeMinute", Integer.class)
                    ;builder.buildParam("idleTimeoutInSecond", Integer.class)
                    ;builder.buildParam("serialNumber", String.class)
                    ;builder.buildParam("udid", String.class)
                    ;builder.buildParam("deviceType", String.class)
                    ;builder.buildParam("devicePower", Double.class)
                    ;builder.buildParam("deviceInterference", Double.class)
                    ;builder.buildParam("availability", String.class)
                    ;builder.buildParam("availabilitySummary", String.class)
                    ;builder.buildParam("transactionAudienceIds", Long.class).isList()
                    ;builder.buildParam("transactionAudienceIdsToAdd", Long.class).isList()
                    ;builder.buildParam("transactionAudienceIdsToRemove", Long.class).isList()
                    ;builder.buildParam("offerAudienceIds", Long.class).isList()
                    ;builder.buildParam("offerAudienceIdsToAdd", Long.class).isList()
                    ;builder.buildParam("offerAudienceIdsToRemove", Long.class).isList()
                    ;return builder;
                }, objects);
    }

    /**
     * Get an offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<RetailerOfferResponse> getOffer(Map<String, Object> params, Object ... objects) {
        // Reads one offer through the retailer path. The same identity pair guards it as it guards
        // create, update and delete.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/retailer/offer/get", RequestType.POST, RetailerOfferResponse.class,
                builder -> {
                    // offerId is required on top of the identity pair. When params names neither
                    // include flag, both declare false as their default, so offer locations and
                    // retailer locations are only requested when the caller sets them.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerId", Long.class).isRequired()
                    ;builder.buildParam("includeOfferLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeRetailerLocations", Boolean.class).defaultValue(false)
                    ;return builder;
                }, objects);
    }

    /**
     * Get details of an offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferResponse> getOfferDetails(Map<String, Object> params, Object ... objects) {
        // Uses the non-retailer /offer/get path and returns OfferResponse rather than
        // RetailerOfferResponse, so its result is handled differently from getOffer's.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/offer/get", RequestType.POST, OfferResponse.class,
                builder -> {
                    // Nothing here is marked required, not even deviceId, accountId or offerId.
                    // Position can be given as an android Location or as separate latitude and
                    // longitude Doubles. Unlike getOfferListCount and searchOffers, no orRequired
                    // ties these forms together, so the declarations set no rule about which form
                    // to use or whether both may appear.
                    builder.buildParam("deviceId", String.class)
                    ;builder.buildParam("accountId", Long.class)
                    ;builder.buildParam("offerId", Long.class)
                    ;builder.buildParam("offerLocationId", Long.class)
                    ;builder.buildParam("distance", Double.class)
                    ;builder.buildParam("location", Location.class)
                    ;builder.buildParam("latitude", Double.class)
                    ;builder.buildParam("longitude", Double.class)
                    ;builder.buildParam("includeOfferLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeRetailerLocations", Boolean.class).defaultValue(false)
                    ;return builder;
                }, objects);
    }

    /**
     * Get offer list count.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<ListCountResponse> getOfferListCount(Map<String, Object> params, Object ... objects) {
        // Counts offer lists around a position and returns ListCountResponse. No device or account
        // id is declared for this path.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/offer/lists/count", RequestType.POST, ListCountResponse.class,
                builder -> {
                    // location names two alternatives at once, latitude and longitude, while each
                    // coordinate names only location. searchRange defaults to 5d and distanceUnit
                    // to MILES, and the two defaults are declared independently. A caller who sets
                    // distanceUnit to another unit but leaves searchRange out therefore still gets
                    // the number 5, now read in the new unit.
                    builder.buildParam("location", Location.class).isRequired().orRequired("latitude","longitude")
                    ;builder.buildParam("latitude", Double.class).isRequired().orRequired("location")
                    ;builder.buildParam("longitude", Double.class).isRequired().orRequired("location")
                    ;builder.buildParam("searchRange", Double.class).defaultValue(5d)
                    ;builder.buildParam("distanceUnit", DistanceUnit.class).defaultValue(DistanceUnit.MILES)
                    ;return builder;
                }, objects);
    }

    /**
     * Get an offer location for a device.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferShortResponse> getOfferLocationForDevice(Map<String, Object> params, Object ... objects) {
        // Looks up a single offer location and answers with OfferShortResponse. No account or
        // device id is declared for this path.
        return this.createCall(this, params, StringHelper.J(""), "/offer/location/get", RequestType.POST, OfferShortResponse.class,
                builder -> {
                    // offerLocationId, a Long, and udid, a String, each name the other through
                    // orRequired. Either the numeric location id or the udid string is what
                    // identifies the location to look up.
                    builder.buildParam("offerLocationId", Long.class).isRequired().orRequired("udid")
                    ;builder.buildParam("udid", String.class).isRequired().orRequired("offerLocationId")
                    ;return builder;
                }, objects);
    }

    /**
     * Retrieves offer locations for a retailer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferShortSearchResponse> getOfferLocationsForRetailers(Map<String, Object> params, Object ... objects) {
        // Retailer-side search over offer locations. It returns OfferShortSearchResponse, the same
        // type as the transaction search below.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/retailer/offer/location/search", RequestType.POST, OfferShortSearchResponse.class,
                builder -> {
                    // Sorting defaults to OfferLocationApiMap.TITLE with descending false, and
                    // paging to start 0 with limit 20. A call that sets only limit to 50 still
                    // carries start 0 and the TITLE ascending sort. includeRetailerLocations
                    // defaults to true here, while getOffer, getOfferDetails, updateOffer and
                    // searchOffersForRetailers default it to false. activeOnly defaults to false,
                    // so inactive locations are not excluded unless the caller asks.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("keyword", String.class)
                    ;builder.buildParam("retailerId", Long.class)
                    ;builder.buildParam("retailerLocationId", Long.class)
                    ;builder.buildParam("offerType", OfferType.class)
                    ;builder.buildParam("specialOfferType", SpecialOfferType.class)
                    ;builder.buildParam("sortField", OfferLocationApiMap.class).defaultValue(OfferLocationApiMap.TITLE)
                    ;builder.buildParam("descending", Boolean.class).defaultValue(false)
                    ;builder.buildParam("start", Integer.class).defaultValue(0)
                    ;builder.buildParam("limit", Integer.class).defaultValue(20)
                    ;builder.buildParam("activeOnly", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeRetailerLocations", Boolean.class).defaultValue(true)
                    ;builder.buildParam("barcodeType", BarCodeType.class)
                    ;builder.buildParam("barcodeEntry", String.class)
                    ;builder.buildParam("", String.class)
                    ;builder.buildParam("asin", String.class)
                    ;builder.buildParam("deviceStatus", DeviceStatus.class)
                    ;builder.buildParam("needsNotificationSent", Boolean.class)
                    ;builder.buildParam("lastNotificationSent", Long.class)
                    ;return builder;
                }, objects);
    }

    /**
     * Retrieves offer transactions.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferShortSearchResponse> getOfferTransactionsForRetailer(Map<String, Object> params, Object ... objects) {
        // Searches offer transactions through the retailer path and returns
        // OfferShortSearchResponse, like the location search above.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/transaction/search", RequestType.POST, OfferShortSearchResponse.class,
                builder -> {
                    // Several defaults differ from the location search: sortField is
                    // OfferTransactionApiMap.CREATED, descending is true and activeOnly is true.
                    // By default, results are ordered by creation with descending set, and only
                    // active records are requested. couponType is deprecated next to offerType,
                    // and both are typed OfferType. The date filters, redeemable start and end
                    // plus the started and ended bounds, are all declared as Long.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("", String.class).isDeprecated()
                    ;builder.buildParam("keyword", String.class)
                    ;builder.buildParam("retailerId", Long.class)
                    ;builder.buildParam("retailerLocationId", Long.class)
                    ;builder.buildParam("offerId", Long.class)
                    ;builder.buildParam("offerLocationId", Long.class)
                    ;builder.buildParam("redeemed", Boolean.class)
                    ;builder.buildParam("reservationsOnly", Boolean.class)
                    ;builder.buildParam("couponType", OfferType.class).isDeprecated()
                    ;builder.buildParam("offerType", OfferType.class)
                    ;builder.buildParam("specialOfferType", SpecialOfferType.class)
                    ;builder.buildParam("customerAccountIds", Long.class).isList()
                    ;builder.buildParam("categoryIds", Long.class).isList()
                    ;builder.buildParam("redeemableStartDate", Long.class)
                    ;builder.buildParam("redeemableEndDate", Long.class)
                    ;builder.buildParam("filterByParentOffer", Boolean.class).defaultValue(false)
                    ;builder.buildParam("startedSince", Long.class)
                    ;builder.buildParam("startedBefore", Long.class)
                    ;builder.buildParam("endedSince", Long.class)
                    ;builder.buildParam("endedBefore", Long.class)
                    ;builder.buildParam("validateByOfferBillableEntity", Boolean.class).defaultValue(false)
                    ;builder.buildParam("sortField", OfferTransactionApiMap.class).defaultValue(OfferTransactionApiMap.CREATED)
                    ;builder.buildParam("descending", Boolean.class).defaultValue(true)
                    ;builder.buildParam("", Integer.class).isDeprecated()
                    ;builder.buildParam("start", Integer.class).defaultValue(0)
                    ;builder.buildParam("", Integer.class).isDeprecated()
                    ;builder.buildParam("limit", Integer.class).defaultValue(20)
                    ;builder.buildParam("activeOnly", Boolean.class).defaultValue(true)
                    ;
                    // The lambda hands back the same builder it received, after the declarations
                    // above have been applied to it. Returning a fresh builder instead would drop
                    // every one of those declarations.
                    return builder;
                }, objects);
    }

    /**
     * Get top offer transactions.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferListResponse> getTopOfferTransactions(Map<String, Object> params, Object ... objects) {
        // Lists top offers on /offer/top and returns OfferListResponse, the same type as
        // searchOffers. No identity or location parameters are declared.
        return this.createCall(this, params, PFMessageInputStream.J(""), "/offer/top", RequestType.POST, OfferListResponse.class,
                builder -> {
                    // Only paging is declared. start defaults to 0 and limit to 20, the same
                    // defaults the search methods use.
                    builder.buildParam("start", Integer.class).defaultValue(0)
                    ;builder.buildParam("limit", Integer.class).defaultValue(20)
                    ;
                    return builder;
                }, objects);
    }

    /**
     * Redeem an offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> redeemOfferTransaction(Map<String, Object> params, Object ... objects) {
        // Updates one offer transaction on the retailer path and expects only an AltazoResponse
        // back.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/transaction/update", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // offerTransactionId is required and offerLocationId is optional. status is an
                    // Integer with a declared default of 2. No other status value appears in this
                    // class, so any other value can only come from the caller's params.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerTransactionId", Long.class).isRequired()
                    ;builder.buildParam("offerLocationId", Long.class)
                    ;builder.buildParam("status", Integer.class).defaultValue(2)
                    ;
                    // Returning the builder unchanged after these five declarations is all the
                    // lambda does. The call itself is built by createCall, not here.
                    return builder;
                }, objects);
    }

    /**
     * Remove an offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> removeOffer(Map<String, Object> params, Object ... objects) {
        // Deletes an offer through the retailer path. The result is a plain AltazoResponse, with
        // no offer data declared to come back.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/delete", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // Only the identity pair and the required offerId are declared. There are no
                    // flags or defaults, so the caller cannot widen the delete to other offers
                    // through this method.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerId", Long.class).isRequired()
                    ;
                    return builder;
                }, objects);
    }

    /**
     * Remove an offer location.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> removeOfferLocation(Map<String, Object> params, Object ... objects) {
        // Deletes a single offer location. It differs from removeOffer only in the path and in
        // which id is required.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/location/delete", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // offerLocationId, not offerId, is the required id here. Passing an offer id
                    // under the wrong key leaves the required offerLocationId missing.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerLocationId", Long.class).isRequired()
                    ;
                    return builder;
                }, objects);
    }

    /**
     * Retrieves offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferListResponse> searchOffers(Map<String, Object> params, Object ... objects) {
        // Consumer-facing offer search on /offer/lists. It returns OfferListResponse, like
        // getTopOfferTransactions, and needs a position as well as an identity.
        return this.createCall(this, params, StringHelper.J(""), "/offer/lists", RequestType.POST, OfferListResponse.class,
            builder -> {
                // Identity uses the deviceId or accountId pair. Position uses location or latitude
                // and longitude, with the same pairing as getOfferListCount, and searchRange
                // defaults to 5 with distanceUnit MILES. The offerTypes default is built by
                // Arrays.asList(COUPON, VOUCHER), a fixed-size list that is created fresh each
                // time the lambda runs. Recommendations default to ScoreType.BLENDED with at most
                // 6. locationId (default 0L) and closestOfferOnly (default false) are deprecated
                // but still declared. groupBy reuses OfferLocationApiMap, the enum that sorts the
                // retailer location search.
                builder.buildParam("appKey", String.class)
                ;builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                ;builder.buildParam("location", Location.class).isRequired().orRequired("latitude","longitude")
                ;builder.buildParam("latitude", Double.class).isRequired().orRequired("location")
                ;builder.buildParam("longitude", Double.class).isRequired().orRequired("location")
                ;builder.buildParam("searchRange", Double.class).defaultValue(5d)
                ;builder.buildParam("supportedPostalCodes", String.class).isList()
                ;builder.buildParam("keyword", String.class)
                ;builder.buildParam("categories", Long.class).isList()
                ;builder.buildParam("filters", Long.class).isList()
                ;builder.buildParam("offerAudienceIds", Long.class).isList()
                ;builder.buildParam("transactionAudienceIds", Long.class).isList()
                ;builder.buildParam("tags", String.class).isList()
                ;builder.buildParam("offerTypes", OfferType.class).isList().defaultValue(Arrays.asList(OfferType.COUPON, OfferType.VOUCHER))
                ;builder.buildParam("type", SpecialOfferType.class)
                ;builder.buildParam("sortField", SortFilter.class)
                ;builder.buildParam("recommendOfferIds", Long.class).isList()
                ;builder.buildParam("recommendationType", ScoreType.class).defaultValue(ScoreType.BLENDED)
                ;builder.buildParam("locationId", Long.class).isDeprecated().defaultValue(0L)
                ;builder.buildParam("retailerLocationIds", Long.class).isList()
                ;builder.buildParam("offerId", Long.class)
                ;builder.buildParam("startedSince", Long.class)
                ;builder.buildParam("startedBefore", Long.class)
                ;builder.buildParam("endedSince", Long.class)
                ;builder.buildParam("endedBefore", Long.class)
                ;builder.buildParam("endDate", Long.class)
                ;builder.buildParam("includeMission", Boolean.class).defaultValue(false)
                ;builder.buildParam("includeCategories", Boolean.class).defaultValue(false)
                ;builder.buildParam("includeFilters", Boolean.class).defaultValue(false)
                ;builder.buildParam("includeExpired", Boolean.class).defaultValue(false)
                ;builder.buildParam("includeFavorite", Boolean.class).defaultValue(false)
                ;builder.buildParam("start", Integer.class).defaultValue(0)
                ;builder.buildParam("limit", Integer.class).defaultValue(20)
                ;builder.buildParam("maxRecommendations", Integer.class).defaultValue(6)
                ;builder.buildParam("distanceUnit", DistanceUnit.class).defaultValue(DistanceUnit.MILES)
                ;builder.buildParam("closestOfferOnly", Boolean.class).isDeprecated().defaultValue(false)
                ;builder.buildParam("searchExpression", String.class)
                ;builder.buildParam("groupBy", OfferLocationApiMap.class)
                ;
                // The builder goes back to createCall carrying these declarations. Required pairs,
                // defaults and deprecation marks all travel together on this one object.
                return builder;
        }, objects);
    }

    /**
     * Search for offers for retailers.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<OfferSearchResponse> searchOffersForRetailers(Map<String, Object> params, Object ... objects) {
        // Retailer-side offer search on /retailer/offer/search. It returns OfferSearchResponse, a
        // type no other method here uses.
        return this.createCall(this, params, StringHelper.J(""), "/retailer/offer/search", RequestType.POST, OfferSearchResponse.class,
                builder -> {
                    // Three parameters are typed OfferType: couponType, offerType and offerTypes.
                    // Only the list form, offerTypes, is not marked deprecated. Sorting defaults
                    // to OfferApiMap.TITLE with descending false, visibility defaults to PUBLIC,
                    // and paging defaults to start 0 with limit 20. availableOnly, activeOnly and
                    // all four include flags default to false. By default the search is not
                    // narrowed to available or active offers, and no related categories, filters
                    // or locations are requested.
                    builder.buildParam("appKey", String.class)
                    ;builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("categoryIds", Long.class).isList()
                    ;builder.buildParam("filterIds", Long.class).isList()
                    ;builder.buildParam("offerAudienceIds", Long.class).isList()
                    ;builder.buildParam("transactionAudienceIds", Long.class).isList()
                    ;builder.buildParam("", String.class).isDeprecated()
                    ;builder.buildParam("keyword", String.class)
                    ;builder.buildParam("retailerId", Long.class)
                    ;builder.buildParam("retailerLocationId", Long.class)
                    ;builder.buildParam("couponType", OfferType.class).isDeprecated()
                    ;builder.buildParam("offerType", OfferType.class).isDeprecated()
                    ;builder.buildParam("offerTypes", OfferType.class).isList()
                    ;builder.buildParam("specialOfferType", SpecialOfferType.class)
                    ;builder.buildParam("offerVisibility", OfferVisibility.class).defaultValue(OfferVisibility.PUBLIC)
                    ;builder.buildParam("sortField", OfferApiMap.class).defaultValue(OfferApiMap.TITLE)
                    ;builder.buildParam("descending", Boolean.class).defaultValue(false)
                    ;builder.buildParam("", Integer.class).isDeprecated()
                    ;builder.buildParam("start", Integer.class).defaultValue(0)
                    ;builder.buildParam("", Integer.class).isDeprecated()
                    ;builder.buildParam("limit", Integer.class).defaultValue(20)
                    ;builder.buildParam("availableOnly", Boolean.class).defaultValue(false)
                    ;builder.buildParam("activeOnly", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeCategories", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeFilters", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeOfferLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeRetailerLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("barcodeType", BarCodeType.class)
                    ;builder.buildParam("barcodeEntry", String.class)
                    ;builder.buildParam("startedSince", Long.class)
                    ;builder.buildParam("startedBefore", Long.class)
                    ;builder.buildParam("endedSince", Long.class)
                    ;builder.buildParam("endedBefore", Long.class)
                    ;builder.buildParam("", String.class)
                    ;builder.buildParam("asin", String.class)
                    ;builder.buildParam("deviceStatus", DeviceStatus.class)
                    ;builder.buildParam("needsNotificationSent", Boolean.class)
                    ;builder.buildParam("lastNotificationSent", Long.class)
                    ;
                    // As in the other lambdas, the returned builder is the one createCall receives
                    // back. Every declaration above is carried on it.
                    return builder;
                }, objects);
    }

    /**
     * Update offer.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<RetailerOfferResponse> updateOffer(Map<String, Object> params, Object ... objects) {
        // Updates an existing retailer offer and returns RetailerOfferResponse, matching
        // createOffer and getOffer.
        return this.createCall(this,params, PFMessageInputStream.J(""), "/retailer/offer/update", RequestType.POST, RetailerOfferResponse.class,
                builder -> {
                    // offerId is required here in addition to the identity pair and title.
                    // includeRetailerLocations is also declared, with a default of false. All
                    // other declarations repeat createOffer's names, types, list markers and
                    // defaults, for example active true, offerType COUPON and availableLimit 0.
                    // These defaults are fixed in this lambda and do not depend on the offer that
                    // offerId names. A parameter added to or dropped from one method's list has to
                    // be changed in the other to keep them matching.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerId", Long.class).isRequired()
                    ;builder.buildParam("parentOfferId", Long.class)
                    ;builder.buildParam("includeOfferLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("includeRetailerLocations", Boolean.class).defaultValue(false)
                    ;builder.buildParam("retailerLocationIds", Long.class).isList()
                    ;builder.buildParam("offerLocations", String.class)
                    ;builder.buildParam("title", String.class).isRequired()
                    ;builder.buildParam("subTitle", String.class)
                    ;builder.buildParam("details", String.class)
                    ;builder.buildParam("subDetails", String.class)
                    ;builder.buildParam("finePrint", String.class)
                    ;builder.buildParam("barcodeType", BarCodeType.class).defaultValue(BarCodeType.NONE)
                    ;builder.buildParam("barcodeEntry", String.class)
                    ;builder.buildParam("externalRedeemOptions", String.class)
                    ;builder.buildParam("externalUrl", String.class)
                    ;builder.buildParam("externalId", String.class)
                    ;builder.buildParam("ticketsRewardType", String.class)
                    ;builder.buildParam("ticketsReward", Long.class)
                    ;builder.buildParam("activated", Long.class)
                    ;builder.buildParam("expires", Long.class)
                    ;builder.buildParam("noExpiration", Boolean.class).defaultValue(false)
                    ;builder.buildParam("availableLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("availableLimitPerUser", Integer.class).defaultValue(0)
                    ;builder.buildParam("addedLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("viewLimit", Integer.class).defaultValue(0)
                    ;builder.buildParam("maxPrints", Integer.class).defaultValue(0)
                    ;builder.buildParam("ticketPriceType", String.class)
                    ;builder.buildParam("ticketPrice", Long.class).defaultValue(0L)
                    ;builder.buildParam("fullPrice", Double.class).defaultValue(0.d)
                    ;builder.buildParam("discountPrice", Double.class).defaultValue(0.d)
                    ;builder.buildParam("showRemaining", Boolean.class)
                    ;builder.buildParam("showRedeemed", Boolean.class)
                    ;builder.buildParam("replaced", Boolean.class)
                    ;builder.buildParam("featured", Boolean.class)
                    ;builder.buildParam("offerType", OfferType.class).defaultValue(OfferType.COUPON)
                    ;builder.buildParam("specialOfferType", SpecialOfferType.class).defaultValue(SpecialOfferType.GET_THERE_NOW)
                    ;builder.buildParam("offerVisibility", OfferVisibility.class).defaultValue(OfferVisibility.PUBLIC)
                    ;builder.buildParam("categoryIds", Long.class).isList()
                    ;builder.buildParam("filterIds", Long.class).isList()
                    ;builder.buildParam("active", Boolean.class).defaultValue(true)
                    ;builder.buildParam("barcodeAssetId", Long.class)
                    ;builder.buildParam("imageAssetId", Long.class)
                    ;builder.buildParam("imageAssetId1", Long.class)
                    ;builder.buildParam("imageAssetId2", Long.class)
                    ;builder.buildParam("imageAssetId3", Long.class)
                    ;builder.buildParam("imageAssetId4", Long.class)
                    ;builder.buildParam("imageAssetId5", Long.class)
                    ;builder.buildParam("publisher", String.class)
                    ;builder.buildParam("redeemableStart", Long.class)
                    ;builder.buildParam("redeemableEnd", Long.class)
                    ;builder.buildParam("startDate", Long.class)
                    ;builder.buildParam("endDate", Long.class)
                    ;builder.buildParam("brand", String.class)
                    ;builder.buildParam("productType", ProductType.class)
                    ;builder.buildParam("conditionType", ConditionType.class)
                    ;builder.buildParam("", String.class)
                    ;builder.buildParam("asin", String.class)
                    ;builder.buildParam("catalogNumbers", String.class)
                    ;builder.buildParam("department", String.class)
                    ;builder.buildParam("features", String.class)
                    ;builder.buildParam("minimumPrice", Double.class)
                    ;builder.buildParam("width", Double.class)
                    ;builder.buildParam("height", Double.class)
                    ;builder.buildParam("depth", Double.class)
                    ;builder.buildParam("weight", Double.class)
                    ;builder.buildParam("unit", UnitType.class)
                    ;builder.buildParam("studio", String.class)
                    ;builder.buildParam("parentalRating", String.class)
                    ;builder.buildParam("publishDate", Long.class)
                    ;builder.buildParam("availabilityDate", Long.class)
                    ;builder.buildParam("sizeId", Long.class)
                    ;builder.buildParam("listingId", Long.class)
                    ;builder.buildParam("mediaType", OfferMediaType.class)
                    ;builder.buildParam("duration", Integer.class)
                    ;builder.buildParam("author", String.class)
                    ;builder.buildParam("releaseDate", Long.class)
                    ;builder.buildParam("collectionIds", Long.class).isList()
                    ;builder.buildParam("rebootTimeHour", Integer.class)
                    ;builder.buildParam("rebootTimeMinute", Integer.class)
                    ;builder.buildParam("idleTimeoutInSecond", Integer.class)
                    ;builder.buildParam("serialNumber", String.class)
                    ;builder.buildParam("udid", String.class)
                    ;builder.buildParam("deviceType", String.class)
                    ;builder.buildParam("devicePower", Double.class)
                    ;builder.buildParam("deviceInterference", Double.class)
                    ;builder.buildParam("availability", String.class)
                    ;builder.buildParam("availabilitySummary", String.class)
                    ;builder.buildParam("transactionAudienceIds", Long.class).isList()
                    ;builder.buildParam("transactionAudienceIdsToAdd", Long.class).isList()
                    ;builder.buildParam("transactionAudienceIdsToRemove", Long.class).isList()
                    ;builder.buildParam("offerAudienceIds", Long.class).isList()
                    ;builder.buildParam("offerAudienceIdsToAdd", Long.class).isList()
                    ;builder.buildParam("offerAudienceIdsToRemove", Long.class).isList()
                    ;return builder;
                }, objects);
    }

    /**
     * Update offer status.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> updateOfferStatus(Map<String, Object> params, Object ... objects) {
        // Sets the active status of offers through /retailer/offer/status and expects a plain
        // AltazoResponse.
        return this.createCall(this,params, PFMessageInputStream.J(""), "/retailer/offer/status", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // offerIds is the only parameter in this class that is both a list and
                    // required. A single active flag, defaulting to true, is declared beside it,
                    // so one call applies the same value to every id in the list. Two offers that
                    // need different states take two calls.
                    builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId")
                    ;builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId")
                    ;builder.buildParam("offerIds", Long.class).isList().isRequired()
                    ;builder.buildParam("active", Boolean.class).defaultValue(true)
                    ;return builder;
                }, objects);
    }

    /**
     * Update Search Index.
     * @return AltazoApiCall.
     */
    public AltazoApiCall<AltazoResponse> updateSearchIndex(Map<String, Object> params, Object ... objects) {
        // Triggers a search index update on /offer/location/searchindex/update. This is the one
        // path besides the public lookups that declares neither a device nor an account id.
        return this.createCall(this,params, StringHelper.J(""), "/offer/location/searchindex/update", RequestType.POST, AltazoResponse.class,
                builder -> {
                    // appKey and searchTag are optional Strings. batchCount and
                    // maxUpdateSearchIndexRecords are both Integers with a declared default of
                    // 100. With neither set, the call carries 100 for each, and a caller changing
                    // one does not change the other.
                    builder.buildParam("appKey", String.class)
                    ;builder.buildParam("searchTag", String.class)
                    ;builder.buildParam("batchCount", Integer.class).defaultValue(100)
                    ;builder.buildParam("maxUpdateSearchIndexRecords", Integer.class).defaultValue(100)
                    ;return builder;
                }, objects);
    }
}
