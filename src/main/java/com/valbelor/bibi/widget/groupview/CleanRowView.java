/*
 * Draws one CleanRowEntity: title text, an optional arrow and an optional right-hand value. The
 * base constructor inflates view_widget_row_clean and calls initializeView to find the child
 * views. initializeData stores the entity and listener, and notifyDataChanged copies them onto the
 * views. A click sends the row's RowActionEnum to the listener.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.StringUtils;

/**
 * 组件：组内一个item 视图
 * */

public class CleanRowView extends BaseRowView implements View.OnClickListener{
    private CleanRowEntity entity;
    private OnRowClickListener listener;

    private TextView mWidgetTitle;
    private TextView mWidgetRightValue;
    private View mWidgetArrow;


    public CleanRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        // Runs from the BaseRowView constructor after inflation, so these lookups find the
        // inflated children.
        mWidgetTitle = (TextView) findViewById(R.id.widget_title);
        mWidgetRightValue = (TextView) findViewById(R.id.widget_right_value);
        mWidgetArrow = findViewById(R.id.widget_arrow);
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_clean;
    }

    /**
     * Stores only the entity; the listener stays as it was, null on a new view, so clicks do
     * nothing.
     */
    public void initializeData(BaseRowEntity baseRowEntity) {
        // Casting fails with ClassCastException if the entity is not a CleanRowEntity.
        entity = (CleanRowEntity) baseRowEntity;
    }

    @Override
    public void initializeData(BaseRowEntity baseGroupEntity, OnRowClickListener monthClickListener) {
        this.entity = (CleanRowEntity) baseGroupEntity;
        listener = monthClickListener;
    }

    @Override
    public void notifyDataChanged() {

        mWidgetTitle.setText(entity.getLabel());
        // Only rows showing the arrow get this click listener and the pressed-state background;
        // others get a plain white background.
        if (entity.getShowArrow()) {
            mWidgetArrow.setVisibility(VISIBLE);
            this.setOnClickListener(this);
            this.setBackgroundResource(R.drawable.selector_article_item_day);
        } else {
            mWidgetArrow.setVisibility(GONE);
            this.setBackgroundColor(Color.WHITE);
        }

        // A null or empty right value leaves that TextView's visibility as the layout or an
        // earlier call left it.
        if (!StringUtils.isEmpty(entity.getRightValue())){
            mWidgetRightValue.setVisibility(VISIBLE);
            mWidgetRightValue.setText(entity.getRightValue());
        }
    }

    @Override
    public void onClick(View v) {
        // The listener can be null after the one-argument initializeData.
        if (listener != null) {
            listener.onRowClick(v, entity.getRowActionEnum());
        }
    }
}
