/*
 * Tests the splash screen both with a launch ad stored in SharedPreferenceManager and without one.
 * With an ad, the splash shows a skip button that counts down the ad's duration in seconds.
 * Skipping goes home with no extras, while tapping the ad passes the Banner to home, which then
 * opens the ad's album. The first start also lets the app fetch and store the server's current ad,
 * which the second splash in the same test uses. Without an ad, the start lands home on pager page
 * 1.
 */
package com.valbelor.bibi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.widget.BBViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, with a launch ad cached by an earlier start and without one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWelcomeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void cachedAdCountsDownSkipsAndOpensItsPageWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        // The ad's duration of 3 is where the countdown starts; its title differs from the one the
        // server's ad later stores.
        SharedPreferenceManager.putLaunchAdBanner("{\"type\":3306,\"title\":\"Star Voyage\",\"img_url\":\"\",\"target_value\":\"3\",\"duration\":3}");
        AppHost.runServices();
        ActivityWelcome splash = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        TextView time = splash.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_skip).getVisibility());
        assertEquals("3", time.getText().toString());
        // One second later the countdown reads 2.
        AppHost.passTime(1000);
        assertEquals("2", time.getText().toString());

        splash.findViewById(R.id.layout_skip).performClick();
        AppHost.passTime(0);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        // A skipped ad passes nothing to home.
        assertNull(home.getExtras());

        // Meanwhile the server's current ad was cached: the next start shows it, and tapping it goes
        // home, which opens the ad's album a second later.
        assertTrue(AppHost.waitFor(() -> SharedPreferenceManager.getLaunchAdBanner().contains("Bedtime Stories")));
        splash = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        splash.findViewById(R.id.layout_splash).performClick();
        AppHost.passTime(0);
        // peek leaves the intent queued, so openNextStarted can still build home from it with its
        // launch_banner extra.
        Banner banner = (Banner) shadowOf(app).peekNextStartedActivity().getSerializableExtra("launch_banner");
        assertEquals(3306, banner.getType());
        AppHost.openNextStarted();
        assertTrue(splash.isFinishing());
        // A second after home opens, it starts the album page with an Album parcel whose id is 1.
        AppHost.passTime(1000);
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAlbumArticleList.class.getName(), album.getComponent().getClassName());
        assertEquals(1, ((Album) album.getParcelableExtra("album_data")).getAlbumId());
    }

    @Test
    public void withoutAdSplashGoesHomeOnDiscover() {
        Activity home = AppHost.launchHome();
        assertTrue(home instanceof ActivityHome);
        // Index 1 of the home pager is where a start without an ad lands.
        assertEquals(1, ((BBViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
