/*
 * Provides a generic base ViewHolder for RecyclerBaseAdapter lists. It inflates the item layout
 * without attaching it, binds ButterKnife-annotated fields on subclasses to that view, and keeps
 * an optional adapter reference. The public setData simply forwards to the abstract bindData that
 * each subclass implements.
 */
package com.valbelor.bibi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valbelor.bibi.adapter.RecyclerBaseAdapter;

public abstract class RecyclerBaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * This is null when the three-argument constructor is used, so subclasses that read it need
     * the adapter passed in.
     */
    protected RecyclerBaseAdapter mAdapter;

    public RecyclerBaseViewHolder(Context context, ViewGroup root, int layoutRes) {
        this(context, root, layoutRes, null);
    }

    public RecyclerBaseViewHolder(Context context, ViewGroup root, int layoutRes, RecyclerBaseAdapter adapter) {
        // Inflating with attachToRoot false lets RecyclerView add the item view itself while still
        // using the parent's layout params.
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        // Binding happens after super has set itemView, so subclass @BindView fields are filled
        // before any bindData call.
        ButterKnife.bind(this, itemView);
        this.mAdapter = adapter;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(T itemValue, int position, RecyclerBaseAdapter.OnItemClickListener listener) {
        bindData(itemValue, position, listener);
    }

    protected abstract void bindData(T itemData, int position, RecyclerBaseAdapter.OnItemClickListener listener);


}
