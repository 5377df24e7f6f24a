package com.valbelor.bibi.okhttp3.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hooks of one request made by OkHttpHelper, all run on the main thread: onBeforeRequest before it
 * is sent, then onFailure when it could not be made, or onResponse followed by onSuccess,
 * onTokenError or onError.
 */
public abstract class BaseCallback<T> {

    /**
     * The type the body is read into: T as the subclass names it. String gets the raw body, any
     * other type the body parsed from JSON (DataModule for SimpleCallback).
     */
    public final Type mType;

    public BaseCallback() {
        mType = getTypeArgument(getClass());
    }

    /**
     * Walks up from the subclass to the first superclass that names T with a real type, e.g.
     * SimpleCallback extends LoadCallback<DataModule>.
     */
    private static Type getTypeArgument(Class<?> clazz) {
        while (clazz != BaseCallback.class) {
            Type superclass = clazz.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);

    public abstract void onTokenError(Response response, int code);

    /**
     * The server path of the request ("Found/main"), the key of HttpCfg.json; for a full URL
     * request, that URL.
     */
    protected String getPathName(Request request) {
        return String.valueOf(request.tag());
    }

    /**
     * The URL with the posted form fields as its query, so that each page and each set of params
     * has its own cache entry.
     */
    protected String getRequestUrl(Request request) {
        StringBuilder url = new StringBuilder(request.url().toString());
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                url.append(i == 0 ? '?' : '&').append(body.encodedName(i)).append('=').append(body.encodedValue(i));
            }
        }
        return url.toString();
    }
}
