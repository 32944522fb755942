/*
 * Builds the request descriptions for the asset endpoints. Each public method passes the inherited
 * createCall the caller's parameter map, an endpoint path under /asset, POST as the request type,
 * the class the response is read into, and a lambda that declares every parameter the endpoint
 * accepts. The returned call object carries that declaration together with any callbacks. Every
 * method declares deviceId and accountId as required, each naming the other as its alternative, so
 * either one identifies the caller, and each method also accepts an optional appKey. Update
 * declares the same media and metadata parameters as create, plus a required assetId.
 */
package com.altazo.sdk.api.assets;

import android.location.Location;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.AssetFullResponse;
import com.altazo.sdk.responses.AssetResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createAsset] - Creates an asset from an uploaded file, a URL or text<br/>
 * [getAsset] - Gets an asset<br/>
 * [updateAsset] - Updates an asset<br/>
 * [deleteAsset] - Deletes an asset<br/>
 */
public class AssetApi extends AltazoApi {

    /**
     * Passes the client to the base class first, then replaces the inherited TAG with "AssetApi",
     * the simple class name, so TAG holds that value only from the end of this constructor on.
     */
    public AssetApi(Altazo altazo) {
        super(altazo);
        TAG = AssetApi.class.getSimpleName();
    }

    /**
     * There are several ways to declare the media: a file upload (media), a URL (mediaUrl), or a
     * string body with its own file name and content type. A second attachedMedia slot has the
     * same upload and URL split. None of these is marked required, so the declaration alone does
     * not force any source to be given.
     */
    public AltazoApiCall<AssetResponse> createAsset(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/asset/create", RequestType.POST, AssetResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("media", String.class).isFileUpload();
            builder.buildParam("mediaUrl", String.class);
            builder.buildParam("mediaString", String.class);
            builder.buildParam("mediaStringFileName", String.class);
            builder.buildParam("mediaStringContentType", String.class);
            builder.buildParam("mediaContentType", String.class);
            builder.buildParam("attachedMedia", String.class).isFileUpload();
            builder.buildParam("attachedMediaUrl", String.class);
            builder.buildParam("attachedMediaContentType", String.class);
            builder.buildParam("fileName", String.class);
            builder.buildParam("caption", String.class);
            builder.buildParam("albumId", Long.class);
            builder.buildParam("metaData", String.class);
            // searchTags is declared as a list of strings rather than a single string.
            builder.buildParam("searchTags", String.class).isList();
            // Position can be given as a Location object or as separate latitude and longitude
            // doubles; both forms are declared side by side.
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("locationDescription", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Reads one asset by its required assetId into the fuller AssetFullResponse type;
     * noteDescending is an optional Boolean.
     */
    public AltazoApiCall<AssetFullResponse> getAsset(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/asset/get", RequestType.POST, AssetFullResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("assetId", Long.class).isRequired();
            builder.buildParam("noteDescending", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Mirrors createAsset's declaration parameter for parameter, with a required assetId added.
     * The two lambdas share no code, so a change to one list has to be repeated in the other by
     * hand.
     */
    public AltazoApiCall<AssetResponse> updateAsset(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/asset/update", RequestType.POST, AssetResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("assetId", Long.class).isRequired();
            builder.buildParam("media", String.class).isFileUpload();
            builder.buildParam("mediaUrl", String.class);
            builder.buildParam("mediaString", String.class);
            builder.buildParam("mediaStringFileName", String.class);
            builder.buildParam("mediaStringContentType", String.class);
            builder.buildParam("mediaContentType", String.class);
            builder.buildParam("attachedMedia", String.class).isFileUpload();
            builder.buildParam("attachedMediaUrl", String.class);
            builder.buildParam("attachedMediaContentType", String.class);
            builder.buildParam("fileName", String.class);
            builder.buildParam("caption", String.class);
            builder.buildParam("albumId", Long.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("searchTags", String.class).isList();
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("locationDescription", String.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Deletes by the required assetId and reads only the base AltazoResponse; albumId,
     * collectionId and removeFromDefaultAlbums are optional inputs declared alongside the position
     * parameters.
     */
    public AltazoApiCall<AltazoResponse> deleteAsset(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/asset/delete", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("assetId", Long.class).isRequired();
            builder.buildParam("albumId", Long.class);
            builder.buildParam("collectionId", Long.class);
            builder.buildParam("removeFromDefaultAlbums", Boolean.class);
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
