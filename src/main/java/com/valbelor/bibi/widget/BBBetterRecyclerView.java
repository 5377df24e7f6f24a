/*
 * A RecyclerView that decides for itself when to take a touch gesture from its children. It
 * remembers the pointer and point where a gesture starts, and on a move only asks the base class
 * to intercept once the travel passes the touch slop along an axis the layout manager can scroll.
 * A drag across a horizontal-only list thus stays with whatever else handles vertical drags.
 * setScrollingTouchSlop keeps mTouchSlop equal to the slop the base class uses.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BBBetterRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;
    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;
    private int mInitialTouchY;

    /**
     * Minimum travel in pixels before a move counts as a scroll; starts as the platform's scaled
     * touch slop.
     */
    private int mTouchSlop;

    public BBBetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public BBBetterRecyclerView(Context context) {
        this(context, null);
    }

    public BBBetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * Mirrors the base class's slop choice so the move test below uses the same threshold; an
     * unknown constant leaves the previous value.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        boolean isIntercepted = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 then truncating rounds to the nearest pixel for positive coordinates,
                // e.g. 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);

                isIntercepted = super.onInterceptTouchEvent(e);
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A new finger takes over tracking, and its point becomes the new origin for dx
                // and dy.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);

                isIntercepted = super.onInterceptTouchEvent(e);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // The tracked pointer is absent from this event, so nothing is intercepted and the
                // base class is not consulted.
                if (index < 0) {
                     return isIntercepted;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);

                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    isIntercepted = super.onInterceptTouchEvent(e);
                    break;
                }

                final int dx = x - mInitialTouchX;
                final int dy = y - mInitialTouchY;

                // only intercept once the move passes the touch slop in a direction the layout can scroll
                boolean startScroll = false;
                boolean canHorizontallyScroll = getLayoutManager().canScrollHorizontally();
                boolean canVerticallyScroll = getLayoutManager().canScrollVertically();
                // Example with only horizontal scrolling and a slop of 8: dx 10, dy 20 fails
                // because the vertical part dominates, so the gesture is left alone; dx 20, dy 10
                // starts a scroll.
                if (canHorizontallyScroll && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canVerticallyScroll)) {
                    startScroll = true;
                }
                if (canVerticallyScroll && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canHorizontallyScroll)) {
                    startScroll = true;
                }
                // Because of the short-circuit, the base class sees a move only after the slop
                // test passes.
                isIntercepted = startScroll && super.onInterceptTouchEvent(e);
            } break;

            default:
                isIntercepted = super.onInterceptTouchEvent(e);
                break;
        }

        return isIntercepted;
    }
}
