/*
 * Tests the update prompt raised from Discover's data. The home activity is launched, the Discover
 * fragment is taken from the pager adapter at index 1, and the server's published version changes
 * between refreshes. The first test checks that no dialog appears while the versions match, that a
 * newer version brings one prompt whose button starts a store intent, and that a later version
 * brings no second dialog. The second test changes the installed versionName to 1.10.0 and checks
 * that 2.0.0 still prompts.
 */
package com.valbelor.bibi.manager;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.adapter.HomeTabFragmentPagerAdapter;
import com.valbelor.bibi.fragment.FragmentFind;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.enums.BannerEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover's answer carries the latest version; a newer one than the app's is offered once. */
@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void newerServerVersionPromptsOnceAndOpensTheStore() {
        BBServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        // Index 1 of the pager is Discover; the test keeps the fragment so it can call onRefresh
        // directly instead of making a pull gesture.
        FragmentFind discover = (FragmentFind) ((HomeTabFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        // The server's version is the app's own: Discover loads and no prompt shows.
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().bannerModel.getBannerList(BannerEnum.find).size() > 0));
        // settle lets pending work finish, so a missing dialog is truly absent and not just late.
        AppHost.settle(300);
        assertNull(ShadowDialog.getLatestDialog());

        // A newer version is published; the user pulls Discover to refresh.
        BBServer.publishVersion("1.1.0");
        discover.onRefresh();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The message is compared with the app's own string resource, so the check does not depend
        // on its wording.
        assertEquals(app.getString(R.string.tip_update), ((TextView) prompt.findViewById(R.id.dialogui_tv_msg)).getText().toString());
        prompt.findViewById(R.id.btn_1).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        // The store intent opens the details page for the app's own package id, addressed to a
        // fixed store package.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
        // Choosing the button also closes the prompt.
        assertFalse(prompt.isShowing());

        // Answered once, the same version is not offered again.
        BBServer.publishVersion("1.1.1");
        discover.onRefresh();
        AppHost.settle(1000);
        // getShownDialogs counts every dialog shown during the test, so 1 means the 1.1.1 refresh
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newerMajorVersionPromptsOverAnInstalledTwoDigitMinor() {
        BBServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Installed 1.10.0; the server announces 2.0.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        BBServer.publishVersion("2.0.0");
        AppHost.launchHome();
        // No refresh is needed: launching home loads Discover, and that load raises the prompt.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(app.getString(R.string.tip_update),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogui_tv_msg)).getText().toString());
    }
}
