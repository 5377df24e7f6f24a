/*
 * Walks ArticleManager's template state through three results against one RealmHelper: a cleared
 * MD5 gives none, MD5 t1 with nothing on disk gives download, and an unpacked download gives
 * local. The receiver from getTemplDownloadReceiver is fed broadcast intents directly. Its
 * callback results are collected in loads as "ok path" strings, so each assertion reads one call
 * in order.
 */
package com.valbelor.bibi.manager.article;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.download.DownLoadTypeEnum;
import com.valbelor.bibi.entity.FileInfo;
import com.valbelor.bibi.enums.DownloadStateEnum;
import com.valbelor.bibi.realm.RealmHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The article template: bundled, to download, or unpacked from a finished download. */
@RunWith(RobolectricTestRunner.class)
public class ArticleManagerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void templateIsBundledDownloadedOrUnpacked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RealmHelper realm = new RealmHelper(app);
        ArticleManager manager = ArticleManager.getInstance();
        manager.setArticleTemplMD5("");
        assertEquals(DownloadStateEnum.none, manager.checkDownLoadState(realm));

        manager.setArticleTemplMD5("t1");
        assertEquals(DownloadStateEnum.download, manager.checkDownLoadState(realm));

        List<String> loads = new ArrayList<>();
        BroadcastReceiver receiver = manager.getTemplDownloadReceiver((ok, path) -> loads.add(ok + " " + path));
        // An error broadcast reports failure with the bare name article.html rather than a full
        // path.
        receiver.onReceive(app, new Intent("action_download_error"));
        assertEquals("false article.html", loads.get(0));

        // A finished download of the zip is unpacked beside it, the zip removed and the marker written.
        File zip = new File(manager.getTemplFileZipPath("t1"));
        // A zip with one entry is written at the path the manager uses for the t1 download.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("article.html"));
            out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The FileInfo carries the template URL, the zip's path and name and the ArticleTemp type;
        // the receiver reads it from the key_download_entity extra.
        FileInfo info = new FileInfo(0, manager.getTemplDownloadUrl("t1"), zip.getPath(), zip.getName(), DownLoadTypeEnum.ArticleTemp, 0, 0);
        receiver.onReceive(app, new Intent("action_download_complete").putExtra("key_download_entity", info));
        assertEquals("true " + manager.getTemplHtmlPath(), loads.get(1));
        // After unpacking, the zip is gone and the t1 completion marker exists, and that marker is
        // what checkDownLoadState reports as local.
        assertFalse(zip.exists());
        assertTrue(new File(manager.getTemplCompleteCachePath("t1")).exists());
        assertEquals(DownloadStateEnum.local, manager.checkDownLoadState(realm));
    }
}
