/*
 * Shows a label, an icon and gold and diamond counts from a WealthRowEntity, with a charge button.
 * initializeView fixes the row height and makes the charge button, not the whole row, report the
 * entity's action to the listener. notifyDataChanged writes the entity values into the bound text
 * views.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.UIUtils;

public class WealthRowView extends BaseRowView implements View.OnClickListener {
    private WealthRowEntity entity;
    private OnRowClickListener listener;

    public WealthRowView(Context context) {
        super(context);
    }

    @BindView(R.id.widget_title)
    TextView widget_title;
    @BindView(R.id.widget_icon)
    ImageView widget_icon;

    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_diamond)
    TextView tv_diamond;
    @BindView(R.id.btn_charge)
    View btn_charge;


    @Override
    public void initializeView() {
        // The height comes from UIUtils.dip2px(50) and is fixed here, unlike rows that take their
        // height from the entity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = UIUtils.dip2px(50);
        mRowView.setLayoutParams(layoutParams);
        btn_charge.setOnClickListener(this);

    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_wealth;
    }

    /**
     * Stores only the entity; without a listener, clicks on the charge button are ignored.
     */
    public void initializeData(BaseRowEntity entity) {
        this.entity = (WealthRowEntity) entity;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        this.entity = (WealthRowEntity) entity;
        this.listener = listener;
    }

    @Override
    public void notifyDataChanged() {

        widget_title.setText(entity.getLabel());

        if (entity.getIconResId() <= 0) {
            widget_icon.setVisibility(View.GONE);
        } else {
            widget_icon.setVisibility(View.VISIBLE);
            widget_icon.setBackgroundResource(entity.getIconResId());
        }
        tv_gold.setText(String.valueOf(entity.getCoin()));
        tv_diamond.setText(String.valueOf(entity.getDiamond()));
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRowClick(v, entity.getRowActionEnum());
        }
    }

    /**
     * Exposes the count views so callers can update the numbers without rebinding the entity.
     */
    public TextView getCoinView() {
        return tv_gold;
    }

    public TextView getDiamondView() {
        return tv_diamond;
    }
}
