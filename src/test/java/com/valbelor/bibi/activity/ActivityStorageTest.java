/*
 * Checks the favourites screen of a logged-in user, whose pager lists favourite recordings on page
 * 0 and favourite articles on page 1. Tapping a recording starts the server player and puts that
 * recording at the shared player's current position. Tapping an article starts the article page
 * with the article's id in the intent.
 */
package com.valbelor.bibi.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.manager.JumpManager.BundleKey;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My favourite recordings and articles, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStorageTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Assumes the pager's children are in page order, with recordings at 0 and articles at 1.
     */
    private static RecyclerView listOf(ViewPager pager, int page) {
        return MyScreens.list(pager.getChildAt(page));
    }

    private static String firstTitle(RecyclerView list) {
        // Returns null while the list is still empty, so waitFor keeps polling until the server's
        // data has arrived.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void favouriteRecordingsAndArticlesOpenTheirPages() {
        // Resets the server's data before logging in, so the favourites listed are its starting
        // set.
        BBServer.reset();
        MyScreens.login("13800000001");
        // Lily's favourites in the seed: recording 1 and article 2 (no screen offers an article favourite).
        ActivityStorage screen = MyScreens.open(ActivityStorage.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertTrue(AppHost.waitFor(() -> "The Moon's Lantern".equals(firstTitle(listOf(pager, 0)))));
        // Drains any intent started while the screen opened, so the next read is the one from the
        // tap.
        MyScreens.nextStarted();
        listOf(pager, 0).getChildAt(0).performClick();
        assertEquals(ActivityPlayerServer.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        PlayerManager player = PlayerManager.getInstance();
        // Besides starting the player page, the tap sets the shared player's queue and position to
        // the tapped recording.
        assertEquals("The Moon's Lantern", ((ServerRec) player.getAudioList().get(player.getPlayerPosition())).getRecTitle());

        pager.setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> "The Sleepy Bear".equals(firstTitle(listOf(pager, 1)))));
        listOf(pager, 1).getChildAt(0).performClick();
        Intent article = MyScreens.nextStarted();
        assertEquals(ActivityArticleDetails.class.getName(), article.getComponent().getClassName());
        // The id travels as an int extra under BundleKey.ARTICLE_ID_KEY; the 0 is only the default
        // used when the extra is absent.
        assertEquals(2, article.getIntExtra(BundleKey.ARTICLE_ID_KEY, 0));
    }
}
