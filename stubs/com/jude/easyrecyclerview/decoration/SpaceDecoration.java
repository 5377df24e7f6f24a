// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.decoration.SpaceDecoration (library not served):
// even gaps between the data items of a list or grid; header and footer rows get side padding only if asked.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private float itemOffset;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    /** space: the gap in px between items, and at the edges when those are padded. */
    public SpaceDecoration(int space) {
        this.space = space;
    }

    /** Extra px added after each item along the list. */
    public void setItemOffset(float itemOffset) {
        this.itemOffset = itemOffset;
    }

    /** Gap also between the outer columns and the list's sides. */
    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    /** Gap also before the first row of items. */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    /** Side gaps also for header and footer rows. */
    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null)
            return;
        int headers = 0;
        int count = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter) adapter).getHeaderCount();
            count = ((RecyclerArrayAdapter) adapter).getCount();
        }

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean vertical = !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        // Across the list (columns) and along it (rows).
        int acrossStart, acrossEnd, before = 0, after = 0;

        int index = position - headers;
        if (index < 0 || index >= count) {
            int side = paddingHeaderFooter && paddingEdgeSide ? space : 0;
            acrossStart = side;
            acrossEnd = side;
        } else {
            int spanCount = 1;
            int column = 0;
            boolean firstRow = index == 0;
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                spanCount = grid.getSpanCount();
                column = lookup.getSpanIndex(position, spanCount);
                firstRow = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(headers, spanCount);
            }
            // Each column gives up the same width, so all items stay equally wide.
            if (paddingEdgeSide) {
                acrossStart = space - column * space / spanCount;
                acrossEnd = (column + 1) * space / spanCount;
            } else {
                acrossStart = column * space / spanCount;
                acrossEnd = space - (column + 1) * space / spanCount;
            }
            if (paddingStart && firstRow)
                before = space;
            after = space + Math.round(itemOffset);
        }

        if (vertical)
            outRect.set(acrossStart, before, acrossEnd, after);
        else
            outRect.set(before, acrossStart, after, acrossEnd);
    }
}
