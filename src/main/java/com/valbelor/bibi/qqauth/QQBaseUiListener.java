/*
 * Base Tencent SDK UI listener that logs cancel and error events and passes a non-empty JSON reply
 * to doComplete for subclasses.
 */
package com.valbelor.bibi.qqauth;

import com.valbelor.bibi.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQBaseUiListener implements IUiListener {

    @Override
    public void onCancel() {
        LogUtils.d("QQBaseUiListener--》onCancel：");
    }

    @Override
    public void onComplete(Object response) {

        if (response == null){
            LogUtils.d("QQBaseUiListener--》onComplete:", "返回为空：失败");
        }else{
            // The SDK reply must be a JSONObject; any other type throws ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            // An empty object is logged as a failure and doComplete is skipped.
            if (jsonResponse != null && jsonResponse.length() == 0) {
                LogUtils.d("QQBaseUiListener--》onComplete:", "返回为空：失败");
                return;
            }
            doComplete(jsonResponse);
        }

    }

    protected void doComplete(JSONObject result){

    }

    @Override
    public void onError(UiError e) {
        LogUtils.d("QQBaseUiListener--》onError:", "code:" + e.errorCode + ", msg:"
                + e.errorMessage + ", detail:" + e.errorDetail);
    }
}
