/*
 * Reports analytics events through MobclickAgent, with overloads that each reduce their arguments
 * to an event id plus an optional string map. The recorder-id and title overloads log their
 * arguments, build the map and pass it to the map overload, which sends it without logging.
 */
package com.valbelor.bibi.manager;

import android.content.Context;

import com.valbelor.bibi.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMManager {

    /**
     * Sends the event with no attributes.
     */
    public static void umMobClickAgentEvent(Context context, String eventId) {
        LogUtils.d("---友盟事件统计：" + eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    public static void umMobClickAgentEvent(Context context, String eventId, int recorderId, String name) {
        // Concatenating with "" turns the int into its decimal text, so 42 becomes "42".
        String recorderIdString = "" + recorderId;
        umMobClickAgentEvent(context, eventId, recorderIdString, name);
    }

    public static void umMobClickAgentEvent(Context context, String eventId, String recorderId, String name) {
        LogUtils.d("---友盟事件统计：" + eventId + "____recordId:" + recorderId + "_____name:" + name);
        Map<String, String> map = new HashMap<>();
        map.put("recorderId", recorderId);
        map.put("name", name);
        umMobClickAgentEvent(context, eventId, map);
    }

    public static void umMobClickAgentEvent(Context context, String eventId, String title) {
        LogUtils.d("---友盟事件统计：" + eventId + "_____title:" + title);
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        umMobClickAgentEvent(context, eventId, map);
    }

    public static void umMobClickAgentEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
