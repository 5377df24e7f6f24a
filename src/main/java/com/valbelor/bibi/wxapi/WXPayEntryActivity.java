/*
 * Receives WeChat payment results. handleIntent routes the launch or new intent into onResp, which
 * maps the error code to a PayResult, posts it as EventPayWXResult, and finishes. The activity is
 * also an event-bus subscriber from onStart until onDestroy, so an EventHomePayWXResult posted
 * elsewhere makes it report cancel and close.
 */
package com.valbelor.bibi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valbelor.bibi.R;
import com.valbelor.bibi.enums.PayResult;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;

    @Override
    protected void onStart() {
        super.onStart();
        EventUtils.register(this);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API is created with the separate payment app id and is not registered here.
		api = WXAPIFactory.createWXAPI(this, ResourceUtils.getString(R.string.wx_app_pay_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
    protected void onDestroy() {
        EventUtils.unregister(this);
        super.onDestroy();
    }

    @Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // 5: pay response type
        if (resp.getType() == 5) {
            switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					setPayResult(PayResult.cancel);
					break;
                case BaseResp.ErrCode.ERR_COMM:
                    setPayResult(PayResult.fail);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    setPayResult(PayResult.success);
                    break;
                // Error codes other than cancel, comm and OK post nothing and leave the activity
                // open, as do responses whose type is not 5.
                default:
                    break;
            }
		}
	}

    /**
     * The result is posted before finishing, so subscribers learn it even though this screen
     * closes.
     */
    private void setPayResult(PayResult payResultResult) {
        EventUtils.post(new EventType(EventEnum.EventPayWXResult, payResultResult));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventHomePayWXResult:
                setPayResult(PayResult.cancel);
                break;
            default:
                break;
        }
    }
}
