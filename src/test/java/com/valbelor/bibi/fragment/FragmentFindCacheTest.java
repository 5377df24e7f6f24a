/*
 * Shows that Discover survives a lost server. The test first loads the screen online and records
 * its row count, then stops the server and opens a new home, expecting the same number of rows
 * from the stored copy. The port is read from the bibi.server.base property before the stop, so
 * the finally block restarts the server at the same address for later test classes.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityHome;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A screen whose path HttpCfg.json marks "cache" (Discover, Found/main) shows its stored copy offline. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFindCacheTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Returns 0 while Discover's fragment has no view or adapter yet; waitFor simply polls past
     * that.
     */
    private static int discoverRows(ActivityHome home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFind && f.getView() != null) {
                RecyclerView.Adapter<?> adapter = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView().getAdapter();
                return adapter == null ? 0 : adapter.getItemCount();
            }
        }
        return 0;
    }

    private static ActivityHome homeOnDiscover() {
        AppHost.runServices();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        return home;
    }

    @Test
    public void discoverShowsItsCachedCopyWhenTheServerIsGone() {
        ActivityHome online = homeOnDiscover();
        // The count must pass one before it is recorded, so the online figure includes the loaded
        // content and not only an initial row.
        assertTrue(AppHost.waitFor(() -> discoverRows(online) > 1));
        int rows = discoverRows(online);

        // The server goes away; the app asks the same address and gets no answer.
        int port = java.net.URI.create(System.getProperty("bibi.server.base")).getPort();
        BBServer.stop();
        try {
            ActivityHome offline = homeOnDiscover();
            assertTrue(AppHost.waitFor(() -> discoverRows(offline) == rows));
        } finally {
            BBServer.start(port);
        }
    }
}
