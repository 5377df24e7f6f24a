/*
 * Drives the album page under Robolectric against the test server: showing details and the VIP
 * lock, joining and leaving the album's task, and buying with diamonds or being sent to the charge
 * page. The static helpers login, request, openAlbum and storyList are package-visible, and other
 * tests reuse login and request. The usual sequence is login to set the session, openAlbum to
 * build the page and wait for its details, then clicks on views. request checks the server's state
 * afterwards through the app's own networking calls. The server starts once per class and is reset
 * before every test.
 */
package com.valbelor.bibi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.enums.AlbumPathEnum;
import com.valbelor.bibi.fragment.FragmentAlbumArticleList;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album page: details, VIP lock, joining and leaving its task, buying it with diamonds. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlbumArticleListTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void seed() {
        BBServer.reset();
    }

    /** Logs in through the app's own login request, as the login dialog does. */
    static void login(String phone) {
        // Clearing first means the isLogin wait below can only succeed through this new login,
        // never through a session left by an earlier test.
        DataManager.getInstance().clearUserData();
        // A null listener is passed because the test learns the outcome from DataManager rather
        // than from the callback.
        BBNetworking.requestPhoneLoginWithPhone(phone, "pass1234", SimpleCallback.build(RuntimeEnvironment.getApplication(), null));
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin()));
    }

    /** Posts one request and returns its data, flattened as the app's callback hands it on. */
    static Map<String, String> request(java.util.function.Consumer<SimpleCallback> call) {
        // The map stays empty until a callback fires; an error yields just an "error" entry, and
        // success yields the data plus "ok".
        Map<String, String> out = new HashMap<>();
        call.accept(SimpleCallback.build(RuntimeEnvironment.getApplication(), new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                out.put("error", msg);
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                // A response flagged as coming from the cache is skipped, so the wait below ends
                // only on fresh server data and not on an earlier stored copy.
                if ("1".equals(data.get("response_from_cache"))) {
                    return;
                }
                out.putAll(data);
                // The "ok" entry makes the map non-empty even when the server's data is empty, so
                // the wait still ends.
                out.put("ok", "1");
            }
        }));
        // Fails the test if neither an error nor a fresh success arrives.
        assertTrue(AppHost.waitFor(() -> !out.isEmpty()));
        return out;
    }

    /** Opens the album page with the extras JumpManager puts in, and waits for its details. */
    static ActivityAlbumArticleList openAlbum(int id) {
        // The Album carries only its id, so everything the page shows must come from its own
        // details request; a filled tv_title is taken as the sign that the details arrived.
        AppHost.runServices();
        Album album = new Album();
        album.setAlbumId(id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_data", album);
        bundle.putSerializable("album_path_enum", AlbumPathEnum.Default);
        ActivityAlbumArticleList page = Robolectric.buildActivity(ActivityAlbumArticleList.class, new Intent().putExtras(bundle)).setup().get();
        assertTrue(AppHost.waitFor(() -> ((TextView) page.findViewById(R.id.tv_title)).length() > 0));
        return page;
    }

    /**
     * Finds the story-list fragment among the page's fragments and waits for at least two rows,
     * since the tests tap rows 0 and 1; it throws if no such fragment is attached.
     */
    static RecyclerView storyList(ActivityAlbumArticleList page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAlbumArticleList) {
                RecyclerView list = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                assertTrue(AppHost.waitFor(() -> list.getChildCount() > 1));
                return list;
            }
        }
        throw new AssertionError("no story list");
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string;
     * contentEquals lets styled CharSequence text match a plain String.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches the activity's window first and looks in dialog fragments' windows only while
     * nothing has been found, so a label on the page takes precedence over one in a sheet; the
     * text must exist somewhere or v stays null.
     */
    private static void clickText(Activity page, String text) {
        View v = findByText(page.getWindow().getDecorView(), text);
        for (Fragment f : ((ActivityAlbumArticleList) page).getSupportFragmentManager().getFragments()) {
            if (v == null && f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                v = findByText(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        // The matching label may sit inside a clickable row, so the search climbs parents until it
        // reaches the view that handles the click.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void albumPageShowsDetailsAndLocksVipStories() {
        // Album 3 is the seeded VIP album priced at 30; its second story is locked and only shows
        // the purchase tip, while its first story, article 6, opens normally.
        ActivityAlbumArticleList vip = openAlbum(3);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("30", ((TextView) vip.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView list = storyList(vip);
        list.getChildAt(1).performClick();
        assertEquals(vip.getString(R.string.tip_purchased), ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        Intent story = shadowOf(vip).getNextStartedActivity();
        assertEquals(ActivityArticleDetails.class.getName(), story.getComponent().getClassName());
        assertEquals(6, story.getIntExtra("article_id", 0));

        // The intro tab renders the album's introduction text in the article template.
        ((ViewPager) vip.findViewById(R.id.viewpager)).setCurrentItem(0);
        WebView intro = vip.findViewById(R.id.viewpager).findViewById(R.id.web_view);
        assertTrue(AppHost.waitFor(() -> shadowOf(intro).getLastLoadedUrl() != null));
        assertEquals("file:///android_asset/article.html", shadowOf(intro).getLastLoadedUrl());
        // Robolectric never reports page load by itself, so onPageFinished is called by hand to
        // make the page push the intro text into the template.
        shadowOf(intro).getWebViewClient().onPageFinished(intro, shadowOf(intro).getLastLoadedUrl());
        assertTrue(shadowOf(intro).getLastLoadedUrl().contains("Star Voyage is a VIP album"));

        // Album 1 is not VIP, so its VIP badge is hidden.
        assertEquals(View.GONE, openAlbum(1).findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void joiningPutsTheAlbumOnTodayAndTheSheetLeavesIt() {
        // User 2 starts with album 1 not on the task list, so the add button joins it and the buy
        // bar hides.
        login("13800000002");
        ActivityAlbumArticleList page = openAlbum(1);
        page.findViewById(R.id.layout_add).performClick();
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.album_buy_bar).getVisibility() == View.GONE));
        assertTrue(request(BBNetworking::requestAlbumTaskList).get("album_task_list").contains("\"album_id\":1"));

        // The leave action appears in the toolbar only once the album is joined, and it must carry
        // an icon; tapping it opens a sheet whose remove button is found by its text.
        View leave = page.findViewById(R.id.toolbar_right2);
        assertTrue(leave.isShown() && ((ImageView) page.findViewById(R.id.toolbar_right_btn2)).getDrawable() != null);
        leave.performClick();
        AppHost.waitFor(() -> true);
        clickText(page, page.getString(R.string.btn_remove_album_task));
        // Leaving brings the buy bar back, and the server's task list no longer contains album 1.
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.album_buy_bar).getVisibility() == View.VISIBLE));
        assertFalse(request(BBNetworking::requestAlbumTaskList).get("album_task_list").contains("\"album_id\":1"));
    }

    @Test
    public void vipAlbumIsBoughtWithEnoughDiamondsElseLeadsToCharge() {
        login("13800000001");   // 100 diamonds, the album costs 30
        ActivityAlbumArticleList page = openAlbum(3);
        page.findViewById(R.id.layout_add).performClick();
        AppHost.waitFor(() -> true);
        // With 100 diamonds against a price of 30, the buy button shows the plain purchase label.
        assertEquals(page.getString(R.string.btn_purchased), ((TextView) page.findViewById(R.id.btn_purchased)).getText().toString());
        page.findViewById(R.id.btn_purchased).performClick();
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.album_buy_bar).getVisibility() == View.GONE));
        // The bought album shows on the first page of the user's purchased list.
        assertTrue(request(cb -> BBNetworking.requestPurchasedListWithPage(1, cb)).get("album_product_list").contains("\"album_id\":3"));

        // User 3 has no diamonds, so the same button shows the "not enough" label and leads to the
        // charge page instead of buying.
        login("13800000003");   // no diamonds
        ActivityAlbumArticleList poor = openAlbum(3);
        poor.findViewById(R.id.layout_add).performClick();
        AppHost.waitFor(() -> true);
        assertEquals(poor.getString(R.string.btn_purchased_less), ((TextView) poor.findViewById(R.id.btn_purchased)).getText().toString());
        poor.findViewById(R.id.btn_purchased).performClick();
        // The charge page is only observed as started after the clock has been advanced by a
        // second.
        AppHost.passTime(1000);
        assertEquals(ActivityChargeExchange.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
    }
}
