/*
 * Walks from the home screen's fourth tab to the login prompt, taps its terms link and checks the
 * in-app web page that opens. The page must load the bundled protocol.html asset, and the asset's
 * text is read to confirm it holds the terms heading. After the page-finished callback is run by
 * hand, the toolbar shows a title and hides its share button, and its back button finishes the
 * page.
 */
package com.valbelor.bibi.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.HomeTabFragmentPagerAdapter;
import com.valbelor.bibi.widget.BBViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, here the terms page the login prompt links to. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void loginPromptOpensTheTermsPage() throws Exception {
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        ((ViewGroup) home.findViewById(R.id.layout_bottom_tab)).getChildAt(3).performClick();
        AppHost.passTime(0);
        BBViewPager pager = home.findViewById(R.id.viewpager);
        // The Me tab's view is taken from the pager adapter's fragment at index 3, and its header
        // opens the login prompt.
        View me = ((HomeTabFragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        me.findViewById(R.id.layout_header).performClick();
        AppHost.passTime(0);
        DialogFragment login = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentLogin");
        // Uses the fragment's content view when it has one, otherwise the decor view of its dialog
        // window.
        View prompt = login.getView() != null ? login.getView() : login.getDialog().getWindow().getDecorView();
        prompt.findViewById(R.id.tv_protocol).performClick();

        ActivityWebView page = (ActivityWebView) AppHost.openNextStarted();
        WebView web = page.findViewById(R.id.them_web_view);
        // Robolectric's WebView records the last URL passed to it, here the asset URL.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol.html", url);
        try (InputStream in = page.getAssets().open("protocol.html")) {
            // The \A delimiter makes Scanner return the whole asset as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>Terms of use and privacy</h2>"));
        }
        // The page has loaded: its title shows, and the terms page offers no share button.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The title text is only checked after onPageFinished has run.
        assertTrue(page.mToolbar.getTitleView().getText().length() > 0);
        assertEquals(View.GONE, page.mToolbar.getRightBtn().getVisibility());
        page.mToolbar.getView().findViewById(R.id.toolbar_left).performClick();
        // Tapping the left toolbar button finishes the activity.
        assertTrue(page.isFinishing());
    }
}
