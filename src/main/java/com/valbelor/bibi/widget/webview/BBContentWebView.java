/*
 * Base for the content web views: it pushes page content and bottom padding into the page's
 * JavaScript functions setPageContent and setContentPadding through javascript: URLs. Both methods
 * post to the UI thread of ActivityManager's current activity, so an activity must be current when
 * they are called.
 */
package com.valbelor.bibi.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.util.LogUtils;

public class BBContentWebView extends BBProgressWebView {
    public BBContentWebView(Context context) {
        super(context);
    }

    public BBContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateWebViewContent(final String data) {
        BaseActivity baseActivity = ActivityManager.getInstance().getCurrentActivity();
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // data is inserted between single quotes without further escaping. The subclasses
                // pass the output of JsonUtil.stringToJson(..., true) here.
                String url = "javascript:(function(){setPageContent('" + data + "');})()";
                LogUtils.e(url);
                loadUrl(url);
            }
        });
    }

    public void updateContentPadding(final String paddingBottom) {
        BaseActivity baseActivity = ActivityManager.getInstance().getCurrentActivity();
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:(function(){setContentPadding('" + paddingBottom + "');})()";
                loadUrl(url);
            }
        });
    }
}
