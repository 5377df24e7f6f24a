/*
 * Draws a list of items on a vertical wheel, using mScrollOffsetY as the one number that says how
 * far the wheel has turned. Touches, flings and settles change that offset. onDraw turns it into
 * the rows that show, and getCurrentItemPosition turns it into the item in the middle. Setting a
 * position in code jumps there at once and clears isSettling. Only an animation started from a
 * touch sets isSettling, and computeScroll then ends it in onWheelStopped, which selects the item
 * and tells the listener. onSelectionChanged runs in both cases, which lets subclasses react to
 * either.
 */
package com.valbelor.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items. The item in the middle is the selected one and is drawn in the selected
 * colour. Dragging or flinging turns the wheel, which always comes to rest with an item in the
 * middle; a tap on an item turns it to the middle. When the wheel comes to rest after a touch the
 * listener gets that item. Cyclic wheels wrap around; curved ones are drawn like a drum, items
 * shrinking and fading towards the edges.
 */
public class WheelPicker extends View implements IDebug {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The wheel is measured to show this many rows. A curved wheel is measured shorter, as
     * onMeasure shows.
     */
    private static final int VISIBLE_ITEM_COUNT = 7;
    /**
     * Length in milliseconds of the animation that brings the wheel to rest on an item.
     */
    private static final int SETTLE_DURATION = 250;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private final int mMinFlingVelocity, mMaxFlingVelocity, mTouchSlop;

    private List<?> mData = new ArrayList<>();
    private int mItemTextSize;
    private int mItemSpace;
    /**
     * Starts at 1 so that divisions by the item height can never divide by zero. The constructor
     * replaces it at once.
     */
    private int mItemHeight = 1;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private boolean isCyclic, isCurved, isDebug;

    /**
     * How far the wheel has turned, in pixels: item i is in the middle at i * mItemHeight.
     */
    private int mScrollOffsetY;
    /**
     * The item last set in code or last come to rest. While the wheel turns it can differ from
     * getCurrentItemPosition.
     */
    private int mSelectedItemPosition;
    /**
     * The down point tells a tap from a drag. The last point turns each move into a change of
     * offset.
     */
    private int mDownPointY, mLastPointY;
    /**
     * True only while a touch-started scroller animation runs. computeScroll acts on nothing else.
     */
    private boolean isSettling;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        mTouchSlop = conf.getScaledTouchSlop();
        mItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        computeItemHeight();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // Jumps back to the selected item so that the offset lies inside the new mode's range.
        scrollToPosition(mSelectedItemPosition);
    }

    public void setCurved(boolean isCurved) {
        this.isCurved = isCurved;
        requestLayout();
        invalidate();
    }

    /**
     * Gap between items in pixels; it may be negative to pack large text closer.
     */
    public void setItemSpace(int space) {
        mItemSpace = space;
        computeItemHeight();
    }

    /**
     * Text size in pixels.
     */
    public void setItemTextSize(int size) {
        mItemTextSize = size;
        computeItemHeight();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    protected List<?> getData() {
        return mData;
    }

    /**
     * Replaces the items; the selected position is kept, or moved to the last item if the list got
     * shorter.
     */
    protected void setData(List<?> data) {
        mData = data != null ? data : new ArrayList<>();
        // With an empty list, min(position, -1) is -1 and the max lifts it to 0. With a list of 5
        // and position 9, the position becomes 4.
        int position = Math.max(0, Math.min(mSelectedItemPosition, mData.size() - 1));
        requestLayout();
        setSelectedItemPosition(position);
    }

    protected int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    /**
     * Turns the wheel to the item at once; the listener is not told.
     */
    protected void setSelectedItemPosition(int position) {
        // The same clamp as in setData, so any position outside the list lands on its first or
        // last item.
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mSelectedItemPosition = position;
        // This stops any running animation and clears isSettling, so no onWheelStopped and no
        // listener call follows.
        scrollToPosition(position);
        onSelectionChanged(position);
    }

    /**
     * The item in the middle now, also while the wheel turns.
     */
    protected int getCurrentItemPosition() {
        int count = mData.size();
        if (count == 0) return 0;
        // Rounds to the nearest row. With a height of 60, an offset of 95 gives 1.58, which is
        // item 2.
        int position = Math.round(mScrollOffsetY / (float) mItemHeight);
        if (isCyclic) {
            // Wraps negative turns as well: with 12 items and position -1, (-1 % 12 + 12) % 12
            // gives 11.
            return ((position % count) + count) % count;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    /**
     * Called whenever the selection is set or the wheel comes to rest, before the listener.
     */
    protected void onSelectionChanged(int position) {
    }

    private void scrollToPosition(int position) {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        isSettling = false;
        // The offset is set directly, with no animation.
        mScrollOffsetY = Math.max(0, position) * mItemHeight;
        invalidate();
    }

    private void computeItemHeight() {
        mPaint.setTextSize(mItemTextSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Text takes at least its size, also where no font metrics are known.
        int textHeight = Math.max((int) (fm.descent - fm.ascent), mItemTextSize);
        // Clamped to at least 1, so a large negative item space cannot make the height zero or
        // negative.
        mItemHeight = Math.max(1, textHeight + mItemSpace);
        // The offset is counted in pixels of the old height, so it is rebuilt from the selected
        // position.
        scrollToPosition(mSelectedItemPosition);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        // The width is that of the widest item's text in the current paint size.
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        int wheelHeight = VISIBLE_ITEM_COUNT * mItemHeight;
        if (isCurved) {
            // The visible items cover half the drum's circumference: height = 2 * radius.
            wheelHeight = (int) (2 * wheelHeight / Math.PI);
        }
        int height = wheelHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mData.size();
        if (count == 0) return;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so this shift puts the middle of the glyphs on drawY instead of
        // their baseline.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        // The first item at or above the middle. The loop draws enough rows on each side to fill
        // the radius.
        int middle = (int) Math.floor(mScrollOffsetY / (float) mItemHeight);
        // With a radius of 210 and rows of 60, half is 5, so 11 rows are tried around the middle
        // one.
        int half = (int) Math.ceil(radius / mItemHeight) + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            int index = i;
            if (isCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Signed pixel distance of this row from the middle: negative is above, positive is
            // below.
            float distance = i * mItemHeight - mScrollOffsetY;
            float drawY = centerY + distance;
            float scale = 1f;
            if (isCurved) {
                // Each row's arc length on the drum becomes an angle. Rows at 90 degrees or more
                // are on the back of the drum and are skipped.
                double angle = distance / radius;
                if (Math.abs(angle) >= Math.PI / 2) continue;
                drawY = centerY + (float) (radius * Math.sin(angle));
                // The cosine squeezes the row's height and scales its alpha, so rows shrink and
                // fade toward the edges.
                scale = (float) Math.cos(angle);
            }
            // Exactly one row lies within half a row of the middle, and that row gets the selected
            // colour.
            boolean selected = Math.abs(distance) < mItemHeight / 2f;
            mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
            // Scales the alpha the colour already has, so translucent colours stay translucent.
            mPaint.setAlpha((int) (Color.alpha(mPaint.getColor()) * scale));
            canvas.save();
            canvas.scale(1f, scale, centerX, drawY);
            canvas.drawText(String.valueOf(mData.get(index)), centerX, drawY + baselineShift, mPaint);
            canvas.restore();
        }
        if (isDebug) {
            mPaint.setColor(Color.RED);
            // The two red lines mark the band in which a row counts as selected.
            canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
            canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to the default View handling.
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops parents such as scrolling containers from taking over the gesture.
                    // releaseTracker gives this back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                isSettling = false;
                mDownPointY = mLastPointY = y;
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers the offset, so the items follow the finger. The
                // clamp stops a wheel that is not cyclic at its ends.
                mScrollOffsetY = clampOffset(mScrollOffsetY - (y - mLastPointY));
                mLastPointY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The velocity is in pixels per second, capped at the platform maximum.
                mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mTracker.getYVelocity();
                if (Math.abs(y - mDownPointY) < mTouchSlop) {
                    // A tap turns the tapped item to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With centerY 150 and rows of 60, a tap at y 270 gives 2 steps, so the item
                    // two rows below turns to the middle.
                    int steps = Math.round((y - centerY) / mItemHeight);
                    settleTo(snapOffset(mScrollOffsetY) + steps * mItemHeight);
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because the offset moves opposite to the finger. The
                    // fling's bounds are the same ones clampOffset uses.
                    mScroller.fling(0, mScrollOffsetY, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    // Moves the fling's end onto a row, so the wheel always stops with an item in
                    // the middle.
                    mScroller.setFinalY(snapOffset(mScroller.getFinalY()));
                    isSettling = true;
                    invalidate();
                } else {
                    settleTo(snapOffset(mScrollOffsetY));
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still comes to rest on the nearest item, so the offset never
                // stays between two rows.
                settleTo(snapOffset(mScrollOffsetY));
                releaseTracker();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void releaseTracker() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void settleTo(int offset) {
        offset = clampOffset(offset);
        // Animates from the current offset to the target. computeScroll carries it forward on each
        // frame.
        mScroller.startScroll(0, mScrollOffsetY, 0, offset - mScrollOffsetY, SETTLE_DURATION);
        isSettling = true;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Jumps made in code clear isSettling, so they never reach onWheelStopped or the listener.
        if (!isSettling) return;
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = mScroller.getCurrY();
            invalidate();
        }
        // Checked after computeScrollOffset, so the last position is applied before the wheel is
        // reported as stopped.
        if (mScroller.isFinished()) {
            isSettling = false;
            onWheelStopped();
        }
    }

    private void onWheelStopped() {
        int position = getCurrentItemPosition();
        // A cyclic wheel is brought back to its first turn so the offset stays small.
        mScrollOffsetY = position * mItemHeight;
        mSelectedItemPosition = position;
        invalidate();
        onSelectionChanged(position);
        if (mListener != null) {
            // Reports the item and its position after the offset and the selection are already
            // updated.
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private int snapOffset(int offset) {
        // Rounds to the nearest row: with rows of 60, an offset of 95 gives 120.
        return Math.round(offset / (float) mItemHeight) * mItemHeight;
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(offset, maxOffset()));
    }

    private int minOffset() {
        // Half of the int range, so that adding a drag or fling distance to the offset cannot
        // overflow.
        return isCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        // A wheel that is not cyclic turns from its first item at 0 to its last item. An empty
        // list is held at 0.
        return isCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (mData.size() - 1) * mItemHeight);
    }
}
