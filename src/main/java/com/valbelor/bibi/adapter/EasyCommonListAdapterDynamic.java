/*
 * Adapter whose first row always uses the grid recommendation holder, while every later row uses
 * the style given at construction.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;

/**
 * 第一条显示格子
 */

public class EasyCommonListAdapterDynamic<T> extends EasyCommonListAdapter<T> {


    public EasyCommonListAdapterDynamic(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? EASY_STYLE_TYPE.STYLE_REC_GRID_RECOMMEND : super.getViewType(position);
    }
}
