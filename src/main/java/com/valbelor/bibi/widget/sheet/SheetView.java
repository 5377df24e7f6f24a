/*
 * Shows one sheet entry as a vertical LinearLayout: either a title row or a clickable item row,
 * chosen in notifyDataChanged by whether the entity's title is empty. initializeData must be
 * called first, because notifyDataChanged reads the entity without a null check. Both row layouts
 * are inflated into this view on first use and cached. A click on the item row is forwarded to the
 * listener together with the entity's action enum.
 */
package com.valbelor.bibi.widget.sheet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

public class SheetView extends LinearLayout implements View.OnClickListener {

    protected Context context;
    private LayoutInflater inflater;
    private View titleView;
    private View itemView;
    private SheetEntity entity;
    private OnSheetClickListener listener;

    public SheetView(Context context) {
        this(context, null);
    }

    public SheetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SheetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.setOrientation(LinearLayout.VERTICAL);
        initializeView();
    }


    /**
     * Inflating with this as the root attaches the title layout and returns this view. Caching the
     * result means repeated notifyDataChanged calls reuse that layout instead of appending another
     * one.
     */
    private View getTitleView() {
        if (titleView == null) {
            titleView = inflater.inflate(R.layout.view_sheet_title, this);
        }
        return titleView;
    }

    private View getItemView() {
        // Also returns this view itself; caching it keeps the item layout from being added twice.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.view_sheet_item, this);
        }
        return itemView;
    }

    private void initializeView() {

    }


    public void initializeData(SheetEntity entity, OnSheetClickListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    public void notifyDataChanged() {
        // A non-empty title picks the title row; otherwise the entry is shown as an item row,
        // which is the only branch that installs a click listener.
        if (!StringUtils.isEmpty(entity.getTitle())) {
            TextView tvTitle = (TextView) getTitleView().findViewById(R.id.tv_title);
            tvTitle.setText(entity.getTitle());
        } else {
            View itemView = getItemView();
            TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvLabel.setText(entity.getLabel());
            // A closing entry gets a 5dp-high divider line, and because of the else-if its label
            // color is never applied.
            if (entity.getIsClose()) {
                View lineView = (View) itemView.findViewById(R.id.line_item);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(5));
                lineView.setLayoutParams(params);
            } else if (entity.getLabelColor() != 0) {
                tvLabel.setTextColor(ResourceUtils.getColor(entity.getLabelColor()));
            }
            // itemView is this whole SheetView, so a tap anywhere on the view triggers onClick.
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when initializeData was given a null listener.
        if (listener != null) {
            listener.onSheetClick(this, entity.getSheetActionEnum());
        }
    }

}
