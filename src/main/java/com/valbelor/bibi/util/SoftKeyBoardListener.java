/*
 * Detects soft keyboard changes by measuring the decor view's visible frame on each global layout
 * and comparing its height with the last height that counted as a change. setListener builds an
 * instance, which the layout callback keeps reachable, then sets its listener; each call registers
 * one more observer.
 */
package com.valbelor.bibi.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示与隐藏: 窗口可见高度变小(或变大)超过200像素视为键盘显示(或隐藏)
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    /**
     * 0 means no layout seen yet; the first layout only records its height.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                // The baseline moves only past 200 px, e.g. 1800 to 1000 gives diff 800 and
                // keyBoardShow(800), back to 1800 gives keyBoardHide(800); a 100 px shift is
                // ignored and leaves the baseline alone.
                int diff = mRootViewVisibleHeight - visibleHeight;
                if (diff > MIN_KEYBOARD_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardShow(diff);
                    }
                } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardHide(-diff);
                    }
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.mListener = listener;
    }
}
