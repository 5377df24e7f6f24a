/*
 * Exercises the home shell on one launched ActivityHome: the pager opens on tab 1, each of the
 * four bottom tabs switches the page, and each tab's left toolbar button starts a different
 * shortcut screen. Logging in through BBNetworking then drives badges: a dot on the Me tab before
 * it is visited, a tip on the toolbar once on Me, and a count of unclaimed tasks on Today after Me
 * refreshes. Finally, back pressed once shows an exit toast and pressed twice finishes the
 * activity. Login state lives in the DataManager singleton and is cleared after each test.
 */
package com.valbelor.bibi.activity;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.HomeTabFragmentPagerAdapter;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.fragment.FragmentMe;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.widget.BBViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: the four tabs, the toolbar's shortcut per tab, badges, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /**
     * DataManager is shared across tests, so clearing it keeps this test's login out of tests that
     * run later in the same process.
     */
    @After
    public void endSession() {
        DataManager.getInstance().clearUserData();
    }

    @Test
    public void tabsOpenTheirPagesAndShortcutsThenBackTwiceExits() {
        BBServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        BBViewPager pager = home.findViewById(R.id.viewpager);
        View tabBar = home.findViewById(R.id.tabLayout);
        ViewGroup tabs = home.findViewById(R.id.layout_bottom_tab);
        View left = home.mToolbar.getView().findViewById(R.id.toolbar_left);
        // The toolbar on top, the pages, the tab bar at the bottom.
        assertTrue(home.mToolbar.getBottom() <= pager.getTop() && pager.getBottom() <= tabBar.getTop());
        // The home screen opens on page 1, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.mToolbar.getRightBtn().getVisibility());

        // Indexed by tab position: tab 0 opens the daily tasks, tabs 1 and 2 open search, and tab
        // 3 opens messages.
        Class<?>[] shortcuts = {ActivityDailyTaskList.class, ActivitySearch.class, ActivitySearch.class, ActivityMessage.class};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            AppHost.passTime(0);
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(((HomeTabFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
            // The toolbar's own tab strip is shown only on tab 2.
            assertEquals(i == 2, home.mToolbar.getTabLayout().getVisibility() == View.VISIBLE);
            left.performClick();
            assertEquals(shortcuts[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // Logged in, unread messages show as a dot on the Me tab, and on Me as a dot on its toolbar button.
        tabs.getChildAt(1).performClick();
        BBNetworking.requestPhoneLoginWithPhone("13800000001", "pass1234", SimpleCallback.build(home, null));
        // Child 2 of the Me tab's view is its unread dot; it shows only while Me is not the
        // current tab.
        View meDot = ((ViewGroup) tabs.getChildAt(3)).getChildAt(2);
        assertTrue(AppHost.waitFor(() -> meDot.getVisibility() == View.VISIBLE));
        // Before Me is opened the toolbar shows no tip; on Me, the dot moves from the tab to the
        // toolbar button.
        assertFalse(home.mToolbar.isTipShow());
        tabs.getChildAt(3).performClick();
        assertEquals(View.GONE, meDot.getVisibility());
        assertTrue(home.mToolbar.isTipShow());

        // Pulling Me to refresh signs the day in: that task, done but not taken, shows as a count on Today's button.
        ((FragmentMe) ((HomeTabFragmentPagerAdapter) pager.getAdapter()).getItem(3)).onRefresh();
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().UserProfileModel.getUnReceiveTaskNum() == 1));
        tabs.getChildAt(0).performClick();
        // On Today the toolbar tip shows the unclaimed-task count, which is 1 after the day's
        // sign-in.
        assertTrue(home.mToolbar.isTipShow());
        assertEquals("1", ((TextView) home.mToolbar.getView().findViewById(R.id.tv_tip)).getText().toString());

        // The first back press only warns with a toast; the second, made straight after it,
        // finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
