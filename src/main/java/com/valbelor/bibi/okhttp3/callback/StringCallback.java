/*
 * Parses a raw string reply into a Map<String, Object> for its own listener type. It passes null
 * to super and keeps a separate listener field, so LoadCallback's listener stays null and only
 * this class's listener is called. onBeforeRequest is empty, so no loading dialog is shown.
 * Failures report -1 with an empty message, and errors pass on the exception message.
 */
package com.valbelor.bibi.okhttp3.callback;

import android.content.Context;
import android.content.Intent;

import com.valbelor.bibi.activity.ActivityArticleDetails;
import com.valbelor.bibi.util.JackJsonUtil;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class StringCallback extends LoadCallback<String> {

    protected OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(final Map<String, Object> dataMap);
        void onError(int code, String error);
    }

    public StringCallback(Context context, OnCallbackListener listener) {
        super(context,null);
        mListener = listener;
    }

    @Override
    public void onBeforeRequest(Request request) {

    }

    @Override
    public void onFailure(Request request, Exception e) {
        super.onFailure(request,e);

        if (mListener != null) {
            mListener.onError(-1, "");
        }
    }

    @Override
    public void onSuccess(Response response,String data) {

        if (mListener != null){
            // No status check happens here; any parsed map is passed on as a success.
            mListener.onSuccess(JackJsonUtil.fromJson2Object(data, Map.class));
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        super.onError(response, code, e);

        if (mListener != null) {
            mListener.onError(code, e.getMessage());
        }
    }

    @Override
    public void onTokenError(Response response, int code) {
        // A token error opens ActivityArticleDetails from mContext, the same as in SimpleCallback.
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityArticleDetails.class);
        mContext.startActivity(intent);
    }
}
