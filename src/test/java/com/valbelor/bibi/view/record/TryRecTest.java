package com.valbelor.bibi.view.record;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityArticleDetails;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.manager.AppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TryRecTest {
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void tryFree() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long start = System.nanoTime(); long given;
            @Override public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                long due = (System.nanoTime() - start) * 882000 / 1_000_000_000L;
                while (given + len > due + 88200) { try { Thread.sleep(5);} catch (InterruptedException e) {return 0;} due = (System.nanoTime() - start) * 882000 / 1_000_000_000L; }
                for (int i = off; i < off + len; i++) b[i] = (byte) (i * 7);
                given += len; return len;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.runServices();
        ActivityArticleDetails page = Robolectric.buildActivity(ActivityArticleDetails.class, new Intent(RuntimeEnvironment.getApplication(), ActivityArticleDetails.class)).setup().get();
        // login
        final Object[] got = new Object[1];
        BBNetworking.requestPhoneLoginWithPhone("13800000001", "pass1234", SimpleCallback.build(page, new LoadCallback.OnCallbackListener() {
            public void onSuccess(java.util.Map<String,String> d) { got[0] = d; }
            public void onError(int c, String e) { got[0] = e; }
        }));
        AppHost.waitFor(() -> got[0] != null);
        System.out.println(System.currentTimeMillis()%100000 + " login " + got[0] + " " + DataManager.getInstance().userInfoModel.isLogin());
        StringBuilder sb = new StringBuilder(); AppHost.printTree(page.getWindow().getDecorView(), "", sb); System.out.println(sb);
        page.findViewById(R.id.layout_record).performClick();
        AppHost.settle(200);
        AppHost.passTime(4000);
        AppHost.waitFor(() -> { TextView t = page.findViewById(R.id.tv_timer); return t != null && t.getText().toString().compareTo("00:03") >= 0; });
        page.findViewById(R.id.layout_record).performClick();
        AppHost.settle(500);
        System.out.println(System.currentTimeMillis()%100000 + " paused? " + ((TextView) page.findViewById(R.id.tv_timer)).getText()+ " " + ((TextView) page.findViewById(R.id.tv_record)).getText());
        page.findViewById(R.id.layout_record).performClick();
        AppHost.waitFor(() -> ((TextView) page.findViewById(R.id.tv_timer)).getText().toString().compareTo("00:12") >= 0);
        page.findViewById(R.id.layout_record).performClick();
        AppHost.settle(500);
        System.out.println(System.currentTimeMillis()%100000 + " paused2 " + ((TextView) page.findViewById(R.id.tv_timer)).getText());
        File dir = new File(AppManager.getVoicePath());
        for (File f : dir.listFiles()) System.out.println(System.currentTimeMillis()%100000 + " file " + f + " " + f.length());
        page.findViewById(R.id.layout_publish).performClick();
        System.out.println(System.currentTimeMillis()%100000 + " toast " + ShadowToast.getTextOfLatestToast());
        android.app.Activity pub = AppHost.openNextStarted();
        System.out.println(System.currentTimeMillis()%100000 + " opened " + pub);
        StringBuilder sb2 = new StringBuilder(); AppHost.printTree(pub.getWindow().getDecorView(), "", sb2); System.out.println(sb2);
        pub.findViewById(R.id.toolbar_right).performClick();
        System.out.println(System.currentTimeMillis()%100000 + " toast " + ShadowToast.getTextOfLatestToast());
        ((TextView) pub.findViewById(R.id.edit_title)).setText("My take");
        ((android.view.ViewGroup) pub.findViewById(R.id.select_cate)).getChildAt(1).performClick();
        pub.findViewById(R.id.toolbar_right).performClick();
        AppHost.settle(3000);
        System.out.println(System.currentTimeMillis()%100000 + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println(System.currentTimeMillis()%100000 + " next " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        for (File f : dir.listFiles()) System.out.println(System.currentTimeMillis()%100000 + " file " + f + " " + f.length());
    }
}
