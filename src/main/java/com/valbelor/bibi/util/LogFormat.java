package com.valbelor.bibi.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志格式化: JSON 文本缩进后输出
 */
public class LogFormat {
    private static final int JSON_INDENT = 4;

    /**
     * msg 是 JSON 对象或数组时缩进输出, 否则原样输出(info 级别)
     */
    public static void iJsonFormat(String tag, String msg) {
        String text = String.valueOf(msg);
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON after all: logged as it is
        }
        Log.i(tag, text);
    }
}
