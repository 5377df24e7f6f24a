/*
 * Binds albums into a grid, using RecyclerGridIconImageHolder for every row; data, clicks and
 * selection come from RecyclerBaseAdapter.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.viewholder.RecyclerBaseViewHolder;
import com.valbelor.bibi.viewholder.RecyclerGridIconImageHolder;

public class RecyclerGridIconImageAdapter extends RecyclerBaseAdapter<Album> {
    @Override
    protected RecyclerBaseViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new RecyclerGridIconImageHolder(context, parent, this);
    }
}
