/*
 * Defines the rating endpoints as typed API calls: create, update and delete a rating, search
 * ratings, and search rating indexes either generally or by location. Each method passes the
 * caller's parameter map and trailing data to the inherited createCall, along with an identifier
 * argument, a POST endpoint path and a response class. It also passes a lambda that declares the
 * accepted parameters on a ParamBuilder and returns it. The two index searches declare no required
 * parameters and no defaults, while the create, update, delete and rating search calls require the
 * accountId/deviceId pair.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.playfield.networkcore.PFMessageOutputStream;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoKeys;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.DistanceUnit;
import com.altazo.sdk.enums.RatingApiMap;
import com.altazo.sdk.enums.RatingIndexApiMap;
import com.altazo.sdk.responses.RatingIndexSearchResponse;
import com.altazo.sdk.responses.RatingSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.WrappedRatingResponse;

import java.util.Map;

/**
 * [createRating] - Creates a single rating<br/>
 * [updateRating] - Updates a single rating<br/>
 * [deleteRating] - Deletes a rating<br/>
 * [searchRatings] - Searches for ratings<br/>
 * [searchRatingIndexes] - Searches rating indexes<br/>
 * [searchLocationRatingIndexes] - Searches rating indexes by location<br/>
 */
public class RatingApi extends AltazoApi {

    /**
     * Passes the Altazo instance to the base class, then sets the inherited TAG to "RatingApi".
     * Java forces that assignment to come after super(s).
     */
    public RatingApi(Altazo s) {
        super(s);
        TAG = RatingApi.class.getSimpleName();
    }
    
    /**
     * Declares creation of a rating. The create and update calls are typed to
     * WrappedRatingResponse, while deletion uses the generic AltazoResponse.
     */
    public AltazoApiCall<WrappedRatingResponse> createRating(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, AltazoKeys.J(""), "/rating/create", RequestType.POST, WrappedRatingResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			// deviceId and accountId each name the other through orRequired, which declares them
			// as one either-or requirement.
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			// The rated object is identified by a ClassNameApiMap type plus a Long id, and both
			// are required.
			builder.buildParam("ratableType", ClassNameApiMap.class).isRequired();
			builder.buildParam("ratableId", Long.class).isRequired();
			// ratingValue is a required Integer here but optional in updateRating.
			builder.buildParam("ratingValue", Integer.class).isRequired();
			builder.buildParam("categoryId", Long.class);
			builder.buildParam("display", String.class);
			builder.buildParam("description", String.class);
			builder.buildParam("locationDescription", String.class);
			// A Location and the latitude/longitude doubles are all accepted, with no declared
			// link between them.
			builder.buildParam("location", Location.class);
			builder.buildParam("latitude", Double.class);
			builder.buildParam("longitude", Double.class);
	        
			return builder;
		}, data);
	}
	
	/**
	 * Declares deletion of a rating. The only required value beyond the identity pair is ratingId,
	 * which is the same id updateRating requires.
	 */
	public AltazoApiCall<AltazoResponse> deleteRating(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, PFMessageOutputStream.J(""), "/rating/delete", RequestType.POST, AltazoResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("ratingId", Long.class).isRequired();
	        
			return builder;
		}, data);
	}
	
	/**
	 * Declares the location-based index search. It has no required parameter and no default, so
	 * every value, including the paging bounds, is whatever the caller puts in the map.
	 */
	public AltazoApiCall<RatingIndexSearchResponse> searchLocationRatingIndexes(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, PFMessageOutputStream.J(""), "/location/rating/index/search", RequestType.POST, RatingIndexSearchResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("categoryIds", Long.class).isList();
			builder.buildParam("keyword", String.class);
			builder.buildParam("sortField", RatingIndexApiMap.class);
			builder.buildParam("descending", Boolean.class);
			builder.buildParam("start", Integer.class);
			builder.buildParam("limit", Integer.class);
			// searchRange is a Double and distanceUnit is a separate enum, declared independently.
			builder.buildParam("searchRange", Double.class);
			builder.buildParam("location", Location.class);
			builder.buildParam("returnOverallRating", Boolean.class);
			builder.buildParam("distanceUnit", DistanceUnit.class);
			// The return* flags are plain optional Booleans with no declared defaults.
			builder.buildParam("returnRetailer", Boolean.class);
			builder.buildParam("returnAssets", Boolean.class);
			builder.buildParam("returnOffers", Boolean.class);
			builder.buildParam("returnCategories", Boolean.class);
			builder.buildParam("returnFilters", Boolean.class);
	        
			return builder;
		}, data);
	}

	/**
	 * Declares the general index search. It accepts a list of ratableIds where searchRatings takes
	 * a single ratableId, and like the location variant it has no required parameters.
	 */
	public AltazoApiCall<RatingIndexSearchResponse> searchRatingIndexes(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, PFMessageOutputStream.J(""), "/rating/index/search", RequestType.POST, RatingIndexSearchResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("ratableType", ClassNameApiMap.class);
			builder.buildParam("ratableIds", Long.class).isList();
			builder.buildParam("categoryIds", Long.class).isList();
			builder.buildParam("secondaryType", String.class);
			builder.buildParam("keyword", String.class);
			// sortField uses RatingIndexApiMap, the same enum as the location search, while
			// searchRatings sorts by RatingApiMap.
			builder.buildParam("sortField", RatingIndexApiMap.class);
			builder.buildParam("descending", Boolean.class);
			builder.buildParam("start", Integer.class);
			builder.buildParam("limit", Integer.class);
			builder.buildParam("location", Location.class);
			builder.buildParam("returnRatable", Boolean.class);
			builder.buildParam("returnOverallRating", Boolean.class);

			return builder;
		}, data);
	}
	
	/**
	 * Declares the search over individual ratings. It requires the identity pair, but ratableType
	 * and ratableId are optional here, unlike in createRating.
	 */
	public AltazoApiCall<RatingSearchResponse> searchRatings(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, AltazoKeys.J(""), "/rating/search", RequestType.POST, RatingSearchResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			// filterAccountId is declared separately from the required accountId.
			builder.buildParam("filterAccountId", Long.class);
			builder.buildParam("ratableType", ClassNameApiMap.class);
			builder.buildParam("ratableId", Long.class);
			builder.buildParam("categoryIds", Long.class).isList();
			builder.buildParam("keyword", String.class);
			builder.buildParam("sortField", RatingApiMap.class);
			builder.buildParam("descending", Boolean.class);
			// start and limit have no defaults in this class, unlike the note and credential
			// searches, which default to 0 and 20.
			builder.buildParam("start", Integer.class);
			builder.buildParam("limit", Integer.class);
		
			return builder;
		}, data);
	}
	
	/**
	 * Declares the rating update. Only the identity pair and ratingId are required, and every
	 * other field mirrors createRating's list but is optional.
	 */
	public AltazoApiCall<WrappedRatingResponse> updateRating(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, AltazoKeys.J(""), "/rating/update", RequestType.POST, WrappedRatingResponse.class, (ParamBuilder builder) -> {
			
			// Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("ratingId", Long.class).isRequired();
			builder.buildParam("ratingValue", Integer.class);
			builder.buildParam("categoryId", Long.class);
			builder.buildParam("display", String.class);
			builder.buildParam("description", String.class);
			builder.buildParam("locationDescription", String.class);
			builder.buildParam("location", Location.class);
			builder.buildParam("latitude", Double.class);
			builder.buildParam("longitude", Double.class);
			
			return builder;
		}, data);
	}
}
