package com.valbelor.bibi.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView row holder for CommonBaseAdapter: inflates the row once and is kept as the row view's
 * tag, so a recycled row reuses it.
 */
public class ViewHolder {
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, int layoutId, int position, ViewGroup parent) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A recycled row must have been made by this holder, since its tag is cast back.
     */
    public static ViewHolder get(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, position, parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
