// Stand-in for the QQ Open SDK's Tencent (sign-in and share through the QQ app, which cannot be
// had here; the SDK is not served either). Plain: login completes at once with an openid kept
// per install and a fresh access token, both made on the device; shares report done. Results
// are posted to the main Looper, as the SDK hands them back to the activity.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String PREFS = "qq_open_sdk_standin";
    // Seconds a token made by login stays valid (90 days).
    private static final String EXPIRES_IN = String.valueOf(90L * 24 * 3600);

    private final Context mContext;
    private final QQToken mToken;

    private Tencent(Context context) {
        mContext = context;
        mToken = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    /**
     * Signs in at once: onComplete gets {ret: 0, openid, access_token, expires_in}. The openid
     * stays the same for this install, as QQ's does for one user and app.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", installOpenId());
            values.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            values.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(listener, values);
    }

    private String installOpenId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).apply();
        }
        return openId;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    /**
     * Nothing is sent anywhere: the share is reported done with {ret: 0}.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        post(listener, done());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        post(listener, done());
    }

    /**
     * Login and share answer their listener directly, so no QQ screen result ever comes back.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static JSONObject done() {
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void post(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
