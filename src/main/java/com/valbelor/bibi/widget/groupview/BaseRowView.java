/*
 * Abstract base for one row widget, built as a vertical LinearLayout. Each constructor ends in the
 * three-argument one, which inflates the subclass's layout into this view, binds ButterKnife and
 * then calls initializeView. Callers then pass data with initializeData and draw it with
 * notifyDataChanged, in that order.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class BaseRowView extends LinearLayout {
    protected Context context;
    protected View mRowView;
    public BaseRowView(Context context) {
        this(context, null);
    }

    public BaseRowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Both getLayoutItemId and initializeView run here, before the subclass's own field
        // initializers, so a subclass field given an explicit initializer would overwrite what
        // initializeView stored.
        mRowView = LayoutInflater.from(context).inflate(getLayoutItemId(), this);
        // ButterKnife.bind runs after inflation, so the bound child views exist.
        ButterKnife.bind(this);
        initializeView();
    }

    /**
     * 初始化组件，用于获取组件id
     * */
    public abstract void initializeView();

    public abstract int getLayoutItemId();
    /**
     * 初始化数据
     * */
    public abstract void initializeData(BaseRowEntity baseGroupEntity,OnRowClickListener monthClickListener);

    public abstract void notifyDataChanged();
}
