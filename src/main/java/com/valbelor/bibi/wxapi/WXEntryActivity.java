/*
 * Receives WeChat SDK callbacks for sharing and login. onCreate creates and registers the API with
 * the app id, then hands the launch intent to handleIntent, which dispatches to onReq or onResp.
 * Share success is reported by toast and event bus, while a login code or a cancel is relayed by
 * broadcast. Every path through onReq, onResp and onNewIntent ends in finish.
 */
package com.valbelor.bibi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valbelor.bibi.R;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private String mWxAppId;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mWxAppId = ResourceUtils.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, mWxAppId, false);
        // The API is registered with the app id before handleIntent runs, so the incoming intent
        // is handled with that id in place.
        api.registerApp(mWxAppId);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }


    /**
     * 分享及登录回调
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            // A cancel sends the same broadcast whether it came from sharing or login.
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                Intent intent = new Intent("wx.cancel.access.broadcast.action");
                sendBroadcast(intent);
                break;
            case BaseResp.ErrCode.ERR_OK://成功
                // Response type 2 is treated as a share; any other successful response is cast to
                // SendAuth.Resp as a login result.
                if (2 == resp.getType()) {
                    //分享回调 都提示分享成功
                    ToastUtils.showShortToast("分享成功");
                    EventUtils.post(new EventType(EventEnum.EventShareSuccessCallback));
                } else {
                    SendAuth.Resp res = ((SendAuth.Resp) resp);
                    String code = res.code;
                    // The authorization code reaches whichever component registered a receiver for
                    // this action.
                    Intent data = new Intent("wx.login.access.broadcast.action");
                    data.putExtra("code", code);
                    sendBroadcast(data);

                }

                break;
            // Other error codes send nothing, and the activity still finishes below.
            default:
                break;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        // Each redelivered intent is handled once, and then the activity closes.
        finish();
    }

}
