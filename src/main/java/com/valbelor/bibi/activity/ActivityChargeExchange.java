/*
 * Lists pay packages fetched from the server under a wallet header, and turns a tap into either a
 * WeChat payment or a diamond-to-gold exchange. The server's pay_list is parsed into Pay items,
 * optionally cut down to diamond packages, and added to the adapter. A diamond item asks the
 * server for a signed order, builds a PayReq and hands it to the WeChat API while a loading dialog
 * stays open. The WeChat result arrives later as an EventPayWXResult event, which closes that
 * dialog and, on success, asks the server to sync the order by its saved order code. Other items
 * go through a confirm dialog before the exchange request.
 */
package com.valbelor.bibi.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.dialogui.DialogUIUtils;
import com.valbelor.bibi.dialogui.bean.BuildBean;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.Pay;
import com.valbelor.bibi.enums.PayResult;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.pay.BBPayHeaderView;
import com.valbelor.bibi.widget.DividerItemDecoration;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChargeExchange extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindString(R.string.head_charge_exchange)
    String toolbarTitle;
    @BindString(R.string.tip_cost_diamond)
    String tipCostDiamond;
    @BindString(R.string.tip_exchange_gold)
    String tipExchangeGold;
    @BindString(R.string.jumping)
    String tipJumping;
    @BindString(R.string.btn_pay_cancel)
    String strBtnPayCancel;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private EasyCommonListAdapter adapter;
    private BBPayHeaderView mHeadView;
    private LayoutInflater mInflater;
    /**
     * Last WeChat request built from a server order. onRestart sends it once more and then clears
     * it.
     */
    private PayReq mReq;
    private IWXAPI mWxAPI;
    private BuildBean mBuildBean;
    /**
     * Set to true only after a request is sent to WeChat, and reset by the pay result event.
     * onRestart checks it together with mReq.
     */
    private Boolean mIsWxPay;
    /**
     * Order code from the latest platform-pay response. requestWeChatSyncQuery sends it and skips
     * the call while it is empty.
     */
    private String mOrderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_exchange;
    }

    @Override
    protected void initData() {
        // mWxAPI must be set before any item tap, because requestPlatformPay uses it without a
        // null check.
        mWxAPI = registerWxPayAPI(ResourceUtils.getString(R.string.wx_app_pay_id));
        mInflater = LayoutInflater.from(this);
        mIsWxPay = false;
    }

    @Override
    protected void disposeView() {
        // The header view must exist before initRecyclerView, because the header item returns
        // mHeadView. The fetch runs last so the adapter exists when its callbacks run.
        initBigTitle();
        initTopHead();
        initRecyclerView();
        fetchDataFromServer();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle);
        view_big_title.notifyChanged(builder);
    }

    private void initTopHead() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeadView = new BBPayHeaderView(this);
        mHeadView.setOrientation(LinearLayout.VERTICAL);
        mHeadView.setLayoutParams(params);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setRefreshingColorResources(R.color.colorZS);
        adapter = new EasyCommonListAdapter<Pay>(this, 1005);
        adapter.setError(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.view_empty);
        // The header always returns the same mHeadView instance, and onBindView does nothing. The
        // header's numbers change only through the gold and diamond events in onEventBus.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return mHeadView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        adapter.setOnItemClickListener(this);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void fetchDataFromServer() {
        SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

            @Override
            public void onError(int code, String msg) {
                // On failure nothing is added, so the list keeps whatever it held. Only load-more
                // and the refresh spinner are stopped.
                adapter.pauseMore();
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                String dataStr = data.get("pay_list");
                ArrayList<Pay> dataList;
                // A missing or empty pay_list still calls addAll with an empty list, so the
                // adapter is told the load ended with no items.
                if (!StringUtils.isEmpty(dataStr)) {
                    dataList = JackJsonUtil.fromJson2List(dataStr, Pay.class);
                    dataList = filterHideCoinList(dataList);
                    adapter.addAll(dataList);
                } else {
                    adapter.addAll(new ArrayList<Pay>());
                }
            }
        });
        BBNetworking.requestPayInfoSuccess(simpleCallback);
    }

    /**
     * With HIDE_COIN on, keeps only diamond packages in their original order: [diamond A, gold B,
     * diamond C] becomes [A, C]. With it off, returns the same list unchanged.
     */
    private ArrayList<Pay> filterHideCoinList(ArrayList<Pay> payList) {
        if (AppConstant.HIDE_COIN) {
            ArrayList<Pay> tempPayList = new ArrayList<>();
            int size = ListUtils.size(payList);
            for (int i = 0; i < size; i++) {
                if (payList.get(i).isPayDiamond()) {
                    tempPayList.add(payList.get(i));
                }
            }
            payList = tempPayList;
        }
        return payList;
    }

    @Override
    public void onItemClick(int position) {
        Pay data = (Pay) adapter.getAllData().get(position);
        // Diamond packages are bought through WeChat with type 1. Every other package is an
        // exchange and needs confirmation first.
        if (data.isPayDiamond()) {
            requestPlatformPay(data.getPayId(), 1);
        } else {
            alertExchangeTip(data);
        }
    }

    private void alertExchangeTip(final Pay data) {
        View view = mInflater.inflate(R.layout.view_exchange_gold_tip, null);
        TextView tvCostDiamond = view.findViewById(R.id.tv_cost_diamond);
        TextView tvExchangeGold = view.findViewById(R.id.tv_exchange_gold);
        // The two templates are filled from the package: its pay cost goes into the cost line and
        // its diamond amount into the gold line.
        tvCostDiamond.setText(String.format(tipCostDiamond, data.getPayCost()));
        tvExchangeGold.setText(String.format(tipExchangeGold, data.getPayDiamond()));
        DialogViewManager.getInstance().showCustomDialogWithExchangeGold(view).setListener(new DialogUIListener() {

            @Override
            public Boolean onPositive() {
                // The exchange request is sent only from the positive button. The negative button
                // just closes the dialog.
                requestPayExchangeGold(data.getPayId());
                return true;
            }

            @Override
            public Boolean onNegative() {
                return true;
            }
        });
    }

    private void requestPlatformPay(int payId, int type) {
        // Without WeChat installed it shows a toast and returns, with no dialog and no request.
        if (!mWxAPI.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信客户端");
        } else {
            // This loading dialog is kept in a field so it can be dismissed by the request
            // callback or the later pay result event.
            mBuildBean = DialogUIUtils.showLoadingHorizontal(this, tipJumping, true, false, true);
            mBuildBean.show();
            SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

                @Override
                public void onError(int code, String msg) {
                    // On request failure the dialog closes here. On success it stays open until
                    // EventPayWXResult arrives.
                    DialogUIUtils.dismiss(mBuildBean);
                }

                @Override
                public void onSuccess(Map<String, String> data) {
                    String orderInfo = data.get("order_data");
                    if (!StringUtils.isEmpty(orderInfo)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(orderInfo);
                            if (json != null) {
                                // Any missing key throws JSONException before sendReq, so nothing
                                // is sent and the catch closes the dialog.
                                mOrderCode = json.getString("order_code");
                                mReq = new PayReq();
                                mReq.appId = json.getString("appid");
                                mReq.partnerId = json.getString("partnerid");
                                mReq.prepayId = json.getString("prepayid");
                                mReq.nonceStr = json.getString("noncestr");
                                mReq.timeStamp = json.getString("timestamp");
                                mReq.packageValue = json.getString("package");
                                mReq.sign = json.getString("sign");
                                mReq.extData = "app data";
                                mWxAPI.sendReq(mReq);
                                // The flag is set only after sendReq, so a failed parse leaves it
                                // false.
                                mIsWxPay = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUIUtils.dismiss(mBuildBean);
                        }
                    } else {
                        // Empty order_data means no order to pay, so only the dialog is closed.
                        DialogUIUtils.dismiss(mBuildBean);
                    }
                }
            });
            BBNetworking.requestPayPlatformWithPayIdAndType(payId, type, simpleCallback);
        }
    }

    private void requestPayExchangeGold(int payId) {
        // Both callbacks are empty, so this screen does nothing with the exchange response.
        SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
            }
        });
        BBNetworking.requestPayExchangeGoldWithPayId(payId, simpleCallback);
    }

    @OnClick(R.id.tv_weChat)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weChat:
                // Copies the tapped view's visible text to the clipboard as it is.
                String text = ((TextView) v).getText().toString();
                AppManager.getInstance().copyClipBoard(this, text);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventUpdateGold:
                // The null checks cover events that arrive before initTopHead has built the
                // header.
                if (mHeadView != null) {
                    mHeadView.updateGold();
                }
                break;
            case EventUpdateDiamond:
                if (mHeadView != null) {
                    mHeadView.updateDiamond();
                }
                break;
            case EventPayWXResult:
                // The loading dialog closes for every pay result. Only success triggers the sync
                // query, and only cancel shows a toast.
                DialogUIUtils.dismiss(mBuildBean);
                PayResult payResult = (PayResult) eventType.getData();
                switch (payResult) {
                    case success:
                        requestWeChatSyncQuery();
                        break;
                    case cancel:
                        ToastUtils.showShortToast(strBtnPayCancel);
                        break;
                }
                // Cleared for any result, so onRestart stops resending once WeChat has answered.
                mIsWxPay = false;
                break;
            default:
                break;
        }
    }

    private void requestWeChatSyncQuery() {
        // With no order code from a platform-pay response, no sync request is sent.
        if (!StringUtils.isEmpty(mOrderCode)) {
            SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(Map<String, String> data) {
                }
            });
            BBNetworking.requestPayNotifyWechatSyncQueryWithOrderCode(mOrderCode, simpleCallback);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resend the pending WeChat pay request once, then drop it
        if (mIsWxPay && mReq != null) {
            mWxAPI.sendReq(mReq);
            mReq = null;
        }
    }
}
