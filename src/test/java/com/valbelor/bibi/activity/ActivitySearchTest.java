package com.valbelor.bibi.activity;

import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.flowtag.FlowTagLayout;
import com.valbelor.bibi.widget.BBSearchEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the toolbar's box on each tab, the history of terms (newest first), clearing it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private static List<String> tags(FlowTagLayout flow) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString());
        }
        return out;
    }

    private static List<String> shownTitles(View page) {
        List<String> out = new ArrayList<>();
        android.support.v7.widget.RecyclerView list = MyScreens.list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title == null) title = list.getChildAt(i).findViewById(R.id.tv_name);
            if (title == null) title = list.getChildAt(i).findViewById(R.id.tv_author);   // a user's nick
            if (title instanceof TextView) out.add(((TextView) title).getText().toString());
        }
        return out;
    }

    /** Types a term and presses the keyboard's search key; the history keeps the millisecond of each search, so none shares one. */
    private static void search(BBSearchEditText box, String term) {
        nextMillisecond();
        box.requestFocus();
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void nextMillisecond() {
        long now = System.currentTimeMillis();
        AppHost.waitFor(() -> System.currentTimeMillis() > now);
    }

    @Test
    public void searchEachTabKeepTheTermsThenClearThem() {
        BBServer.reset();
        AppHost.runServices();
        ActivitySearch screen = MyScreens.open(ActivitySearch.class);
        View history = screen.findViewById(R.id.layout_history);
        View results = screen.findViewById(R.id.layout_search);
        // No history yet: neither panel shows.
        assertEquals(View.INVISIBLE, history.getVisibility());
        assertEquals(View.INVISIBLE, results.getVisibility());

        BBSearchEditText box = screen.findViewById(R.id.toolbar_search);
        assertTrue(box.isShown());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        TabListFragmentAdapter tabs = (TabListFragmentAdapter) pager.getAdapter();
        // A story on the first tab.
        search(box, "moon");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(AppHost.waitFor(() -> shownTitles(tabs.getFragment(0).getView()).contains("A Walk on the Moon")));
        // The recordings tab searches the term in the box again; a person sees its results before
        // typing the next term (a reply to the old term that came after the new one's would show).
        pager.setCurrentItem(3);
        assertTrue(AppHost.waitFor(() -> shownTitles(tabs.getFragment(3).getView()).contains("The Moon's Lantern")));
        search(box, "rain");
        assertTrue(AppHost.waitFor(() -> shownTitles(tabs.getFragment(3).getView()).equals(Arrays.asList("Rain, Rain"))));
        // A new term in the box, then another tab: albums, then users.
        nextMillisecond();
        box.setText("animal");
        pager.setCurrentItem(1);
        assertTrue(AppHost.waitFor(() -> shownTitles(tabs.getFragment(1).getView()).equals(Arrays.asList("Animal Friends"))));
        nextMillisecond();
        box.setText("tom");
        pager.setCurrentItem(2);
        assertTrue(AppHost.waitFor(() -> shownTitles(tabs.getFragment(2).getView()).equals(Arrays.asList("Tom"))));
        FlowTagLayout flow = screen.findViewById(R.id.flow_tag);
        assertEquals(Arrays.asList("tom", "animal", "rain", "moon"), tags(flow));

        // Emptying the box goes back to the history; a tag searches again and moves to the front.
        float clearX = box.getWidth() - box.getPaddingRight() - 2;
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, clearX, box.getHeight() / 2f, 0));
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        nextMillisecond();
        flow.getChildAt(3).performClick();
        assertEquals("moon", box.getText().toString());
        assertTrue(AppHost.waitFor(() -> tags(flow).get(0).equals("moon")));

        // Clear all, confirmed in the dialog.
        screen.findViewById(R.id.history_big_title).findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        assertEquals(0, flow.getChildCount());
        assertEquals(View.INVISIBLE, history.getVisibility());
        ActivitySearch again = MyScreens.open(ActivitySearch.class);
        assertEquals(0, again.<FlowTagLayout>findViewById(R.id.flow_tag).getChildCount());

        // The toolbar's cancel text closes the screen.
        View cancel = again.findViewById(R.id.toolbar_right_text);
        assertTrue(cancel.isShown());
        cancel.performClick();
        assertTrue(again.isFinishing());
    }
}
