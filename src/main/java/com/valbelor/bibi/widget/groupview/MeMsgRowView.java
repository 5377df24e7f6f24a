/*
 * Renders one row with an icon, a label and either a forward arrow or a message tip, using data
 * from a MeMsgRowEntity. initializeView looks up the child views and initializeData stores the
 * entity and listener. notifyDataChanged reads both the views and the entity, so it depends on
 * both steps having run first. A click reports the entity's action to the listener.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;

public class MeMsgRowView extends BaseRowView implements  View.OnClickListener {
    private MeMsgRowEntity entity;
    private OnRowClickListener listener;
    private ImageView mWidgetIcon;
    private TextView mWidgetTitle;
    private View mWidgetArrow;

    private View mWidgetTip;

    public MeMsgRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        mWidgetIcon = (ImageView) findViewById(R.id.widget_icon);
        mWidgetTitle = (TextView) findViewById(R.id.widget_title);
        mWidgetArrow = findViewById(R.id.widget_arrow);
        mWidgetTip = findViewById(R.id.widget_tip);
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_me_msg;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        // The cast requires a MeMsgRowEntity; any other BaseRowEntity subtype throws
        // ClassCastException here.
        this.entity = (MeMsgRowEntity) entity;
        this.listener = listener;
    }

    @Override
    public void notifyDataChanged() {
        // A resource id of zero or below means no icon, so the icon collapses with GONE instead of
        // leaving an empty slot.
        if(entity.getIconResId() <= 0) {
            mWidgetIcon.setVisibility(View.GONE);
        } else {
            mWidgetIcon.setVisibility(View.VISIBLE);
            mWidgetIcon.setBackgroundResource(entity.getIconResId());
        }
        mWidgetTitle.setText(entity.getLabel());
        // Only rows with an action get the pressable background and click handling; the arrow
        // visibility set here and in the next block is overridden by the message count check
        // below.
        if(entity.getRowActionEnum() != null) {
            setBackgroundResource(R.drawable.selector_article_item_day);
            mWidgetArrow.setVisibility(VISIBLE);
            setOnClickListener(this);
        } else {
            setBackgroundColor(Color.WHITE);
            mWidgetArrow.setVisibility(GONE);
        }

        if(entity.getShowArrow()) {
            mWidgetArrow.setVisibility(VISIBLE);
        } else {
            mWidgetArrow.setVisibility(GONE);
        }
        // This block runs last, so it decides the arrow. With msgNum 3 the tip shows and the arrow
        // hides, even if showArrow is true. With 0 the arrow shows and the tip hides.
        if(entity.getMsgNum()>0){
            mWidgetArrow.setVisibility(GONE);
            mWidgetTip.setVisibility(VISIBLE);
        }else{
            mWidgetArrow.setVisibility(VISIBLE);
            mWidgetTip.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onRowClick(v,entity.getRowActionEnum());
        }
    }
}
