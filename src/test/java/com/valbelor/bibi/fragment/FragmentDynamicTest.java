/*
 * Checks the Dynamic tab of the home screen against the test server: the hot grid with its
 * recommended first item and paging, the follow feed behind the login, and the category pages
 * reached from the hot header's icons. Each test builds the home through
 * FragmentMeTest.homeAtTab(2), reads each fragment's adapter and recyclerView fields directly, and
 * scrolls by hand, because further pages load only as the RecyclerView lays out its end.
 * BBServer.reset before each test restores the seed data the expected counts depend on. The home
 * built in a test is torn down after it through the shared closer.
 */
package com.valbelor.bibi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityEasyRecyclerView;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.ActivityPlayerServer;
import com.valbelor.bibi.activity.ActivityRecHotNew;
import com.valbelor.bibi.activity.ActivitySongList;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Feed;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.view.dynamic.BBDynamicHeaderView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.BBServer;

import static com.valbelor.bibi.fragment.FragmentMeTest.fragment;
import static com.valbelor.bibi.fragment.FragmentMeTest.homeAtTab;
import static com.valbelor.bibi.fragment.FragmentMeTest.login;
import static com.valbelor.bibi.fragment.FragmentMeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentDynamicTest {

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
        // Runs the closer stored by the last homeAtTab call; before any home is built it is an
        // empty lambda.
        FragmentMeTest.closeHome.run();
    }

    /**
     * Casts every item to ServerRec, so it suits only lists of recordings; the follow feed holds
     * Feed items and is read separately.
     */
    private static List<String> titles(EasyCommonListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter.getAllData()) {
            out.add(((ServerRec) o).getRecTitle());
        }
        return out;
    }

    /** Scrolls the list to its end, as a person does, so that the next page is asked for. */
    private static void scrollToEnd(EasyRecyclerView list, EasyCommonListAdapter adapter, int expected) {
        // Each poll scrolls 2000 px further and advances the clock 20 ms, so the load-more
        // callback and the network reply can run. The poll ends once the adapter holds expected
        // items, and assertTrue fails the test if waitFor gives up.
        assertTrue(AppHost.waitFor(() -> {
            RecyclerView rv = list.getRecyclerView();
            rv.scrollBy(0, 2000);
            AppHost.passTime(20);
            return adapter.getCount() >= expected;
        }));
        // The extra settle lets a trailing page update finish before the caller counts items.
        AppHost.settle(200);
    }

    /** Taps the list item at INDEX (headers not counted) and checks that the server player opens on it. */
    private static void tapOpensPlayer(EasyRecyclerView list, EasyCommonListAdapter adapter, int index) {
        RecyclerView rv = list.getRecyclerView();
        // Adapter positions count headers but getAllData does not, so with one header, INDEX 3 is
        // position 4.
        int position = index + adapter.getHeaderCount();
        assertTrue(AppHost.waitFor(() -> {
            // A view holder exists only once its row is laid out, so each poll scrolls to the
            // position and checks again until it is bound.
            rv.scrollToPosition(position);
            AppHost.passTime(20);
            return rv.findViewHolderForAdapterPosition(position) != null;
        }));
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity also takes the intent off the queue, so later checks see only
        // newer starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPlayerServer.class.getName(), started.getComponent().getClassName());
        PlayerManager player = PlayerManager.getInstance();
        // The player's current item must be the tapped recording. The two are compared by id, not
        // by object.
        ServerRec playing = (ServerRec) player.getAudioList().get(player.getPlayerPosition());
        assertEquals(((ServerRec) adapter.getAllData().get(index)).getRecId(), playing.getRecId());
    }

    private static BBDynamicHeaderView hotHeader(FragmentDynamicHotWithGlide hot) {
        // Position 0 of the grid is the header view; the layout manager returns it only while it
        // is laid out.
        return (BBDynamicHeaderView) hot.recyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void hotRecordingsShowTheRecommendedFirstPageOnScrollAndPlay() {
        ActivityHome home = homeAtTab(2);
        FragmentDynamicHotWithGlide hot = fragment(home, FragmentDynamicHotWithGlide.class);
        assertTrue(AppHost.waitFor(() -> hot.adapter.getCount() > 0));
        // A span count of 2 is the two-column grid.
        assertEquals(2, ((GridLayoutManager) hot.recyclerView.getRecyclerView().getLayoutManager()).getSpanCount());
        // The recommended recording leads the first page, before the server's ten.
        assertEquals(11, hot.adapter.getCount());
        assertEquals("The Moon's Lantern", titles(hot.adapter).get(0));
        assertEquals("[Stories, Rhymes, Songs]", texts(hotHeader(hot), R.id.tv_name).toString());

        // 14 public recordings besides it: page two brings the last four, the recommended one not again.
        scrollToEnd(hot.recyclerView, hot.adapter, 15);
        assertEquals(15, hot.adapter.getCount());
        // Page two adds four: 11 + 4 = 15. A set of 15 distinct titles shows that the recommended
        // title did not come again.
        assertEquals(15, new HashSet<>(titles(hot.adapter)).size());

        // Pulled down after the server's data changed, the list is answered from the cache and then
        // from the server; scrolling on still brings page two.
        BBServer.reset();
        // onRefresh is called directly instead of a pull gesture. The wait for exactly 11 shows
        // the list was reset to one page rather than appended to.
        hot.onRefresh();
        assertTrue(AppHost.waitFor(() -> hot.adapter.getCount() == 11));
        // The pause covers the server's answer that follows the cached one, so scrollToEnd starts
        // from the final first page.
        AppHost.settle(300);
        scrollToEnd(hot.recyclerView, hot.adapter, 15);
        assertEquals(15, new HashSet<>(titles(hot.adapter)).size());

        // Index 3 is counted without the header; tapOpensPlayer adds the header offset.
        tapOpensPlayer(hot.recyclerView, hot.adapter, 3);
    }

    @Test
    public void followFeedAsksToLogInThenShowsWhatFollowedUsersPublished() {
        ActivityHome home = homeAtTab(2);
        ((ViewPager) home.findViewById(R.id.viewpager_home)).setCurrentItem(1, false);
        // Page 1 of the inner pager is the follow feed. Switching without smooth scrolling lets
        // the fragment be looked up straight away.
        FragmentDynamicFollowFeed feed = fragment(home, FragmentDynamicFollowFeed.class);
        AppHost.settle(200);
        // Logged out, the feed stays empty and shows its empty view. Its labels are passed as the
        // assertion message, so a failure shows what was there.
        assertEquals(0, feed.adapter.getCount());
        assertEquals(View.VISIBLE, feed.recyclerView.getEmptyView().getVisibility());
        assertTrue(texts(feed.recyclerView.getEmptyView(), R.id.tv_label).toString(),
                texts(feed.recyclerView.getEmptyView(), R.id.tv_label).get(0).startsWith("Log in"));

        // Lily follows Tom: after a login and a pull, his recording and his article are there.
        login(home, "13800000001");
        // The login alone is not relied on to reload the feed; the explicit refresh is.
        feed.onRefresh();
        assertTrue(AppHost.waitFor(() -> feed.adapter.getCount() == 2));
        Set<String> seen = new HashSet<>();
        int recIndex = -1;
        for (int i = 0; i < feed.adapter.getCount(); i++) {
            Feed item = (Feed) feed.adapter.getAllData().get(i);
            // Every item belongs to user 2, the followed user in the seed data.
            assertEquals(2, item.getUserId());
            // An item carries either recording data or article data. recIndex keeps the
            // recording's position for the tap below.
            if (item.getRecData() != null) {
                recIndex = i;
                seen.add(item.getRecData().getRecTitle());
            } else {
                seen.add(item.getArticleData().getArticleTitle());
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("The Moon's Lantern", "Our Day at the Seaside")), seen);

        RecyclerView rv = feed.recyclerView.getRecyclerView();
        // Copied into a local that is never reassigned so the lambda can use it, since recIndex
        // changes in the loop.
        int at = recIndex;
        assertTrue(AppHost.waitFor(() -> {
            rv.scrollToPosition(at);
            AppHost.passTime(20);
            return rv.findViewHolderForAdapterPosition(at) != null;
        }));
        // The click goes to the recording's bottom layout inside the row, not to the row itself.
        rv.findViewHolderForAdapterPosition(recIndex).itemView.findViewById(R.id.layout_rec_bottom).performClick();
        AppHost.settle(50);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPlayerServer.class.getName(), started.getComponent().getClassName());
        PlayerManager player = PlayerManager.getInstance();
        // "1" is the seeded id of that recording.
        assertEquals("1", ((ServerRec) player.getAudioList().get(player.getPlayerPosition())).getRecId());
    }

    @Test
    public void storiesIconOpensNewHotAndRankTabsOfItsCategory() {
        ActivityHome home = homeAtTab(2);
        FragmentDynamicHotWithGlide hot = fragment(home, FragmentDynamicHotWithGlide.class);
        // Child 1 of the hot header holds the category icons: child 0 is Stories here, and the
        // songs test uses child 2.
        assertTrue(AppHost.waitFor(() -> hot.adapter.getCount() > 0));
        ((ViewGroup) hotHeader(hot).getChildAt(1)).getChildAt(0).performClick();
        Activity page = AppHost.openNextStarted();
        assertTrue(page instanceof ActivityRecHotNew);
        assertEquals("Stories", texts(page.findViewById(R.id.view_big_title), R.id.tv_title).get(0));
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The page opens on item 1, the Hot tab, with New at 0 and Rank at 2.
        assertEquals(1, pager.getCurrentItem());

        // Hot (default): the three public stories.
        FragmentRecHotNew hotTab = (FragmentRecHotNew) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(AppHost.waitFor(() -> hotTab.adapter.getCount() == 3));
        assertEquals(new HashSet<>(java.util.Arrays.asList("The Moon's Lantern", "The Sleepy Bear", "The Fox and the Lost Kite")),
                new HashSet<>(titles(hotTab.adapter)));
        // Index 2 is the third of the three stories.
        tapOpensPlayer(hotTab.recyclerView, hotTab.adapter, 2);

        // Rank: the same stories by gifts received.
        pager.setCurrentItem(2, false);
        // The pager is moved to item 2 first, so the Rank fragment is created before it is read.
        FragmentRecGiftRank rankTab = (FragmentRecGiftRank) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(AppHost.waitFor(() -> rankTab.adapter.getCount() == 3));
    }

    @Test
    public void songsIconOpensTheSongListWithItsCountPagedAndPlayable() {
        ActivityHome home = homeAtTab(2);
        FragmentDynamicHotWithGlide hot = fragment(home, FragmentDynamicHotWithGlide.class);
        // Child 2 of the header's icon row opens the song list.
        assertTrue(AppHost.waitFor(() -> hot.adapter.getCount() > 0));
        ((ViewGroup) hotHeader(hot).getChildAt(1)).getChildAt(2).performClick();
        Activity page = AppHost.openNextStarted();
        assertTrue(page instanceof ActivitySongList);
        ActivitySongList songs = (ActivitySongList) page;
        EasyRecyclerView list = page.findViewById(R.id.recyclerView);
        EasyCommonListAdapter adapter = (EasyCommonListAdapter) list.getRecyclerView().getAdapter();
        // The first page holds ten of the eleven songs, while the count label already reports all
        // 11.
        assertTrue(AppHost.waitFor(() -> adapter.getCount() == 10));
        // subList(0, 1) keeps only the first visible tv_num, the list's count header, and ignores
        // any others with the same id further down.
        assertEquals("[11 songs]", texts(list, R.id.tv_num).subList(0, 1).toString());
        scrollToEnd(list, adapter, 11);
        assertEquals(11, adapter.getCount());
        // Index 10 is the eleventh song, which exists only after page two has loaded.
        tapOpensPlayer(list, adapter, 10);
    }
}
