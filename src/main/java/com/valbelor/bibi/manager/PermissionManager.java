package com.valbelor.bibi.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.util.PermissionUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.yanzhenjie.permission.AndPermission;

/**
 * 动态权限申请. The activity passed in is the PermissionListener: the system's answer reaches its
 * onRequestPermissionsResult, which hands it to AndPermission, which calls onSucceed or onFailed
 * with the request code (PermissionUtils.REQUEST_CODE_PERMISSION). When everything is already
 * granted, onSucceed is called at once.
 */
public class PermissionManager {

    private static PermissionManager sInstance = null;

    public static PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    private PermissionManager() {
    }

    /**
     * 存储权限, request code 10000
     */
    public void requestStoragePermission(Activity activity) {
        AndPermission.with(activity)
                .requestCode(PermissionUtils.REQUEST_CODE_PERMISSION.STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(activity)
                .start();
    }

    /**
     * 拨打电话权限, request code 10002
     */
    public void requestCallPhonePermission(Activity activity) {
        AndPermission.with(activity)
                .requestCode(PermissionUtils.REQUEST_CODE_PERMISSION.CALL_PHONE)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(activity)
                .start();
    }

    /**
     * For a permission refused for good: explains it with the tip and offers the app's system
     * settings page, where it can still be granted.
     */
    public void showDialogPermissionWithTip(final Activity activity, String tip) {
        DialogViewManager.getInstance().alertWithPermissionTip(tip).setListener(new DialogUIListener() {
            @Override
            public Boolean onPositive() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, PermissionUtils.REQUEST_CODE_PERMISSION.SETTING);
                return true;
            }

            @Override
            public Boolean onNegative() {
                return true;
            }
        });
    }
}
