package com.altazo.sdk.interfaces;

import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.exceptions.AltazoException;

/** Told, on the main thread, how an Api call ended; extras are the non-callback objects given to the call. */
public interface IOnFinished<T> {
    void onFinished(AltazoApiCall.Status status, T response, AltazoException exception, Object... extras);
}
