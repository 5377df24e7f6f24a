// Stand-in for Umeng analytics' MobclickAgent (an outside analytics service). The served jars
// (com.umeng.umsdk:analytics 8.0.0 + common 2.0.0) are built for Android only: their classes carry
// no stack map frames, so the JVM under Robolectric rejects them (VerifyError). So this is a plain
// no-op of the four calls the app makes. Nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
