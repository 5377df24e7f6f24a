/*
 * Exercises playback across several screens. It covers the server player's queue sheet and play
 * modes, reopening the player of the current track from the home toolbar, the local player for
 * white noise and for a saved draft, and the rule for downloading audio on mobile data. Every test
 * starts and ends with PlayerHelper.freshProcess, so one test's queue and playing state do not
 * reach the next. Track ends are produced by moving AppHost's clock forward by TRACK_MILLIS.
 */
package com.valbelor.bibi.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.download.DownloadService;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.enums.PlayModeEnum;
import com.valbelor.bibi.manager.PlayModeManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.manager.rec.LocalRecManager;
import com.valbelor.bibi.realm.RealmHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackQueueTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    @After
    public void forgetQueue() throws Exception {
        PlayerHelper.freshProcess();
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static void setMode(PlayModeEnum mode) {
        // setPlayMode takes no argument and steps to the next mode, so the loop keeps calling it
        // until the current mode equals the wanted one.
        while (PlayModeManager.getInstance().getPlayMode() != mode.getPlayMode()) {
            PlayModeManager.getInstance().setPlayMode();
        }
    }

    /** The queue sheet lists the recordings and plays the one tapped; a finished track moves on by the play mode. */
    @Test
    public void queueSheetAndPlayModes() {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        int size = PlayerManager.getInstance().getMusicList().size();
        // More than two tracks are needed so that position 2 exists and List mode has somewhere to
        // move on to.
        assertTrue(size > 2);
        player.findViewById(R.id.btn_list).performClick();
        // Waits until the sheet, with its close button, has been inflated into the player.
        AppHost.waitFor(() -> player.findViewById(R.id.tv_close) != null);
        // The queue list sits inside the player's bottom area.
        RecyclerView queue = ((EasyRecyclerView) player.findViewById(R.id.layout_bottom_area).findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(size, queue.getAdapter().getItemCount());
        // The third entry's title is read before the tap so it can be compared with the toolbar
        // afterwards.
        String third = ((TextView) queue.getChildAt(2).findViewById(R.id.tv_title)).getText().toString();
        queue.getChildAt(2).performClick();
        // The switch happens asynchronously, so position, playing state and toolbar title all have
        // to catch up.
        AppHost.waitFor(() -> player.playerService.getCurrentPosition() == 2 && player.playerService.getIsPlaying()
                && third.equals(title(player)));
        assertEquals(third, title(player));

        // Single: the finished track starts again.
        setMode(PlayModeEnum.Single);
        // Moving the clock one track length ends the current track; in Single mode position 2
        // starts again.
        AppHost.passTime(AppHost.TRACK_MILLIS);
        AppHost.settle(200);
        assertEquals(2, player.playerService.getCurrentPosition());
        assertTrue(player.playerService.getIsPlaying());
        // List: the next one plays, and after the last comes the first.
        setMode(PlayModeEnum.List);
        // Changing the mode also stores it in SharedPreferenceManager.
        assertEquals(PlayModeEnum.List.getPlayMode(), SharedPreferenceManager.getPlayMode());
        // Starting from position 2, each track length moves one place on: with size 4, i = 3
        // expects 3 and i = 4 expects 4 % 4 = 0, the first track, so the loop ends right after the
        // wrap.
        for (int i = 3; i <= size; i++) {
            AppHost.passTime(AppHost.TRACK_MILLIS);
            int expected = i % size;
            AppHost.waitFor(() -> player.playerService.getCurrentPosition() == expected && player.playerService.getIsPlaying());
            assertEquals(expected, player.playerService.getCurrentPosition());
        }
        assertTrue(player.playerService.getIsPlaying());
    }

    /** The home toolbar's music button opens the player of what is playing, which goes on playing. */
    @Test
    public void toolbarButtonOpensThePlayerOfWhatIsPlaying() {
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        AppHost.waitFor(() -> !title(player).isEmpty());
        // The title and path are recorded before leaving, to compare with the reopened player.
        String playing = title(player);
        String path = player.playerService.getMusicPath();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The button on the right of the home toolbar starts the player of the current track.
        home.findViewById(R.id.toolbar_right).performClick();
        ActivityPlayerServer again = (ActivityPlayerServer) AppHost.openNextStarted();
        AppHost.waitFor(() -> playing.equals(title(again)));
        assertEquals(playing, title(again));
        // The reopened player reports the same path and is still playing.
        assertEquals(path, again.playerService.getMusicPath());
        assertTrue(again.playerService.getIsPlaying());
    }

    /** A white noise from its list opens the local player, which plays it without the publish button. */
    @Test
    public void whiteNoiseOpensTheLocalPlayer() {
        AppHost.runServices();
        ActivityWhiteNoise list = Robolectric.buildActivity(ActivityWhiteNoise.class).setup().get();
        android.widget.ListView view = list.findViewById(R.id.pinned_white_noise);
        // Row 1 is tapped with item id 1 passed directly instead of being read from the adapter.
        view.performItemClick(view.getChildAt(1), 1, 1);
        ActivityPlayerLocal player = (ActivityPlayerLocal) AppHost.openNextStarted();
        AppHost.waitFor(() -> player.playerService != null && player.playerService.getIsPlaying());
        assertTrue(player.playerService.getIsPlaying());
        assertFalse(title(player).isEmpty());
        // The publish area is hidden for white noise, while the draft test expects it to be
        // visible.
        assertEquals(View.GONE, player.findViewById(R.id.layout_publish).getVisibility());
        player.findViewById(R.id.btn_pause).performClick();
        // The pause button stops the service at once, so this is checked without waiting.
        assertFalse(player.playerService.getIsPlaying());
    }

    /** A draft from the drafts list opens the local player, which plays it and offers publishing. */
    @Test
    public void draftOpensTheLocalPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.runServices();
        // A take saved as a draft, as the publish page's draft button saves it.
        LocalRec draft = new LocalRec();
        // The create time keys both the file paths and the stored record.
        draft.setCreateTime(System.currentTimeMillis());
        draft.setTitle("Bedtime draft");
        draft.setTimeLen(AppHost.TRACK_MILLIS);
        // A 4096-byte file is written at the temporary path built with the literal {recName}, and
        // the test then waits until a file exists at the path built with the draft's title.
        Files.write(new File(AppManager.getLocalRecFileTempPath(draft.getCreateTime(), 0, "{recName}")).toPath(), new byte[4096]);
        LocalRecManager.addLocalRec(new RealmHelper(app), draft);
        assertTrue(AppHost.waitFor(() -> AppManager.isExistRecFile(draft.getCreateTime(), 0, "Bedtime draft")));

        ActivityLocalRecList drafts = Robolectric.buildActivity(ActivityLocalRecList.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) drafts.findViewById(R.id.recyclerView)).getRecyclerView();
        // The draft is expected at child 1, so the list must have more than one child before the
        // tap.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 1));
        list.getChildAt(1).performClick();
        ActivityPlayerLocal player = (ActivityPlayerLocal) AppHost.openNextStarted();
        assertTrue(AppHost.waitFor(() -> player.playerService != null && player.playerService.getIsPlaying()));
        // The service plays the file at the path built from the create time, index 0 and the
        // title.
        assertEquals(AppManager.getLocalRecFilePath(draft.getCreateTime(), 0, "Bedtime draft"), player.playerService.getMusicPath());
        assertEquals("Bedtime draft", title(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_publish).getVisibility());
    }

    /** The audio is downloaded on Wi-Fi or with the mobile-data switch on; otherwise the user is asked first. */
    @Test
    public void downloadFollowsWifiOrTheSwitchElseAsks() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile one before the player opens, and opening the
        // player is what raises the question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ArrayList<View> tip = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(tip, app.getString(R.string.tip_download_4g), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the dialog carries the tip_download_4g text.
        assertEquals(1, tip.size());
        String url = player.playerService.getMusicPath();
        // The file name is the last path segment of the playing URL, so a URL ending in /rec_1.mp3
        // would map to rec_1.mp3 in the download folder.
        File mp3 = new File(AppManager.getDownloadPath(url.substring(url.lastIndexOf('/') + 1)));
        assertFalse(mp3.exists());
        // Downloading anyway fetches the recording into the download folder.
        ask.findViewById(R.id.btn_1).performClick();
        // The download runs asynchronously, so the test polls until the file is non-empty.
        assertTrue(AppHost.waitFor(() -> mp3.length() > 0));

        SharedPreferenceManager.set4GIsOpen(true);
        // With the switch on, the download starts DownloadService directly even on mobile data,
        // with no dialog.
        PlayerManager.getInstance().downloadRecMp3(player, false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        SharedPreferenceManager.set4GIsOpen(false);
        // With the switch off but a Wi-Fi network active, the service is also started without
        // asking.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PlayerManager.getInstance().downloadRecMp3(player, false);
        started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
    }
}
