/*
 * Robolectric tests of the server-recording player, each checked on screen and by asking the test
 * server directly. They cover playback controls, gifts, favourites, comment likes, replies and
 * deletes, complaints and the sleep timer. The server starts once per class, its data is reset
 * before each test, and PlayerHelper.freshProcess runs both before and after, so queue state does
 * not carry from one test to the next. Most tests open the player from the Dynamic tab through
 * PlayerHelper, log in and then poll with AppHost.waitFor, because replies arrive asynchronously.
 * Favourites and likes are looked for on the server only after the player closes or moves on,
 * since they are not there before.
 */
package com.valbelor.bibi.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.manager.PlayModeManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.view.player.BBRecHeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayerServerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    @After
    public void forgetQueue() throws Exception {
        PlayerHelper.freshProcess();
    }

    @Before
    public void seed() {
        BBServer.reset();
    }

    /** A view of the panel open over the player (comment input, comment sheet). */
    private static <T extends View> T pop(ActivityPlayerServer player, int id) {
        // Looks only inside the pop-up container, so a view with the same id elsewhere in the
        // player is not matched; it returns null while the panel is closed, which the waits below
        // poll for.
        return player.findViewById(R.id.layout_fragment_pop).findViewById(id);
    }

    private static String text(View root, int id) {
        // Casts without a check, so the id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A recording from the Dynamic tab shows its info, gifts and comments and plays. */
    @Test
    public void recordingFromDynamicTabPlaysWithInfoGiftsAndComments() throws Exception {
        // Lily has given the recommended recording (the first one) two candies, worth 10.
        PlayerHelper.login("13800000001");
        // Sends the gift to the server as the logged-in user before the player opens, so the
        // player loads it on opening; the gift panel below must then show a total of 10 and one
        // giver row.
        PlayerHelper.ask("Gift/reward", "gift_res_id", "1", "gift_config_id", "1000002", "gift_config_num", "2");
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        String title = text(player.getWindow().getDecorView(), R.id.toolbar_title);
        assertFalse(title.isEmpty());
        assertFalse(text(player.getWindow().getDecorView(), R.id.tv_author).isEmpty());
        AppHost.waitFor(() -> PlayerHelper.commentRows(player) > 0);
        assertTrue(PlayerHelper.commentRows(player) > 0);
        // mGiftView is private, so reflection reads it; renaming that field breaks this test.
        View gifts = ReflectionHelpers.getField(player, "mGiftView");
        assertEquals("10", text(gifts, R.id.tv_num));
        assertEquals(1, ((EasyRecyclerView) gifts.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bt_menu_items).getVisibility());

        // The play button is expected to become visible once pause is pressed, and pressing it
        // resumes playback.
        player.findViewById(R.id.btn_pause).performClick();
        assertFalse(player.playerService.getIsPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_play).getVisibility());
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(player.playerService.getIsPlaying());

        // Dragging the seek bar to 20 s moves the track there.
        BBRecHeaderView header = (BBRecHeaderView) player.findViewById(R.id.layout_bg).getParent().getParent();
        SeekBar bar = player.findViewById(R.id.sb_progress);
        // Calls the header's seek-bar listener directly in the order a real drag produces: start,
        // a user change to 20000 ms, stop.
        header.onStartTrackingTouch(bar);
        header.onProgressChanged(bar, 20_000, true);
        header.onStopTrackingTouch(bar);
        // The result of waitFor is ignored here, so the assertions repeat its condition and also
        // require that playback continues after the seek.
        AppHost.waitFor(() -> player.playerService.getCurrentProgress(false) >= 20_000);
        assertTrue(player.playerService.getCurrentProgress(false) >= 20_000);
        assertTrue(player.playerService.getIsPlaying());

        // Next moves the queue to position 1; the wait needs both a new title and playback resumed
        // before checking.
        player.findViewById(R.id.btn_next).performClick();
        AppHost.waitFor(() -> !text(player.getWindow().getDecorView(), R.id.toolbar_title).equals(title) && player.playerService.getIsPlaying());
        assertEquals(1, player.playerService.getCurrentPosition());
        assertNotEquals(title, text(player.getWindow().getDecorView(), R.id.toolbar_title));

        // Checks only that the mode changes, not which mode follows.
        int mode = PlayModeManager.getInstance().getPlayMode();
        player.findViewById(R.id.btn_mode).performClick();
        assertNotEquals(mode, PlayModeManager.getInstance().getPlayMode());
    }

    /** Favourite the recording and like a comment; both reach the server when the player closes. */
    @Test
    public void favouriteAndLikesAreSentWhenThePlayerCloses() throws Exception {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        PlayerHelper.login("13800000002");
        AppHost.waitFor(() -> PlayerHelper.commentRows(player) > 0);
        PlayerHelper.clickBar(player, "collect");
        assertEquals(player.getString(R.string.tip_collect), ShadowToast.getTextOfLatestToast());
        View row = PlayerHelper.row(player, 1);
        row.findViewById(R.id.layout_praise).performClick();
        assertEquals("1", text(row, R.id.tv_praise));
        // Right after the taps the server still lists no favourites, so the sending must come
        // later.
        assertEquals(0, PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list").size());

        // finish() triggers the sending; the poll treats a failing request as "not yet" rather
        // than ending the test.
        player.finish();
        AppHost.waitFor(() -> {
            try {
                return PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list").size());
        String recIdFav = PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list")
                .get(0).getAsJsonObject().get("rec_id").getAsString();
        // Sums is_praise over the comments of the favourited recording; a total of 1 means the
        // single like reached the server.
        int praised = 0;
        for (JsonElement c : PlayerHelper.ask("Comment/getListByRecord", "comment_res_id", recIdFav, "page", "1").getAsJsonArray("comment_list")) {
            praised += c.getAsJsonObject().get("is_praise").getAsInt();
        }
        assertEquals(1, praised);
    }

    /** A favourite set on one recording reaches the server when the player moves on to the next. */
    @Test
    public void favouriteIsSentWhenMovingOnToTheNextRecording() throws Exception {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        PlayerHelper.login("13800000002");
        String title = text(player.getWindow().getDecorView(), R.id.toolbar_title);
        PlayerHelper.clickBar(player, "collect");
        player.findViewById(R.id.btn_next).performClick();
        // The favourite must reach the server on moving to the next recording, before any close.
        assertTrue(AppHost.waitFor(() -> {
            try {
                return PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // Closing after the move keeps it: the first recording stays the one favourite.
        player.finish();
        // settle gives the close time to send anything further; the list must still hold one
        // favourite, the first recording, matched by title.
        AppHost.settle(300);
        JsonArray favs = PlayerHelper.ask("RecordFav/getRecordFavList", "page", "1").getAsJsonArray("rec_fav_list");
        assertEquals(1, favs.size());
        assertEquals(title, favs.get(0).getAsJsonObject().get("rec_title").getAsString());
    }

    /** Comment, reply to another's comment, delete one's own; the list and the server follow. */
    @Test
    public void commentReplyAndDelete() throws Exception {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        PlayerHelper.login("13800000002");
        assertTrue(AppHost.waitFor(() -> PlayerHelper.commentRows(player) > 0));
        // Row 0 holds no comment; a new comment appears at row 1, as the asserts below show.
        int rows = PlayerHelper.commentRows(player);

        PlayerHelper.clickBar(player, "comment");
        assertTrue(AppHost.waitFor(() -> pop(player, R.id.edit_comment) != null));
        EditText edit = pop(player, R.id.edit_comment);
        edit.setText("Lovely reading");
        // Sends through the editor's send action, as the keyboard's send key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHost.waitFor(() -> PlayerHelper.commentRows(player) == rows + 1));
        assertEquals("Lovely reading", text(PlayerHelper.row(player, 1), R.id.tv_content));

        // Another's comment: the sheet offers reply; the reply names whom it answers.
        String myNick = text(PlayerHelper.row(player, 1), R.id.tv_author);
        // Scans from row 2 for the first comment by another author; the seed must hold one, or the
        // row lookups run past the list.
        int p = 2;
        while (text(PlayerHelper.row(player, p), R.id.tv_author).equals(myNick)) {
            p++;
        }
        View other = PlayerHelper.row(player, p);
        String otherNick = text(other, R.id.tv_author);
        other.performClick();
        assertTrue(AppHost.waitFor(() -> pop(player, R.id.layout_delete) != null));
        // On another author's comment the sheet hides delete and offers reply.
        assertEquals(View.GONE, pop(player, R.id.layout_delete).getVisibility());
        pop(player, R.id.layout_replay).performClick();
        // Waits for the sheet to give way to the input: the reply entry gone and the edit box
        // present.
        assertTrue(AppHost.waitFor(() -> pop(player, R.id.edit_comment) != null && pop(player, R.id.layout_replay) == null));
        EditText reply = pop(player, R.id.edit_comment);
        assertEquals("@" + otherNick, reply.getHint().toString());
        reply.setText("Thank you");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppHost.waitFor(() -> PlayerHelper.commentRows(player) == rows + 2));
        // The reply becomes the newest row and shows whom it answers.
        assertEquals(otherNick, text(PlayerHelper.row(player, 1), R.id.tv_replay));

        // After the insert, a like on a row that moved lands on the comment tapped.
        PlayerHelper.row(player, 2).findViewById(R.id.layout_praise).performClick();
        // Row p maps to list index p - 1: after the reply the typed comment sits at row 2 and
        // index 1, so the like on row 2 must set its flag.
        List<Comment> comments = ReflectionHelpers.getField(player, "mCommentList");
        assertEquals("Lovely reading", comments.get(1).getCommentContent());
        assertEquals(1, comments.get(1).getIsPraise());

        // One's own comment: the sheet offers delete.
        PlayerHelper.row(player, 1).performClick();
        assertTrue(AppHost.waitFor(() -> pop(player, R.id.layout_delete) != null));
        // On one's own comment the sheet shows delete.
        assertEquals(View.VISIBLE, pop(player, R.id.layout_delete).getVisibility());
        pop(player, R.id.layout_delete).performClick();
        assertTrue(AppHost.waitFor(() -> PlayerHelper.commentRows(player) == rows + 1
                && "Lovely reading".equals(text(PlayerHelper.row(player, 1), R.id.tv_content))));
        assertEquals(rows + 1, PlayerHelper.commentRows(player));
        assertEquals("Lovely reading", text(PlayerHelper.row(player, 1), R.id.tv_content));

        // After the removal, unliking the moved row unlikes that comment.
        PlayerHelper.row(player, 1).findViewById(R.id.layout_praise).performClick();
        // With the reply deleted, the typed comment is back at row 1 and index 0, and unliking row
        // 1 must clear its flag.
        assertEquals(0, comments.get(0).getIsPraise());
    }

    /** Picks the second reason on the complaint page the app opened and sends it: the complaint is filed and the page closes. */
    private static void complain() {
        // Must run right after the action that starts the complaint activity. The toast is reset
        // so that the asserted toast comes from sending.
        ActivityComplaint complaint = (ActivityComplaint) AppHost.openNextStarted();
        android.support.v7.widget.RecyclerView reasons = complaint.findViewById(R.id.recyclerView);
        reasons.getChildAt(1).performClick();
        ShadowToast.reset();
        complaint.findViewById(R.id.toolbar_right_text).performClick();
        AppHost.waitFor(complaint::isFinishing);
        assertTrue(complaint.isFinishing());
        assertEquals(complaint.getString(R.string.tip_complaint), ShadowToast.getTextOfLatestToast());
    }

    /** The menu's report and a comment's sheet open the reasons; sending one files the complaint and closes. */
    @Test
    public void reportRecordingFromMenuAndCommentFromItsSheet() {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        player.findViewById(R.id.toolbar_right).performClick();
        // The menu opens in a popup window, reached through the application shadow; item 1 leads
        // to the complaint page.
        ListView menu = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);
        complain();

        assertTrue(AppHost.waitFor(() -> PlayerHelper.commentRows(player) > 0));
        PlayerHelper.row(player, 1).performClick();
        AppHost.waitFor(() -> pop(player, R.id.layout_report) != null);
        pop(player, R.id.layout_report).performClick();
        // Gives the report action time to start the complaint activity before complain() takes it.
        AppHost.passTime(1000);
        complain();
    }

    /** The sleep timer sets an alarm; when it fires, playback pauses and the timer clears. */
    @Test
    public void sleepTimerPausesPlayback() {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        player.findViewById(R.id.toolbar_right).performClick();
        ListView menu = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the same menu opens the alarm page.
        menu.performItemClick(null, 0, 0);
        ActivityAlarm alarm = (ActivityAlarm) AppHost.openNextStarted();
        android.support.v7.widget.RecyclerView times = alarm.findViewById(R.id.recyclerView);
        // Row 1 of the time list gives the 600 s timeout asserted below.
        times.getChildAt(1).performClick();
        alarm.findViewById(R.id.toolbar_left).performClick();
        // "10 minutes": the pause is set 600 s ahead.
        assertEquals(600, SharedPreferenceManager.getAlarmTimeOut());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        // The alarm is set against the wall clock, so the time left is just under 600000 ms; the
        // lower bound of 590000 allows up to 10 s spent since it was set.
        long ahead = scheduled.triggerAtTime - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), ahead > 590_000 && ahead <= 600_000);
        assertTrue(player.playerService.getIsPlaying());
        try {
            // Sending the alarm's PendingIntent by hand makes it go off now; a failure to send
            // becomes an assertion error.
            scheduled.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppHost.waitFor(() -> !player.playerService.getIsPlaying());
        assertFalse(player.playerService.getIsPlaying());
        // A timeout of -1 shows the timer has been cleared.
        assertEquals(-1, SharedPreferenceManager.getAlarmTimeOut());
    }
}
