/*
 * Reuses the normal row layout and binding, but restyles the right value text as a small white
 * centered badge and hides that badge when its value is the string "0".
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

public class MsgRowView extends NormalRowView implements View.OnClickListener {
    public MsgRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        // super must run first so that mWidgetRightValue is looked up before it is restyled.
        super.initializeView();
        mWidgetRightValue.setTextColor(Color.WHITE);
        mWidgetRightValue.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tip_corners_bg));
        mWidgetRightValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mWidgetRightValue.setGravity(Gravity.CENTER);
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        super.initializeData(entity, listener);
        // Recasting to MsgRowEntity makes this row reject plain NormalRowEntity data with
        // ClassCastException.
        this.entity = (MsgRowEntity) entity;
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        String rightValue = entity.getRightValue();
        // Runs after the base class has shown any non-null value, so "0" is hidden while "5" stays
        // visible; a null value was already hidden by the base class.
        if(rightValue!=null && rightValue.equals("0")){
            UIUtils.hide(mWidgetRightValue);
        }
    }
}
