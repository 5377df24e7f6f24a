// Stand-in for Alibaba's feedback SDK FeedbackAPI (an outside feedback service; the SDK is not
// served). Plain: there is no feedback screen, so opening it only tells the user so; no replies
// ever arrive, so the unread count is 0.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

    private static Application sApplication;

    public static void init(Application application, String appKey) {
        sApplication = application;
    }

    public static void openFeedbackActivity() {
        if (sApplication != null) {
            Toast.makeText(sApplication, "Feedback service (stand-in): not available here", Toast.LENGTH_SHORT).show();
        }
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
