// Stand-in for AndPermission's PermissionListener (com.yanzhenjie:permission, not served at a
// version with the calls the app makes): the outcome of a runtime permission request.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
