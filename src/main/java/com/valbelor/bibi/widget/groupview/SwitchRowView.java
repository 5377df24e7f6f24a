/*
 * Shows an icon, a label and a switch button for a SwitchRowEntity. initializeData stores the
 * entity and listener and registers this view as the button's toggle callback. notifyDataChanged
 * then moves the button to the entity's checked state. Each toggle is reported to the listener
 * with the button as the view and the new state stored in the button's tag.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBSwitchButton;

public class SwitchRowView extends BaseRowView implements BBSwitchButton.OnToggleChanged {
    private SwitchRowEntity entity;
    private OnRowClickListener listener;
    private ImageView mWidgetIcon;
    private TextView mWidgetTitle;
    private BBSwitchButton mWidgetSwitchButton;

    public SwitchRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        mWidgetIcon = (ImageView) findViewById(R.id.widget_icon);
        mWidgetTitle = (TextView) findViewById(R.id.widget_title);
        mWidgetSwitchButton = (BBSwitchButton) findViewById(R.id.widget_switch);
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_switch;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        this.entity = (SwitchRowEntity) entity;
        this.listener = listener;
        // The callback is registered here rather than in initializeView, so it exists only once an
        // entity and listener are stored for onToggle to use.
        mWidgetSwitchButton.setOnToggleChanged(this);
    }

    @Override
    public void notifyDataChanged() {
        if (entity.getHeight() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = entity.getHeight();
            mRowView.setLayoutParams(layoutParams);
        }
        if(entity.getIconResId() <= 0) {
            mWidgetIcon.setVisibility(View.GONE);
        } else {
            mWidgetIcon.setVisibility(View.VISIBLE);
            mWidgetIcon.setBackgroundResource(entity.getIconResId());
        }
        mWidgetTitle.setText(entity.getLabel());
        // The button is flipped only on a mismatch: with isCheck true and the button off, it flips
        // on, while equal states leave it untouched.
        if(entity.getIsCheck() != mWidgetSwitchButton.getToggleOn()){
            mWidgetSwitchButton.toggle();
        }
    }

    @Override
    public void onToggle(BBSwitchButton switchButton, boolean on) {
        // The tag carries the new state as a Boolean, so the listener can read it even though
        // onRowClick has no state parameter.
        switchButton.setTag(on);
        listener.onRowClick(switchButton,entity.getRowActionEnum());

    }
}
