// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.adapter.BaseViewHolder (library not served):
// a RecyclerView holder that inflates its layout, binds one item through setData and knows its data position.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Set by the adapter that made this holder; its headers come before the data. */
    RecyclerArrayAdapter<?> owner;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Binds one data item; subclasses fill their views here. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** Position in the adapter's data list, headers not counted; NO_POSITION when unknown. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || owner == null)
            return position;
        return position - owner.getHeaderCount();
    }
}
