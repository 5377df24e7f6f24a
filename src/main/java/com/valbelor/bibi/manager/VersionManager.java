/*
 * Checks the server for a newer app version and, when one exists, shows an update dialog that can
 * send the user to an app market. doRequestHomeVersionWithSetting fetches the remote version
 * string and passes it to showVersionUpdateDialog. That method compares it with AppManager's
 * version and stores the user's answer in SharedPreferenceManager, so automatic prompts are not
 * repeated for that version. goToMarket picks a market package from the channel metadata, and
 * gotoRateMarket opens a market details page for rating.
 */
package com.valbelor.bibi.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.MarketUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新工具类
 */
public class VersionManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static VersionManager mInstance = null;

    public static VersionManager getInstance() {
        if (mInstance == null) {
            mInstance = new VersionManager();
        }
        return mInstance;
    }

    /**
     * 获取当前版本
     */
    public void doRequestHomeVersionWithSetting(final BaseActivity baseActivity) {
        // page=1 and app_type=1 are sent as fixed values with the home data request.
        int requesetPageType = 1;
        int requestApptype = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("page", requesetPageType);
        params.put("app_type", requestApptype);

        LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> data) {
                String version = data.get("version"); //请求的版本
                // Passing true treats this as a user-triggered check: any differing version string
                // shows the dialog, and the stored answer is not consulted.
                showVersionUpdateDialog(baseActivity, version, true);
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        BBNetworking.requestHomeDataWithPage(params, SimpleCallback.build(baseActivity, listener));
    }

    public void showVersionUpdateDialog(final BaseActivity baseActivity, String version, final Boolean isClickUpdate) {
        String versionCur = AppManager.getInstance().getAppHttpVersion(); //当前版本
        // Key used to remember the user's answer to the dialog; for example "2.13.1" gives 213.
        final int forward2New = getVersion2Forward(version);
        // The dialog opens when a user-triggered check finds any string difference, or when the
        // remote major.minor is higher. For example, 2.10 against 2.9 has equal majors, then
        // compares 10 with 9 and gives 1, which is greater than 0.
        if ((isClickUpdate && !version.equals(versionCur)) || (compareVersion2Forward(version, versionCur) > 0)) {
            String versionCache = SharedPreferenceManager.getVersionName();
            // Automatic checks stop here when the user has already answered a dialog for this
            // version key.
            if (!isClickUpdate && versionCache.equals(forward2New + "")) return;
            DialogViewManager.getInstance().alertWithVersionUpdate().setListener(new DialogUIListener() {
                @Override
                public Boolean onPositive() {
                    // Both buttons store the key, so either answer stops automatic prompts for
                    // this version.
                    SharedPreferenceManager.putVersionName(forward2New + "");
                    goToMarket(baseActivity);
                    return true;
                }

                @Override
                public Boolean onNegative() {
                    SharedPreferenceManager.putVersionName(forward2New + "");
                    return true;
                }
            });
        } else {
            if (isClickUpdate)
                ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_update_success));
        }
    }

    public int getVersion2Forward(String version) {
        int version2 = -1;
        if (!StringUtils.isEmpty(version)) {
            String[] versionArr = version.split("\\.");
            // Removes the -debug suffix from the minor part so debug builds still parse, for
            // example "1.5-debug" gives 15.
            if (versionArr[1].indexOf("-debug") > -1) { // 兼容debug版本
                versionArr[1] = versionArr[1].replace("-debug", "");
            }
            // Joins the major and minor digits with no separator: "2.13.1" becomes "213" and
            // parses to 213.
            String forward2 = versionArr[0] + versionArr[1];
            version2 = Integer.valueOf(forward2);
        }
        return version2;
    }

    int compareVersion2Forward(String a, String b) {
        // If either side is empty, falls back to subtracting the joined keys, where an empty
        // string counts as -1.
        if (StringUtils.isEmpty(a) || StringUtils.isEmpty(b)) return getVersion2Forward(a) - getVersion2Forward(b);
        String[] x = a.split("\\."), y = b.split("\\.");
        int major = Integer.valueOf(x[0]) - Integer.valueOf(y[0]);
        // Compares the majors numerically first, then the minors with -debug removed; patch
        // numbers are ignored, so "2.3.9" and "2.3.1" compare as equal.
        return major != 0 ? major : Integer.valueOf(x[1].replace("-debug", "")) - Integer.valueOf(y[1].replace("-debug", ""));
    }

    /**
     * 跳转到渠道对应的应用市场
     */
    public void goToMarket(BaseActivity baseActivity) {
        // Maps the UMENG_CHANNEL meta-data value to the package of that channel's market; an
        // unknown channel uses the same package as the first branch.
        String umChannel = AppManager.getInstance().getMeteaDataWithKey("UMENG_CHANNEL");
        String marketPkg = "";
        if (umChannel.equals("tencent")) {
            marketPkg = "com.tencent.android.qqdownloader";
        } else if (umChannel.equals("qihu360")) {
            marketPkg = "com.qihoo.appstore";
        } else if (umChannel.equals("wandoujia")) {
            marketPkg = "com.wandoujia.phoenix2";
        } else if (umChannel.equals("baidu")) {
            marketPkg = "com.baidu.appsearch";
        } else if (umChannel.equals("xiaomi")) {
            marketPkg = "com.xiaomi.market";
        } else if (umChannel.equals("huawei")) {
            marketPkg = "com.huawei.appmarket";
        } else {
            marketPkg = "com.tencent.android.qqdownloader";
        }
        if (!StringUtils.isEmpty(marketPkg)) {
            // Opens this app's detail page in the chosen market through MarketUtils.
            MarketUtils.launchAppDetail(baseActivity, AppManager.getPackageName(), marketPkg);
        }

    }

    /**
     * 跳转到应用市场评分
     */
    public void gotoRateMarket(BaseActivity baseActivity) {
        String pkgName = baseActivity.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            baseActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("无法启动应用市场，暂不能评分！");
        }
    }
}
