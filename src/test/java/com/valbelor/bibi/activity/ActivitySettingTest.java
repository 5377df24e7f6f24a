/*
 * Drives the settings screen under Robolectric and checks what each of its rows does. The first
 * test reaches the screen from the home screen's fourth bottom tab, taps each row and checks the
 * intent, toast, clipboard text, preference or dialog that follows. Two tests write files of known
 * sizes into the download and article folders and compare the cache sizes shown on the settings
 * and cleaning screens, once under a German default locale. The last test calls DataCleanManager
 * directly to check which voice-folder files count as temporary recordings.
 */
package com.valbelor.bibi.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.fragment.DialogFragmentLogin;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.DataCleanManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub and its rows, and cleaning the cache. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /**
     * Runs once before any test of the class, so every test can reach the server through AppHost.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * Reads the text on a row's right side, which the hotline check and the cache tests compare
     * with a dialled number or a size.
     */
    private static String rightValue(android.view.View row) {
        return ((TextView) row.findViewById(R.id.widget_right_value)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheirTargetsAndTheLoginRowLogsOut() {
        // Logging in first means the login row starts out as the log-out row that the end of this
        // test taps.
        MyScreens.login("13800000002");
        // From the launcher: home, the Me tab, its settings row.
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        ((ViewGroup) home.findViewById(R.id.layout_bottom_tab)).getChildAt(3).performClick();
        // Lets the work queued by the tab click run before the settings row is looked up.
        AppHost.passTime(0);
        MyScreens.row(home, R.string.head_setting).performClick();
        // openNextStarted turns the intent the row started into a live ActivitySetting, so the
        // rest of the test taps that screen's rows.
        ActivitySetting screen = (ActivitySetting) AppHost.openNextStarted();

        MyScreens.row(screen, R.string.menu_noise).performClick();
        // Each nextStarted call removes the intent from Robolectric's queue of started activities,
        // so every assertion sees only the intent its own tap produced.
        assertEquals(ActivityWhiteNoise.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        MyScreens.row(screen, R.string.menu_clean).performClick();
        assertEquals(ActivityClean.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        MyScreens.row(screen, R.string.menu_rate).performClick();
        // The rate row starts an intent whose data is a market URI naming the app's package.
        assertEquals("market://details?id=com.valbelor.bibi", MyScreens.nextStarted().getDataString());
        MyScreens.row(screen, R.string.menu_update).performClick();
        // The update check ends in a toast, so the test polls until the latest toast text is the
        // success tip.
        assertTrue(AppHost.waitFor(() -> screen.getString(R.string.tip_update_success).equals(ShadowToast.getTextOfLatestToast())));
        MyScreens.row(screen, R.string.menu_weChat_service).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service row copies the text of R.string.weChat_service to the system clipboard.
        assertEquals(screen.getString(R.string.weChat_service), clip.getText().toString());

        // The hotline asks for CALL_PHONE; once granted it calls the number the row shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted before the tap, and the call intent is read only after 200 ms
        // of settling.
        MyScreens.row(screen, R.string.menu_about).performClick();
        AppHost.settle(200);
        Intent call = MyScreens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number must be exactly the row's right-hand value after a tel: prefix.
        assertEquals("tel:" + rightValue(MyScreens.row(screen, R.string.menu_about)), call.getDataString());

        // Mobile data: turning it on waits for the confirmation; turning it off needs none.
        screen.findViewById(R.id.widget_switch).performClick();
        // The tap alone leaves the stored flag false while the confirmation dialog is open.
        assertFalse(SharedPreferenceManager.get4GIsOpen());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_1).performClick();
        // Pressing the dialog's btn_1 is what stores true.
        assertTrue(SharedPreferenceManager.get4GIsOpen());
        screen.findViewById(R.id.widget_switch).performClick();
        // A second tap turns the flag off at once, with no dialog in between.
        assertFalse(SharedPreferenceManager.get4GIsOpen());

        // The login row: log out through its sheet, then it offers the login dialog.
        MyScreens.row(screen, R.string.btn_login_out).performClick();
        AppHost.settle(200);
        // The row opens a bottom sheet tagged DialogFragmentSheet, and its log-out item is tapped
        // after 200 ms of settling.
        MyScreens.tapSheetItem(screen, R.string.btn_login_out);
        // Logging out completes asynchronously, so the test polls first for the stored user to be
        // logged out, then for the row's title to read the log-in text.
        assertTrue(AppHost.waitFor(() -> !DataManager.getInstance().userInfoModel.isLogin()));
        assertTrue(AppHost.waitFor(() -> screen.getString(R.string.btn_login_in).equals(
                ((TextView) MyScreens.row(screen, R.string.btn_login_in).findViewById(R.id.widget_title)).getText().toString())));
        MyScreens.row(screen, R.string.btn_login_in).performClick();
        AppHost.settle(200);
        // With no user logged in, the same row opens the login dialog fragment under the tag
        // DialogFragmentLogin.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("DialogFragmentLogin") instanceof DialogFragmentLogin);
    }

    @Test
    public void cleaningDownloadsZeroesItsRowTheTotalAndTheSettingsRow() throws Exception {
        AppHost.runServices();
        File downloads = new File(AppManager.getDownloadPath(""));
        // 300 × 1024 = 307200 bytes go into the download folder and 200 × 1024 = 204800 bytes into
        // the article folder; the settings row shows both together.
        Files.write(new File(downloads, "rec_1.mp3").toPath(), new byte[300 * 1024]);
        File articles = new File(AppManager.getArticleFilePath());
        Files.write(new File(articles, "article_1.txt").toPath(), new byte[200 * 1024]);
        ActivitySetting settings = MyScreens.open(ActivitySetting.class);
        assertEquals("0.49M", rightValue(MyScreens.row(settings, R.string.menu_clean)));
        // Drains any intent started while the settings screen opened, so openNextStarted below
        // builds the cleaning screen.
        MyScreens.nextStarted();
        MyScreens.row(settings, R.string.menu_clean).performClick();
        ActivityClean clean = (ActivityClean) AppHost.openNextStarted();
        // The cleaning screen shows the recordings row and the total separately, and each is
        // checked again after cleaning.
        assertEquals("296.96K", rightValue(MyScreens.row(clean, R.string.menu_clean_rec)));
        assertEquals("501.76K", rightValue(MyScreens.row(clean, R.string.menu_clean_all)));

        // Cleaning the recordings row first asks through a bottom sheet, whose clean item is
        // tapped after 200 ms of settling.
        MyScreens.row(clean, R.string.menu_clean_rec).performClick();
        AppHost.settle(200);
        MyScreens.tapSheetItem(clean, R.string.btn_clean);
        AppHost.settle(200);
        // Only the download folder is emptied; the article file stays, so the total drops to that
        // file's 204800 bytes.
        assertEquals(0, downloads.list().length);
        assertEquals(1, articles.list().length);
        assertEquals("0K", rightValue(MyScreens.row(clean, R.string.menu_clean_rec)));
        assertEquals("204.80K", rightValue(MyScreens.row(clean, R.string.menu_clean_all)));
        assertEquals(clean.getString(R.string.tip_clean_success), ShadowToast.getTextOfLatestToast());
        // The settings screen, still alive underneath, shows the new total as well, so cleaning
        // has to update it without the screen being reopened.
        assertEquals("204.80K", rightValue(MyScreens.row(settings, R.string.menu_clean)));
    }

    @Test
    public void settingsShowTheCacheSizeOnADeviceThatWritesDecimalCommas() throws Exception {
        // The default locale is saved here and restored in finally, so the German locale cannot
        // carry over into later tests in the same JVM.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AppHost.runServices();
            Files.write(new File(AppManager.getDownloadPath(""), "rec_1.mp3").toPath(), new byte[300 * 1024]);
            ActivitySetting settings = MyScreens.open(ActivitySetting.class);
            // Even under the German locale the size is shown with a dot: the 307200-byte file
            // appears as 0.29M.
            assertEquals("0.29M", rightValue(MyScreens.row(settings, R.string.menu_clean)));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void temporaryRecordingsAreOnlyTheVoiceFolderBbTempMp3s() throws Exception {
        AppHost.runServices();
        // Without storage access there is no temporary recording to count.
        assertEquals(0, DataCleanManager.getTempRecordCacheSize(), 0);
        // Granting read access is what lets the size count any file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File voice = new File(AppManager.getVoicePath());
        File temp = new File(voice, "bb_temp_1.mp3");
        File kept = new File(voice, "my_story.mp3");
        File other = new File(voice, "bb_temp_2.wav");
        // All three files are 512 KiB; only one has both the bb_temp prefix and the .mp3 ending,
        // one has another name and one another extension.
        for (File f : new File[]{temp, kept, other}) {
            Files.write(f.toPath(), new byte[512 * 1024]);
        }
        // Only bb_temp_1.mp3 counts: its 524288 bytes give 0.5, so the size is in units of 1024 ×
        // 1024 bytes.
        assertEquals(0.5, DataCleanManager.getTempRecordCacheSize(), 0);
        // Clearing deletes the counted file and leaves the other two in place.
        DataCleanManager.clearTempRecordCache();
        assertFalse(temp.exists());
        assertTrue(kept.exists() && other.exists());
        assertEquals(0, DataCleanManager.getTempRecordCacheSize(), 0);
    }
}
