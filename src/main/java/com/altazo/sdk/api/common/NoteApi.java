/*
 * Defines the note endpoints as typed API calls: create, get, update, delete and search notes,
 * plus a batch operation on the notes of one notable. Each public method passes the same things to
 * the inherited createCall: the caller's parameter map, an identifier argument, an endpoint path
 * under /note, the POST request type, the response class to parse into, and the trailing data
 * arguments. Each also passes a lambda that declares every accepted parameter on a ParamBuilder
 * and returns it. The class declares no fields of its own, so any state the calls share lives in
 * the AltazoApi base class.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.playfield.networkcore.support.MachTimer;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.enums.NotableBatchOperation;
import com.altazo.sdk.enums.NoteApiMap;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.responses.NoteFullResponse;
import com.altazo.sdk.responses.NoteSearchResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.utils.ThreadPooler;

import java.util.Map;

/**
 * [createNote] - Creates a note with associated assets<br/>
 * [getNote] - Gets a note<br/>
 * [updateNote] - Updates a note and optionally any associated assets<br/>
 * [deleteNote] - Deletes a note<br/>
 * [searchNotes] - Searches notes<br/>
 * [batchOperation] - Performs a batch operation on the notes of a notable<br/>
 */
public class NoteApi extends AltazoApi {

	/**
	 * Hands the Altazo instance to the base class, then overwrites the inherited TAG with the
	 * simple class name, which here is "NoteApi".
	 */
	public NoteApi(Altazo s) {
		super(s);
		// Java forces this assignment to run after super(s), so TAG holds this value only once the
		// base constructor has returned.
		TAG = NoteApi.class.getSimpleName();
	}

	/**
	 * Declares the create call. Required are one of the deviceId/accountId pair, notableType,
	 * notableId and comment. Every asset-prefixed entry is optional, and that block matches
	 * updateNote's except for the initializeAsset/updateAsset flag.
	 */
	public AltazoApiCall<NoteFullResponse> createNote(Map<String, Object> parameters, Object... data) {
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/note/create", RequestType.POST, NoteFullResponse.class, (ParamBuilder builder)-> {

			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			// accountId mirrors the rule on deviceId: each is marked required and names the other
			// through orRequired, so the two are declared as one either-or requirement.
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			// notableType takes a ClassNameApiMap enum rather than a free string, and together
			// with notableId it is required.
			builder.buildParam("notableType", ClassNameApiMap.class).isRequired();
			builder.buildParam("notableId", Long.class).isRequired();
			builder.buildParam("comment", String.class).isRequired();
			// assetIds and tags are declared as lists with no default here. updateNote, by
			// contrast, gives tags a default.
			builder.buildParam("assetIds", Long.class).isList();
			builder.buildParam("tags", String.class).isList();
			// permissionableType and permissionableId are both optional, and no rule here ties one
			// to the other.
			builder.buildParam("permissionableType", PermissionableType.class);
			builder.buildParam("permissionableId", Long.class);
			builder.buildParam("appKey", String.class);
			builder.buildParam("locationDescription", String.class);
			// A Location object and separate latitude/longitude doubles are all accepted, and
			// nothing in this declaration links or orders them.
			builder.buildParam("location", Location.class);
			builder.buildParam("latitude", Double.class);
			builder.buildParam("longitude", Double.class);
			builder.buildParam("metaData", String.class);
			// Declared defaults: returnFullResponse false, initializeAsset false and
			// assetReturnNulls true. The call is typed to NoteFullResponse whatever value
			// returnFullResponse takes.
			builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
			builder.buildParam("initializeAsset", Boolean.class).defaultValue(false);
			builder.buildParam("assetReturnNulls", Boolean.class).defaultValue(true);
			builder.buildParam("assetAlbumId", Long.class);
			// Deprecated
			builder.buildParam("assetCollectionId", Long.class).isDeprecated();
			builder.buildParam("assetAddToDefaultAlbum", String.class);
			builder.buildParam("assetAddToMediaLibrary", Boolean.class);
			builder.buildParam("assetVersionCode", Integer.class);
			builder.buildParam("assetVersionName", String.class);
			builder.buildParam("assetMetaData", String.class);
			builder.buildParam("assetCaption", String.class);
			// assetMedia and assetAttachedMedia are the only two entries flagged as file uploads.
			// Their Url, String, FileName and ContentType siblings are plain string values.
			builder.buildParam("assetMedia", String.class).isFileUpload();
			builder.buildParam("assetMediaUrl", String.class);
			builder.buildParam("assetMediaString", String.class);
			builder.buildParam("assetMediaStringFileName", String.class);
			builder.buildParam("assetMediaStringContentType", String.class);
			builder.buildParam("assetAttachedMedia", String.class).isFileUpload();
			builder.buildParam("assetAttachedMediaUrl", String.class);
			builder.buildParam("assetAttachedMediaString", String.class);
			builder.buildParam("assetAttachedMediaStringFileName", String.class);
			builder.buildParam("assetAttachedMediaStringContentType", String.class);
			builder.buildParam("assetLocationDescription", String.class);
			// Deprecated
			builder.buildParam("assetApp", String.class).isDeprecated();
			// assetSearchTags is list-valued, while metadata, captions and descriptions stay
			// single strings.
			builder.buildParam("assetSearchTags", String.class).isList();
			builder.buildParam("assetLocation", Location.class);
			builder.buildParam("assetLatitude", Double.class);
			builder.buildParam("assetLongitude", Double.class);
			
			// The lambda returns the builder it was given, carrying every declaration made above,
			// back to createCall.
			return builder;
		}, data);
	}
	
	/**
	 * Declares the fetch of a single note. Apart from the deviceId/accountId pair, the only
	 * required value is noteId, and returnFullResponse again defaults to false.
	 */
	public AltazoApiCall<NoteFullResponse> getNote(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, MachTimer.J(""), "/note/get", RequestType.POST, NoteFullResponse.class, (ParamBuilder builder)-> {
			
			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
			// noteId is the only required key that identifies which note to read.
			builder.buildParam("noteId", Long.class).isRequired();
			
			return builder;
		}, data);
	}

	/**
	 * Declares note deletion. The result is parsed as the generic AltazoResponse rather than a
	 * note response type, and beyond the identity pair only noteId is required.
	 */
	public AltazoApiCall<AltazoResponse> deleteNote(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/note/delete", RequestType.POST, AltazoResponse.class, (ParamBuilder builder)-> {
			
			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("noteId", Long.class).isRequired();
			// Location and the coordinate pair are optional here, just as in createNote.
			builder.buildParam("location", Location.class);
			builder.buildParam("latitude", Double.class);
			builder.buildParam("longitude", Double.class);
			builder.buildParam("appKey", String.class);
			
			return builder;
		}, data);
	}

	/**
	 * Declares a paged search over the notes of one notable, so notableType and notableId are
	 * required. Defaults: sortField NoteApiMap.ID with descending true, start 0 and limit 20, so a
	 * caller who sets none of them gets the first 20 entries in descending ID order.
	 */
	public AltazoApiCall<NoteSearchResponse> searchNotes(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/note/search", RequestType.POST, NoteSearchResponse.class, (ParamBuilder builder)-> {
			
			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("notableType", ClassNameApiMap.class).isRequired();
			builder.buildParam("notableId", Long.class).isRequired();
			builder.buildParam("appKey", String.class);
			builder.buildParam("keyword", String.class);
			// flagCountMinimum is a Long with no default, while flagsExceedThreshold defaults to
			// false.
			builder.buildParam("flagCountMinimum", Long.class);
			builder.buildParam("flagsExceedThreshold", Boolean.class).defaultValue(false);
			// includeInactive defaults to false.
			builder.buildParam("includeInactive", Boolean.class).defaultValue(false);
			builder.buildParam("sortField", NoteApiMap.class).defaultValue(NoteApiMap.ID);
			builder.buildParam("descending", Boolean.class).defaultValue(true);
			builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
			// updatedSince and updatedBefore are both Long and have no default, so either bound
			// can be sent alone.
			builder.buildParam("updatedSince", Long.class);
			builder.buildParam("updatedBefore", Long.class);
			// start and limit are Integer, unlike the Long ids, and default to 0 and 20.
			builder.buildParam("start", Integer.class).defaultValue(0);
			builder.buildParam("limit", Integer.class).defaultValue(20);
			
			return builder; 
		}, data);
	}
	
	/**
	 * Declares the note update. Only the identity pair and noteId are required, and comment
	 * becomes optional, unlike in createNote. The asset block repeats createNote's, but it is
	 * switched by updateAsset instead of initializeAsset.
	 */
	public AltazoApiCall<NoteFullResponse> updateNote(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, MachTimer.J(""), "/note/update", RequestType.POST, NoteFullResponse.class, (ParamBuilder builder)-> {
			
			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("noteId", Long.class).isRequired();
			builder.buildParam("comment", String.class);
			builder.buildParam("assetIds", Long.class).isList();
			// tags is list-valued, and its declared default is the empty string "", not an empty
			// list.
			builder.buildParam("tags", String.class).isList().defaultValue("");
			builder.buildParam("permissionableType", PermissionableType.class);
			builder.buildParam("permissionableId", Long.class);
			builder.buildParam("appKey", String.class);
			builder.buildParam("locationDescription", String.class);
			builder.buildParam("location", Location.class);
			builder.buildParam("latitude", Double.class);
			builder.buildParam("longitude", Double.class);
			builder.buildParam("metaData", String.class);
			builder.buildParam("returnFullResponse", Boolean.class).defaultValue(false);
			// active is a Boolean with no default, so the declaration leaves it unset unless the
			// caller supplies it.
			builder.buildParam("active", Boolean.class);
			// updateAsset defaults to false, in the place where createNote declares
			// initializeAsset.
			builder.buildParam("updateAsset", Boolean.class).defaultValue(false);
			builder.buildParam("assetReturnNulls", Boolean.class).defaultValue(true);
			builder.buildParam("assetAlbumId", Long.class);
			// Deprecated
			builder.buildParam("assetCollectionId", Long.class).isDeprecated();
			builder.buildParam("assetAddToDefaultAlbum", String.class);
			builder.buildParam("assetAddToMediaLibrary", Boolean.class);
			builder.buildParam("assetVersionCode", Integer.class);
			builder.buildParam("assetVersionName", String.class);
			builder.buildParam("assetMetaData", String.class);
			builder.buildParam("assetCaption", String.class);
			// The file-upload flags sit on the same two media entries as in createNote.
			builder.buildParam("assetMedia", String.class).isFileUpload();
			builder.buildParam("assetMediaUrl", String.class);
			builder.buildParam("assetMediaString", String.class);
			builder.buildParam("assetMediaStringFileName", String.class);
			builder.buildParam("assetMediaStringContentType", String.class);
			builder.buildParam("assetAttachedMedia", String.class).isFileUpload();
			builder.buildParam("assetAttachedMediaUrl", String.class);
			builder.buildParam("assetAttachedMediaString", String.class);
			builder.buildParam("assetAttachedMediaStringFileName", String.class);
			builder.buildParam("assetAttachedMediaStringContentType", String.class);
			builder.buildParam("assetLocationDescription", String.class);
			// Deprecated
			builder.buildParam("assetApp", String.class).isDeprecated();
			builder.buildParam("assetSearchTags", String.class).isList();
			builder.buildParam("assetLocation", Location.class);
			builder.buildParam("assetLatitude", Double.class);
			builder.buildParam("assetLongitude", Double.class);

			return builder;
		}, data);
	}

	/**
	 * Declares a batch call on all notes of one notable at /note/batch. notableId and notableType
	 * are required. The batchOperation enum itself is neither required nor given a default.
	 */
	public AltazoApiCall<AltazoResponse> batchOperation(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, "batchOperation", "/note/batch", RequestType.POST, AltazoResponse.class, (ParamBuilder builder)-> {
			
			// Build the parameters the api call may have
			builder.buildParam("deviceId", String.class).isRequired().orRequired("accountId");
			builder.buildParam("accountId", Long.class).isRequired().orRequired("deviceId");
			builder.buildParam("notableId", Long.class).isRequired();
			builder.buildParam("notableType", ClassNameApiMap.class).isRequired();
			builder.buildParam("batchOperation", NotableBatchOperation.class);
			
			return builder;
		}, data);
	}
}
