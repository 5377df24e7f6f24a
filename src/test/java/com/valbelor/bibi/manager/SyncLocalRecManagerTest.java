/*
 * Checks that granting storage access to ActivityHome turns recordings left in the external Voice
 * folder into Realm drafts. The test creates four files with differently shaped names, grants both
 * storage permissions on the shadow application, then calls onRequestPermissionsResult directly,
 * as the system would after its prompt. It asserts which titles became drafts and which files were
 * deleted, renamed or kept. It then runs the import again under a changed sync version name to
 * show that a repeat adds nothing.
 */
package com.valbelor.bibi.manager;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.DateUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Once storage may be read, the recordings of older versions in Voice/ become drafts. */
@RunWith(RobolectricTestRunner.class)
public class SyncLocalRecManagerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void grantedStorageImportsOldRecordingsAsDrafts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is the package name's Voice directory under external storage, which is where
        // the import scans.
        File voice = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/Voice");
        // mkdirs returns false if the folder already exists, so this needs storage that starts
        // empty.
        assertTrue(voice.mkdirs());
        // The last old name's title is "a_b" in Base64.
        String[] names = {"bb_12_1500000000000_Moon.mp3", "bb_1500000000001_a_b.mp3", "bb_temp_1500000000002.mp3",
                "bb_1500000000003_x_y_YV9i.mp3"};
        for (String name : names) {
            assertTrue(new File(voice, name).createNewFile());
        }
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // No drafts exist before the grant, so any import afterwards comes from the permission
        // result alone.
        assertEquals(0, new RealmHelper(home).queryAllLocalRec().size());

        // The user allows storage access.
        shadowOf(app).grantPermissions(storage);
        // The result array lists one grant for each of the two permissions, in the same order.
        home.onRequestPermissionsResult(10000, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        List<String> titles = draftTitles(home);
        // Four files give three drafts, because the temp file is deleted instead of imported.
        assertEquals(3, titles.size());
        assertTrue(titles.contains("12:1500000000000:Moon"));
        assertTrue(titles.contains("0:1500000000003:a_b"));
        List<String> files = Arrays.asList(voice.list());
        assertFalse(files.contains("bb_temp_1500000000002.mp3"));
        assertTrue(files.contains("bb_12_1500000000000_Moon.mp3"));
        assertFalse(files.contains("bb_1500000000001_a_b.mp3"));
        // The second file is moved into the app's voice path under a new name: article id 0, its
        // timestamp, then that timestamp formatted by DateUtils.
        assertTrue(new File(AppManager.getVoicePath("bb_0_1500000000001_" + DateUtils.format2Str(1500000000001L) + ".mp3")).exists());
        assertTrue(files.contains("bb_0_1500000000003_a_b.mp3"));

        // A later version scans the renamed files again and adds nothing.
        SharedPreferenceManager.putSyncVersionName("0.9.0");
        home.onRequestPermissionsResult(10000, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Comparing whole lists, order included, shows the second scan neither adds nor reorders
        // drafts.
        assertEquals(titles, draftTitles(home));
    }

    private static List<String> draftTitles(ActivityHome home) {
        List<String> titles = new ArrayList<>();
        for (LocalRec rec : new RealmHelper(home).queryAllLocalRec()) {
            // Joins article id, creation time and title into one string per draft so each draft is
            // asserted in a single comparison.
            titles.add(rec.getArticleId() + ":" + rec.getCreateTime() + ":" + rec.getTitle());
        }
        return titles;
    }
}
