/*
 * Bridge object whose @JavascriptInterface methods are invoked by page JavaScript. WebView calls
 * these on a background thread, so each method that does work posts a Runnable to a main-looper
 * Handler before logging or calling the OnJsCallCallback. The callback is set through
 * setOnJsCallCallback, and while it is null those posts only log or do nothing.
 */
package com.valbelor.bibi.widget.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.valbelor.bibi.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class BBArticleJSInterface {

    private final String TAG = BBArticleJSInterface.class.getSimpleName();
    public static final String JS_CALL_ANDROID_CONTEXT = "native";

    private Context mContext;

    private Handler mHandler;

    private OnJsCallCallback mOnJsCallCallback;

    public BBArticleJSInterface(Context context) {
        mContext = context;
        // The Handler is bound to the main looper, so every posted Runnable runs on the UI thread.
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void setOnJsCallCallback(OnJsCallCallback onJsCallCallback) {
        this.mOnJsCallCallback = onJsCallCallback;
    }

    @JavascriptInterface
    public void jsCallAndroid() {
        if (mOnJsCallCallback != null) {
        }
    }


    @JavascriptInterface
    public void jsCallAndroid(final String... params) {
        // The first argument is taken as the function name, so a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        final String funcName = params[0];
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "js调用了Android方法->" + funcName + "参数为：" + params);
            }
        });
        if (mOnJsCallCallback != null) {
        }
    }

    @JavascriptInterface
    public void openUserPageWithUserId(final String uid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnJsCallCallback != null) {
                    mOnJsCallCallback.openUserPageWithUserId(uid);
                }
            }
        });
    }

    @JavascriptInterface
    public void imgScrollView(final String index, final String urls, final String clientRect) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "js调用了Android方法->" + "imgScrollView" + "->参数为：" + index + "：" + urls + "：" + clientRect);
                try {
                    // urls must be a JSON array text. For "[]", images.get(0) throws
                    // JSONException, which is caught and printed just as malformed JSON is.
                    JSONArray images = new JSONArray(urls);
                    Object image = images.get(0);
                    LogUtils.d(image.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void imgScrollViewUpdateRect(final String clientRect) {

    }


    @JavascriptInterface
    public void getContentHeight(final String height) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnJsCallCallback != null) {
                    // The height string is forwarded exactly as JavaScript sent it, with no
                    // parsing.
                    mOnJsCallCallback.getContentHeight(height);
                }
            }
        });
    }


    /**
     * Both callbacks are invoked on the main thread, via the Handler.
     */
    public interface OnJsCallCallback {

        void openUserPageWithUserId(String userId);

        void getContentHeight(String height);
    }
}
