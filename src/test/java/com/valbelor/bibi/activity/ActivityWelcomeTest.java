package com.valbelor.bibi.activity;

import android.view.View;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ActivityWelcomeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void launcherOpensWithSplashSkipAndCountdown() {
        AppHost.runServices();
        ActivityWelcome splash = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_splash_bg));
        assertNotNull(splash.findViewById(R.id.tv_time));
        // No ad is cached on a first start: the skip button stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.layout_skip).getVisibility());
    }
}
