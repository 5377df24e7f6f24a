package com.valbelor.bibi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.WeChatApp;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.article.ArticleManager;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.widget.BBSegmentControl;
import com.valbelor.bibi.widget.webview.BBArticleJSInterface;
import com.valbelor.dayornight.ThemeInit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page. Robolectric's WebView runs no JavaScript and reports no page load by itself,
 * so these tests check the Java side: the page loaded, the javascript: calls made into it, and the
 * interface object the page calls back. The page's load end is reported as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityArticleDetailsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Opens article 1 of album 1 as JumpManager does and lets the template page finish loading.
     * The server sends its template's md5: the page loads the template unzipped from its download.
     */
    private static ActivityArticleDetails openArticle() {
        AppHost.runServices();
        Bundle bundle = new Bundle();
        bundle.putInt("article_id", 1);
        bundle.putInt("album_id", 1);
        ActivityArticleDetails page = Robolectric.buildActivity(ActivityArticleDetails.class, new Intent().putExtras(bundle)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertEquals("file://" + ArticleManager.getInstance().getTemplHtmlPath(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    private static String lastJs(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void menu(Activity page, int item) {
        page.findViewById(R.id.toolbar_right).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, item);
        AppHost.waitFor(() -> true);
    }

    /** The content handed to the page; BBContentWebView logs each call it makes. */
    private static String renderedContent() {
        String loaded = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("javascript:(function(){setPageContent(")) {
                loaded = item.msg;
            }
        }
        assertNotNull(loaded);
        return loaded;
    }

    private static byte[] readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void articleContentIsFetchedAndRenderedInTheTemplate() throws Exception {
        ShadowLog.clear();
        WebView web = openArticle().findViewById(R.id.web_view);
        String loaded = renderedContent();
        assertTrue(loaded.contains("The Moon\\'s Lantern"));
        assertTrue(loaded.contains("Every night the Moon hung a lantern"));
        assertTrue(loaded.contains("\"darkMode\":\"day\""));
        // The saved font size follows the content; the gzipped text stays cached by its md5.
        assertEquals("javascript:(function(){setFontSizeWithRem(" + SharedPreferenceManager.getArticleFontSize() + ");})()",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(1, new File(AppManager.getArticleFilePath()).list().length);
        // The template zip was downloaded and unpacked (the asset's page), and a marker named by the server's md5 written.
        File templ = new File(AppManager.getArticleTempletPath());
        assertArrayEquals(readAsset(web.getContext(), "article.html"), Files.readAllBytes(new File(templ, "article.html").toPath()));
        List<String> names = new ArrayList<>(Arrays.asList(templ.list()));
        assertTrue(names.remove("article.html"));
        assertEquals(1, names.size());
        assertEquals(PlayerHelper.ask("Article/getDetails", "article_id", "1", "album_id", "1").get("article_templ_md5").getAsString(),
                names.get(0));

        // The page reports its height back through the "native" object.
        BBArticleJSInterface js = (BBArticleJSInterface) shadowOf(web).getJavascriptInterface("native");
        js.getContentHeight("100");
        AppHost.waitFor(() -> true);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:(function(){setContentPadding('"));
        js.openUserPageWithUserId("2");
        AppHost.waitFor(() -> true);
        assertEquals(ActivityAnchorRecList.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displayModeSetsFontSizeAndNightInThePage() {
        ActivityArticleDetails page = openArticle();
        menu(page, 1);
        ((BBSegmentControl) page.findViewById(R.id.sc_font)).triggerSegmentClick(3);
        assertEquals("javascript:(function(){setFontSizeWithRem(58);})()", lastJs(page));
        assertEquals(58, SharedPreferenceManager.getArticleFontSize());

        page.findViewById(R.id.sb_day_night).performClick();
        assertEquals("javascript:(function(){setDarkMode('night');})()", lastJs(page));
        assertFalse(ThemeInit.isDay());

        // Tapping the dimmed area above the panel closes it.
        page.findViewById(R.id.layout_mask).performClick();
        AppHost.passTime(1000);
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.sc_font) == null));

        // The choice stays: the next article opens in the night theme.
        ShadowLog.clear();
        openArticle();
        assertTrue(renderedContent().contains("\"darkMode\":\"night\""));
    }

    @Test
    public void shareCopiesTheLinkAndSharesToQQAndWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityArticleDetails page = openArticle();
        menu(page, 0);
        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ServiceConfig.SHARE_DOMAIN() + "Article/getDetails/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppHost.passTime(1000);
        menu(page, 0);
        page.findViewById(R.id.btn_share_qq).performClick();
        AppHost.waitFor(() -> true);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // WeChat is played by the test: it is installed, receives the request and answers success.
        WeChatApp.install();
        ShadowToast.reset();
        AppHost.passTime(1000);
        menu(page, 0);
        page.findViewById(R.id.btn_share_wx).performClick();
        assertNotNull(WeChatApp.takeRequest());
        WeChatApp.shareSucceeds();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordBadgeOpensTheArticlesRecordings() {
        ActivityArticleDetails page = openArticle();
        page.findViewById(R.id.toolbar_right2).performClick();
        Activity rank = AppHost.openNextStarted();
        assertTrue(rank instanceof ActivityRecRankList);
        android.support.v7.widget.RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) rank.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertEquals("Recordings (1)", ((android.widget.TextView) rank.findViewById(R.id.tv_title)).getText().toString());
    }
}
