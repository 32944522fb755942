package com.altazo.sdk.api.offers;

import android.location.Location;

import com.altazo.playfield.networkcore.portabledata.PortableDataWriter;
import com.altazo.playfield.networkcore.support.bluetoothle.BluetoothLESettings;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ResponseFormat;
import com.altazo.sdk.enums.RetailerApiMap;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.responses.AccountLoginResponse;
import com.altazo.sdk.responses.RetailerSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedRetailerFullResponse;

import java.util.Map;

/**
 * This service provides an endpoint for managing retailers in the appKey domain. This service performs standard CRUD operations as well as login and searching.
 *
 * A retailer is a business entity that operates under an appKey.
 */
public class RetailerApi extends AltazoApi {

    /**
     * Class constructor.  Needs a reference to the main Altazo object to provide context for creating the API call
     * @param mAltazo The current Altazo object
     */
    public RetailerApi(Altazo mAltazo) {
        super(mAltazo);

        // Override the tag to use the class name instead of superclass name
        TAG = RetailerApi.class.getSimpleName();
    }

    /**
     * This API call creates a new Retailer Entity.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerFullResponse> createRetailer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, BluetoothLESettings.J(""), "/retailer/create", RequestType.POST, WrappedRetailerFullResponse.class, b -> {


            b.buildParam("deviceId", String.class);
            b.buildParam("accountId", Long.class);
            b.buildParam("name", String.class).isRequired();
            b.buildParam("streetAddress", String.class).isRequired();
            b.buildParam("streetAddress2", String.class);
            b.buildParam("city", String.class).isRequired();
            b.buildParam("state", String.class).isRequired();
            b.buildParam("postalCode", String.class).isRequired();
            b.buildParam("businessPhone", String.class).isRequired();
            b.buildParam("businessPhoneExt", String.class);
            b.buildParam("website", String.class);
            b.buildParam("facebookUrl", String.class);
            b.buildParam("twitterUrl", String.class);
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
            b.buildParam("createDefaultLocation", Boolean.class);
            b.buildParam("responseFormat", ResponseFormat.class);

            return b;

        }, listener);
    }

    /**
     * This API call fetches an existing Retailer Entity.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerFullResponse> getRetailer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, BluetoothLESettings.J(""), "/retailer/get", RequestType.POST, WrappedRetailerFullResponse.class, b -> {

            b.buildParam("deviceId", String.class);
            b.buildParam("accountId", Long.class);
            b.buildParam("retailerId", Long.class).isRequired();
            b.buildParam("includeCounts", Boolean.class);

            return b;

        }, listener);
    }

    /**
     * This API call removes an existing Retailer Entity.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<AltazoResponse> removeRetailer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, BluetoothLESettings.J(""), "/retailer/delete", RequestType.POST, AltazoResponse.class, b -> {

            b.buildParam("deviceId", String.class);
            b.buildParam("accountId", Long.class);
            b.buildParam("retailerId", Long.class);

            return b;

        }, listener);
    }

    /**
     * This API call logs in as a retailer with a username and password.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<AccountLoginResponse> retailerLogin(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, PortableDataWriter.J(""), "/retailer/login", RequestType.POST, AccountLoginResponse.class, b -> {

            b.buildParam("username", String.class).isRequired();
            b.buildParam("password", String.class).isRequired();
            b.buildParam("deviceId", String.class);
            b.buildParam("location", Location.class);
            b.buildParam("latitude", Double.class);
            b.buildParam("longitude", Double.class);
            b.buildParam("appKey", String.class);

            return b;

        }, listener);
    }

    /**
     * This API call is used to search the retailer config database. Results can be filtered by categories and filters.
     * All search results are paged with start/limit parameters.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<RetailerSearchResponse> searchRetailers(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, PortableDataWriter.J(""), "/retailer/search", RequestType.POST, RetailerSearchResponse.class, b -> {

            b.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            b.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            b.buildParam("keyword", String.class);
            b.buildParam("categoryIds", Long.class).isList();
            b.buildParam("filterIds", Long.class).isList();
            b.buildParam("visibility", Visibility.class).defaultValue(Visibility.PRIVATE);
            b.buildParam("sortField", RetailerApiMap.class).defaultValue(RetailerApiMap.NAME);
            b.buildParam("descending", Boolean.class).defaultValue(false);
            b.buildParam("start", Integer.class).defaultValue(0);
            b.buildParam("limit", Integer.class).defaultValue(20);
            b.buildParam("activeOnly", Boolean.class).defaultValue(false);

            return b;

        }, listener);
    }

    /**
     * This API call is used to update an existing Retailer Entity.
     * @param options An option map from which all parameters can be extracted.
     * @param listener A listener to receive the response callback
     * @return The call represented as a flow-through object for building.
     */
    public AltazoApiCall<WrappedRetailerFullResponse> updateRetailer(Map<String, Object> options, Object... listener) {
        return this.createCall(this, options, PortableDataWriter.J(""), "/retailer/update", RequestType.POST, WrappedRetailerFullResponse.class, b -> {

            b.buildParam("deviceId", String.class);
            b.buildParam("accountId", Long.class);
            b.buildParam("retailerId", Long.class).isRequired();
            b.buildParam("name", String.class);
            b.buildParam("streetAddress", String.class);
            b.buildParam("streetAddress2", String.class);
            b.buildParam("city", String.class);
            b.buildParam("state", String.class);
            b.buildParam("postalCode", String.class);
            b.buildParam("businessPhone", String.class);
            b.buildParam("businessPhoneExt", String.class);
            b.buildParam("website", String.class);
            b.buildParam("email", String.class);
            b.buildParam("facebookUrl", String.class);
            b.buildParam("twitterUrl", String.class);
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
            b.buildParam("active", Boolean.class);
            b.buildParam("responseFormat", ResponseFormat.class);

            return b;

        }, listener);
    }
}
