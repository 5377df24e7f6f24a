/*
 * Sends album content to the page as a single-key map of the form {"content": articleContent}. The
 * map is serialized with JackJsonUtil, passed through JsonUtil.stringToJson(..., true), and
 * injected via the inherited updateWebViewContent.
 */
package com.valbelor.bibi.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class BBAlbumWebView extends BBContentWebView {

    public BBAlbumWebView(Context context) {
        super(context);
    }

    public BBAlbumWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderAlbumDetails(String articleContent) {

        Map<String, Object> obj = new HashMap<>();
        obj.put("content", articleContent);

        updateWebViewContent(JsonUtil.stringToJson(JackJsonUtil.getJsonFromObject(obj), true));
    }
}
