package com.altazo.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.altazo.sdk.Altazo;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.interfaces.IParamRequester;
import com.altazo.sdk.loader.MimeUtils;
import com.altazo.sdk.responses.AltazoResponse;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One call to the platform. It is sent when {@link #execute()} is first called: POST as a form (multipart
 * when a file is uploaded, the raw body when a field is the body), GET and DELETE with the parameters in
 * the query. The answer is read by Gson into the call's type and every listener is told on the main
 * thread, each once, also when it is added after the call has ended.
 * <ul>
 * <li>{@link Status#Valid}: an answer was read and, for an {@link AltazoResponse}, it is valid;</li>
 * <li>{@link Status#Invalid}: the server answered with a response that is not valid (see its error code
 * and message);</li>
 * <li>{@link Status#Error}: the server answered with an HTTP error;</li>
 * <li>{@link Status#Exception}: the call could not be made (a required parameter missing: then nothing is
 * sent) or the answer could not be read; see the {@link AltazoException};</li>
 * <li>{@link Status#Null}: no answer (no connection, or an empty body).</li>
 * </ul>
 */
public class AltazoApiCall<T> {

    public enum Status {
        Valid, Invalid, Error, Exception, Null
    }

    /**
     * Told how the call ended, with the call itself. A class rather than an interface, so that a lambda
     * handed to a method that also takes an {@link IOnFinished} is read as the latter.
     */
    public abstract static class AltazoApiCallback<T> {
        public abstract void onCompletion(Status status, T response, AltazoException exception, AltazoApiCall call);
    }

    /** Told when the call ends in {@link Status#Exception}. */
    public interface IOnException {
        void onException(AltazoException exception, Object... extras);
    }

    private final AltazoApi api;
    private final Map<String, Object> params;
    private final String callName;
    private final String path;
    private final AltazoApi.RequestType requestType;
    private final Type responseType;
    private final IParamRequester requester;
    private final Function<String, String> responseFilter;
    private final Object[] extras;

    /** Listeners not yet told. */
    private final List<Object> pending = new ArrayList<>();
    private boolean started;
    private boolean finished;
    private Status status;
    private T response;
    private AltazoException exception;

    AltazoApiCall(AltazoApi api, Map<String, Object> params, String callName, String path,
                  AltazoApi.RequestType requestType, Type responseType, IParamRequester requester,
                  Function<String, String> responseFilter, Object... callbacks) {
        this.api = api;
        this.params = params;
        this.callName = callName;
        this.path = path;
        this.requestType = requestType != null ? requestType : AltazoApi.RequestType.POST;
        this.responseType = responseType;
        this.requester = requester;
        this.responseFilter = responseFilter;
        List<Object> others = new ArrayList<>();
        if (callbacks != null) {
            for (Object callback : callbacks) {
                if (callback instanceof IOnFinished || callback instanceof AltazoApiCallback || callback instanceof IOnException) {
                    pending.add(callback);
                } else {
                    others.add(callback);
                }
            }
        }
        this.extras = others.toArray();
    }

    /** Adds a listener; when the call has already ended it is told at once (on the main thread). */
    public AltazoApiCall<T> onFinished(IOnFinished<T> listener) {
        return addListener(listener);
    }

    /** Adds a listener told only when the call ends in {@link Status#Exception}. */
    public AltazoApiCall<T> onException(IOnException listener) {
        return addListener(listener);
    }

    public AltazoApiCall<T> onCompletion(AltazoApiCallback<T> listener) {
        return addListener(listener);
    }

    /** Sends the call; later calls of execute do not send it again. */
    public AltazoApiCall<T> execute() {
        synchronized (this) {
            if (started) {
                return this;
            }
            started = true;
        }
        send();
        return this;
    }

    /** Adds the listener, then sends the call. */
    public AltazoApiCall<T> execute(IOnFinished<T> listener) {
        addListener(listener);
        return execute();
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized T getResponse() {
        return response;
    }

    public synchronized AltazoException getException() {
        return exception;
    }

    private AltazoApiCall<T> addListener(Object listener) {
        if (listener == null) {
            return this;
        }
        boolean deliverNow;
        synchronized (this) {
            pending.add(listener);
            deliverNow = finished;
        }
        if (deliverNow) {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }
        return this;
    }

    private Altazo altazo() {
        return api != null ? api.getAltazo() : Altazo.getInstance();
    }

    private String tag() {
        return api != null && api.getTag() != null ? api.getTag() : AltazoApiCall.class.getSimpleName();
    }

    private void send() {
        Altazo altazo = altazo();
        Gson gson = altazo.getGson();
        Request request;
        try {
            ParamBuilder builder = new ParamBuilder();
            if (requester != null) {
                builder = requester.build(builder);
            }
            ParamBuilder.Prepared prepared = builder.prepare(params, gson);
            for (String name : prepared.deprecated) {
                LogCat.w(tag(), "Deprecated parameter " + name + " in " + path);
            }
            request = buildRequest(altazo.getHost(), prepared);
        } catch (AltazoException e) {
            finish(Status.Exception, null, e);
            return;
        }
        if (altazo.isLogEnabled()) {
            LogCat.d(tag(), callName + " " + requestType + " " + request.url());
        }
        altazo.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(Status.Null, null, new AltazoException("No answer from " + path, e));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                read(httpResponse, gson);
            }
        });
    }

    private Request buildRequest(String host, ParamBuilder.Prepared prepared) throws AltazoException {
        if (host == null) {
            throw new AltazoException("No server selected: initialize Altazo with a server list and its name");
        }
        HttpUrl url = HttpUrl.parse(host + path);
        if (url == null) {
            throw new AltazoException("Not a URL: " + host + path);
        }
        Request.Builder builder = new Request.Builder();
        boolean queryOnly = requestType != AltazoApi.RequestType.POST || prepared.body != null;
        if (queryOnly) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> entry : prepared.values.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build();
        }
        builder.url(url);

        switch (requestType) {
            case GET:
                builder.get();
                break;
            case DELETE:
                builder.delete();
                break;
            case POST:
            default:
                if (prepared.body != null) {
                    MediaType type = prepared.bodyContentType != null ? MediaType.parse(prepared.bodyContentType) : null;
                    builder.post(RequestBody.create(type, prepared.body));
                } else if (!prepared.files.isEmpty()) {
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> entry : prepared.values.entrySet()) {
                        multipart.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    for (Map.Entry<String, File> entry : prepared.files.entrySet()) {
                        File file = entry.getValue();
                        MediaType type = MediaType.parse(MimeUtils.guessMimeTypeFromExtension(MimeUtils.getFileExtension(file.getName())));
                        multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(type, file));
                    }
                    builder.post(multipart.build());
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : prepared.values.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                    builder.post(form.build());
                }
                break;
        }
        return builder.build();
    }

    private void read(Response httpResponse, Gson gson) {
        String text;
        try (ResponseBody body = httpResponse.body()) {
            text = body != null ? body.string() : null;
        } catch (IOException e) {
            finish(Status.Null, null, new AltazoException("Answer of " + path + " cut off", e));
            return;
        }
        if (altazo().isLogEnabled()) {
            LogCat.d(tag(), httpResponse.code() + " " + path + ": " + text);
        }
        if (text != null && responseFilter != null) {
            text = responseFilter.apply(text);
        }

        T parsed = null;
        AltazoException readError = null;
        if (responseType != Void.class && responseType != void.class && text != null && !text.trim().isEmpty()) {
            try {
                parsed = gson.fromJson(text, responseType);
            } catch (RuntimeException e) {
                readError = new AltazoException("Could not read the answer of " + path, e);
            }
        }

        if (!httpResponse.isSuccessful()) {
            finish(Status.Error, parsed, new AltazoException("HTTP " + httpResponse.code() + " from " + path));
        } else if (readError != null) {
            finish(Status.Exception, null, readError);
        } else if (responseType == Void.class || responseType == void.class) {
            finish(Status.Valid, null, null);
        } else if (parsed == null) {
            finish(Status.Null, null, null);
        } else if (parsed instanceof AltazoResponse && !((AltazoResponse) parsed).isValid()) {
            finish(Status.Invalid, parsed, null);
        } else {
            finish(Status.Valid, parsed, null);
        }
    }

    private void finish(Status status, T response, AltazoException exception) {
        synchronized (this) {
            if (finished) {
                return;
            }
            this.status = status;
            this.response = response;
            this.exception = exception;
            this.finished = true;
        }
        if (exception != null) {
            LogCat.w(tag(), status + ": " + exception.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    /** On the main thread: tells each listener not yet told. */
    @SuppressWarnings("unchecked")
    private void deliver() {
        List<Object> listeners;
        Status status;
        T response;
        AltazoException exception;
        synchronized (this) {
            listeners = new ArrayList<>(pending);
            pending.clear();
            status = this.status;
            response = this.response;
            exception = this.exception;
        }
        for (Object listener : listeners) {
            if (listener instanceof IOnFinished) {
                ((IOnFinished<T>) listener).onFinished(status, response, exception, extras);
            } else if (listener instanceof AltazoApiCallback) {
                ((AltazoApiCallback<T>) listener).onCompletion(status, response, exception, this);
            } else if (listener instanceof IOnException && status == Status.Exception) {
                ((IOnException) listener).onException(exception, extras);
            }
        }
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    @Override
    public String toString() {
        return "AltazoApiCall{" + requestType + " " + path + (finished ? " " + status : "") + ", extras=" + Arrays.toString(extras) + '}';
    }
}
