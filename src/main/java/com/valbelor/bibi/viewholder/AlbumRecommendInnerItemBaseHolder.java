/*
 * Abstract base for the items inside a recommendation row's inner list; all of them share one
 * layout and its bound views. bindData wires a click on the whole item to the adapter's listener
 * and then hands off to the subclass's setData.
 */
package com.valbelor.bibi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.view.BBAlbumIconView;

public abstract class AlbumRecommendInnerItemBaseHolder<T> extends RecyclerBaseViewHolder<T> {
    @BindView(R.id.layout_out)
    protected View layout_out;
    @BindView(R.id.album_icon)
    protected BBAlbumIconView album_icon;
    @BindView(R.id.tv_title)
    protected TextView tv_title;

    public AlbumRecommendInnerItemBaseHolder(Context context, ViewGroup root, RecyclerBaseAdapter
        adapter) {
        super(context, root, R.layout.adapter_item_album_recommend_inner, adapter);
    }

    protected abstract void setData(T data, int position);

    @Override
    protected void bindData(final T data, final int position, final RecyclerBaseAdapter.OnItemClickListener listener) {
        // The click listener is replaced on every bind and captures this bind's data and position;
        // when no listener is set, a tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // v.getId() is the item view's own id, because the listener sits on itemView.
                    listener.onItemClick(data, v.getId(), position);
                }
            }
        });
        setData(data, position);
    }
}
