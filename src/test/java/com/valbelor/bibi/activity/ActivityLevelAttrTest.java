/*
 * Robolectric tests of the growth-data screen and the ability-gain popup, run against the test
 * server that AppHost starts once for the class. Each test first resets the server data and opens
 * the home activity through Session. It then logs in, switches to the story tab and waits until
 * the level panel is shown, so every test starts from that panel. The first test follows the panel
 * into the growth-data activity and checks its figures. The second reads an article, waits for
 * LevelUpManager to record the gain, then plays a recording and inspects the popup over the
 * player; the home controller is destroyed after each test.
 */
package com.valbelor.bibi.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.Session;
import com.valbelor.bibi.enums.TabMenuEnum;
import com.valbelor.bibi.fragment.DialogFragmentSensitivePromote;
import com.valbelor.bibi.manager.LevelUpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityLevelAttrTest {

    /**
     * Created anew in each setup and taken through pause, stop and destroy after each test; the
     * tests reach the activity through get().
     */
    private ActivityController<ActivityHome> home;

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void openToday() {
        BBServer.reset();
        home = Session.home();
        Session.login(home.get(), "13800000001");
        // The level panel sits on the story tab; waiting until it is shown means the tests click a
        // view that is laid out.
        home.get().onClick(TabMenuEnum.story);
        AppHost.waitFor(() -> home.get().findViewById(R.id.layout_level).isShown());
    }

    @After
    public void closeHome() {
        // Its fragments leave the event bus, which outlives the test.
        home.pause().stop().destroy();
    }

    @Test
    public void levelPanelOpensGrowthDataWithTrackRadarAndAlbums() {
        home.get().findViewById(R.id.layout_level).performClick();
        // openNextStarted hands back the activity the click started, so the assertions below read
        // that activity's views.
        Activity level = AppHost.openNextStarted();
        assertTrue(level instanceof ActivityLevelAttr);
        // 45 exp at level 3: 15 more to level 4 at 60.
        assertTrue(((TextView) Session.rowAt(Session.list(level.getWindow().getDecorView()), 0, R.id.tv_small_title)).getText().toString().contains("15"));
        assertEquals("45", ((TextView) level.findViewById(R.id.tv_exp)).getText().toString());
        // The container's child count follows from the seeded data, so a change to the seed
        // changes this figure.
        assertEquals(50, ((android.view.ViewGroup) level.findViewById(R.id.layout_container)).getChildCount());
        // The albums for the weakest ability come from User/getBabySensitivePeriodData, after the three headers.
        assertTrue(AppHost.waitFor(() -> Session.list(level.getWindow().getDecorView()).getAdapter().getItemCount() > 3));
    }

    @Test
    public void readingRaisesAnAbilityAndTheNextPlayerShowsThePopup() {
        // Reading "The Moon's Lantern" adds Mood +2 (and Language +1); the reply's profile tells LevelUpManager.
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", 1);
        // Both callback methods do nothing: the test checks the request only through its side
        // effect on the LevelUpManager singleton.
        BBNetworking.requestArticleDetailsWithArticleId(params, SimpleCallback.build(home.get(), new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
            }
        }));
        // Polls until a gain is recorded; this nonzero value is the pending gain that the popup
        // shows and that is cleared again at the end of the test.
        assertTrue(AppHost.waitFor(() -> LevelUpManager.getInstance().getLevelUp().getSensitiveAddVal() != 0));

        // The next recording played opens its player with the popup over it.
        ((ViewPager) home.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // The home list page must exist and hold more than its header row before the first
        // recording row can be tapped.
        assertTrue(AppHost.waitFor(() -> home.get().findViewById(R.id.viewpager_home) != null
                && Session.list(home.get().findViewById(R.id.viewpager_home)).getChildCount() > 1));
        Session.list(home.get().findViewById(R.id.viewpager_home)).getChildAt(1).performClick();   // row 0 is the header
        ActivityPlayerServer player = (ActivityPlayerServer) AppHost.openNextStarted();
        // Lets 600 ms of scheduled work run so the popup fragment is attached before the search
        // below.
        AppHost.passTime(600);
        DialogFragmentSensitivePromote popup = null;
        // Keeps the last matching fragment; if none is attached, popup stays null and
        // assertNotNull reports it.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragmentSensitivePromote) popup = (DialogFragmentSensitivePromote) f;
        }
        assertNotNull(popup);
        View shown = popup.getDialog().getWindow().getDecorView();
        assertTrue(shown.findViewById(R.id.layout_attr).isShown());
        assertEquals("+2", ((TextView) shown.findViewById(R.id.tv_cate_val)).getText().toString());
        assertEquals("Mood", ((TextView) shown.findViewById(R.id.tv_cate_name)).getText().toString());
        // Level 3 stays level 3: no promotion panel, no close button, no level-up mark.
        assertFalse(shown.findViewById(R.id.layout_premote).isShown());
        assertFalse(shown.findViewById(R.id.btn_close).isShown());
        assertFalse(shown.findViewById(R.id.iv_upgrade).isShown());
        // A gain within the level's tier closes by itself and is forgotten.
        AppHost.passTime(3000);
        // After 3 s the popup has removed itself and the pending gain has returned to zero.
        assertFalse(popup.isAdded());
        assertEquals(0, LevelUpManager.getInstance().getLevelUp().getSensitiveAddVal());
    }
}
