// Stand-in for Alibaba's feedback SDK FeedbackAPI (an outside feedback service; the SDK is not
// served). Plain: init keeps nothing, there is no feedback screen to open, and no replies ever
// arrive, so the unread count is 0.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

    public static void init(Application application, String appKey) {
    }

    public static void openFeedbackActivity() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
