/*
 * Robolectric test of the local-recording store: it adds two recordings through LocalRecManager,
 * renames one and deletes it, checking the rows RealmHelper returns and the recording files
 * AppManager locates. After each change AppHost.waitFor polls until the expected rows or files
 * appear, and only then does the test read them.
 */
package com.valbelor.bibi.realm;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.rec.LocalRecManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own storage calls on the Realm replacement: local recordings. */
@RunWith(RobolectricTestRunner.class)
public class RealmStorageTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private static LocalRec rec(int articleId, long createTime, String title) {
        LocalRec rec = new LocalRec();
        rec.setArticleId(articleId);
        rec.setCreateTime(createTime);
        rec.setTitle(title);
        return rec;
    }

    @Test
    public void localRecAddedListedNewestFirstRenamedAndDeleted() throws Exception {
        final RealmHelper helper = new RealmHelper(RuntimeEnvironment.getApplication());
        // A finished recording waits under its temp name until it is saved.
        File temp = new File(AppManager.getLocalRecFileTempPath(1000L, 11, "{recName}"));
        // createNewFile returns false when the file already exists, so a temp file left over from
        // an earlier run also fails this assert.
        assertTrue(temp.createNewFile());
        LocalRecManager.addLocalRec(helper, rec(11, 1000L, "Old"));
        LocalRecManager.addLocalRec(helper, rec(12, 2000L, "New"));
        assertTrue(AppHost.waitFor(() -> helper.queryAllLocalRec().size() == 2));
        List<LocalRec> list = helper.queryAllLocalRec();
        // Newest first: createTime 2000 ("New") comes before 1000 ("Old"), though "Old" was added
        // first.
        assertEquals("New", list.get(0).getTitle());
        assertEquals("Old", list.get(1).getTitle());
        // Saving record 11 has moved its temp file to the name built from its title.
        assertFalse(temp.exists());
        assertTrue(AppManager.isExistRecFile(1000L, 11, "Old"));

        LocalRecManager.modifyLocalRec(helper, rec(11, 1000L, "Renamed"));
        assertTrue(AppHost.waitFor(() -> AppManager.isExistRecFile(1000L, 11, "Renamed")));
        // Still index 1: renaming keeps createTime 1000, so record 11 stays after record 12.
        assertEquals("Renamed", helper.queryAllLocalRec().get(1).getTitle());

        // The path is built before deleting because the file check below runs after the row is
        // gone.
        String path = AppManager.getLocalRecFilePath(1000L, 11, "Renamed");
        LocalRecManager.deleteLocalRec(helper, helper.queryAllLocalRec().get(1), path);
        assertTrue(AppHost.waitFor(() -> helper.queryAllLocalRec().size() == 1));
        assertEquals(12, helper.queryAllLocalRec().get(0).getArticleId());
        // the file goes once the commit's success reaches the main thread
        assertTrue(AppHost.waitFor(() -> !new File(path).exists()));
        helper.close();
    }
}
