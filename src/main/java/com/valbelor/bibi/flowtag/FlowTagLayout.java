/*
 * Tag views come from a ListAdapter, and a DataSetObserver rebuilds all of them from scratch on
 * every change. onMeasure and onLayout apply the same wrapping rule with the same SPACING gap, so
 * the lines that are measured are the lines that are laid out, and both skip children that are
 * GONE. Taps are passed to an OnTagClickListener with the tag's position.
 */
package com.valbelor.bibi.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.valbelor.bibi.util.UIUtils;

/**
 * Lays out the adapter's tag views left to right, wrapping to a new line when one does not fit.
 * The tags are rebuilt whenever the adapter's data changes; a tap on a tag reports its position.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * Gap in pixels both between tags on a line and between lines, computed once when the class is
     * initialised.
     */
    private static final int SPACING = UIUtils.dip2px(8);

    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * A data change and an invalidation both rebuild every tag, because reloadData keeps no
     * per-item state.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered first so that its changes stop rebuilding this layout; a
     * null adapter just clears all tags.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // A null convertView asks the adapter for a fresh view, so no tag view is reused
            // across rebuilds.
            final View tagView = mAdapter.getView(i, null, this);
            addView(tagView);
            // This replaces any click listener the adapter set on the view. The position is
            // captured per tag, and mOnTagClickListener is read at tap time, so the listener may
            // be set after the adapter.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, tagView, position);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without a width limit, every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A tag wraps only if the line already holds one, so a tag wider than the line still
            // gets a line of its own. For example, with SPACING 16 and a 100 px line, tags of 40
            // and 40 give 40+16+40 = 96, which fits; a third 40 would need 128, so it starts line
            // two.
            if (lineWidth > 0 && lineWidth + SPACING + cw > maxLineWidth) {
                // This tag starts the next line.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + SPACING;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? SPACING : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the given width; otherwise resolveSize caps the widest line plus padding
        // at an AT_MOST size, or uses it as is when the mode is UNSPECIFIED.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the trailing SPACING after the previous tag, so this is the same
            // test as lineWidth + SPACING + cw in onMeasure.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + SPACING;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
