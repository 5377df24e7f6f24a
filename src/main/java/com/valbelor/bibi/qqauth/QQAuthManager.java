/*
 * Holds a singleton, created on first use, that wraps the Tencent SDK client built from the
 * qq_app_id string resource and the application context, and starts QQ login with a fixed
 * permission scope.
 */
package com.valbelor.bibi.qqauth;

import android.app.Activity;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.util.ResourceUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQAuthManager {

    private  static  QQAuthManager mInstance;

    /**
     * Static and set in the constructor, so each new QQAuthManager replaces the client that every
     * instance returns.
     */
    public static Tencent mTencent;

    public static QQAuthManager getInstance() {
        if (mInstance == null) {
            mInstance = new QQAuthManager();
        }
        return mInstance;
    }

    public QQAuthManager(){
        String appId = ResourceUtils.getString(R.string.qq_app_id);
        mTencent = Tencent.createInstance(appId, BBApp.getContext());
    }

    public Tencent getTencent(){
        return mTencent;
    }

    /**
     * 登录到QQ
     */
    public void doQQLogin(Activity activity,IUiListener loginListener){

        String scope = "get_user_info,get_simple_userinfo,add_share";
        mTencent.login(activity, scope, loginListener);
    }

}
