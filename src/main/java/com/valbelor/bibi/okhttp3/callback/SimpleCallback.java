/*
 * Turns server replies wrapped in DataModule into flat string maps for a LoadCallback listener,
 * with behaviour for each path read from HttpClientConfigManager. Before a request,
 * onBeforeRequest may show the loading dialog, hand over a cached copy flagged
 * response_from_cache=1, and toast when offline. On success, onSuccess flattens the data; for
 * cached paths it compares the data by MD5 with the stored copy, so the listener gets fresh data
 * only when it differs. Failures map to FailureEnum codes by cache and network state, and server
 * error codes pass through BBErrorHandler before reaching the listener.
 */
package com.valbelor.bibi.okhttp3.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityArticleDetails;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.enums.FailureEnum;
import com.valbelor.bibi.manager.HttpClientConfigManager;
import com.valbelor.bibi.manager.cache.CacheManager;
import com.valbelor.bibi.manager.cache.CacheRealmManager;
import com.valbelor.bibi.okhttp3.BBDataService;
import com.valbelor.bibi.okhttp3.BBErrorHandler;
import com.valbelor.bibi.okhttp3.DataModule;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.MD5Utils;
import com.valbelor.bibi.util.NetUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCallback<T> extends LoadCallback<DataModule> {

    /**
     * isSuccess maps a status string to 1 or 0, and only 1 counts as success.
     */
    private static final int RESPONSE_SUCCESS = 1;

    private final Handler mHandler;

    /**
     * The constructor is private, so instances come only from here.
     */
    public static SimpleCallback build(Context context, OnCallbackListener listener) {
        return new SimpleCallback(context,listener);
    }

    private SimpleCallback(Context context, OnCallbackListener listener) {
        super(context,listener);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // Hides the loading dialog before reporting anything.
        super.onFailure(request,e);
        if (mListener != null){
            String pathName = getPathName(request);
            String requestUrl = getRequestUrl(request);
            Boolean isCache = HttpClientConfigManager.getInstance().getCacheByKey(pathName);
            // For a cached path an error is reported only when nothing is stored; otherwise the
            // copy already handed over in onBeforeRequest stands and the listener hears nothing.
            // Example: cached path, no stored copy, device online gives NoCache; offline gives
            // NoCacheAndNet.
            if (isCache){
                String cacheContent = CacheRealmManager.getInstance().getCacheWithUrl(requestUrl);
                if (cacheContent == null){
                    Boolean isNetWorking = NetUtils.checkNetworkAvailable(BBApp.getContext());
                    if (isNetWorking){
                        mListener.onError(FailureEnum.NoCache.getValue(),"");
                    }else{
                        mListener.onError(FailureEnum.NoCacheAndNet.getValue(),"");
                    }
                }
            }else{
                // Uncached paths split on connectivity alone: online gives NoKnown, offline gives
                // NoNet, and the message is always empty.
                Boolean isNetWorking = NetUtils.checkNetworkAvailable(BBApp.getContext());
                if (isNetWorking){
                    mListener.onError(FailureEnum.NoKnown.getValue(),"");
                }else{
                    mListener.onError(FailureEnum.NoNet.getValue(),"");
                }
            }
        }
    }

    @Override
    public void onBeforeRequest(Request request) {
        String pathName = getPathName(request);
        String requestUrl = getRequestUrl(request);
        Boolean isLoading = HttpClientConfigManager.getInstance().getLoadingByKey(pathName);
        // Loading is opt-in per path, and LoadCallback hides the dialog when the call ends.
        if (isLoading){
            showLoading();
        }
        if (mListener != null){
            Boolean isCache = HttpClientConfigManager.getInstance().getCacheByKey(pathName);
            if (isCache){
                String cacheContent = CacheRealmManager.getInstance().getCacheWithUrl(requestUrl);
                // The cached copy goes out before the network answers, so a listener on a cached
                // path may be called twice: once here with response_from_cache=1, and again from
                // onSuccess if the fresh data differs.
                if (!StringUtils.isEmpty(cacheContent)){
                    Map<String, String> ret = DateUtils.toMap(cacheContent);
                    ret.put("response_from_cache","1");
                    mListener.onSuccess(ret);
                }
            }
        }
        // The offline check is also set per path, and it only shows a toast; onFailure still
        // reports the error code.
        Boolean isCheckNet = HttpClientConfigManager.getInstance().getShowNoNetworkingViewByKey(pathName);
        Boolean isNetWorking = NetUtils.checkNetworkAvailable(BBApp.getContext());
        if (isCheckNet && !isNetWorking){
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_error_internet));
        }
    }

    @Override
    public void onSuccess(Response response, DataModule ret) {
        // A status of "" or "false" sends the reply to the error branch.
        if (isSuccess(ret.getStatus())){
            Object data = ret.getResult().getData();
            // An empty-string payload reaches the listener as a null map rather than an empty one.
            if (data.equals("")){
                if (mListener != null){
                    mListener.onSuccess(null);
                }
            }else {
                try {
                    // The payload is turned back into JSON text so it can be flattened into
                    // top-level pairs and also stored and hashed as text.
                    String dataStr = JackJsonUtil.beanToJson(data);
                    Map<String , String> resultMap = transformData2Map(dataStr);
                    // Without a response there is no request to look up, so the result is
                    // delivered without touching the cache.
                    if (response != null) {
                        Request request = response.request();
                        String pathName = getPathName(request);
                        Boolean isCache = HttpClientConfigManager.getInstance().getCacheByKey(pathName);
                        if (isCache){
                            String requestUrl = getRequestUrl(request);
                            String cacheContent = CacheRealmManager.getInstance().getCacheWithUrl(requestUrl);
                            // First fetch for this URL: deliver the result, then store the text as
                            // the cache entry.
                            if (StringUtils.isEmpty(cacheContent)){
                                handleWithMap(resultMap);
                                LogUtils.d("缓存内容为空直接缓存");
                                CacheRealmManager.getInstance().addCacheData(requestUrl,dataStr);
                            }else{
                                String cacheMD5 = MD5Utils.md5(cacheContent);
                                String dataMD5 = MD5Utils.md5(dataStr);
                                // Equal hashes mean the data matches what onBeforeRequest already
                                // delivered from cache, so the listener is not called again and
                                // the cache is left as it is.
                                Boolean isMD5Equal = cacheMD5.equals(dataMD5);
                                LogUtils.d("缓存数据的MD5为：" + cacheMD5);
                                LogUtils.d("当前数据的MD5为：" + dataMD5);
                                LogUtils.d("MD5比较是否相同：" + isMD5Equal);
                                if (!isMD5Equal){
                                    handleWithMap(resultMap);
                                    // On a change, the path-to-URL mapping is recorded in
                                    // CacheManager and the stored copy is replaced.
                                    CacheManager.getInstance().addMapKeyAndUrl(pathName,requestUrl);
                                    CacheRealmManager.getInstance().addCacheData(requestUrl,dataStr);
                                }
                            }
                        }else{
                            handleWithMap(resultMap);
                        }
                    }else{
                        handleWithMap(resultMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleError(-1, e.getMessage());
                }
            }
        }else{
            int code = ret.getResult().getCode();
            String msg = ret.getResult().getMsg();
            // When BBErrorHandler reports the code as handled, the message is dropped so
            // handleError shows no second tip, but the listener still receives the code.
            if (!BBErrorHandler.handleErrorWithCode(code, msg)) {
                handleError(code, msg);
            } else {
                handleError(code,null);
            }
        }
    }


    private Map<String , String> transformData2Map(String dataStr) throws JSONException {
        // Only top-level keys are kept, and getString turns values that are not strings into text,
        // so {"id":5,"user":{"n":"a"}} yields id→"5" and user→"{"n":"a"}".
        Map<String , String> resultMap = new HashMap<>();
        JSONObject dataObj = new JSONObject(dataStr);
        Iterator<String> it =  dataObj.keys();
        while(it.hasNext()){
            String key = it.next();
            String value = dataObj.getString(key);
            resultMap.put(key,value);
        }
        return resultMap;
    }

    private void handleWithMap(Map<String , String> resultMap){
        // The shared data service sees the map before the response_from_cache flag is added; the
        // flag "0" then marks network data for the listener.
        BBDataService.handleResponseWithResult(resultMap);
        resultMap.put("response_from_cache","0");
        if (mListener != null){
            mListener.onSuccess(resultMap);
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        // The base class hides the dialog and shows the exception message as a tip before the
        // listener gets the same message.
        super.onError(response, code, e);

        if (mListener != null) {
            mListener.onError(code, e.getMessage());
        }
    }

    private void handleError(int code, String msg){
        // A null or empty message skips the tip, which is how server codes that were already
        // handled avoid being shown twice.
        if (!StringUtils.isEmpty(msg)){
            BBErrorHandler.showErrorTip((BaseActivity) mContext, msg);
        }
        if (mListener != null) {
            mListener.onError(code, msg);
        }
    }

    @Override
    public void onTokenError(Response response, int code) {
        // A token error opens ActivityArticleDetails from mContext instead of being ignored as in
        // the base class.
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityArticleDetails.class);
        mContext.startActivity(intent);
    }


    private Boolean isSuccess(String status){
        // Example: "true" gives 1 and succeeds, while "" or "false" gives 0 and fails.
        int newStatus = status.equals("") ? 0 : status.equals("false") ? 0 : 1;
        return newStatus == RESPONSE_SUCCESS;
    }
}
