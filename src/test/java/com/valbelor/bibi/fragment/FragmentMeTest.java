/*
 * Covers the Me tab and also supplies helpers that the other fragment tests import. They build the
 * home on a given tab, log in through the app's own networking, find a fragment by class, collect
 * visible texts by view id and find a settings row by its title. homeAtTab stores a closer in the
 * static closeHome, which the @After methods run, so the home built in a test is destroyed before
 * the next one starts. The Me test itself checks the header rows logged out, then as the seeded
 * user, then after a server change and a refresh.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityFriendList;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.ActivityLocalRecList;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void seed() {
        BBServer.reset();
    }

    @After
    public void closeHome() {
        closeHome.run();
    }

    /** Destroys the last home screen, so that its fragments leave the event bus that outlives a test. */
    static Runnable closeHome = () -> { };

    /** The home screen as the launcher leaves it, switched to tab INDEX by its tab bar. */
    static ActivityHome homeAtTab(int index) {
        AppHost.runServices();
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        // Replaces any earlier closer, so only the latest home is destroyed; a test should build
        // one home.
        closeHome = () -> controller.pause().stop().destroy();
        ActivityHome home = controller.get();
        AppHost.settle(200);
        // The storage permission request it makes on start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ((ViewGroup) home.findViewById(R.id.layout_bottom_tab)).getChildAt(index).performClick();
        AppHost.settle(200);
        return home;
    }

    /** Logs in through the app's phone login, as DialogFragmentLogin does on success. */
    static void login(BaseActivity activity, String phone) {
        // The password is fixed, so only seeded phones with this password can log in this way.
        BBNetworking.requestPhoneLoginWithPhone(phone, "pass1234", SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                // Posting EventLoginSuccess lets listeners react as they do after the dialog.
                // Errors are ignored, so a failed login shows up only as the wait below giving up.
                EventUtils.post(new EventType(EventEnum.EventLoginSuccess));
            }
        }));
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin()));
    }

    /**
     * Searches only the activity's own fragment manager and returns the first instance of the
     * class, or null when there is none.
     */
    static <T extends Fragment> T fragment(ActivityHome home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews count, so hidden labels never match; results come in depth-first
        // order.
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    static View rowTitled(View root, String title) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // A row matches when any visible widget_title inside it has exactly this text.
                // Each child is tested before the search goes into it, so the outermost matching
                // row is returned.
                if (child instanceof com.valbelor.bibi.widget.groupview.BaseRowView && texts(child, R.id.widget_title).contains(title)) {
                    return child;
                }
                View found = rowTitled(child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meRowsShowTheUsersCountsAndOpenTheirPagesBehindTheLoginGate() {
        ActivityHome home = homeAtTab(3);
        FragmentMe me = fragment(home, FragmentMe.class);
        View header = me.recyclerView.getRecyclerView().getChildAt(0);
        // Child 0 of the Me list is the header that holds the rows below.
        assertEquals("Tap to log in", ((TextView) header.findViewById(R.id.tv_nick)).getText().toString());

        // Logged out: drafts open, the fans row asks for a login instead.
        rowTitled(header, "Drafts (0)").performClick();
        // Drafts open without a login: the click starts ActivityLocalRecList directly.
        assertEquals(ActivityLocalRecList.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        rowTitled(header, "Fans (0)").performClick();
        AppHost.settle(100);
        assertNotNull(fragment(home, DialogFragmentLogin.class));
        // The drafts intent was taken off the queue above, so null here means the Fans click
        // started no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Lily: 500 gold, 100 diamonds, follows Tom, followed by Tom and Momo, 3 public recordings.
        login(home, "13800000001");
        AppHost.settle(200);
        List<String> titles = texts(header, R.id.widget_title);
        // The titles are passed as the message, so a failure shows what the header held.
        assertTrue(titles.toString(), titles.contains("Following (1)") && titles.contains("Fans (2)") && titles.contains("My recordings (3)"));
        assertEquals("500", ((TextView) header.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("100", ((TextView) header.findViewById(R.id.tv_diamond)).getText().toString());
        assertEquals("Lily", ((TextView) header.findViewById(R.id.tv_nick)).getText().toString());

        // The server forgets Lily's follow; pulling the tab down re-reads the counts from User/index.
        BBNetworking.requestUnFollowWithUid(2, SimpleCallback.build(home, null));
        // The unfollow is built without a listener, since only the server's state matters. The
        // settle lets the request finish before the refresh.
        AppHost.settle(300);
        // The counts are read again only on refresh, so the test waits for "Following (0)" after
        // calling onRefresh.
        me.onRefresh();
        assertTrue(AppHost.waitFor(() -> texts(header, R.id.widget_title).contains("Following (0)")));

        // Fans stays at 2 because only Lily's own follow was removed.
        rowTitled(header, "Fans (2)").performClick();
        android.content.Intent friends = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityFriendList.class.getName(), friends.getComponent().getClassName());
        // The intent carries the list type under JumpManager's bundle key.
        assertEquals(FriendEnum.Fans, friends.getExtras().getSerializable(com.valbelor.bibi.manager.JumpManager.BundleKey.FRIEND_TYPE_EKY));
    }
}
