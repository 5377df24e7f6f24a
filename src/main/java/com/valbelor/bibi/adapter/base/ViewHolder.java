package com.valbelor.bibi.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain RecyclerView holder handed to OnItemClickListeners.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
