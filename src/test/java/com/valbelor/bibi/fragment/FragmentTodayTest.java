/*
 * Drives the Today tab of the home screen under Robolectric against the local BBServer. Before
 * each test, openToday resets the server, logs in a fixed phone number, switches to the story tab
 * and finds the attached FragmentToday. The helpers list, rows and text read the fragment's
 * RecyclerView, its adapter data through reflection, and header TextViews, so a test can check
 * both what is drawn and the data behind it. Server calls finish asynchronously, so each change is
 * awaited with AppHost.waitFor before anything is asserted. The home activity is torn down after
 * every test.
 */
package com.valbelor.bibi.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.Session;
import com.valbelor.bibi.WeChatApp;
import com.valbelor.bibi.activity.ActivityAlbumArticleList;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.enums.TabMenuEnum;
import com.valbelor.bibi.manager.album.AlbumManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentTodayTest {

    /**
     * Kept as a controller so closeHome can drive the activity through pause, stop and destroy.
     */
    private ActivityController<ActivityHome> home;
    /**
     * Set by the scan in openToday; if no FragmentToday is attached it stays null and every helper
     * throws.
     */
    private FragmentToday today;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; each test then calls BBServer.reset before opening the
        // screen.
        AppHost.startServer();
    }

    @Before
    public void openToday() {
        BBServer.reset();
        home = Session.home();
        Session.login(home.get(), "13800000001");
        // This tab switch is what brings FragmentToday into the fragment manager, so the scan
        // below has to come after it.
        home.get().onClick(TabMenuEnum.story);
        // If more than one FragmentToday were attached, the last one in the list would be kept.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentToday) today = (FragmentToday) f;
        }
        // The item count includes the header at position 0, so the third data row, rows().get(2),
        // is at RecyclerView position 3, which is why rowAt uses 3 below.
        assertTrue(AppHost.waitFor(() -> list().getAdapter().getItemCount() == 4));   // header + 3 recommended
    }

    private RecyclerView list() {
        return Session.list(today.getView());
    }

    private List<Album> rows() {
        // Reads the private field named adapter by reflection, so renaming that field breaks this
        // helper; its data leaves out the header that getItemCount counts.
        return ((EasyCommonListAdapter<Album>) ReflectionHelpers.getField(today, "adapter")).getAllData();
    }

    private String text(int id) {
        // Looks the id up in the fragment's own layout and casts the view, so the id must belong
        // to a TextView there.
        return ((TextView) today.getView().findViewById(id)).getText().toString();
    }

    @After
    public void closeHome() {
        // Its fragments leave the event bus, which outlives the test.
        home.pause().stop().destroy();
    }

    @Test
    public void joinedAlbumShowsWithTodaysArticle() {
        // Level 3 at 45 exp: 5 of the 20 from 40 to 60.
        assertEquals("Sprout · Lv.3", text(R.id.tv_rank));
        assertEquals("5/20", text(R.id.tv_capability));

        // Joins album 1 through the app's own manager, the way a tap would, rather than calling
        // the API directly.
        AlbumManager.getInstance().requestAddTask(home.get(), "1");
        // The joined album comes after the two albums still recommended.
        assertTrue(AppHost.waitFor(() -> rows().size() == 3 && rows().get(2).getTodayType() != 2));
        assertEquals("of 1 today", text(R.id.tv_read_total));
        // RecyclerView position 3 is the joined album, because position 0 is the header.
        assertEquals("“Bedtime Stories”", ((TextView) Session.rowAt(list(), 3, R.id.tv_name)).getText().toString());
        assertEquals("The Moon's Lantern", ((TextView) Session.rowAt(list(), 3, R.id.tv_title)).getText().toString());

        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity reads that record.
        Session.rowAt(list(), 3, R.id.layout_top).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAlbumArticleList.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hidingARecommendedAlbumRemovesItHereAndOnTheServer() throws Exception {
        // Session.row finds the layout_fav view of a recommended row; its click shows a private
        // popup, which is read back through reflection.
        Session.row(list(), R.id.layout_fav).performClick();
        PopupWindow pop = ReflectionHelpers.getField(today, "mSelectRecommendPopWindow");
        assertTrue(pop.isShowing());
        // Confirming in the popup closes it and removes one row, so the count drops from 4 to 3:
        // the header and two albums.
        pop.getContentView().findViewById(R.id.btn_fav).performClick();
        assertFalse(pop.isShowing());
        assertTrue(AppHost.waitFor(() -> list().getAdapter().getItemCount() == 3));
        // Asks the server directly, so the hide is proven to have reached it and not just the
        // adapter. The trailing comma stops "album_id":10 or 11 from matching as a prefix.
        assertFalse(Session.api("AlbumTask/getList").contains("\"album_id\":1,"));
    }

    @Test
    public void finishedAlbumSharesItsCardToWeChat() throws Exception {
        // Joins album 2 and opens articles 4 and 5 through the API directly; onRefresh then
        // reloads the list from the server.
        Session.api("AlbumTask/addAlbumTask", "album_id", "2");
        Session.api("Article/getDetails", "article_id", "4");
        Session.api("Article/getDetails", "article_id", "5");
        today.onRefresh();
        assertTrue(AppHost.waitFor(() -> rows().size() == 3 && rows().get(2).getAlbumFinishState() == 2));
        assertEquals("Animal Friends", ((TextView) Session.rowAt(list(), 3, R.id.tv_album_title)).getText().toString());
        Session.rowAt(list(), 3, R.id.iv_share).performClick();
        // An always-true condition only lets pending work run once, so the share dialog fragment
        // gets attached before the scan.
        AppHost.waitFor(() -> true);
        DialogFragmentAchieveShare card = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragmentAchieveShare) card = (DialogFragmentAchieveShare) f;
        }
        assertNotNull(card);
        // Every non-digit is removed, so only the day count is compared, whatever text surrounds
        // it.
        assertEquals("1", ((TextView) card.getDialog().findViewById(R.id.tv_day)).getText().toString().replaceAll("\\D", ""));

        // The card goes to WeChat as an image; WeChat's success closes it.
        WeChatApp.install();
        // WeChatApp.install runs before this click so the share has an app to reach; takeRequest
        // returns the request that was sent.
        card.getDialog().findViewById(R.id.layout_wx).performClick();
        assertNotNull(WeChatApp.takeRequest());
        WeChatApp.shareSucceeds();
        // The toast text is compared literally with the string the app shows.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The card closes after a delay, so time is moved forward before isAdded is checked.
        AppHost.passTime(400);
        assertFalse(card.isAdded());
    }
}
