// Stand-in for Alibaba's feedback SDK IUnreadCountCallback (the SDK is not served).
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String msg);
}
