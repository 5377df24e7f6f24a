/*
 * Lists report entries, each a map of string keys to string values, with RecyclerReportHolder
 * drawing every row on top of RecyclerBaseAdapter's data and click handling.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valbelor.bibi.viewholder.RecyclerBaseViewHolder;
import com.valbelor.bibi.viewholder.RecyclerReportHolder;

import java.util.Map;

public class RecyclerReportAdapter extends RecyclerBaseAdapter<Map<String, String>> {
    @Override
    protected RecyclerBaseViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new RecyclerReportHolder(context, parent, this);
    }
}
