/*
 * Tests the Discover tab through a home screen from Session.home, built before each test and torn
 * down after it. Setup finds the FragmentFind among the home's fragments and waits until five
 * category items are bound, so each test starts from a loaded screen. Category items are found by
 * walking the list's view tree in layout order; other rows are reached through Session.rowAt by
 * adapter position.
 */
package com.valbelor.bibi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.Session;
import com.valbelor.bibi.activity.ActivityAlbumCate;
import com.valbelor.bibi.activity.ActivityAlbumCateList;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.ActivityUserInfo;
import com.valbelor.bibi.view.album.BBClassifyItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentFindTest {

    private ActivityController<ActivityHome> home;
    private FragmentFind find;

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void openDiscover() {
        home = Session.home();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFind) find = (FragmentFind) f;
        }
        // The seed data gives five category items, with "All" last at index 4.
        assertTrue(AppHost.waitFor(() -> categories().size() == 5));
    }

    private RecyclerView list() {
        return Session.list(find.getView());
    }

    private List<View> categories() {
        List<View> out = new ArrayList<>();
        collect(list(), out);
        return out;
    }

    /**
     * The walk stops at a match, so views nested inside a category item are not collected. Its
     * depth-first order makes index 0 the first category on screen.
     */
    private static void collect(View v, List<View> out) {
        if (v instanceof BBClassifyItemView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    @After
    public void closeHome() {
        // Its fragments leave the event bus, which outlives the test.
        home.pause().stop().destroy();
    }

    @Test
    public void discoverShowsCategoriesAndRecommendedBlocks() {
        assertEquals("Fairy tales", name(categories().get(0)));
        assertEquals("All", name(categories().get(4)));
        // Two headers (categories, baby-age tip), then one block per topic (2), per album (3) and the first album's stories.
        assertEquals(8, list().getAdapter().getItemCount());
        // Position 2, the first row after the two headers, is the first topic block.
        assertEquals("Bedtime picks", ((TextView) Session.rowAt(list(), 2, R.id.tv_title)).getText().toString());
    }

    @Test
    public void storyLibraryOpensAndClosesWithItsAnimation() {
        Session.rowAt(list(), 0, R.id.btn_left).performClick();
        // A full second on the clock lets the library dialog open before it is looked up.
        AppHost.passTime(1000);
        DialogFragmentStoryLibrary library = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragmentStoryLibrary) library = (DialogFragmentStoryLibrary) f;
        }
        assertTrue(library.getDialog().isShowing());
        library.getDialog().findViewById(R.id.btn_close).performClick();
        final DialogFragmentStoryLibrary shown = library;
        // Closing does not remove the dialog at once, so each poll advances 300 ms until the
        // fragment is no longer added.
        assertTrue(AppHost.waitFor(() -> { AppHost.passTime(300); return !shown.isAdded(); }));
    }

    @Test
    public void allCategoriesThenATagListsItsAlbums() {
        categories().get(4).performClick();
        // openNextStarted builds the activity that the click queued.
        Activity cate = AppHost.openNextStarted();
        assertTrue(cate instanceof ActivityAlbumCate);
        assertTrue(AppHost.waitFor(() -> Session.list(cate.getWindow().getDecorView()).getAdapter().getItemCount() >= 3));

        // The grid item for "Fairy tales" lists the albums of category 101.
        categories().get(0).performClick();
        // Discover stays alive under the category page, so the click above on its first item
        // starts this second page.
        Activity albums = AppHost.openNextStarted();
        assertTrue(albums instanceof ActivityAlbumCateList);
        RecyclerView list = Session.list(albums.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() >= 1));
    }

    @Test
    public void babyAgeTipOpensTheProfileOnceLoggedIn() {
        // The tip is expected to open the profile only once logged in, so the login comes first.
        Session.login(home.get(), "13800000001");
        Session.rowAt(list(), 1, R.id.layout_recommend_tip).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityUserInfo.class.getName(), next.getComponent().getClassName());
    }
}
