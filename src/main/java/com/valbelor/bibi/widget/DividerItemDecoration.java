/*
 * Adds a one-pixel gap below each list item but the last, then paints the line in that gap.
 */
package com.valbelor.bibi.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;

/**
 * One-pixel line under every item of a vertical list except the last, in the item line colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_HEIGHT = 1;
    private final Paint mPaint;

    public DividerItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(ResourceUtils.getColor(R.color.item_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is reserved below the item, so the drawn line never overlaps its content.
        if (!isLastItem(view, parent, state)) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the child's translation, so the line follows items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }

    private boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child whose position is NO_POSITION, such as one being removed, never counts as last
        // and keeps its line.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
