package com.altazo.sdk.api;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.interfaces.IParamRequester;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Function;

/**
 * Base of the SDK's Api classes. Each call method hands {@link #createCall} its parameters, a name, the
 * path, the request type, what the answer is read into, and the declaration of the parameters it may
 * have; the call runs when {@link AltazoApiCall#execute()} is called.
 */
public abstract class AltazoApi {

    /** Log tag; the Api classes set their own class name. */
    protected String TAG = AltazoApi.class.getSimpleName();

    protected final Altazo altazo;

    public enum RequestType {
        GET, POST, DELETE
    }

    /** Declares a call's parameters, as an anonymous class. */
    public interface RequestValidation extends IParamRequester {
    }

    public AltazoApi(Altazo altazo) {
        this.altazo = altazo;
    }

    public Altazo getAltazo() {
        return altazo != null ? altazo : Altazo.getInstance();
    }

    public String getTag() {
        return TAG;
    }

    /**
     * A call whose answer is read into {@code responseClass}.
     *
     * @param callbacks {@link com.altazo.sdk.interfaces.IOnFinished} and
     *                  {@link AltazoApiCall.AltazoApiCallback} listeners; anything else is handed back
     *                  to the listeners as extras
     */
    protected static <T> AltazoApiCall<T> createCall(AltazoApi api, Map<String, Object> params, String callName,
                                                     String path, RequestType requestType, Class<T> responseClass,
                                                     IParamRequester requester, Object... callbacks) {
        return new AltazoApiCall<>(api, params, callName, path, requestType, responseClass, requester, null, callbacks);
    }

    /** A call whose answer is read into a generic type, such as a list from a TypeToken. */
    protected static <T> AltazoApiCall<T> createCall(AltazoApi api, Map<String, Object> params, String callName,
                                                     String path, RequestType requestType, Type responseType,
                                                     IParamRequester requester, Object... callbacks) {
        return new AltazoApiCall<>(api, params, callName, path, requestType, responseType, requester, null, callbacks);
    }

    /** A call whose raw answer is first rewritten by {@code responseFilter} (the body text in, JSON out). */
    protected static <T> AltazoApiCall<T> createCall(AltazoApi api, Map<String, Object> params, String callName,
                                                     String path, RequestType requestType, Class<T> responseClass,
                                                     IParamRequester requester, Function<String, String> responseFilter,
                                                     Object... callbacks) {
        return new AltazoApiCall<>(api, params, callName, path, requestType, responseClass, requester, responseFilter, callbacks);
    }
}
