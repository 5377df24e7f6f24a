package com.valbelor.bibi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * ViewPager that keeps its touches: while a finger is on it, the parent set with setNestedpParent
 * is asked not to intercept, so a scrolling parent does not take the swipe away from the pages.
 */
public class BBViewPager extends ViewPager {
    private ViewGroup mNestedParent;

    public BBViewPager(Context context) {
        super(context);
    }

    public BBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        mNestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestedParent != null) {
            mNestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
