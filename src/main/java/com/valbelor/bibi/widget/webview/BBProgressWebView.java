/*
 * Hosts web pages with a two-pixel-high horizontal progress bar as a child pinned to its top-left
 * corner, and reports each page's outcome to one listener. The chrome client moves the bar with
 * the load progress. The view client shows the bar when a page starts, hides it when the page
 * finishes, and keeps the mLoadError flag from a page's start to its finish. Because of that flag,
 * a page that hit an error gets onWebViewError and is not reported as loaded.
 */
package com.valbelor.bibi.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.valbelor.bibi.util.UIUtils;

/**
 * WebView with a thin progress bar along its top while a page loads. Links open inside it.
 * JavaScript is on, since the article templates are driven through javascript: URLs. A page that
 * finishes without an error is reported as loaded; a failed page only as an error.
 */
public class BBProgressWebView extends WebView {

    /**
     * onWebViewLoaded comes from onPageFinished, and only when no error was seen since that page
     * started. onWebViewError comes once for each onReceivedError, with the WebViewClient error
     * code.
     */
    public interface OnWebViewLoadedListener {
        void onWebViewLoaded(WebView view, String url);

        void onWebViewError(WebView view, int errorCode);
    }

    protected Context context;
    private ProgressBar mProgressBar;
    private OnWebViewLoadedListener mLoadedListener;
    /**
     * Set by an error of the page being loaded; cleared when the next page starts.
     */
    private boolean mLoadError;

    public BBProgressWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BBProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so these params place the bar at x 0 and y 0, as wide as
        // the view and two dip high.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(2), 0, 0));
        // Matches the 0 to 100 range that WebChromeClient reports progress in.
        mProgressBar.setMax(100);
        addView(mProgressBar);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 40 the bar shows 40 percent. At 100 it is hidden, even before onPageFinished
                // runs.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Without this reset, an error on an earlier page would also stop this page's
                // loaded callback.
                mLoadError = false;
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                if (!mLoadError && mLoadedListener != null) {
                    mLoadedListener.onWebViewLoaded(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLoadError = true;
                if (mLoadedListener != null) {
                    mLoadedListener.onWebViewError(view, errorCode);
                }
            }
        });
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops all callbacks.
     */
    public void setOnWebViewLoadedListener(OnWebViewLoadedListener listener) {
        mLoadedListener = listener;
    }

    /**
     * Loads a page from the app's assets, e.g. "article.html".
     */
    public void loadAssetsHtml(String assetPath) {
        // The path is relative to the assets root, so a file in a subfolder is passed as
        // "folder/page.html".
        loadUrl("file:///android_asset/" + assetPath);
    }
}
