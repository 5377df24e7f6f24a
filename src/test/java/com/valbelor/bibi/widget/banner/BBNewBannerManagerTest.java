/*
 * Robolectric test that each of the seven banners on the home screen's second tab starts its own
 * activity when clicked. BBServer.reset() runs first so the banner list is the seed's. The test
 * launches ActivityHome and waits for that tab's fragment view to hold a BBBannerLayout. It then
 * steps the banner's ViewPager to each banner in turn, clicks the page in view and reads the
 * started Intent from the shadow application. The first banner's intent must also carry a
 * ShareContent whose target URL ends in spring.html.
 */
package com.valbelor.bibi.widget.banner;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.HomeTabFragmentPagerAdapter;
import com.valbelor.bibi.activity.ActivityAlbumArticleList;
import com.valbelor.bibi.activity.ActivityAlbumCateList;
import com.valbelor.bibi.activity.ActivityAnchorRecList;
import com.valbelor.bibi.activity.ActivityArticleDetails;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.ActivityWebView;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.widget.BBBannerLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each type of Discover banner opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BBNewBannerManagerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void eachBannerTypeOpensItsPage() {
        BBServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        BBBannerLayout[] banner = new BBBannerLayout[1];
        // Polls until the fragment at index 1 of the home pager has a view containing a banner.
        // The one-element array lets the lambda hand out the layout it found, since a lambda may
        // only capture effectively final locals.
        assertTrue(AppHost.waitFor(() -> (banner[0] = find(((HomeTabFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView())) != null));
        ViewPager pages = (ViewPager) banner[0].getChildAt(0);
        // Rounds the current item down to a multiple of 7, the banner count, so that first + i is
        // banner i when the pages repeat the seven banners; e.g. item 703 gives first = 700.
        int first = pages.getCurrentItem() / 7 * 7;

        // The seed's banners in order: 3300, 3303, 4501 web pages, 3301 user, 3304 article, 3306 album, 3308 topic.
        String[] opens = {ActivityWebView.class.getName(), ActivityWebView.class.getName(), ActivityWebView.class.getName(),
                ActivityAnchorRecList.class.getName(), ActivityArticleDetails.class.getName(),
                ActivityAlbumArticleList.class.getName(), ActivityAlbumCateList.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            pages.setCurrentItem(first + i, false);
            AppHost.passTime(50);
            shown(pages).performClick();
            AppHost.passTime(0);
            // getNextStartedActivity removes the oldest unread intent as it returns it, so each
            // pass sees the start caused by its own click; null means nothing was started.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("banner " + i, intent);
            assertEquals(opens[i], intent.getComponent().getClassName());
            if (i == 0) {
                ShareContent page = (ShareContent) intent.getSerializableExtra("share_content");
                assertTrue(page.getTargetUrl().endsWith("spring.html"));
            }
        }
    }

    /**
     * The page in view is the child whose left edge equals the pager's scroll offset; e.g. at
     * scrollX 2160 with pages 1080 wide, it is the child laid out at left 2160.
     */
    private static View shown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Depth-first search of the view tree that returns the first BBBannerLayout in child order. It
     * returns null when there is none, and also for a null view, since instanceof is false for
     * null.
     */
    private static BBBannerLayout find(View view) {
        if (view instanceof BBBannerLayout) {
            return (BBBannerLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BBBannerLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
