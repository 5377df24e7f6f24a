/*
 * Turns known server error codes into UI actions on the current foreground activity and reports
 * whether it took one. handleErrorWithCode looks up the activity once and then acts by code. It
 * can show a re-login dialog, a gold or diamond shortage dialog that can open the charge and
 * exchange screen, or a forced update dialog that leads to the store. For the integral-star code
 * it shows a tip and stores the app version as evaluated. It returns true for those five codes and
 * false for any other, so callers can fall back to their own handling.
 */
package com.valbelor.bibi.okhttp3;

import android.content.DialogInterface;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.VersionManager;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

public class BBErrorHandler {

    public static final int BB_USER_GOLD_LESS = 4101;//金币不足
    public static final int BB_USER_DIAMOND_LESS = 4102;//钻石不足
    public static final int BB_ACCOUNT_LOGIN = 10000;//用户身份验证fail
    public static final int BB_UPDATE_VERSION = 9999;//升级版本
    public static final int BB_INTEGRAL_STAR = 4302;//导流

    public static boolean handleErrorWithCode(int errorCode, final String msg) {
        boolean isHandleError = false;//返回的是bool值，若抓取了错误才返回为true
        // Read once before any dialog is built, so every button acts on the activity that was
        // current when the error arrived, even if another screen is in front by the time it is
        // tapped.
        final BaseActivity baseActivity = ActivityManager.getInstance().getCurrentActivity();
        switch (errorCode) {
            // Confirming the dialog logs the user out from the captured activity.
            case BB_ACCOUNT_LOGIN:{
                //用户的验证出现了错误
                DialogViewManager.getInstance().showAlertLoginAgain().setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        AppManager.getInstance().requestLogout(baseActivity, true);
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return null;
                    }
                });

                isHandleError = true;
                break;
            }
            // The gold and diamond cases differ only in the title string; both confirm buttons
            // open ActivityChargeExchange.
            case BB_USER_GOLD_LESS: {
                //跳转到充值与兑换
                String title = ResourceUtils.getString(R.string.tip_gold_less);
                DialogViewManager.getInstance().alertWithLessTip(title).setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        baseActivity.startActivity(ActivityChargeExchange.class);
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return true;
                    }
                });

                isHandleError = true;
                break;
            }
            case BB_USER_DIAMOND_LESS:{
                //跳转到充值与兑换
                String title = ResourceUtils.getString(R.string.tip_diamond_less);
                DialogViewManager.getInstance().alertWithLessTip(title).setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        baseActivity.startActivity(ActivityChargeExchange.class);
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return true;
                    }
                });

                isHandleError = true;
                break;
            }
            case BB_INTEGRAL_STAR:{
                //TODO 积分导流
                if (!StringUtils.isEmpty(msg)) {
                    showErrorTip(baseActivity, msg);
                }
                // The current app version is stored as evaluated even when msg is empty and no tip
                // is shown.
                SharedPreferenceManager.putEvaluatedVersion(baseActivity, AppManager.getInstance().getAppVersionName());
                isHandleError = true;
                break;
            }
            case BB_UPDATE_VERSION:{
                //强制状态
                isHandleError = true;

                //强制更新版本
                DialogViewManager.getInstance().showDialogStrongUpdate(baseActivity, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到market进行安装的
                        VersionManager.getInstance().goToMarket(baseActivity);
                    }
                });
                break;
            }
        }

        return isHandleError;
    }

    /**
     * 展示错误
     */
    public static void showErrorTip(BaseActivity baseActivity, String errorMsg) {
        // With no current activity the toast is always shown; otherwise baseActivity must be
        // non-null, since its class name is read.
        BaseActivity currentActivity = ActivityManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            ToastUtils.showShortToast(errorMsg);
        } else {
            // Activities are matched by class name, not by instance. For example, if baseActivity
            // is an older instance of the same class as the one in front, the toast still shows;
            // if a different class is in front, nothing is shown.
            if (currentActivity.getLocalClassName().equals(baseActivity.getLocalClassName())) {
                ToastUtils.showShortToast(errorMsg);
            }
        }
    }
}
