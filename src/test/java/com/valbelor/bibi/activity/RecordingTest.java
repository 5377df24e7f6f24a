package com.valbelor.bibi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording on the article page's record bar, free recording (no article) as the Me tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private Application app;
    private volatile int micSpeed;
    private ActivityArticleDetails page;
    private ActivityController<ActivityArticleDetails> free;

    @Before
    public void open() {
        BBServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The microphone: silence, each read returning once its audio has been spoken, as on a device,
        // but micSpeed times as fast. The record bar's timer samples the take's length once a second.
        micSpeed = 10;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int length, boolean blocking) {
                try {
                    Thread.sleep(length * 1000L / (88_200L * micSpeed));
                } catch (InterruptedException e) {
                    return 0;
                }
                return length;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.runServices();
        // Me tab, recordings row, mic button: the article page with no extras (JumpManager.jump2ArticleDetails).
        free = Robolectric.buildActivity(ActivityArticleDetails.class, new Intent(app, ActivityArticleDetails.class)).setup();
        page = free.get();
        List<Object> got = new ArrayList<>();
        BBNetworking.requestPhoneLoginWithPhone("13800000001", "pass1234", SimpleCallback.build(page, listener(got)));
        assertTrue(AppHost.waitFor(() -> !got.isEmpty()));
        assertTrue(DataManager.getInstance().userInfoModel.isLogin());
    }

    @After
    public void close() {
        ShadowAudioRecord.clearSource();
        DataManager.getInstance().clearUserData();
    }

    private static LoadCallback.OnCallbackListener listener(List<Object> got) {
        return new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> dataMap) {
                got.add(dataMap);
            }

            @Override
            public void onError(int code, String error) {
                got.add(code + " " + error);
            }
        };
    }

    private String timer() {
        TextView timer = page.findViewById(R.id.tv_timer);
        return timer == null ? "" : timer.getText().toString();
    }

    /** Record button: from rest a 3 s countdown first; records until the timer shows the given time; the button pauses. */
    private void recordUntil(String time) {
        boolean atRest = ((TextView) page.findViewById(R.id.tv_record)).getText().length() == 0;
        page.findViewById(R.id.layout_record).performClick();
        if (atRest) {
            AppHost.passTime(4000);
            // A new take's first tick replaces the time the last take left.
            assertTrue(AppHost.waitFor(() -> timer().compareTo(time) < 0));
        }
        assertTrue(AppHost.waitFor(() -> timer().compareTo(time) >= 0));
        page.findViewById(R.id.layout_record).performClick();
        assertTrue(AppHost.waitFor(() -> page.getString(R.string.rec_pause).equals(((TextView) page.findViewById(R.id.tv_record)).getText().toString())));
    }

    private File voiceFile(String prefix) {
        File[] files = new File(AppManager.getVoicePath()).listFiles((dir, name) -> name.startsWith(prefix));
        return files == null || files.length == 0 ? null : files[0];
    }

    private static Dialog latestDialog() {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private Activity openPublishPage() {
        page.findViewById(R.id.layout_publish).performClick();
        Activity publish = AppHost.openNextStarted();
        assertTrue(publish instanceof ActivityPublish);
        return publish;
    }

    @Test
    public void freeRecordingPausesResumesAndIsPublished() throws IOException {
        // The drafts list, opened before this take, stays open behind.
        page.startActivity(new Intent(page, ActivityLocalRecList.class));
        assertTrue(AppHost.openNextStarted() instanceof ActivityLocalRecList);
        // Spoken at real pace: the timer's ticks see each second of the short take.
        micSpeed = 1;
        recordUntil("00:02");
        micSpeed = 10;
        // Under 10 s the take is not published.
        page.findViewById(R.id.layout_publish).performClick();
        assertEquals(String.format(page.getString(R.string.tip_audio_time_less), 10), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        recordUntil("00:11");

        // A real MP3 in the Voice folder: its first frame header starts with the sync bits.
        File take = voiceFile("bb_temp_0_");
        assertNotNull(take);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(take)) {
            assertEquals(2, in.read(head));
        }
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xE0, head[1] & 0xE0);

        Activity publish = openPublishPage();
        // The title is required.
        publish.findViewById(R.id.toolbar_right).performClick();
        assertEquals(publish.getString(R.string.tip_rec_named), ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.edit_title)).setText("Bedtime reading");
        ((TextView) publish.findViewById(R.id.edit_mood)).setText("Our first take");
        ((ViewGroup) publish.findViewById(R.id.select_cate)).getChildAt(1).performClick();
        publish.findViewById(R.id.toolbar_right).performClick();

        // Uploaded, added on the server, then the server player opens in publish mode.
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPlayerServer.class.getName(), player.getComponent().getClassName());
        assertTrue(publish.isFinishing());
        assertTrue(AppHost.waitFor(() -> voiceFile("bb_temp_0_") == null));
        // The drafts list hears of the published take's removal without failing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }

        List<Object> mine = new ArrayList<>();
        BBNetworking.requestUserRecListWithPage(1, SimpleCallback.build(page, listener(mine)));
        assertTrue(AppHost.waitFor(() -> !mine.isEmpty()));
        String recList = ((Map<?, ?>) mine.get(0)).get("rec_list").toString();
        assertTrue(recList, recList.contains("\"rec_title\":\"Bedtime reading\""));
        assertTrue(recList, recList.contains("\"rec_mood\":\"Our first take\""));
    }

    @Test
    public void twoTakesSavedAsDraftsThenRenamedAndDeletedInDrafts() {
        recordUntil("00:11");
        Activity publish = openPublishPage();
        publish.findViewById(R.id.tv_draft).performClick();
        assertEquals(publish.getString(R.string.tip_rec_named), ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.edit_title)).setText("Draft one");
        // ButterKnife takes the next click once the main looper has run.
        AppHost.waitFor(() -> true);
        publish.findViewById(R.id.tv_draft).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppHost.waitFor(publish::isFinishing));
        assertEquals(publish.getString(R.string.tip_rec_draft), ShadowToast.getTextOfLatestToast());
        // The temp file took its final name; the record bar is back at its start.
        assertNull(voiceFile("bb_temp_"));
        assertTrue(AppHost.waitFor(() -> ((TextView) page.findViewById(R.id.tv_record)).getText().length() == 0));
        File draft = voiceFile("bb_0_");
        assertTrue(draft.getName(), draft.getName().endsWith("_Draft one.mp3"));

        // A second take in the same visit is a draft of its own.
        recordUntil("00:11");
        Activity second = openPublishPage();
        ((TextView) second.findViewById(R.id.edit_title)).setText("Draft two");
        second.findViewById(R.id.tv_draft).performClick();
        assertTrue(AppHost.waitFor(() -> voiceFile("bb_temp_") == null && Realm.getDefaultInstance().where(LocalRec.class).findAll().size() == 2));

        // Me, drafts: the newest is on top.
        page.startActivity(new Intent(page, ActivityLocalRecList.class));
        Activity drafts = AppHost.openNextStarted();
        assertTrue(drafts instanceof ActivityLocalRecList);
        StringBuilder tree = new StringBuilder();
        AppHost.printTree(drafts.getWindow().getDecorView(), "", tree);
        String rows = tree.toString();
        assertTrue(rows, rows.contains("\"Draft two\"") && rows.indexOf("\"Draft two\"") < rows.indexOf("\"Draft one\""));

        // More, rename: an underscore is refused, a plain name renames that row and its file only.
        drafts.findViewById(R.id.layout_more).performClick();
        AppHost.settle(300);
        drafts.findViewById(R.id.btn_rename).performClick();
        AppHost.passTime(1000);
        Dialog rename = latestDialog();
        TextView input = rename.findViewById(R.id.et_1);
        input.setText("a_b");
        rename.findViewById(R.id.btn_1).performClick();
        assertTrue(rename.isShowing());
        input.setText("Renamed");
        rename.findViewById(R.id.btn_1).performClick();
        assertTrue(AppHost.waitFor(() -> new File(AppManager.getVoicePath()).list((dir, name) -> name.endsWith("_Renamed.mp3")).length == 1));
        assertTrue(draft.exists());
        assertEquals(1, Realm.getDefaultInstance().where(LocalRec.class).equalTo("title", "Draft one").findAll().size());
        assertEquals(1, Realm.getDefaultInstance().where(LocalRec.class).equalTo("title", "Renamed").findAll().size());

        // More, delete, confirm: that row and file go, the other draft stays.
        drafts.findViewById(R.id.layout_more).performClick();
        AppHost.settle(300);
        drafts.findViewById(R.id.btn_delete).performClick();
        AppHost.passTime(1000);
        latestDialog().findViewById(R.id.btn_1).performClick();
        assertTrue(AppHost.waitFor(() -> Realm.getDefaultInstance().where(LocalRec.class).findAll().size() == 1));
        assertEquals("Draft one", Realm.getDefaultInstance().where(LocalRec.class).findFirst().getTitle());
        assertTrue(AppHost.waitFor(() -> new File(AppManager.getVoicePath()).list((dir, name) -> name.startsWith("bb_0_")).length == 1));
        assertTrue(draft.exists());
    }

    @Test
    public void freeRecordingPageClosesAfterAStoryIsPickedFromAPlayer() {
        // A recording of a story plays over the free recording page; its record button names the story.
        PlayerHelper.clickBar(PlayerHelper.openFromDynamicTab(), "record");
        AppHost.settle(500);
        // Closing the page goes cleanly.
        free.pause().stop().destroy();
    }

    @Test
    public void giveUpDiscardsTheTake() {
        recordUntil("00:01");
        assertNotNull(voiceFile("bb_temp_0_"));
        // Record toolbar close: the give-up dialog; giving up stops and deletes the take.
        page.findViewById(R.id.toolbar_rec).findViewById(R.id.toolbar_left).performClick();
        latestDialog().findViewById(R.id.btn_1).performClick();
        assertTrue(AppHost.waitFor(() -> voiceFile("bb_temp_") == null));
        assertEquals("", ((TextView) page.findViewById(R.id.tv_record)).getText().toString());
    }

    /** The image a record bar button shows now. */
    private int imageOf(int id) {
        Drawable image = page.findViewById(id).getBackground().getCurrent();
        return shadowOf(image).getCreatedFromResId();
    }

    @Test
    public void backgroundMusicPreviewedPickedAndPausedWithTheTake() {
        page.findViewById(R.id.layout_music_add).performClick();
        AppHost.passTime(1000);
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogFragmentMusicList");
        ListView list = picker.getDialog().findViewById(R.id.pinned_music);
        // Row 0 is the bundled tracks' header; row 2 their second track. Its play button previews it.
        View row = list.getChildAt(2);
        String name = ((TextView) row.findViewById(R.id.tv_music_name)).getText().toString();
        row.findViewById(R.id.btn_music_start).performClick();
        AppHost.passTime(500);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_music_pause).getVisibility());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.btn_music_start).getVisibility());

        // Picking the row closes the picker; the record bar plays the track on a loop.
        list.performItemClick(row, 2, list.getAdapter().getItemId(2));
        AppHost.passTime(1000);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("DialogFragmentMusicList"));
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_music)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_music_info).getVisibility());
        assertEquals(R.mipmap.btn_story_music_stop, imageOf(R.id.btn_switch));

        // The music goes on while recording and pauses with the take.
        recordUntil("00:01");
        assertEquals(R.mipmap.btn_story_music_play, imageOf(R.id.btn_switch));
        page.findViewById(R.id.layout_record).performClick();
        assertTrue(AppHost.waitFor(() -> imageOf(R.id.btn_switch) == R.mipmap.btn_story_music_stop));
    }

    @Test
    public void takeListenedBack() {
        recordUntil("00:01");
        page.findViewById(R.id.layout_audition).performClick();
        AppHost.passTime(2500);
        DialogFragment audition = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogFragmentRecAudition");
        TextView curr = audition.getDialog().findViewById(R.id.tv_curr);
        TextView total = audition.getDialog().findViewById(R.id.tv_total);
        // The take plays: the ring and the time move on (the host's decoder makes every track 30 s).
        assertEquals("00:30", total.getText().toString());
        assertNotEquals("00:00", curr.getText().toString());
        // Pause stops them.
        audition.getDialog().findViewById(R.id.layout_audition).performClick();
        String paused = curr.getText().toString();
        AppHost.passTime(3000);
        assertEquals(paused, curr.getText().toString());
    }

    @Test
    public void storyReadingIsPublishedUnderItsStory() {
        // Only the story's page lives (every page hears the count-down's end).
        free.pause().stop().destroy();
        Bundle extras = new Bundle();
        extras.putInt("article_id", 1);
        extras.putInt("album_id", 1);
        page = Robolectric.buildActivity(ActivityArticleDetails.class, new Intent(app, ActivityArticleDetails.class).putExtras(extras)).setup().get();
        // The record bar comes with the story's page.
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        recordUntil("00:11");
        assertNotNull(voiceFile("bb_temp_1_"));

        // The title is the story's; the recording is published under the story.
        Activity publish = openPublishPage();
        assertEquals("The Moon's Lantern", ((TextView) publish.findViewById(R.id.edit_title)).getText().toString());
        ((ViewGroup) publish.findViewById(R.id.select_cate)).getChildAt(0).performClick();
        publish.findViewById(R.id.toolbar_right).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        List<Object> recs = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", 1);
        params.put("page", 1);
        BBNetworking.requestArticleRecListWithArticleId(params, SimpleCallback.build(page, listener(recs)));
        assertTrue(AppHost.waitFor(() -> !recs.isEmpty()));
        String list = ((Map<?, ?>) recs.get(0)).get("article_rec_list").toString();
        assertTrue(list, list.contains("\"rec_uid\":\"1\""));
    }
}
