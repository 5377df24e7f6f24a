package com.valbelor.bibi.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.manager.JumpManager.BundleKey;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J65: my favourite recordings and articles, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStorageTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private static RecyclerView listOf(ViewPager pager, int page) {
        return MyScreens.list(pager.getChildAt(page));
    }

    private static String firstTitle(RecyclerView list) {
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void favouriteRecordingsAndArticlesOpenTheirPages() {
        BBServer.reset();
        MyScreens.login("13800000001");
        // An article favourite, made through the app's own request (no screen offers it).
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", 2);
        boolean[] done = {false};
        AppHost.runServices();
        BBNetworking.requestAddArticleFavWithArticleId(params, SimpleCallback.build(MyScreens.open(ActivityWhiteNoise.class), new LoadCallback.OnCallbackListener() {
            @Override public void onSuccess(Map<String, String> data) { done[0] = true; }
            @Override public void onError(int code, String msg) { }
        }));
        assertTrue(AppHost.waitFor(() -> done[0]));

        ActivityStorage screen = MyScreens.open(ActivityStorage.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertTrue(AppHost.waitFor(() -> "The Moon's Lantern".equals(firstTitle(listOf(pager, 0)))));
        MyScreens.nextStarted();
        listOf(pager, 0).getChildAt(0).performClick();
        assertEquals(ActivityPlayerServer.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        PlayerManager player = PlayerManager.getInstance();
        assertEquals("The Moon's Lantern", ((ServerRec) player.getAudioList().get(player.getPlayerPosition())).getRecTitle());

        pager.setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> "The Sleepy Bear".equals(firstTitle(listOf(pager, 1)))));
        listOf(pager, 1).getChildAt(0).performClick();
        Intent article = MyScreens.nextStarted();
        assertEquals(ActivityArticleDetails.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra(BundleKey.ARTICLE_ID_KEY, 0));
    }
}
