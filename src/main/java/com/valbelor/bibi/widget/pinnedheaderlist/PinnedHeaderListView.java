/*
 * Maps ListView rows onto a SectionedBaseAdapter's sections for both clicks and drawing.
 * setAdapter keeps the adapter only when it is sectioned and forgets any pinned header. The click
 * wrapper removes header-view rows from the position and reports a section or item click.
 * dispatchDraw first draws the children, then paints the top section's header over them at the
 * list's top, shifted up while the next header pushes in. With any other adapter, clicks are not
 * reported and nothing is pinned.
 */
package com.valbelor.bibi.widget.pinnedheaderlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the top section pinned at its top
 * while the section scrolls; the next header pushes it up. Clicks are reported by section and
 * position inside the section.
 */
public class PinnedHeaderListView extends ListView {

    public static abstract class OnItemClickListener {
        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    private SectionedBaseAdapter mAdapter;
    private View mPinnedHeader;
    private int mPinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Clearing the cached header makes dispatchDraw ask the new adapter for a fresh view.
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    /**
     * Replaces the plain AdapterView listener. The given listener is called without a null check,
     * so it must not be null.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                // ListView counts its header views first; with one header view, raw row 3 is
                // adapter position 2.
                int position = rawPosition - getHeaderViewsCount();
                // Rows for header or footer views fall outside 0..getCount()-1 and are ignored.
                if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) return;
                int section = mAdapter.getSectionForPosition(position);
                if (mAdapter.isSectionHeader(position)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, mAdapter.getPositionInSectionForPosition(position), id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || mAdapter.getCount() == 0 || getChildCount() == 0) return;
        // Adapter position of the topmost visible row. It is negative while a ListView header view
        // is on top, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) return;

        int section = mAdapter.getSectionForPosition(first);
        // The adapter fills the same header view again for the section now on top.
        if (section != mPinnedSection || mPinnedHeader == null) {
            mPinnedHeader = mAdapter.getSectionHeaderView(section, mPinnedHeader, this);
            mPinnedSection = section;
        }
        View header = mPinnedHeader;
        // The header view is never added as a child, so it is measured, laid out and drawn by
        // hand. It is as wide as the list's content area and as tall as it wants to be.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // When the next section's header reaches the pinned one, it pushes it up.
        int offset = 0;
        int next = first + 1;
        if (next < mAdapter.getCount() && mAdapter.isSectionHeader(next) && getChildCount() > 1) {
            // Child 1 is the row at position next. Example: with a 40px header and the next
            // header's top at 25, offset is 25 - 40 = -15, so the pinned header is drawn 15px
            // higher.
            int nextTop = getChildAt(1).getTop();
            if (nextTop < header.getMeasuredHeight()) {
                offset = nextTop - header.getMeasuredHeight();
            }
        }
        canvas.save();
        // Keeps the pinned header inside the list's padding; the offset moves it up during a push.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }
}
