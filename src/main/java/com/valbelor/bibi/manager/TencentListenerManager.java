/*
 * Drives third-party login through QQ and WeChat and hands the resulting profile to the app's own
 * server, reporting each outcome as an event bus message. The QQ path starts from the cached login
 * listener, which stores the token and openid on the shared Tencent instance and then fetches the
 * user profile through a second cached listener. The WeChat path starts from an authorization
 * code, exchanges it for a token and openid over HTTP, and then fetches the profile. Both paths
 * build a PlatformInfo and end in requestToLoginServer. The weak activity reference is set when
 * either path starts, and each later network step refuses to run without a live activity.
 */
package com.valbelor.bibi.manager;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.PlatformInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.OkHttpHelper;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.okhttp3.callback.StringCallback;
import com.valbelor.bibi.qqauth.QQAuthManager;
import com.valbelor.bibi.qqauth.QQBaseUiListener;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogFormat;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentListenerManager {


    public static final String WX_CODE_BROADCAST_ACTION = "wx.login.access.broadcast.action";
    public static final String WX_CANCEL_BROADCAST_ACTION = "wx.cancel.access.broadcast.action";
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a reference to a half-built instance.
     */
    private static volatile TencentListenerManager mInstance = null;
    /**
     * Created on first request and reused. It holds no activity itself, so reusing it across
     * screens depends on mBaseActivityRef being refreshed each time it is handed out.
     */
    private QQBaseUiListener mLoginQQBaseUiListener;
    /**
     * Weak so that a finished screen can be collected while a login is in flight. Each new QQ or
     * WeChat login overwrites it, so only the most recent caller's activity is used.
     */
    private WeakReference<BaseActivity> mBaseActivityRef;
    private QQBaseUiListener mFetchUserInfoQQBaseUiListener;
    /**
     * Format arguments, in order: app id, app secret, authorization code.
     */
    public static final String WX_TOKEN_URL = ServiceConfig.local("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code");
    /**
     * Format arguments, in order: access token, then openid.
     */
    public static final String WX_USERINFO_URL = ServiceConfig.local("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s");


    /**
     * Lazily creates the single shared instance. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static TencentListenerManager getInstance() {
        if (mInstance == null) {
            synchronized (TencentListenerManager.class) {
                if (mInstance == null) {
                    mInstance = new TencentListenerManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * QQ登陆
     *
     * @param baseActivity
     * @return
     */
    public QQBaseUiListener setQQLoginBaseUiListener(BaseActivity baseActivity) {
        // Refreshed on every call, even when the cached listener is returned, so the later server
        // request runs against this activity.
        this.mBaseActivityRef = new WeakReference<>(baseActivity);
        if (mLoginQQBaseUiListener == null) {
            mLoginQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    LogUtils.d("SDKQQAgentPref", "LoginBaseUiListener:" + values.toString());
                    initQQOpenidAndToken(values);
                    initQQUserInfo();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    EventUtils.post(new EventType(EventEnum.EventLoginTencentCancel));
                }

                @Override
                public void onError(UiError e) {
                    super.onError(e);
                    EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
                }
            };
        }
        return mLoginQQBaseUiListener;
    }

    /**
     * Lazily builds the listener that receives the QQ profile response and forwards it to
     * syncLoginWithQQUserInfo. Cancel and error map to the same events as the login listener.
     */
    private QQBaseUiListener setQQFetchUserInfoListener() {
        if (mFetchUserInfoQQBaseUiListener == null) {
            mFetchUserInfoQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    syncLoginWithQQUserInfo(values);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    EventUtils.post(new EventType(EventEnum.EventLoginTencentCancel));
                }

                @Override
                public void onError(UiError e) {
                    super.onError(e);
                    EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
                }
            };
        }
        return mFetchUserInfoQQBaseUiListener;
    }


    /**
     * 初始化qq的openid和token值等信息
     *
     * @param values
     */
    private void initQQOpenidAndToken(JSONObject values) {
        // getString throws when any of the three keys is absent, so a partial response posts the
        // error event and leaves the session unchanged. Values that are present but empty are
        // skipped without any event by the check below.
        try {
            String token = values.getString("access_token");
            String openId = values.getString("openid");
            String expires = values.getString("expires_in");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                QQAuthManager.getInstance().getTencent().setAccessToken(token, expires);
                QQAuthManager.getInstance().getTencent().setOpenId(openId);
            }
        } catch (JSONException e) {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            e.printStackTrace();
        }
    }

    /**
     * 请求QQ用户信息
     */
    private void initQQUserInfo() {
        // Without a valid session no profile request is made and the login ends with an error
        // event. Otherwise the result arrives asynchronously in the fetch listener.
        Tencent tencent = QQAuthManager.getInstance().getTencent();
        if (tencent != null && tencent.isSessionValid()) {
            UserInfo userInfo = new UserInfo(BBApp.getContext(), tencent.getQQToken());
            userInfo.getUserInfo(setQQFetchUserInfoListener());
        } else {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
        }
    }

    /**
     * 同步数据给自己的服务器
     *
     * @param response
     */
    private void syncLoginWithQQUserInfo(JSONObject response) {
        try {
            // A ret of 0 means success here. Any other number aborts with an error event and a
            // toast before any profile field is read.
            int code = Integer.valueOf(response.getString("ret"));

            if (code != 0) {
                EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
                ToastUtils.showShortToast("登陆异常，请重试！");
                return;
            }

            // The openid comes from the Tencent instance set in initQQOpenidAndToken, not from
            // this response.
            String openId = QQAuthManager.getInstance().getTencent().getOpenId();
            String nick = response.getString("nickname");
            String avatar = response.getString("figureurl_qq_2");
            // Platform type "0" marks QQ, against "1" in the WeChat path.
            String type = "0";
            String sexStr = response.getString("gender");
            // Only the exact text 男 becomes "1". Every other gender value, including an empty one,
            // becomes "0".
            if (sexStr.equals("男")) {
                sexStr = "1";
            } else {//女
                sexStr = "0";
            }

            PlatformInfo pfmInfo = new PlatformInfo();
            pfmInfo.setPfmOpenId(openId);
            pfmInfo.setPfmNick(nick);
            pfmInfo.setPfmAvatar(avatar);
            pfmInfo.setPfmType(type);
            pfmInfo.setPfmSex(sexStr);
            requestToLoginServer(pfmInfo);
        } catch (JSONException e) {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            e.printStackTrace();
        }
    }

    /**
     * WeChat
     */
    public void setWxAccessReceiverWidthCode(BaseActivity baseActivity, String code) {
        // Stores the caller for the two HTTP steps and the final server request that follow.
        this.mBaseActivityRef = new WeakReference<>(baseActivity);
        // The app id and secret come from string resources and are substituted, together with the
        // code, into the token URL.
        String wxAppId = ResourceUtils.getString(R.string.wx_app_id);
        String secret = ResourceUtils.getString(R.string.wx_app_secret);
        String tokenUrl = String.format(WX_TOKEN_URL, wxAppId, secret, code);

        wxRequestAccessTokenAndOpenId(tokenUrl);
    }

    /**
     * 微信广播
     */
    public IntentFilter registerWxIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WX_CODE_BROADCAST_ACTION);
        intentFilter.addAction(WX_CANCEL_BROADCAST_ACTION);
        return intentFilter;
    }


    /**
     * Returns null both when the reference was never set or was cleared and when the screen is
     * finishing, so callers treat both cases as a failed login.
     */
    private BaseActivity getBaseActivity() {
        BaseActivity activity = mBaseActivityRef == null ? null : mBaseActivityRef.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private void wxRequestAccessTokenAndOpenId(String tokenUrl) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            return;
        }
        // The StringCallback is given the activity, and the response arrives as a parsed map.
        OkHttpHelper.getInstance().get(tokenUrl, new StringCallback(activity, new StringCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            }

            @Override
            public void onSuccess(Map<String, Object> o) {
                // String.valueOf turns a missing key into the text "null", which is passed on
                // rather than stopping the flow.
                String open_id = String.valueOf(o.get("openid"));
                String access_token = String.valueOf(o.get("access_token"));
                wxRequestWxUserInfo(open_id, access_token);
            }
        }));
    }


    /**
     * 微信登陆获取用户信息
     *
     * @param openid
     * @param access_token
     */
    private void wxRequestWxUserInfo(String openid, String access_token) {
        // The token comes before the openid in the format, the reverse of this method's parameter
        // order.
        String userInfoUrl = String.format(WX_USERINFO_URL, access_token, openid);
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            return;
        }
        OkHttpHelper.getInstance().get(userInfoUrl, new StringCallback(activity, new StringCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            }

            @Override
            public void onSuccess(Map<String, Object> o) {
                String openId = String.valueOf(o.get("openid"));
                String nick = String.valueOf(o.get("nickname"));
                String avatar = String.valueOf(o.get("headimgurl"));
                // Type "1" marks WeChat.
                String type = "1";
                String sexStr = String.valueOf(o.get("sex"));
                // Only the text "1" maps to "1". Any other text, such as "2" or "null" for a
                // missing key, maps to "0".
                if (sexStr.equals("1")) {
                    sexStr = "1";
                } else {//女
                    sexStr = "0";
                }


                PlatformInfo pfmInfo = new PlatformInfo();
                pfmInfo.setPfmOpenId(openId);
                pfmInfo.setPfmNick(nick);
                pfmInfo.setPfmAvatar(avatar);
                pfmInfo.setPfmType(type);
                pfmInfo.setPfmSex(sexStr);
                requestToLoginServer(pfmInfo);
            }
        }));
    }

    /**
     * Shared final step of both paths: it copies the platform profile into the parameter names the
     * login endpoint expects and reports the server's reply. It is public, so a caller reaching it
     * directly needs a live activity already stored by one of the entry methods, or it ends with
     * an error event and no request.
     */
    public void requestToLoginServer(PlatformInfo pfmInfo) {
        String openId = pfmInfo.getPfmOpenId();
        String nick = pfmInfo.getPfmNick();
        String avatar = pfmInfo.getPfmAvatar();
        String type = pfmInfo.getPfmType();
        String sexStr = pfmInfo.getPfmSex();
        Map<String, Object> params = new HashMap<>();
        params.put("pfm_id", openId);
        params.put("pfm_nick", nick);
        params.put("pfm_avatar", avatar);
        params.put("pfm_type", type);
        params.put("pfm_sex", sexStr);

        // Checked after the params are built, so no request is sent for a finished or collected
        // screen.
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            return;
        }
        SimpleCallback callback = SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                EventUtils.post(new EventType(EventEnum.EventLoginTencentError));
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                // Success passes the server's data map onward in the EventLoginProcessCheck event
                // rather than completing the login here.
                EventUtils.post(new EventType(EventEnum.EventLoginProcessCheck, data));
            }
        });
        BBNetworking.requestSNSLoginWithOpenId(params, callback);
    }


    /*************************************** 回调 **************************************************/
    public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogFormat.iJsonFormat("onCancel", "【 onCancel 】");
        }

        @Override
        public void onComplete(Object object) {
            LogFormat.iJsonFormat("complete", "【" + object.toString() + " 】");
            ToastUtils.showShortToast("分享成功");
            EventUtils.post(new EventType(EventEnum.EventShareSuccessCallback));
        }

        @Override
        public void onError(UiError uiError) {
            LogFormat.iJsonFormat("error", "【" + uiError.errorCode + " 】");
        }
    };


}
