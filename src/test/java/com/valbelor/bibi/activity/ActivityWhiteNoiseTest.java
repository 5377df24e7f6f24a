/*
 * Opens the white-noise list, taps one track and follows it into the local player. The list mixes
 * age headers and tracks in one adapter. The tap must start ActivityPlayerLocal with
 * PlayerEnum.white and point the shared PlayerManager queue at the tapped track. The player
 * activity is then built from that intent, and the test waits until its service plays that track's
 * URL, which must answer HTTP 200 with audio/mpeg.
 */
package com.valbelor.bibi.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.manager.player.PlayerManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The white-noise list, a track opened in the local player and played from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWhiteNoiseTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void aTrackOfTheSecondAgeGroupPlays() throws Exception {
        AppHost.runServices();
        ActivityWhiteNoise screen = MyScreens.open(ActivityWhiteNoise.class);
        ListView list = screen.findViewById(R.id.pinned_white_noise);
        // 4 age headers and 15 tracks.
        assertEquals(19, list.getAdapter().getCount());
        // Row 7 is the second track under the second header (after 1 + 4 rows of the first group).
        int row = 7;
        assertEquals("电风扇", ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString());
        // Drains any intent started while the list opened, so the next read is the one from the
        // tap.
        MyScreens.nextStarted();
        // performItemClick takes the row view, its adapter position and its item id, and all three
        // refer to row 7.
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));

        Intent next = MyScreens.nextStarted();
        assertEquals(ActivityPlayerLocal.class.getName(), next.getComponent().getClassName());
        assertEquals(PlayerEnum.white, next.getSerializableExtra("player_enum"));
        PlayerManager manager = PlayerManager.getInstance();
        Mp3Info track = (Mp3Info) manager.getAudioList().get(manager.getPlayerPosition());
        assertEquals("电风扇", track.getTitle());
        // Track URLs lie under the base given by the bibi.server.base system property.
        assertTrue(track.getUrl().startsWith(System.getProperty("bibi.server.base")));

        ActivityPlayerLocal player = org.robolectric.Robolectric.buildActivity(ActivityPlayerLocal.class, next).setup().get();
        // A one-element array lets the lambda keep the path it saw, since locals captured by a
        // lambda must be effectively final.
        String[] playing = {null};
        assertTrue(AppHost.waitFor(() -> player.playerService != null && player.playerService.getIsPlaying()
                && (playing[0] = player.playerService.getMusicPath()) != null));
        // The tapped track is the one playing, fetched from the stand-in.
        assertEquals(track.getUrl(), playing[0]);
        // The service's position is compared with the track's index in the queue, not with the
        // list row 7.
        assertEquals(manager.getAudioList().indexOf(track), player.playerService.getCurrentPosition());
        HttpURLConnection audio = (HttpURLConnection) new URL(playing[0]).openConnection();
        // Opens a real HTTP connection to the playing URL.
        assertEquals(200, audio.getResponseCode());
        assertEquals("audio/mpeg", audio.getContentType());
    }
}
