/*
 * Builds calls for the object store's schema endpoints. Under /object/ it creates, fetches,
 * searches and deletes object definitions, and under /object/field/ it adds or removes fields.
 * Each method passes the params map, a route, POST, ObjectStoreResponse.class, a
 * parameter-declaring lambda and the data varargs to the inherited createCall, and returns the
 * AltazoApiCall it gets back. There are no generic overloads here, so every call yields
 * ObjectStoreResponse.
 */
package com.altazo.sdk.api.objectStore;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.FieldDetails;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.data.AltazoTypeToken;
import com.altazo.sdk.enums.FieldTypes;
import com.altazo.sdk.responses.ObjectStoreResponse;

import java.util.Map;

public class ObjectStoreSchemaApi extends AltazoApi {

    public ObjectStoreSchemaApi(Altazo altazo) {
        super(altazo);
        // TAG becomes "ObjectStoreSchemaApi" once super(altazo) has run.
        TAG = ObjectStoreSchemaApi.class.getSimpleName();
    }

    /**
     * addField declares accountId, appKey, objectName, the new fieldName and a fieldType, all
     * marked with isRequired.
     */
    public AltazoApiCall<ObjectStoreResponse> addField(Map<String, Object> params, Object... data) {
        return createCall(this, params, AltazoTypeToken.decodeString(""), "/object/field/add", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("fieldName", String.class).isRequired();
                    // fieldType is declared with the FieldTypes enum class rather than String; it
                    // is the only enum-typed parameter in this class.
                    params1.buildParam("fieldType", FieldTypes.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * createObject, deleteObject and getObject declare the same three required parameters and
     * differ only in their route.
     */
    public AltazoApiCall<ObjectStoreResponse> createObject(Map<String, Object> params, Object... data) {
        return createCall(this, params, AltazoTypeToken.decodeString(""), "/object/create", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Removing a field takes just its fieldName, with no fieldType declared, unlike addField.
     */
    public AltazoApiCall<ObjectStoreResponse> deleteField(Map<String, Object> params, Object... data) {
        return createCall(this, params, FieldDetails.decodeString(""), "/object/field/delete", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("fieldName", String.class).isRequired();
                    return params1;
                }, data);
    }

    public AltazoApiCall<ObjectStoreResponse> deleteObject(Map<String, Object> params, Object... data) {
        return createCall(this, params, AltazoTypeToken.decodeString(""), "/object/delete", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Fetching an object definition needs only the account, the app key and the objectName.
     */
    public AltazoApiCall<ObjectStoreResponse> getObject(Map<String, Object> params, Object... data) {
        return createCall(this, params, FieldDetails.decodeString(""), "/object/get", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * searchObject is the only call here without objectName. Its keyword, start and limit
     * parameters are optional, with start and limit typed as Long.
     */
    public AltazoApiCall<ObjectStoreResponse> searchObject(Map<String, Object> params, Object... data) {
        return createCall(this, params, FieldDetails.decodeString(""), "/object/search", RequestType.POST,
                ObjectStoreResponse.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("keyword", String.class);
                    params1.buildParam("start", Long.class);
                    params1.buildParam("limit", Long.class);
                    return params1;
                }, data);
    }

}
