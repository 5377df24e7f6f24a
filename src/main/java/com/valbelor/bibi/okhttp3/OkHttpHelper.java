package com.valbelor.bibi.okhttp3;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.JackJsonUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.codehaus.jackson.JsonProcessingException;

/**
 * The one HTTP client of the app. Server calls are form posts to SERVER_URL() + path carrying the
 * user's token, uid and the app version; every callback hook runs on the main thread.
 */
public class OkHttpHelper {

    private static OkHttpHelper mInstance;

    private final OkHttpClient mClient;
    private final Handler mHandler;

    private OkHttpHelper() {
        mClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * GET of a full URL (the WeChat API).
     */
    public void get(String url, BaseCallback callback) {
        request(url, url, HttpMethodType.GET, null, callback);
    }

    public void post(String path, Map<String, Object> params, BaseCallback callback) {
        post(path, params, callback, false);
    }

    /**
     * online true posts to the online server whatever SERVER_ENV says: the environment probe
     * (Env/index) asks there which environment to use.
     */
    public void post(String path, Map<String, Object> params, BaseCallback callback, boolean online) {
        String base = online ? ServiceConfig.ONLINE_SERVER_URL() : ServiceConfig.SERVER_URL();
        request(path, base + path, HttpMethodType.POST, addCommonParams(params), callback);
    }

    /**
     * GET of a full URL with params as its query; the body goes to the callback like any other.
     */
    public void download(String url, Map<String, Object> params, BaseCallback callback) {
        request(url, url, HttpMethodType.DOWNLOAD, params, callback);
    }

    /**
     * token (the stored user token, "" when logged out), uid and version, unless the caller already
     * sends a token of its own (the profile completion of a new user).
     */
    private Map<String, Object> addCommonParams(Map<String, Object> params) {
        Map<String, Object> all = new TreeMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (!all.containsKey("token")) {
            BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
            String token = userInfoModel.getUserToken();
            all.put("token", token == null ? "" : token);
            all.put("uid", userInfoModel.getUserId());
            all.put("version", AppManager.getAppHttpVersion());
        }
        return all;
    }

    /**
     * pathName is what BaseCallback.getPathName gives back (kept as the request's tag). Null
     * param values are left out.
     */
    private void request(String pathName, String url, HttpMethodType type, Map<String, Object> params,
                         final BaseCallback callback) {
        Request.Builder builder = new Request.Builder().tag(pathName);
        if (type == HttpMethodType.POST) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    body.add(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            builder.url(url).post(body.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        httpUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
            }
            builder.url(httpUrl.build());
        }
        final Request request = builder.build();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBeforeRequest(request);
            }
        });
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(request, response, callback);
            }
        });
    }

    /**
     * Runs on OkHttp's thread: the body is read and parsed here, the hooks run on the main thread.
     * HTTP 401/402/403 are token errors, other non-2xx codes errors with that code, and a body that
     * does not parse an error with code -1.
     */
    private void handleResponse(final Request request, final Response response, final BaseCallback callback) {
        Object data = null;
        Exception error = null;
        try {
            if (response.isSuccessful()) {
                String body = response.body().string();
                data = callback.mType == String.class ? body : JackJsonUtil.getInstance().readValue(body,
                        JackJsonUtil.getInstance().getTypeFactory().constructType(callback.mType));
            }
        } catch (JsonProcessingException e) {
            error = e;
        } catch (final IOException e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(request, e);
                }
            });
            return;
        } finally {
            response.close();
        }
        final Object result = data;
        final Exception parseError = error;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                int code = response.code();
                callback.onResponse(response);
                if (parseError != null) {
                    callback.onError(response, -1, parseError);
                } else if (response.isSuccessful()) {
                    callback.onSuccess(response, result);
                } else if (code == 401 || code == 402 || code == 403) {
                    callback.onTokenError(response, code);
                } else {
                    callback.onError(response, code, new IOException("HTTP " + code + " " + response.message()));
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * The Qiniu upload client. With the system property bibi.server.base set (see
     * ServiceConfig.local), uploads go to that base + "qiniu/" instead of Qiniu's own hosts.
     */
    public static UploadManager newUploadManager() {
        String base = System.getProperty("bibi.server.base");
        if (base == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{base.replaceFirst("^[a-z]+://", "") + "qiniu/"}))
                .useHttps(base.startsWith("https")).build());
    }
}
