package com.valbelor.bibi.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.flowtag.FlowTagLayout;
import com.valbelor.bibi.widget.BBSearchEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J69: search each tab, the history of terms (newest first), clearing it. */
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
            if (title instanceof TextView) out.add(((TextView) title).getText().toString());
        }
        return out;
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
        ViewPager pager = screen.findViewById(R.id.viewpager);
        String[] terms = {"moon", "rain"};
        int[] tabs = {0, 3};
        String[] expected = {"A Walk on the Moon", "Rain, Rain"};
        for (int i = 0; i < terms.length; i++) {
            // Terms are ordered by the real time they were searched: keep them apart.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            pager.setCurrentItem(tabs[i]);
            box.setText(terms[i]);
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals(View.VISIBLE, results.getVisibility());
            String want = expected[i];
            assertTrue(terms[i], AppHost.waitFor(() -> {
                for (int c = 0; c < pager.getChildCount(); c++) {
                    if (shownTitles(pager.getChildAt(c)).contains(want)) return true;
                }
                return false;
            }));
        }
        FlowTagLayout flow = screen.findViewById(R.id.flow_tag);
        assertEquals(java.util.Arrays.asList("rain", "moon"), tags(flow));

        // Emptying the box goes back to the history; a tag searches again and moves to the front.
        float clearX = box.getWidth() - box.getPaddingRight() - 2;
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, clearX, box.getHeight() / 2f, 0));
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        flow.getChildAt(1).performClick();
        assertEquals("moon", box.getText().toString());
        assertTrue(AppHost.waitFor(() -> tags(flow).get(0).equals("moon")));

        // Clear all, confirmed in the dialog.
        screen.findViewById(R.id.history_big_title).findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        assertEquals(0, flow.getChildCount());
        assertEquals(View.INVISIBLE, history.getVisibility());
        assertEquals(0, MyScreens.open(ActivitySearch.class).<FlowTagLayout>findViewById(R.id.flow_tag).getChildCount());
    }
}
