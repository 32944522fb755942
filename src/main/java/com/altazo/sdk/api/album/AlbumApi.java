/*
 * Wraps the album endpoints: each public method hands createCall the caller's parameter map, a
 * path under /album, POST, the response class to expect and the callbacks, together with a lambda
 * that declares on a ParamBuilder which parameters that endpoint takes. Every method declares
 * deviceId and accountId as required alternatives of each other, and every one but createAlbum and
 * searchAlbums also requires albumId. When ParamBuilder.prepare checks a map against these
 * declarations, keys that no line declares are dropped, so a parameter must be declared here
 * before a caller can send it.
 */
package com.altazo.sdk.api.album;

import android.location.Location;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.helpers.StringHelper;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumFullSearchResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.utils.ThreadPooler;
import java.util.Map;

/**
 * [createAlbum] - Creates an album<br/>
 * [getAlbum] - Gets an album with its members, notes and likes<br/>
 * [updateAlbum] - Updates an album<br/>
 * [deleteAlbum] - Deletes an album<br/>
 * [searchAlbums] - Searches albums<br/>
 * [addUsersToAlbum] - Adds connections to an album<br/>
 * [removeUsersFromAlbum] - Removes connections from an album<br/>
 * [leaveAlbum] - The account leaves an album<br/>
 */
public class AlbumApi extends AltazoApi {

    public AlbumApi(Altazo altazo) {
        super(altazo);
        // TAG, inherited from AltazoApi, is set to "AlbumApi" after the super constructor has run.
        TAG = AlbumApi.class.getSimpleName();
    }

    /**
     * Needs a title plus deviceId or accountId; albumId is not declared here, so an albumId in the
     * caller's map is dropped by prepare.
     */
    public AltazoApiCall<AlbumResponse> createAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/album/create", RequestType.POST, AlbumResponse.class, (ParamBuilder builder) -> {
            // If the caller gives neither id, both lines fail the check and prepare throws
            // "Missing required parameter(s): deviceId (or accountId), accountId (or deviceId)";
            // giving only accountId = 5 passes, since deviceId's alternative resolves.
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            // Mirrors the line above; dropping either line's orRequired would make that id
            // mandatory on its own.
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("title", String.class).isRequired();
            builder.buildParam("coverAssetUrl", String.class);
            builder.buildParam("coverAssetId", Long.class);
            builder.buildParam("mediaAssetId", Long.class);
            builder.buildParam("mediaUrl", String.class);
            builder.buildParam("anonymous", Boolean.class);
            builder.buildParam("startDate", Long.class);
            builder.buildParam("endDate", Long.class);
            builder.buildParam("tags", String.class);
            builder.buildParam("description", String.class);
            builder.buildParam("albumType", String.class);
            builder.buildParam("albumTypeId", Long.class);
            // A Collection or array of strings goes out comma-separated with nulls skipped, so
            // ["a", null, "b"] becomes "a,b"; a plain string goes out unchanged.
            builder.buildParam("subTypes", String.class).isList();
            builder.buildParam("publicRead", Boolean.class);
            builder.buildParam("publicWrite", Boolean.class);
            builder.buildParam("publicDelete", Boolean.class);
            builder.buildParam("publicAdd", Boolean.class);
            // A Location value is flattened by prepare: the prefix of "location" is empty, and
            // since "latitude" and "longitude" are declared below, its coordinates are sent under
            // those two keys.
            builder.buildParam("location", Location.class);
            // A latitude the caller gives wins over the one taken from location, because
            // putLocation skips any key already present in the caller's map.
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("locationDescription", String.class);
            // An enum is sent by its name(), not by toString().
            builder.buildParam("visibility", Visibility.class);
            builder.buildParam("linkedObjectType", String.class);
            builder.buildParam("linkedObjectId", Long.class);
            builder.buildParam("metaData", String.class);
            // Longs in a list are joined the same way, so [3, 7] is sent as "3,7".
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("audienceIds", Long.class).isList();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Same id rules plus a required albumId; the response is read as AlbumFullResponse rather than
     * AlbumResponse.
     */
    public AltazoApiCall<AlbumFullResponse> getAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/album/get", RequestType.POST, AlbumFullResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            // The three preview sizes are optional Integers with no default, so each is sent only
            // if the caller sets it.
            builder.buildParam("likePreviewSize", Integer.class);
            builder.buildParam("notePreviewSize", Integer.class);
            builder.buildParam("connectionPreviewSize", Integer.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Declares the same fields as createAlbum, with albumId now required and title optional, so
     * only the fields the caller supplies are sent.
     */
    public AltazoApiCall<AlbumResponse> updateAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/album/update", RequestType.POST, AlbumResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            // Without albumId, prepare throws before anything is sent, naming "albumId" among the
            // missing parameters.
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("title", String.class);
            builder.buildParam("coverAssetUrl", String.class);
            builder.buildParam("coverAssetId", Long.class);
            builder.buildParam("mediaAssetId", Long.class);
            builder.buildParam("mediaUrl", String.class);
            builder.buildParam("anonymous", Boolean.class);
            builder.buildParam("startDate", Long.class);
            builder.buildParam("endDate", Long.class);
            builder.buildParam("tags", String.class);
            builder.buildParam("description", String.class);
            builder.buildParam("albumType", String.class);
            builder.buildParam("albumTypeId", Long.class);
            builder.buildParam("subTypes", String.class).isList();
            builder.buildParam("publicRead", Boolean.class);
            builder.buildParam("publicWrite", Boolean.class);
            builder.buildParam("publicDelete", Boolean.class);
            builder.buildParam("publicAdd", Boolean.class);
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("locationDescription", String.class);
            builder.buildParam("visibility", Visibility.class);
            builder.buildParam("linkedObjectType", String.class);
            builder.buildParam("linkedObjectId", Long.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("audienceIds", Long.class).isList();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Takes only the ids, albumId and appKey; any other key in the map is dropped.
     */
    public AltazoApiCall<AltazoResponse> deleteAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/album/delete", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Searches need no albumId; filters, paging and preview sizes are all optional, and four
     * fields carry defaults that are filled in when the caller leaves them out.
     */
    public AltazoApiCall<AlbumFullSearchResponse> searchAlbums(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/album/search", RequestType.POST, AlbumFullSearchResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("connectionAccountId", Long.class);
            builder.buildParam("ownerId", Long.class);
            builder.buildParam("albumIds", Long.class).isList();
            builder.buildParam("keyword", String.class);
            // Each Ownership in the list goes out by its name, comma-separated; a mixed list
            // holding any non-scalar item would instead be sent as JSON.
            builder.buildParam("ownerships", Ownership.class).isList();
            // Plural albumTypes here, unlike the singular albumType that createAlbum and
            // updateAlbum declare; a singular key passed here is dropped.
            builder.buildParam("albumTypes", String.class).isList();
            builder.buildParam("albumTypeId", Long.class);
            builder.buildParam("subTypes", String.class).isList();
            // With no sortField given, the default enum is sent by name as "ALBUM_ID".
            builder.buildParam("sortField", AlbumApiMap.class).defaultValue(AlbumApiMap.ALBUM_ID);
            // Defaults go out as text: descending "true", start "0", limit "20"; they do not count
            // as given by the caller, so they never appear in the deprecated list.
            builder.buildParam("descending", Boolean.class).defaultValue(true);
            builder.buildParam("start", Integer.class).defaultValue(0);
            builder.buildParam("limit", Integer.class).defaultValue(20);
            builder.buildParam("updatedSince", Long.class);
            builder.buildParam("updatedBefore", Long.class);
            // Flattened to latitude/longitude as in createAlbum; range is a separate optional
            // Double sent as given.
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("categoryIds", Long.class).isList();
            builder.buildParam("range", Double.class);
            builder.buildParam("mediaPreviewSize", Integer.class);
            builder.buildParam("likePreviewSize", Integer.class);
            builder.buildParam("notePreviewSize", Integer.class);
            builder.buildParam("connectionPreviewSize", Integer.class);
            builder.buildParam("searchIndexMode", SearchIndexMode.class);
            builder.buildParam("stackSearch", Boolean.class);
            builder.buildParam("stackWindowSize", Integer.class);
            builder.buildParam("stackLimit", Integer.class);
            builder.buildParam("stackPaginationIdentifier", String.class);
            builder.buildParam("audienceIds", Long.class).isList();
            builder.buildParam("excludeAlbumIds", Long.class).isList();
            builder.buildParam("includeInactive", Boolean.class);
            builder.buildParam("rollingWindowEnd", Long.class);
            builder.buildParam("visibility", Visibility.class);
            builder.buildParam("metaData", String.class);
            builder.buildParam("returnStackInfo", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Connections and groups to add are lists of ids joined with commas; the Boolean flags go out
     * as "true" or "false" only when set.
     */
    public AltazoApiCall<AltazoResponse> addUsersToAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/album/user/add", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("includeAudiences", Boolean.class);
            builder.buildParam("includeGroups", Boolean.class);
            builder.buildParam("includeChildrenChats", Boolean.class);
            builder.buildParam("asAdmins", Boolean.class);
            builder.buildParam("connectionIds", Long.class).isList();
            builder.buildParam("connectionGroupIds", Long.class).isList();
            builder.buildParam("pending", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * removeFromIds and connectionIds are both optional lists, so a call may carry only albumId
     * and the account id.
     */
    public AltazoApiCall<AltazoResponse> removeUsersFromAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, ThreadPooler.J(""), "/album/user/remove", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("removeFromIds", Long.class).isList();
            builder.buildParam("connectionIds", Long.class).isList();
            builder.buildParam("removeFromGroups", Boolean.class);
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }

    /**
     * Takes the same four fields as deleteAlbum but posts to /album/user/leave.
     */
    public AltazoApiCall<AltazoResponse> leaveAlbum(Map<String, Object> params, Object... callbacks) {
        return createCall(this, params, StringHelper.J(""), "/album/user/leave", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
            builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
            builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
            builder.buildParam("albumId", Long.class).isRequired();
            builder.buildParam("appKey", String.class);
            return builder;
        }, callbacks);
    }
}
