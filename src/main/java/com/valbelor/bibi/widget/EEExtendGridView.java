package com.valbelor.bibi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows every cell inside a scrolling or paging
 * parent. onMeasure stays true from measuring until the next layout: adapters can skip binding the
 * throwaway views made while measuring.
 */
public class EEExtendGridView extends GridView {
    public boolean onMeasure;

    public EEExtendGridView(Context context) {
        super(context);
    }

    public EEExtendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure = true;
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
