/*
 * Wraps the listing endpoints as typed call objects. Each public method passes the caller's
 * parameter map, an endpoint path, POST and the expected response class to the inherited
 * createCall, together with a lambda that declares which keys that endpoint accepts. None of the
 * methods sends anything itself; each only returns the AltazoApiCall that createCall builds. The
 * methods keep no state of their own beyond what the AltazoApi base holds. Create, get and update
 * expect a WrappedListingFullResponse, while delete, search and summary each map to a different
 * response type.
 */
package com.altazo.sdk.api.listings;

import android.location.Location;

import com.altazo.playfield.networkcore.portabledata.PFPortableData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.comparators.DistanceComparator;
import com.altazo.sdk.responses.ListingGroupListResponse;
import com.altazo.sdk.responses.ListingSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedListingFullResponse;

import java.util.Map;

public class ListingApi extends AltazoApi
{
    public ListingApi(Altazo altazo)
    {
        super(altazo);
        // Java requires the super call to come first, so the inherited TAG is overwritten
        // afterwards with this class's simple name, "ListingApi".
        TAG = ListingApi.class.getSimpleName();
    }

    public AltazoApiCall<WrappedListingFullResponse> createListing(Map<String, Object> params, Object... context)
    {
        // Declares the create contract: accountId and name are flagged isRequired, filterIds is a
        // list of Long and every other key is an optional scalar. The builder is returned so that
        // createCall receives the declarations.
        return createCall(this, params, DistanceComparator.decodeString(""), "/listing/create", RequestType.POST, WrappedListingFullResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("name", String.class).isRequired();
            // isList declares filterIds as a collection of Long values rather than a single Long.
            paramBuilder.buildParam("filterIds", Long.class).isList();
            paramBuilder.buildParam("description", String.class);
            paramBuilder.buildParam("start", Long.class);
            paramBuilder.buildParam("end", Long.class);
            paramBuilder.buildParam("locationName", String.class);
            paramBuilder.buildParam("locationDescription", String.class);
            paramBuilder.buildParam("isPrivate", Boolean.class);
            paramBuilder.buildParam("externalId", String.class);
            paramBuilder.buildParam("externalGroupId", String.class);
            paramBuilder.buildParam("active", Boolean.class);

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<AltazoResponse> deleteListing(Map<String, Object> params, Object... context)
    {
        // Deleting declares both the owning accountId and the listingId as required, and the reply
        // type is the plain AltazoResponse rather than a listing body.
        return createCall(this, params, PFPortableData.decodeString(""), "/listing/delete", RequestType.POST, AltazoResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("listingId", Long.class).isRequired();

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<WrappedListingFullResponse> getListing(Map<String, Object> params, Object... context)
    {
        return createCall(this, params, DistanceComparator.decodeString(""), "/listing/get", RequestType.POST, WrappedListingFullResponse.class, (paramBuilder) ->
        {
            // Only listingId is declared for a fetch, so accountId is not part of this contract.
            paramBuilder.buildParam("listingId", Long.class).isRequired();

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<ListingSearchResponse> searchListing(Map<String, Object> params, Object... context)
    {
        // No search key is flagged isRequired, so a map holding none of them still matches the
        // declarations. Paging uses Integer start and limit, while the date bounds are Long.
        return createCall(this, params, PFPortableData.decodeString(""), "/listing/search", RequestType.POST, ListingSearchResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class);
            paramBuilder.buildParam("keyword", String.class);
            paramBuilder.buildParam("start", Integer.class);
            paramBuilder.buildParam("limit", Integer.class);
            paramBuilder.buildParam("activeOnly", Boolean.class);
            // location is typed as an Android Location object, not as separate coordinate keys.
            paramBuilder.buildParam("location", Location.class);
            paramBuilder.buildParam("startDate", Long.class);
            paramBuilder.buildParam("endDate", Long.class);
            paramBuilder.buildParam("categoryIds", Long.class).isList();
            paramBuilder.buildParam("filterIds", Long.class).isList();
            paramBuilder.buildParam("useListingOrderIds", Boolean.class);

            return paramBuilder;
        }, context);
    }

    public AltazoApiCall<ListingGroupListResponse> summaryListing(Map<String, Object> params, Object... context)
    {
        // Summary shares startDate, categoryIds and useListingOrderIds with search, but it bounds
        // the span with an Integer daysToInclude instead of an endDate, and its reply type is
        // ListingGroupListResponse.
        return createCall(this, params, PFPortableData.decodeString(""), "/listing/summary", RequestType.POST, ListingGroupListResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class);
            paramBuilder.buildParam("startDate", Long.class);
            paramBuilder.buildParam("categoryIds", Long.class).isList();
            paramBuilder.buildParam("daysToInclude", Integer.class);
            paramBuilder.buildParam("useListingOrderIds", Boolean.class);

            return paramBuilder;
        }, context);

    }

    public AltazoApiCall<WrappedListingFullResponse> updateListing(Map<String, Object> params, Object... context)
    {
        // Uses the same declarations as createListing plus a required listingId. name is flagged
        // isRequired here as well, so update declares it exactly as create does.
        return createCall(this, params, DistanceComparator.decodeString(""), "/listing/update", RequestType.POST, WrappedListingFullResponse.class, (paramBuilder) ->
        {
            paramBuilder.buildParam("accountId", Long.class).isRequired();
            paramBuilder.buildParam("listingId", Long.class).isRequired();
            paramBuilder.buildParam("name", String.class).isRequired();
            paramBuilder.buildParam("filterIds", Long.class).isList();
            paramBuilder.buildParam("description", String.class);
            paramBuilder.buildParam("start", Long.class);
            paramBuilder.buildParam("end", Long.class);
            paramBuilder.buildParam("locationName", String.class);
            paramBuilder.buildParam("locationDescription", String.class);
            paramBuilder.buildParam("isPrivate", Boolean.class);
            paramBuilder.buildParam("externalId", String.class);
            paramBuilder.buildParam("externalGroupId", String.class);
            paramBuilder.buildParam("active", Boolean.class);

            return paramBuilder;
        }, context);
    }
}
