/*
 * Builds calls for the object store's record endpoints under /object/data/ (create, delete, get,
 * search and update), and every one is sent as a POST. Each method passes the inherited createCall
 * five things: the caller's params map, a route, the response class, a lambda that declares the
 * accepted parameters, and the trailing data values. It then returns the AltazoApiCall that
 * createCall yields. Each operation has two overloads: a generic one where the caller picks a
 * response subclass through clazz, and a deprecated one fixed to the base response type. Both
 * overloads repeat the same parameter declarations, so an edit to one must be copied to its twin.
 */
package com.altazo.sdk.api.objectStore;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApi;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.helpers.JsonHelp;
import com.altazo.sdk.responses.ObjectStoreListResponseBase;
import com.altazo.sdk.responses.ObjectStoreResponseBase;
import com.altazo.support.unsigned.UNumber;

import java.util.Map;

/**
 * Holds no fields of its own; the constructor's only work beyond super is setting the inherited
 * TAG.
 */
public class ObjectStoreApi extends AltazoApi {

    public ObjectStoreApi(Altazo altazo) {
        super(altazo);
        // TAG is assigned after super(altazo) returns, replacing any value the base constructor
        // gave it, and holds the simple name "ObjectStoreApi".
        TAG = ObjectStoreApi.class.getSimpleName();
    }

    /**
     * The generic create lets callers receive any subclass of ObjectStoreResponseBase, because
     * clazz is passed straight to createCall as the response type. The declared parameters are
     * accountId as a Long plus appKey, objectName and data as Strings, all marked with isRequired.
     */
    public <T extends ObjectStoreResponseBase> AltazoApiCall<T> createData(Map<String, Object> params, Class<T> clazz,
                                                                           Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/object/data/create", RequestType.POST,
                clazz, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    // data is declared with type String, not as a map or a list.
                    params1.buildParam("data", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Deprecated form of createData fixed to ObjectStoreResponseBase.class; its declarations match
     * the generic overload and must stay in step with it.
     */
    @Deprecated
    public AltazoApiCall<ObjectStoreResponseBase> createData(Map<String, Object> params, Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/object/data/create", RequestType.POST,
                ObjectStoreResponseBase.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("data", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Deletion identifies the record by a String objectId inside objectName, alongside the
     * required accountId and appKey; no record body is declared.
     */
    public <T extends ObjectStoreResponseBase> AltazoApiCall<T> deleteData(Map<String, Object> params, Class<T> clazz,
                                                                           Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/object/data/delete", RequestType.POST,
                clazz, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Deprecated twin of deleteData bound to ObjectStoreResponseBase.class, with the same four
     * required declarations.
     */
    @Deprecated
    public AltazoApiCall<ObjectStoreResponseBase> deleteData(Map<String, Object> params, Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/object/data/delete", RequestType.POST,
                ObjectStoreResponseBase.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Unlike create, delete, search and update, this call declares accountId without isRequired,
     * so only appKey, objectName and objectId are marked required. The include parameter is an
     * optional String.
     */
    public <T extends ObjectStoreResponseBase> AltazoApiCall<T> getData(Map<String, Object> params, Class<T> clazz,
                                                                        Object... data) {
        return createCall(this, params, JsonHelp.decodeString(""), "/object/data/get", RequestType.POST,
                clazz, params1 -> {
                    params1.buildParam("accountId", Long.class);
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    params1.buildParam("include", String.class);
                    return params1;
                }, data);
    }

    /**
     * Deprecated getData keeps the same optional accountId and include declarations as the generic
     * version.
     */
    @Deprecated
    public AltazoApiCall<ObjectStoreResponseBase> getData(Map<String, Object> params, Object... data) {
        return createCall(this, params, UNumber.J(""), "/object/data/get", RequestType.POST,
                ObjectStoreResponseBase.class, params1 -> {
                    params1.buildParam("accountId", Long.class);
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    params1.buildParam("include", String.class);
                    return params1;
                }, data);
    }

    /**
     * Search bounds the type parameter by ObjectStoreListResponseBase rather than
     * ObjectStoreResponseBase, so only list response types are valid choices for clazz.
     */
    public <T extends ObjectStoreListResponseBase> AltazoApiCall<T> searchData(Map<String, Object> params, Class<T> clazz,
                                                                              Object... data) {
        return createCall(this, params, UNumber.J(""), "/object/data/search", RequestType.POST,
                clazz, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    // Only accountId, appKey and objectName carry isRequired. The criteria, count,
                    // start, limit, order and include parameters are optional; count is a Boolean,
                    // and start and limit are Long values.
                    params1.buildParam("criteria", String.class);
                    params1.buildParam("count", Boolean.class);
                    params1.buildParam("start", Long.class);
                    params1.buildParam("limit", Long.class);
                    params1.buildParam("order", String.class);
                    params1.buildParam("include", String.class);
                    return params1;
                }, data);
    }

    /**
     * Deprecated search fixed to ObjectStoreListResponseBase.class; its nine declarations mirror
     * the generic searchData.
     */
    @Deprecated
    public AltazoApiCall<ObjectStoreListResponseBase> searchData(Map<String, Object> params, Object... data) {
        return createCall(this, params, UNumber.J(""), "/object/data/search", RequestType.POST,
                ObjectStoreListResponseBase.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("criteria", String.class);
                    params1.buildParam("count", Boolean.class);
                    params1.buildParam("start", Long.class);
                    params1.buildParam("limit", Long.class);
                    params1.buildParam("order", String.class);
                    params1.buildParam("include", String.class);
                    return params1;
                }, data);
    }

    /**
     * Update has the largest required set in this class: accountId, appKey, objectName, objectId
     * and data all carry isRequired. It combines the record lookup declared by deleteData with the
     * body declared by createData.
     */
    public <T extends ObjectStoreResponseBase> AltazoApiCall<T> updateData(Map<String, Object> params, Class<T> clazz,
                                                                           Object... data) {
        return createCall(this, params, UNumber.J(""), "/object/data/update", RequestType.POST,
                clazz, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    params1.buildParam("data", String.class).isRequired();
                    return params1;
                }, data);
    }

    /**
     * Deprecated update twin bound to ObjectStoreResponseBase.class, with the same five required
     * declarations.
     */
    @Deprecated
    public AltazoApiCall<ObjectStoreResponseBase> updateData(Map<String, Object> params,  Object... data) {
        return createCall(this, params, UNumber.J(""), "/object/data/update", RequestType.POST,
                ObjectStoreResponseBase.class, params1 -> {
                    params1.buildParam("accountId", Long.class).isRequired();
                    params1.buildParam("appKey", String.class).isRequired();
                    params1.buildParam("objectName", String.class).isRequired();
                    params1.buildParam("objectId", String.class).isRequired();
                    params1.buildParam("data", String.class).isRequired();
                    return params1;
                }, data);
    }

}
