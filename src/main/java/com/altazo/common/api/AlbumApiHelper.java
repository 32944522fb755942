/*
 * Makes the album calls for an AltazoApiHelper chain. Each perform method pairs its arguments with
 * the parameter names the SDK expects and passes them through helper.params, which drops null
 * values, merges the chain's parameters and fills in the app key and account. It then takes the
 * call from the SDK's album Api and passes it to helper.run, which adds the progress and error UI,
 * registers the listener and executes the call. The returned call is therefore already running,
 * and the chain's parameters and UI flags apply to every call made through one instance.
 */
package com.altazo.common.api;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.AlbumApiMap;
import com.altazo.sdk.enums.Ownership;
import com.altazo.sdk.enums.SearchIndexMode;
import com.altazo.sdk.enums.Visibility;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.AlbumFullSearchResponse;
import com.altazo.sdk.responses.AlbumResponse;
import com.altazo.sdk.responses.AltazoResponse;

import java.util.List;

/**
 * The album calls of an {@link AltazoApiHelper} chain ({@code AltazoApiHelper.set(ctx).albumApi()}): albums
 * are the platform's containers for activity posts, groups, chats, channels and live streams; their
 * kind is the albumType, their settings the metaData JSON.
 */
public class AlbumApiHelper {

    /**
     * The chain this object came from: its collected parameters, tag and display flags govern each
     * call made here.
     */
    private final AltazoApiHelper helper;

    /**
     * Package-private, so instances come only from AltazoApiHelper.albumApi(), which makes a new
     * one around the same helper each time.
     */
    AlbumApiHelper(AltazoApiHelper helper) {
        this.helper = helper;
    }

    /**
     * Looked up through the Altazo singleton on every call rather than kept in a field.
     */
    private static com.altazo.sdk.api.album.AlbumApi api() {
        return Altazo.getInstance().api().albumApi();
    }

    /**
     * Any argument left null is left out of the request altogether, not sent as an empty value.
     */
    public AltazoApiCall<AlbumResponse> performCreateAlbum(String title, String coverAssetUrl, Long coverAssetId, Long mediaAssetId,
                                                          String mediaUrl, Boolean anonymous, Long startDate, Long endDate,
                                                          String tags, String description, String albumType, Long albumTypeId,
                                                          List<String> subTypes, Boolean publicRead, Boolean publicWrite,
                                                          Boolean publicDelete, Boolean publicAdd, Location location,
                                                          String locationDescription, Visibility visibility,
                                                          String linkedObjectType, Long linkedObjectId, String metaData,
                                                          IOnFinished<AlbumResponse> onFinished) {
        // The varargs must alternate name and value; params() walks them in pairs, so a dropped
        // name would shift every later value onto the wrong key.
        return helper.run(api().createAlbum(helper.params("title", title, "coverAssetUrl", coverAssetUrl,
                "coverAssetId", coverAssetId, "mediaAssetId", mediaAssetId, "mediaUrl", mediaUrl, "anonymous", anonymous,
                "startDate", startDate, "endDate", endDate, "tags", tags, "description", description,
                "albumType", albumType, "albumTypeId", albumTypeId, "subTypes", subTypes, "publicRead", publicRead,
                "publicWrite", publicWrite, "publicDelete", publicDelete, "publicAdd", publicAdd, "location", location,
                "locationDescription", locationDescription, "visibility", visibility,
                "linkedObjectType", linkedObjectType, "linkedObjectId", linkedObjectId, "metaData", metaData)), onFinished);
    }

    /**
     * Takes a narrower set than create: there are no dates, tags, subtypes or linked object, and
     * albumId picks the album to change.
     */
    public AltazoApiCall<AlbumResponse> performUpdateAlbum(Long albumId, String title, Long coverAssetId, Long mediaAssetId,
                                                          String mediaUrl, Boolean anonymous, String description,
                                                          String albumType, Boolean publicRead, Boolean publicWrite,
                                                          Boolean publicDelete, Boolean publicAdd, Location location,
                                                          String locationDescription, Visibility visibility, String metaData,
                                                          IOnFinished<AlbumResponse> onFinished) {
        // As with create, only the non-null arguments go into the request, so this sends just the
        // fields the caller provides.
        return helper.run(api().updateAlbum(helper.params("albumId", albumId, "title", title, "coverAssetId", coverAssetId,
                "mediaAssetId", mediaAssetId, "mediaUrl", mediaUrl, "anonymous", anonymous, "description", description,
                "albumType", albumType, "publicRead", publicRead, "publicWrite", publicWrite,
                "publicDelete", publicDelete, "publicAdd", publicAdd, "location", location,
                "locationDescription", locationDescription, "visibility", visibility, "metaData", metaData)), onFinished);
    }

    /**
     * Answers with an AlbumFullResponse, the fuller form, as opposed to the AlbumResponse returned
     * by create and update.
     */
    public AltazoApiCall<AlbumFullResponse> performGetAlbum(Long albumId, IOnFinished<AlbumFullResponse> onFinished) {
        return helper.run(api().getAlbum(helper.params("albumId", albumId)), onFinished);
    }

    /**
     * Sends only albumId beyond the chain's parameters and the app key and account that params()
     * adds.
     */
    public AltazoApiCall<AltazoResponse> performDeleteAlbum(Long albumId, IOnFinished<AltazoResponse> onFinished) {
        return helper.run(api().deleteAlbum(helper.params("albumId", albumId)), onFinished);
    }

    /** The account leaves the album (a group or a chat). */
    public AltazoApiCall<AltazoResponse> performLeaveAlbum(Long albumId, IOnFinished<AltazoResponse> onFinished) {
        // Sends the album id; the account that leaves is the chain's accountId or, if none was
        // set, the signed-in one.
        return helper.run(api().leaveAlbum(helper.params("albumId", albumId)), onFinished);
    }

    /**
     * The include and asAdmins flags and the two id lists go out exactly as given; a null list is
     * omitted rather than sent empty.
     */
    public AltazoApiCall<AltazoResponse> performAddUsersToAlbum(Long albumId, Boolean includeAudiences, Boolean includeGroups,
                                                               Boolean includeChildrenChats, Boolean asAdmins,
                                                               List<Long> connectionIds, List<Long> connectionGroupIds,
                                                               Boolean pending, IOnFinished<AltazoResponse> onFinished) {
        // The lists are put in the map as List objects; how they are encoded on the wire is up to
        // the SDK call.
        return helper.run(api().addUsersToAlbum(helper.params("albumId", albumId, "includeAudiences", includeAudiences,
                "includeGroups", includeGroups, "includeChildrenChats", includeChildrenChats, "asAdmins", asAdmins,
                "connectionIds", connectionIds, "connectionGroupIds", connectionGroupIds, "pending", pending)), onFinished);
    }

    /**
     * removeFromIds and connectionIds are separate lists, each sent only when non-null.
     */
    public AltazoApiCall<AltazoResponse> performRemoveUsersFromAlbum(Long albumId, List<Long> removeFromIds, List<Long> connectionIds,
                                                                    Boolean removeFromGroups, IOnFinished<AltazoResponse> onFinished) {
        // removeFromGroups is sent only when the caller passes it.
        return helper.run(api().removeUsersFromAlbum(helper.params("albumId", albumId, "removeFromIds", removeFromIds,
                "connectionIds", connectionIds, "removeFromGroups", removeFromGroups)), onFinished);
    }

    /**
     * Albums by ids, keyword, ownership, types and categories, sorted and paged either by start/limit or,
     * for a stacked search, by stackLimit and the pagination identifier of the previous answer.
     */
    public AltazoApiCall<AlbumFullSearchResponse> performSearchAlbums(Long connectionAccountId, Long ownerId, List<Long> albumIds,
                                                                     String keyword, List<Ownership> ownerships,
                                                                     List<String> albumTypes, Long albumTypeId, List<String> subTypes,
                                                                     AlbumApiMap sortField, Boolean descending, Integer start,
                                                                     Integer limit, Long updatedSince, Long updatedBefore,
                                                                     Location location, List<Long> categoryIds, Double range,
                                                                     Integer mediaPreviewSize, Integer likePreviewSize,
                                                                     Integer notePreviewSize, Integer connectionPreviewSize,
                                                                     SearchIndexMode searchIndexMode, Boolean stackSearch,
                                                                     Integer stackWindowSize, Integer stackLimit,
                                                                     String stackPaginationIdentifier, List<Long> audienceIds,
                                                                     List<Long> excludeAlbumIds, Boolean includeInactive,
                                                                     Long rollingWindowEnd, Visibility visibility, String metaData,
                                                                     Boolean returnStackInfo,
                                                                     IOnFinished<AlbumFullSearchResponse> onFinished) {
        // Callers usually set a few of the thirty-odd filters and pass null for the rest, which
        // params() drops. For example, keyword "trip", start 0 and limit 20 with everything else
        // null sends keyword, start, limit, appKey and accountId.
        return helper.run(api().searchAlbums(helper.params("connectionAccountId", connectionAccountId, "ownerId", ownerId,
                "albumIds", albumIds, "keyword", keyword, "ownerships", ownerships, "albumTypes", albumTypes,
                "albumTypeId", albumTypeId, "subTypes", subTypes, "sortField", sortField, "descending", descending,
                "start", start, "limit", limit, "updatedSince", updatedSince, "updatedBefore", updatedBefore,
                "location", location, "categoryIds", categoryIds, "range", range, "mediaPreviewSize", mediaPreviewSize,
                "likePreviewSize", likePreviewSize, "notePreviewSize", notePreviewSize,
                "connectionPreviewSize", connectionPreviewSize, "searchIndexMode", searchIndexMode,
                "stackSearch", stackSearch, "stackWindowSize", stackWindowSize, "stackLimit", stackLimit,
                "stackPaginationIdentifier", stackPaginationIdentifier, "audienceIds", audienceIds,
                "excludeAlbumIds", excludeAlbumIds, "includeInactive", includeInactive,
                "rollingWindowEnd", rollingWindowEnd, "visibility", visibility, "metaData", metaData,
                "returnStackInfo", returnStackInfo)), onFinished);
    }
}
