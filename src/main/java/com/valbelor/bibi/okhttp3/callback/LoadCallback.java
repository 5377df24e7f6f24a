/*
 * Base for request callbacks that carry a listener and an optional progress dialog. Subclasses
 * call showLoading when a request starts. Failure, response and error each hide the dialog, and
 * errors also show a tip; token errors are ignored here.
 */
package com.valbelor.bibi.okhttp3.callback;

import android.content.Context;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.okhttp3.BBErrorHandler;
import com.valbelor.bibi.widget.BBProgressDialog;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public abstract class LoadCallback<T> extends BaseCallback<T> {

    protected Context mContext;
    protected OnCallbackListener mListener;

    /**
     * Stays null until showLoading builds it, so hideLoading does nothing for requests that never
     * showed one.
     */
    private BBProgressDialog mLoadingDialog;

    public interface OnCallbackListener {
        void onSuccess(final Map<String,String> dataMap);
        void onError(int code, String error);
    }

    public LoadCallback(Context context, OnCallbackListener listener) {
        mContext = context;
        mListener = listener;
        mLoadingDialog = null;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        hideLoading();
    }

    @Override
    public void onResponse(Response response) {
        hideLoading();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        hideLoading();
        // Casts the context, so this path needs the callback to be built with a BaseActivity.
        BBErrorHandler.showErrorTip((BaseActivity)mContext, e.getMessage());
    }

    @Override
    public void onTokenError(Response response, int code) {

    }

    protected void showLoading()  {
        // Uses the activity that ActivityManager reports as current, not mContext.
        mLoadingDialog = BBProgressDialog.build(ActivityManager.getInstance().getCurrentActivity(),true);
    }

    protected void hideLoading(){
        if(mLoadingDialog != null){
            if(mLoadingDialog.isShow()){
                mLoadingDialog.dismiss();
            }
        }
    }
}
