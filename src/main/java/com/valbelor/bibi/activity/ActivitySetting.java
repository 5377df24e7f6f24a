/*
 * Builds the settings screen from a grouped list of rows and turns each row click into a new
 * screen, a dialog, a saved preference or a network request. initData must run before disposeView,
 * because initGroupView hands mGroupList to the container with this activity as the row listener.
 * Afterwards, main-thread EventBus events patch single rows in place: the login row after login or
 * logout, and the cache row after a clean. A logout choice made in the bottom sheet comes back as
 * an event and starts the logout request. The call-phone row first asks for a runtime permission.
 * AndPermission reports the result back through onSucceed or onFailed.
 */
package com.valbelor.bibi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.PermissionManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.VersionManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.MarketUtils;
import com.valbelor.bibi.util.PermissionUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBSwitchButton;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.groupview.BaseRowEntity;
import com.valbelor.bibi.widget.groupview.BaseRowView;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEntity;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.GroupManager;
import com.valbelor.bibi.widget.groupview.LoginRowEntity;
import com.valbelor.bibi.widget.groupview.LoginRowView;
import com.valbelor.bibi.widget.groupview.NormalRowEntity;
import com.valbelor.bibi.widget.groupview.NormalRowView;
import com.valbelor.bibi.widget.groupview.OnRowClickListener;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description  设置==>主页
 */
public class ActivitySetting extends BaseActivity implements OnRowClickListener, PermissionListener {

    /**
     * Filled in initData and read by initGroupView, so it is null if initGroupView runs first.
     */
    private List<GroupEntity> mGroupList;
    /**
     * Set in disposeView and read by the requestGold success callback; it stays null until
     * disposeView runs.
     */
    private Context context;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.group_container)
    ContainerView mGroupView;

    @BindString(R.string.head_setting)
    String toolbarTitle;
    @BindString(R.string.tip_permission_call_phone)
    String strTipPermissionCallPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_container_group;
    }

    @Override
    protected void initData() {
        mGroupList = GroupManager.getInstance().getGroupListWithSetting();
    }

    @Override
    protected void disposeView() {
        context = this;
        initBigTitle();
        initGroupView();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle)
                .setYOffset();
        view_big_title.notifyChanged(builder);
    }


    /**
     * initializeData only hands over the rows and the click listener; notifyDataChanged is what
     * renders them, so both calls are needed, in this order.
     */
    private void initGroupView() {
        mGroupView.initializeData(mGroupList, this);
        mGroupView.notifyDataChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Calling super first keeps whatever shared handling BaseActivity does for every event.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventLogoutSuccess:
                updateLogoutUi(false);
                break;
            case EventLoginSuccess:
                updateLogoutUi(true);
                break;
            case EventCleanCacheSuccess:
                // The event data must be a boxed Double: any other type throws ClassCastException,
                // and null throws a NullPointerException on unboxing.
                double cacheAllSize = (double) eventType.getData();
                updateCleanUi(cacheAllSize);
                break;
            case EventSheetItemViewClick:
                // Only SHEET_LOGOUT is acted on; every other sheet action is ignored here.
                SheetActionEnum actionEnum = (SheetActionEnum) eventType.getData();
                switch (actionEnum) {
                    case SHEET_LOGOUT:
                        AppManager.getInstance().requestLogout(this, false);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds the clean-cache row in the Second group and only updates it when both its view and its
     * entity exist. The casts assume that row is a NormalRowView backed by a NormalRowEntity. The
     * size is formatted by StringUtils.getCacheUnit, written to the entity, then pushed back into
     * the view and redrawn.
     */
    private void updateCleanUi(double cacheAllSize) {
        BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.Second, RowActionEnum.SETTING_CLEAN);
        BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.Second, RowActionEnum.SETTING_CLEAN);
        if (rowView != null && rowEntity != null) {
            NormalRowView normalRowView = (NormalRowView) rowView;
            NormalRowEntity normalRowEntity = (NormalRowEntity) rowEntity;
            normalRowEntity.setRightValue(StringUtils.getCacheUnit(cacheAllSize));
            normalRowView.initializeData(normalRowEntity);
            normalRowView.notifyDataChanged();
        }
    }

    /**
     * Same pattern for the login row in the Fourth group: nothing happens if the row is missing,
     * and the casts assume LoginRowView and LoginRowEntity. EventLoginSuccess passes true and
     * EventLogoutSuccess passes false.
     */
    private void updateLogoutUi(Boolean isLogin) {
        BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.Fourth, RowActionEnum.SETTING_LOGIN);
        BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.Fourth, RowActionEnum.SETTING_LOGIN);
        if (rowView != null && rowEntity != null) {
            LoginRowView loginRowView = (LoginRowView) rowView;
            LoginRowEntity loginRowEntity = (LoginRowEntity) rowEntity;
            loginRowEntity.setIsLogin(isLogin);
            loginRowView.initializeData(loginRowEntity);
            loginRowView.notifyDataChanged();
        }
    }

    @Override
    public void onRowClick(View view, RowActionEnum action) {
        switch (action) {
            case SETTING_NOISE:         //白噪音
                startActivity(ActivityWhiteNoise.class);
                break;
            case SETTING_EXCHANGE:      //兑换
                confirmExchange();
                break;
            case SETTING_CLEAN:         //清除缓存
                startActivity(ActivityClean.class);
                break;
            // Only the switch row should carry this action, since toggle4G casts the clicked view
            // to BBSwitchButton.
            case SETTING_4G:            //开关
                toggle4G(view);
                break;
            case SETTING_RATE:          //评分
                VersionManager.getInstance().gotoRateMarket(this);
                break;
            case SETTING_UPDATE:        //版本更新
                VersionManager.getInstance().doRequestHomeVersionWithSetting(this);
                break;
            case SETTING_WeChat_SERVICE:
            case SETTING_WeChat_ACCOUNTS:
                // The lookup uses the clicked action, so each of the two rows copies its own
                // right-hand text, and only when that text view exists.
                BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.Third, action);
                if (rowView != null) {
                    NormalRowView normalRowView = (NormalRowView) rowView;
                    if (normalRowView.getRightTextView() != null) {
                        AppManager.getInstance().copyClipBoard(this, normalRowView.getRightTextView().getText().toString());     //复制
                    }
                }
                break;
            case SETTING_ABOUT_US:      //客服电话
                //动态权限
                PermissionManager.getInstance().requestCallPhonePermission(this);
                break;
            case SETTING_LOGIN:         //退出登录
                // The result is unboxed, so a null Boolean would throw. The logout sheet opens
                // only when needLogin returns false. The user's choice returns later as an
                // EventSheetItemViewClick event.
                Boolean needLogin = AppManager.getInstance().needLogin(this);
                if (!needLogin) {
                    SheetManager.getInstance().showFragmentLogout(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开关数据流量播放
     */
    private void toggle4G(View view) {
        // The switch has already changed visually when this runs, so its new state is compared
        // with the saved one. Example: saved false and switch now on shows a confirm dialog;
        // confirming saves true, and cancelling toggles the switch back off to match the saved
        // value. Saved true and switch now off saves false at once, with no dialog. If the two
        // already match, nothing is saved.
        BBSwitchButton button = (BBSwitchButton) view;
        Boolean on = button.getToggleOn();
        boolean is4GOpen = SharedPreferenceManager.get4GIsOpen();               //取出当前4g开关
        if (is4GOpen != on) {                                                   //对比2个状态
            if (on) {                                                           //弹出框供用户确认(只有用户点了确认之后才改变开关状态)
                DialogViewManager.getInstance()
                        .alertWith4GOpen()
                        .setListener(new DialogUIListener() {
                            @Override
                            public Boolean onPositive() {
                                SharedPreferenceManager.set4GIsOpen(true);          //保存到本地设置
                                return true;
                            }

                            @Override
                            public Boolean onNegative() {
                                // Reverts the switch so it again matches the unchanged saved
                                // preference.
                                button.toggle();
                                return true;
                            }
                        });
            } else {//关闭
                SharedPreferenceManager.set4GIsOpen(false);
            }
        }
    }

    /**
     * 确认兑换
     */
    private void confirmExchange() {
        // The dialog's edit field carries the code. onPositive and onNegative only return true.
        // The request is sent only from onGetInput.
        DialogViewManager.getInstance()
                .showEditDialogWithAddCoin()
                .setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return true;
                    }

                    @Override
                    public Boolean onGetInput(EditText editText) {
                        String name = editText.getText().toString().trim();
                        // The input is trimmed first, so a code of only spaces counts as empty: a
                        // toast is shown, false is returned and no request is sent.
                        if (StringUtils.isEmpty(name)) {
                            ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_empty_code));
                            return false;
                        }
                        // Sends 1004 as integral_id, with the trimmed code as other.
                        requestGold(1004, name);
                        return true;
                    }
                });
    }

    /**
     * 请求增加金币
     */
    private void requestGold(int serverId, final String cdKey) {
        // integral_id is always sent; other is added only when cdKey is non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("integral_id", serverId);
        if (!StringUtils.isEmpty(cdKey)) params.put("other", cdKey);

        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {
                // The success branch acts only for serverId 1002. The call from confirmExchange
                // passes 1004, so its success does nothing in this callback.
                if (serverId == 1002) {
                    //评论应用
                    SharedPreferenceManager.putEvaluatedVersion(ActivitySetting.this, AppManager.getAppVersionName());            //保存版本号
                    MarketUtils.launchAppDetail(ActivitySetting.this.context, AppManager.getPackageName(), "com.tencent.android.qqdownloader");             //去到腾讯应用商店评分
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        BBNetworking.requestAddIntegralWithCDKey(params, callback);
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PERMISSION.CALL_PHONE:
                BaseRowView rowViewUs = mGroupView.getRowViewByGroupAndAction(GroupEnum.Third, RowActionEnum.SETTING_ABOUT_US);
                if (rowViewUs != null) {
                    NormalRowView normalRowView = (NormalRowView) rowViewUs;
                    if (normalRowView.getRightTextView() != null) {
                        String phone = normalRowView.getRightTextView().getText().toString();              //电话号码
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));        //打电话
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_PERMISSION.CALL_PHONE:
                if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                    PermissionManager.getInstance().showDialogPermissionWithTip(this, strTipPermissionCallPhone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes AndPermission invoke onSucceed or onFailed on this
        // activity as the PermissionListener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
