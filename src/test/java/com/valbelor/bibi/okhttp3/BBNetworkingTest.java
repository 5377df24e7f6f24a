package com.valbelor.bibi.okhttp3;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.activity.ActivitySetting;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.cache.CacheRealmManager;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the app's HTTP layer, through BBNetworking and SimpleCallback against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BBNetworkingTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** What a screen's listener is told, in order: a map (or null), or "error code msg". */
    static class Calls implements LoadCallback.OnCallbackListener {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(Map<String, String> dataMap) {
            got.add(dataMap);
        }

        @Override
        public void onError(int code, String error) {
            got.add("error " + code + " " + error);
        }

        Object next(int index) {
            assertTrue("no answer " + index, AppHost.waitFor(() -> got.size() > index));
            return got.get(index);
        }

        @SuppressWarnings("unchecked")
        Map<String, String> map(int index) {
            return (Map<String, String>) next(index);
        }
    }

    private ActivitySetting screen;

    @Before
    public void open() {
        BBServer.reset();
        DataManager.getInstance().clearUserData();
        AppHost.runServices();
        screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    @After
    public void logOut() {
        DataManager.getInstance().clearUserData();
    }

    private Calls login(String password) {
        Calls calls = new Calls();
        BBNetworking.requestPhoneLoginWithPhone("13800000001", password, SimpleCallback.build(screen, calls));
        calls.next(0);
        return calls;
    }

    @Test
    public void successEmptyDataAndUnhandledError() {
        // A code BBErrorHandler leaves alone: its message is toasted and handed on.
        assertEquals("error 4006 Wrong password", login("wrong-pass").next(0));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(DataManager.getInstance().userInfoModel.isLogin());

        // Success: the data object flattened to strings, marked as from the network, seen by BBDataService.
        Map<String, String> data = login("pass1234").map(0);
        assertEquals("0", data.get("response_from_cache"));
        assertTrue(data.get("user_info").contains("\"user_id\":1"));
        assertEquals(1, DataManager.getInstance().userInfoModel.getUserId());

        // data "" (done, nothing to return): the listener gets null.
        Calls follow = new Calls();
        BBNetworking.requestAddFollowWithUid(2, SimpleCallback.build(screen, follow));
        assertNull(follow.next(0));
    }

    /** How often SimpleCallback found a network copy equal to the cached one (it logs each comparison). */
    private static int md5Equal() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            n += "MD5比较是否相同：true".equals(item.msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void cachedCopyFirstNetworkCopyOnlyWhenItDiffers() {
        // Found/main is cached (HttpCfg.json); its cache key is the URL with the posted form.
        String url = ServiceConfig.SERVER_URL() + "Found/main?page=1&token=&uid=0&version=" + AppManager.getAppHttpVersion();
        CacheRealmManager.getInstance().addCacheData(url, "{\"old\":\"copy\"}");
        Map<String, Object> page1 = new HashMap<>();
        page1.put("page", 1);

        Calls first = new Calls();
        BBNetworking.requestFoundDataWithPage(page1, SimpleCallback.build(screen, first));
        assertEquals("1", first.map(0).get("response_from_cache"));
        assertEquals("copy", first.map(0).get("old"));
        Map<String, String> network = first.map(1);
        assertEquals("0", network.get("response_from_cache"));
        assertNotNull(network.get("album_recommend_list"));

        // The same answer again: only the (now fresh) cached copy is delivered.
        int equalBefore = md5Equal();
        Calls second = new Calls();
        BBNetworking.requestFoundDataWithPage(page1, SimpleCallback.build(screen, second));
        Map<String, String> cached = second.map(0);
        assertEquals("1", cached.get("response_from_cache"));
        assertEquals(network.get("album_recommend_list"), cached.get("album_recommend_list"));
        assertTrue(AppHost.waitFor(() -> md5Equal() > equalBefore));
        assertEquals(1, second.got.size());
    }

    @Test
    public void listPagesWhileIsHasIsOne() {
        login("pass1234");
        // Recording 1 has two comments in the seed; nine more make eleven, one more than a page.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("comment_res_id", 1);
            params.put("comment_res_uid", 2);
            params.put("comment_content", "comment " + i);
            Calls add = new Calls();
            BBNetworking.requestRecCommentAddWithRecId(params, SimpleCallback.build(screen, add));
            assertTrue(add.next(0) instanceof Map);
        }
        assertEquals("1", commentPage(1).get("is_has"));
        Map<String, String> last = commentPage(2);
        assertEquals("0", last.get("is_has"));
        assertTrue(last.get("comment_list").contains("\"comment_content\":\"Lovely voice, Tom!\""));
    }

    private Map<String, String> commentPage(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_res_id", 1);
        params.put("comment_res_uid", 2);
        params.put("page", page);
        Calls calls = new Calls();
        BBNetworking.requestRecCommentListWithRecId(params, SimpleCallback.build(screen, calls));
        return calls.map(0);
    }
}
