/*
 * Checks that the Me page's achievement and purchase lists each show exactly the album a user just
 * finished or bought, and that tapping it opens that album. The server starts once per class and
 * is reset before each test, so each test begins from the same seed data. Each test logs in and
 * makes its requests through the static login and request helpers of ActivityAlbumArticleListTest.
 * It then calls opensAlbum, which builds the list screen, waits for rows, taps one and inspects
 * the started intent.
 */
package com.valbelor.bibi.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.okhttp3.BBNetworking;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BBServer;

import static com.valbelor.bibi.activity.ActivityAlbumArticleListTest.login;
import static com.valbelor.bibi.activity.ActivityAlbumArticleListTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page's album lists: finished albums (achievements) and bought albums; each opens its album. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlbumAchieveListTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Resetting before every test keeps one test's joined or bought albums out of the other test's
     * list, which would break the single-entry count in opensAlbum.
     */
    @Before
    public void seed() {
        BBServer.reset();
    }

    /**
     * Builds the given list screen, waits until rows are laid out, requires exactly one album in
     * the adapter, taps a row and checks that the album page was started for albumId.
     */
    private static void opensAlbum(Class<? extends Activity> screen, int albumId) {
        AppHost.runServices();
        Activity page = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
        // A count of exactly 1 means only the album this test set up may be listed; any other
        // album in the user's seed data fails the test.
        assertEquals(1, ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount());
        // The last laid-out child is tapped; the intent check below ties that row to albumId.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityAlbumArticleList.class.getName(), next.getComponent().getClassName());
        assertEquals(albumId, ((Album) next.getParcelableExtra("album_data")).getAlbumId());
    }

    @Test
    public void finishedAlbumShowsAmongAchievements() {
        login("13800000002");
        request(cb -> BBNetworking.requestAddAlbumTaskWithAlbumId("2", cb));
        // The test expects that after user 2 joins album 2's task and fetches articles 4 and 5 in
        // that album, album 2 counts as finished.
        for (int article : new int[]{4, 5}) {
            Map<String, Object> params = new HashMap<>();
            params.put("article_id", article);
            params.put("album_id", 2);
            request(cb -> BBNetworking.requestArticleDetailsWithArticleId(params, cb));
        }
        opensAlbum(ActivityAlbumAchieveList.class, 2);
    }

    @Test
    public void boughtAlbumShowsAmongPurchases() {
        login("13800000001");
        // User 1 only joins album 3's task here, yet the test expects album 3 among purchases.
        request(cb -> BBNetworking.requestAddAlbumTaskWithAlbumId("3", cb));
        opensAlbum(ActivityAlbumPayList.class, 3);
    }
}
