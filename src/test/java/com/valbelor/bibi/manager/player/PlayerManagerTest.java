/*
 * Launches the home activity with nothing queued, taps the toolbar's right button and checks that
 * the activity started is ActivityPlayerNone. It checks the player's title is head_player and its
 * back button is visible. openNextStarted turns the recorded intent into a live activity so its
 * toolbar can be inspected, and tapping the left button finishes it.
 */
package com.valbelor.bibi.manager.player;

import android.view.View;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.ActivityPlayerNone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The toolbar's now-playing button, with nothing playing, opens the empty player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void nowPlayingWithEmptyQueueOpensEmptyPlayer() {
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        home.mToolbar.getView().findViewById(R.id.toolbar_right).performClick();
        ActivityPlayerNone player = (ActivityPlayerNone) AppHost.openNextStarted();
        assertEquals(player.getString(R.string.head_player), player.mToolbar.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, player.mToolbar.getLeftBtn().getVisibility());
        player.mToolbar.getView().findViewById(R.id.toolbar_left).performClick();
        assertTrue(player.isFinishing());
    }
}
