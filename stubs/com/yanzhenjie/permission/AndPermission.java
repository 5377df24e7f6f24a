// Stand-in for AndPermission (com.yanzhenjie:permission; no served version has
// onRequestPermissionsResult(int, String[], int[], PermissionListener)): runtime permission
// checks and requests over ContextCompat/ActivityCompat. The activity forwards its
// onRequestPermissionsResult here, which calls the listener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    /**
     * True when every permission is granted (always below Android 6, where they are granted at
     * install).
     */
    public static boolean hasPermission(Context context, String... permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    /**
     * True when the user has refused one of the permissions for good ("don't ask again"): the
     * system no longer offers to explain it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the result of a request into granted and denied and calls onSucceed when all were
     * granted, else onFailed with the denied ones. An interrupted request (empty result) fails.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    private static List<String> deniedOf(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    /**
     * A permission request: with(activity).requestCode(..).permission(..).callback(..).start().
     */
    public static class Request {
        private final Activity mActivity;
        private int mRequestCode;
        private String[] mPermissions = new String[0];
        private Object mCallback;

        Request(Activity activity) {
            mActivity = activity;
        }

        public Request requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        /**
         * The PermissionListener told at once when everything is already granted.
         */
        public Request callback(Object callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Asks the system for the permissions not granted yet; its answer reaches the activity's
         * onRequestPermissionsResult. When none is missing, the callback succeeds at once.
         */
        public void start() {
            List<String> denied = deniedOf(mActivity, mPermissions);
            if (!denied.isEmpty()) {
                ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), mRequestCode);
            } else if (mCallback instanceof PermissionListener) {
                ((PermissionListener) mCallback).onSucceed(mRequestCode, new ArrayList<>(Arrays.asList(mPermissions)));
            }
        }
    }
}
