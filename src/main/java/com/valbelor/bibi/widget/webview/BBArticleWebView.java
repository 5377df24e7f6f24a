/*
 * Adds article-specific calls into the page's JavaScript on top of BBContentWebView. Each update
 * builds a "javascript:(function(){...})()" URL and passes it to loadUrl. Because WebView must be
 * driven from the UI thread, most methods first hop there. Some use ActivityManager's current
 * activity and others cast the view's context to BaseActivity. renderArticleDetails gathers
 * article fields into a map, serializes it to JSON, and hands it to the inherited
 * updateWebViewContent.
 */
package com.valbelor.bibi.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.JsonUtil;
import com.valbelor.dayornight.ThemeInit;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BBArticleWebView extends BBContentWebView {

    public BBArticleWebView(Context context) {
        super(context);
    }

    public BBArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateWebViewFont(final int fontSize){
        BaseActivity baseActivity = ActivityManager.getInstance().getCurrentActivity();
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fontSize is inlined as a numeric literal; for example, 16 produces
                // setFontSizeWithRem(16).
                loadUrl("javascript:(function(){setFontSizeWithRem(" + fontSize + ");})()");
            }
        });
    }

    /**
     * Unlike its siblings, this calls loadUrl without runOnUiThread, so callers must already be on
     * the UI thread. darkType is placed between single quotes as given.
     */
    public void updateWebViewBackground(String darkType) {
        loadUrl("javascript:(function(){setDarkMode('" + darkType + "');})()");
    }

    public void updateArticlePraise(final String praiseNum) {
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // toJsString emits a double-quoted JavaScript literal; for example, 12 becomes
                // setArticlePraise("12").
                String url = "javascript:(function(){setArticlePraise(" + toJsString(praiseNum) + ");})()";
                loadUrl(url);
            }
        });
    }

    public void updateArticleCommentPraise(final String commentId, final String praiseNum) {
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:(function(){setCommentPraise(" + toJsString(commentId) + "," + toJsString(praiseNum) + ");})()";
                loadUrl(url);
            }
        });
    }

    public void updateArticleCommentAdd(final String comment) {
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:(function(){setAddComment(" + toJsString(comment) + ");})()";
                loadUrl(url);
            }
        });
    }

    public void updateArticleCommentDelete(final String commentId) {
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:(function(){setDeleteComment(" + toJsString(commentId) + ");})()";
                loadUrl(url);
            }
        });
    }

    @Override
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

    /**
     * Convenience overload that renders the article's own stored content.
     */
    public void renderArticleDetails(Article article, int isLazyLoad, int isRecPage) {
        renderArticleDetails(article, article.getArticleContent(), isLazyLoad, isRecPage);
    }

    public void renderArticleDetails(Article article, String articleContent, int isLazyLoad, int isRecPage) {

        Map<String, Object> obj = new HashMap<>();
        obj.put("title", article.getArticleTitle());
        obj.put("time", DateUtils.formateTime(article.getUpdateTime()));
        obj.put("author", article.getArticleAuthor());
        obj.put("isLazyLoad", isLazyLoad);
        obj.put("content", articleContent);

        // isRedirect is derived from the author uid: 0 gives 0, and any other uid, such as 57,
        // gives 1.
        obj.put("isRedirect", article.getArticleUid() == 0 ? 0 : 1);
        obj.put("uid", article.getArticleUid());
        obj.put("articleId", article.getArticleId());
        // The theme is sampled once at render time; later theme changes go through
        // updateWebViewBackground.
        obj.put("darkMode", ThemeInit.isDay() ? "day" : "night");
        obj.put("isRecPage", isRecPage);
        obj.put("readNum", article.getArticleReadNum());
        final String jsonStr = JackJsonUtil.getJsonFromObject(obj);
        updateWebViewContent(JsonUtil.stringToJson(jsonStr, true));
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters. U+2028 and U+2029 are escaped as well, because older JavaScript parsers
     * treat them as line terminators that would end the string literal.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
