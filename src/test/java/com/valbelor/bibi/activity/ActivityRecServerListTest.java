/*
 * Robolectric tests of the screen listing the user's published recordings: the private toggle, its
 * per-user limit, deleting a recording and opening one in the player. Each test logs a seeded user
 * in through MyScreens, opens the list and waits for rows. It then acts through a row's more panel
 * and checks the counter in the small title, the row's private mark and a newly opened list, which
 * loads what the server kept. The server starts once for the class, and its data is reset before
 * each test.
 */
package com.valbelor.bibi.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My published recordings, the private toggle, delete, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecServerListTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void seed() {
        BBServer.reset();
    }

    /**
     * Reads a laid-out child rather than an adapter position, so the row must be on screen.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private static ActivityRecServerList openList() {
        ActivityRecServerList screen = MyScreens.open(ActivityRecServerList.class);
        // Fails the test if no rows arrive, so callers can index row 0.
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(screen.getWindow().getDecorView()) > 0));
        return screen;
    }

    @Test
    public void toggleARecordingPrivateThenDeleteItAndPlayAnother() {
        MyScreens.login("13800000001");
        ActivityRecServerList screen = openList();
        View root = screen.getWindow().getDecorView();
        TextView smallTitle = screen.findViewById(R.id.tv_small_title);
        // rec_private_num takes the private count and the limit: 0 of 20 for this user before the
        // toggle.
        assertEquals(screen.getString(R.string.rec_private_num, 0, 20), smallTitle.getText().toString());
        int count = MyScreens.rows(root);
        RecyclerView list = MyScreens.list(root);
        String first = title(list, 0);

        // "more" on the first row, then the private toggle.
        list.getChildAt(0).findViewById(R.id.layout_more).performClick();
        // settle lets the more panel open; its name field must show the tapped row's title.
        AppHost.settle(300);
        assertEquals(first, ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        screen.findViewById(R.id.btn_private).performClick();
        // The counter moves to 1 of 20 and the row gains its private mark.
        assertTrue(AppHost.waitFor(() -> smallTitle.getText().toString().equals(screen.getString(R.string.rec_private_num, 1, 20))));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_private).getVisibility());

        // The server holds it private: a fresh list shows the mark too.
        ActivityRecServerList again = openList();
        assertEquals(View.VISIBLE, MyScreens.list(again.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.iv_private).getVisibility());

        // Delete it after confirming.
        list.getChildAt(0).findViewById(R.id.layout_more).performClick();
        AppHost.settle(300);
        screen.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_1 confirms; the row count then drops by one and the header title counts the rows
        // left.
        confirm.findViewById(R.id.btn_1).performClick();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(root) == count - 1));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.head_rec_list, count - 1), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Opening the list afresh shows that the server dropped the recording too.
        ActivityRecServerList fresh = openList();
        assertEquals(count - 1, MyScreens.rows(fresh.getWindow().getDecorView()));
        assertTrue(!first.equals(title(MyScreens.list(fresh.getWindow().getDecorView()), 0)));

        // Tapping a row opens the server player on that recording.
        String second = title(list, 0);
        // Called first to clear any started intent left from earlier, so the next call returns the
        // one this tap starts.
        MyScreens.nextStarted();
        list.getChildAt(0).performClick();
        assertEquals(ActivityPlayerServer.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        PlayerManager player = PlayerManager.getInstance();
        // PlayerManager's queue position points at the tapped recording.
        assertEquals(second, ((ServerRec) player.getAudioList().get(player.getPlayerPosition())).getRecTitle());
    }

    /** The row of a list position, scrolled into view (the screen shows one or two rows). */
    private static View row(RecyclerView list, int position) {
        // The holder is polled for after scrolling, since scrollToPosition does not lay the row
        // out at once.
        list.scrollToPosition(position);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Past the limit the server refuses the private toggle: its message shows and the recording stays public. */
    @Test
    public void thePrivateToggleIsRefusedPastTheLimit() {
        // Tom keeps one private recording (the newer), as many as his limit (seed).
        MyScreens.login("13800000002");
        ActivityRecServerList screen = openList();
        TextView smallTitle = screen.findViewById(R.id.tv_small_title);
        // This user is at the limit before the toggle: 1 of 1.
        assertEquals(screen.getString(R.string.rec_private_num, 1, 1), smallTitle.getText().toString());
        RecyclerView list = MyScreens.list(screen.getWindow().getDecorView());
        // Row 1 is the older, public recording.
        View older = row(list, 1);
        assertEquals("The Moon's Lantern", ((TextView) older.findViewById(R.id.tv_title)).getText().toString());

        older.findViewById(R.id.layout_more).performClick();
        AppHost.settle(300);
        screen.findViewById(R.id.btn_private).performClick();
        // The server's refusal message shows as a toast, and the counter and mark stay as they
        // were.
        assertTrue(AppHost.waitFor(() -> "You have reached the number of private recordings".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(screen.getString(R.string.rec_private_num, 1, 1), smallTitle.getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_private).getVisibility());
        // Still public on the server.
        ActivityRecServerList again = openList();
        // A list loaded afresh confirms the server still holds the recording as public.
        assertEquals(View.GONE, row(MyScreens.list(again.getWindow().getDecorView()), 1).findViewById(R.id.iv_private).getVisibility());
    }
}
