package com.altazo.sdk.api.offers;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoEndpoints;
import com.altazo.sdk.enums.DistanceUnit;
import com.altazo.sdk.enums.PaymentMethodProvider;
import com.altazo.sdk.enums.ResponseFormat;
import com.altazo.sdk.enums.ResponseIncludes;
import com.altazo.sdk.enums.RetailerLocationApiMap;
import com.altazo.sdk.enums.RetailerSortFilter;
import com.altazo.sdk.loader.ResponseWrapper;
import com.altazo.sdk.responses.RetailerLocationSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedRetailerLocationResponse;

import java.util.Arrays;
import java.util.Map;

/**
 * This service provides an endpoint for managing retailer locations in the appKey domain. 
 * This service performs standard CRUD operations as well as searching.
 * 
 * A retailer location is an actual physical location of a business.
 */
public class RetailerLocationApi extends AltazoApi {

    /**
     * Class constructor.  Needs a reference to the main Altazo object to provide context for creating the API call
     * 
     * @param sdk The current Altazo object
     *
     */
    public RetailerLocationApi(Altazo sdk) {
        super(sdk);

        // Override the tag to use the class name instead of superclass name
        TAG = RetailerLocationApi.class.getSimpleName();
    }

    /**
     * This API call is an open search of all retailer locations within the appKey configuration database, regardless of the consumers location.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<RetailerLocationSearchResponse> searchRetailerLocationsIndexed(Map<String, Object> options, Object...  listener) {
        return this.createCall(this, options, AltazoEndpoints.J(""), "/retailer/locations/search", RequestType.POST, RetailerLocationSearchResponse.class, b -> {

            b.buildParam("start", Integer.class).defaultValue(0);
            b.buildParam("limit", Integer.class).defaultValue(10);
            b.buildParam("hasOffers", Boolean.class).defaultValue(true);
            b.buildParam("categories", Long.class).isList();
            b.buildParam("filters", Long.class).isList();
            b.buildParam("sortField", RetailerSortFilter.class).defaultValue(RetailerSortFilter.RETAILER_LOCATION_NAME);
            b.buildParam("keyword", String.class);
            b.buildParam("", String.class);
            

            return b;

        }, listener);
    }

    /**
     * This API call is an open search of all retailer locations within the appKey configuration database, within a range of the consumers location.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<RetailerLocationSearchResponse> searchRetailerLocationsByRangeIndexed(Map<String, Object> options, Object...  listener) {
        return this.createCall(this, options, AltazoEndpoints.J(""), "/retailer/locations/distancesearch", RequestType.POST, RetailerLocationSearchResponse.class, b -> {

            b.buildParam("location", Location.class).isRequired().orRequired("latitude", "longitude");
            b.buildParam("latitude", Double.class).isRequired().orRequired("location");
            b.buildParam("longitude", Double.class).isRequired().orRequired("location");
            b.buildParam("address", String.class);
            b.buildParam("searchRange", Double.class).defaultValue(5.0);
            b.buildParam("start", Integer.class).defaultValue(0);
            b.buildParam("limit", Integer.class).defaultValue(10);
            b.buildParam("hasOffers", Boolean.class).defaultValue(true);
            b.buildParam("categories", Long.class).isList();
            b.buildParam("filters", Long.class).isList();
            b.buildParam("sortField", RetailerSortFilter.class).defaultValue(RetailerSortFilter.RETAILER_LOCATION_NAME);
            b.buildParam("keyword", String.class);
            b.buildParam("distanceUnit", DistanceUnit.class).defaultValue(DistanceUnit.MILES);

            return b;

        }, listener);
    }

    /**
     * This API call fetches an existing Retailer Location Entity.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerLocationResponse> getRetailerLocationConsumer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, AltazoEndpoints.J(""), "/location/get", RequestType.POST, WrappedRetailerLocationResponse.class, b -> {

            b.buildParam("deviceId", String.class);
            b.buildParam("accountId", Long.class);
            b.buildParam("retailerLocationId", Long.class).isRequired();

            return b;

        }, listener);
    }

    /**
     * This API call creates a new Retailer Location Entity as a consumer.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerLocationResponse> createRetailerLocationConsumer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, ResponseWrapper.J(""), "/location/create", RequestType.POST, WrappedRetailerLocationResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("appKey", String.class).isRequired();
            b.buildParam("name", String.class).isRequired();
            b.buildParam("streetAddress", String.class);
            b.buildParam("streetAddress2", String.class);
            b.buildParam("city", String.class);
            b.buildParam("state", String.class);
            b.buildParam("postalCode", String.class);
            b.buildParam("country", String.class);
            b.buildParam("businessPhone", String.class);
            b.buildParam("businessPhoneExt", String.class);
            b.buildParam("website", String.class);
            b.buildParam("email", String.class);
            b.buildParam("detailsHeader", String.class);
            b.buildParam("detailsBody", String.class);
            b.buildParam("hours", String.class);

            b.buildParam("logoAssetId", Long.class);
            b.buildParam("", Long.class);
            b.buildParam("", Long.class);

            b.buildParam("categoryIds", Long.class).isList();
            b.buildParam("filterIds", Long.class).isList();
            b.buildParam("metaData", String.class);
            b.buildParam("publicLocation", Boolean.class).defaultValue(false);
            b.buildParam("active", Boolean.class);
            b.buildParam("location", Location.class);
            b.buildParam("latitude", Double.class);
            b.buildParam("longitude", Double.class);

            return b;

        }, listener);
    }

    /**
     * This API call is used to search for retailer locations within the current appKey configuration database.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<RetailerLocationSearchResponse> searchRetailerLocations(Map<String, Object> options, Object...  listener) {
        return this.createCall(this, options, ResponseWrapper.J(""), "/retailer/location/search", RequestType.POST, RetailerLocationSearchResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("keyword", String.class).alternativeKey("");
            b.buildParam("retailerIds", Long.class).isList();
            b.buildParam("sortField", RetailerLocationApiMap.class).defaultValue(RetailerLocationApiMap.NAME);
            b.buildParam("descending", Boolean.class).defaultValue(false);
            b.buildParam("start", Integer.class).defaultValue(0).alternativeKey("");
            b.buildParam("limit", Integer.class).defaultValue(20).alternativeKey("");
            b.buildParam("showPublicLocations", Boolean.class).defaultValue(false);
            b.buildParam("activeOnly", Boolean.class).defaultValue(false);

            return b;

        }, listener);
    }

    /**
     * This API call fetches an existing Retailer Location Entity as a retailer.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerLocationResponse> getRetailerLocation(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, AltazoEndpoints.J(""), "/retailer/location/get", RequestType.POST, WrappedRetailerLocationResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("retailerLocationId", Long.class).isRequired();
            b.buildParam("retailerLocationToken", String.class);


            return b;

        }, listener);
    }

    /**
     * This API call creates a new Retailer Location Entity as a retailer.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerLocationResponse> createRetailerLocation(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, ResponseWrapper.J(""), "/retailer/location/create", RequestType.POST, WrappedRetailerLocationResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("retailerId", Long.class).isRequired();
            b.buildParam("name", String.class).isRequired();
            b.buildParam("streetAddress", String.class).isRequired();
            b.buildParam("streetAddress2", String.class);
            b.buildParam("city", String.class).isRequired();
            b.buildParam("state", String.class).isRequired();
            b.buildParam("postalCode", String.class).isRequired();
            b.buildParam("country", String.class);
            b.buildParam("businessPhone", String.class);
            b.buildParam("businessPhoneExt", String.class);
            b.buildParam("website", String.class);
            b.buildParam("email", String.class);
            b.buildParam("internalId", String.class);
            b.buildParam("detailsHeader", String.class);
            b.buildParam("detailsBody", String.class);
            b.buildParam("hours", String.class);

            b.buildParam("logo", String.class).isFileUpload();
            b.buildParam("logoAssetId", Long.class);
            b.buildParam("picture1", String.class).isFileUpload();
            b.buildParam("", Long.class);
            b.buildParam("picture2", String.class).isFileUpload();
            b.buildParam("", Long.class);

            b.buildParam("categoryIds", Long.class).isList();
            b.buildParam("filterIds", Long.class).isList();
            b.buildParam("location", Location.class);
            b.buildParam("latitude", Double.class);
            b.buildParam("longitude", Double.class);
            b.buildParam("building", String.class);
            b.buildParam("googlePlaceId", String.class);
            b.buildParam("", String.class);
            b.buildParam("metaData", String.class);
            b.buildParam("paymentProvider", PaymentMethodProvider.class);

            b.buildParam("active", Boolean.class);
            b.buildParam("publicLocation", Boolean.class).defaultValue(false);
            b.buildParam("responseFormat", ResponseFormat.class).defaultValue(ResponseFormat.JSON);
            b.buildParam("responseIncludes", ResponseIncludes.class).isList().defaultValue(Arrays.asList(ResponseIncludes.RETAILER, ResponseIncludes.ASSETS, ResponseIncludes.OFFERS, ResponseIncludes.CATEGORIES, ResponseIncludes.FILTERS, ResponseIncludes.QRCODE));

            return b;

        }, listener);
    }

    /**
     * This API call is used to update an existing Retailer Location Entity.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerLocationResponse> updateRetailerLocation(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, ResponseWrapper.J(""), "/retailer/location/update", RequestType.POST, WrappedRetailerLocationResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("retailerLocationId", Long.class).isRequired();
            b.buildParam("name", String.class).isRequired();
            b.buildParam("streetAddress", String.class).isRequired();
            b.buildParam("streetAddress2", String.class);
            b.buildParam("city", String.class).isRequired();
            b.buildParam("state", String.class).isRequired();
            b.buildParam("postalCode", String.class).isRequired();
            b.buildParam("country", String.class);
            b.buildParam("businessPhone", String.class);
            b.buildParam("businessPhoneExt", String.class);
            b.buildParam("website", String.class);
            b.buildParam("email", String.class);
            b.buildParam("internalId", String.class);
            b.buildParam("detailsHeader", String.class);
            b.buildParam("detailsBody", String.class);
            b.buildParam("hours", String.class);

            b.buildParam("logo", String.class).isFileUpload();
            b.buildParam("logoAssetId", Long.class);
            b.buildParam("picture1", String.class).isFileUpload();
            b.buildParam("", Long.class);
            b.buildParam("picture2", String.class).isFileUpload();
            b.buildParam("", Long.class);

            b.buildParam("categoryIds", Long.class).isList();
            b.buildParam("filterIds", Long.class).isList();
            b.buildParam("location", Location.class);
            b.buildParam("latitude", Double.class);
            b.buildParam("longitude", Double.class);
            b.buildParam("building", String.class);
            b.buildParam("googlePlaceId", String.class);
            b.buildParam("", String.class);
            b.buildParam("metaData", String.class);
            b.buildParam("paymentProvider", PaymentMethodProvider.class);

            b.buildParam("active", Boolean.class);
            b.buildParam("publicLocation", Boolean.class).defaultValue(false);
            b.buildParam("responseFormat", ResponseFormat.class).defaultValue(ResponseFormat.JSON);

            return b;

        }, listener);
    }

    /**
     * This API call removes an existing Retailer Location Entity as a retailer.
     *
     * @param listener The response listener
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<AltazoResponse> removeRetailerLocation(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, AltazoEndpoints.J(""), "/retailer/location/delete", RequestType.POST, AltazoResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("retailerLocationId", Long.class);


            return b;

        }, listener);
    }
}
