// Stand-in for the QQ Open SDK's UserInfo (QQ's user profile service cannot be had). Plain: for a
// valid session it answers a profile made from the openid - ret 0, nickname, gender and an
// avatar URL on a placeholder host, reached through the app's setting as its own hosts are -
// posted to the main Looper.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.valbelor.bibi.okhttp3.ServiceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean valid = mToken.isSessionValid();
        final JSONObject info = new JSONObject();
        if (valid) {
            String openId = mToken.getOpenId();
            try {
                info.put("ret", 0);
                info.put("msg", "");
                info.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
                info.put("gender", "男");
                info.put("figureurl_qq_2", ServiceConfig.local("http://qq-avatar.example/" + openId + "/100"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onComplete(info);
                } else {
                    listener.onError(new UiError(-1, "session is not valid", null));
                }
            }
        });
    }
}
