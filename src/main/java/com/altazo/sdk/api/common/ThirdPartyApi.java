/*
 * Defines the third-party credential endpoints as typed API calls: create, get, update, delete and
 * search credentials, and send an MFA challenge. Each method passes the caller's parameter map and
 * trailing data to the inherited createCall, along with an identifier argument, a POST path under
 * /thirdparty/credential and a response class. It also passes a lambda that declares each accepted
 * parameter on a ParamBuilder and returns it. networkUID is declared required by every call except
 * searchCredentials, and appKey by every call except searchCredentials, where it is not declared
 * at all.
 */
package com.altazo.sdk.api.common;

import android.location.Location;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.ParamBuilder;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ProfileFilters;
import com.altazo.sdk.loader.ResponseWrapper;
import com.altazo.sdk.responses.ProfileResponse;
import com.altazo.sdk.responses.AltazoResponse;
import com.altazo.sdk.responses.ThirdPartyCredentialSearchResponse;
import com.altazo.sdk.responses.ThirdPartyProfileResponse;
import com.altazo.utils.ThreadPooler;

import java.util.Collections;
import java.util.Map;

/**
 * [createCredential] Creates a third party credential<br/>
 * [deleteCredential] Deletes a third party credential<br/>
 * [getCredential] Gets a third party credential<br/>
 * [searchCredentials] Searches third party credentials of an account<br/>
 * [updateCredential] Updates a third party credential<br/>
 * [sendMFAChallenge] Sends an MFA challenge<br/>
 */
public class ThirdPartyApi extends AltazoApi {

    /**
     * Passes the Altazo instance to the base class, then sets the inherited TAG to "ThirdPartyApi"
     * once super(s) has returned.
     */
    public ThirdPartyApi(Altazo s) {
        super(s);
        TAG = ThirdPartyApi.class.getSimpleName();
    }
    
    /**
     * Declares credential creation. thirdPartyId, thirdPartyToken, networkUID and appKey are
     * required, while accountId, deviceId and sessionId are each optional and carry no either-or
     * rule.
     */
    public AltazoApiCall<ThirdPartyProfileResponse> createCredential(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ResponseWrapper.J(""), "/thirdparty/credential/create", RequestType.POST, ThirdPartyProfileResponse.class, (ParamBuilder builder)-> {

		    // Build the parameters the api call may have
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("sessionId", String.class);
            builder.buildParam("thirdPartyId", String.class).isRequired();
            builder.buildParam("thirdPartyName", String.class);
            // thirdPartyToken is required here but optional in getCredential, updateCredential and
            // sendMFAChallenge.
            builder.buildParam("thirdPartyToken", String.class).isRequired();
            builder.buildParam("networkUID", String.class).isRequired();
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("emailAddress", String.class);
            // signinOnlyMode defaults to false.
            builder.buildParam("signinOnlyMode", Boolean.class).defaultValue(false);
            // responseFilters is list-valued. Its default is
            // Collections.singletonList(ProfileFilters.PROFILE), a one-element list that cannot be
            // modified. getCredential and updateCredential declare the same default.
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("metaData", String.class);
            // thirdPartyRefreshToken is optional and is declared only here and in
            // updateCredential.
            builder.buildParam("thirdPartyRefreshToken",String.class);
	        
			return builder;
		}, data);
	}

	/**
	 * Declares credential deletion. All four parameters, accountId, networkUID, thirdPartyId and
	 * appKey, are required, and no deviceId alternative is declared.
	 */
	public AltazoApiCall<AltazoResponse> deleteCredential(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/thirdparty/credential/delete", RequestType.POST, AltazoResponse.class, (ParamBuilder builder)-> {

		    // Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired();
			builder.buildParam("networkUID", String.class).isRequired();
			builder.buildParam("thirdPartyId", String.class).isRequired();
			builder.buildParam("appKey", String.class).isRequired();
	        
			return builder; 
		}, data);
	}
	
	/**
	 * Declares credential lookup. Only networkUID and appKey are required. The credential can be
	 * named by thirdPartyCredentialId or by thirdPartyToken, and both are optional.
	 */
	public AltazoApiCall<ThirdPartyProfileResponse> getCredential(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ResponseWrapper.J(""), "/thirdparty/credential/get", RequestType.POST, ThirdPartyProfileResponse.class, (ParamBuilder builder)-> {

		    // Build the parameters the api call may have
            builder.buildParam("accountId", Long.class);
            builder.buildParam("deviceId", String.class);
            builder.buildParam("sessionId", String.class);
            builder.buildParam("thirdPartyCredentialId", Long.class);
            builder.buildParam("thirdPartyToken", String.class);
            // thirdPartySecret is declared only in this call.
            builder.buildParam("thirdPartySecret", String.class);
            // createNewAccount defaults to false, and referralAccountId is an optional Long.
            builder.buildParam("createNewAccount", Boolean.class).defaultValue(false);
            builder.buildParam("networkUID", String.class).isRequired();
            builder.buildParam("appKey", String.class).isRequired();
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));
            builder.buildParam("location", Location.class);
            builder.buildParam("latitude", Double.class);
            builder.buildParam("longitude", Double.class);
            builder.buildParam("referralAccountId", Long.class);
	        
			return builder; 
		}, data);
	}
	
	/**
	 * Declares the credential search for an account. accountId is required, and the defaults are
	 * descending true, start 0 and limit 20, so omitting all three yields the first 20 results in
	 * descending order.
	 */
	public AltazoApiCall<ThirdPartyCredentialSearchResponse> searchCredentials(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/thirdparty/credential/search", RequestType.POST, ThirdPartyCredentialSearchResponse.class, (ParamBuilder builder)-> {

		    // Build the parameters the api call may have
			builder.buildParam("accountId", Long.class).isRequired();
			builder.buildParam("keyword", String.class);
			// networkUID is optional here, the one call in this class where it is not required.
			builder.buildParam("networkUID", String.class);
			builder.buildParam("descending", Boolean.class).defaultValue(true);
			builder.buildParam("start", Integer.class).defaultValue(0);
			builder.buildParam("limit", Integer.class).defaultValue(20);
	        
			return builder; 
		}, data);
	}
	
	/**
	 * Declares the MFA send. networkUID and appKey are required, and the credential may be given
	 * by thirdPartyToken or thirdPartyCredentialId, neither of which is required. The result is
	 * typed to ThirdPartyProfileResponse.
	 */
	public AltazoApiCall<ThirdPartyProfileResponse> sendMFAChallenge(Map<String, Object> parameters, Object... data) {
		
		// Create the AltazoApiCall
		return createCall(this, parameters, ThreadPooler.J(""), "/thirdparty/credential/mfa/send", RequestType.POST, ThirdPartyProfileResponse.class, (ParamBuilder builder)-> {

		    // Build the parameters the api call may have
            builder.buildParam("thirdPartyToken", String.class);
            builder.buildParam("thirdPartyCredentialId", Long.class);
            builder.buildParam("networkUID", String.class).isRequired();
			builder.buildParam("appKey", String.class).isRequired();
	        
			return builder; 
		}, data);
	}

	/**
	 * Declares the credential update. It requires networkUID, thirdPartyId and appKey and declares
	 * no accountId. The result is typed to ProfileResponse rather than ThirdPartyProfileResponse.
	 */
	public AltazoApiCall<ProfileResponse> updateCredential(Map<String, Object> parameters, Object... data) {

	    // Create the AltazoApiCall
        return createCall(this, parameters, ResponseWrapper.J(""), "/thirdparty/credential/update", RequestType.POST, ProfileResponse.class, (ParamBuilder builder)-> {

            // Build the parameters the api call may have
            builder.buildParam("deviceId", String.class);
            builder.buildParam("networkUID", String.class).isRequired();
            builder.buildParam("thirdPartyId", String.class).isRequired();
            builder.buildParam("thirdPartyName", String.class);
            builder.buildParam("thirdPartyToken", String.class);
            builder.buildParam("appKey", String.class).isRequired();
            // The responseFilters default matches createCredential and getCredential: a
            // one-element list holding ProfileFilters.PROFILE.
            builder.buildParam("responseFilters", ProfileFilters.class).isList().defaultValue(Collections.singletonList(ProfileFilters.PROFILE));
            builder.buildParam("metaData", String.class);
            builder.buildParam("thirdPartyRefreshToken",String.class);

            return builder;
        }, data);
	}
}
