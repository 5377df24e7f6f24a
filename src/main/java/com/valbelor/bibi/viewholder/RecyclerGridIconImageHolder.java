package com.valbelor.bibi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.util.UIUtils;

/**
 * Binds an Album into a grid cell of categories. It shows the album title and displays a selection
 * marker when the cell's position matches the adapter's selected position. Taps are forwarded to
 * the adapter's item-click listener.
 */
public class RecyclerGridIconImageHolder extends RecyclerBaseViewHolder<Album> {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.view_select)
    View view_select;

    public RecyclerGridIconImageHolder(Context context, ViewGroup root, RecyclerBaseAdapter adapter) {
        // The adapter is passed on because bindData reads mAdapter for the selected position.
        super(context, root, R.layout.adapter_item_grid_album_cate, adapter);
    }

    @Override
    protected void bindData(final Album itemData, final int position, final RecyclerBaseAdapter.OnItemClickListener listener) {
        // With a null album the title and marker keep whatever a previous bind left, but the click
        // listener is still replaced.
        if (null != itemData) {
            tv_title.setText(itemData.getAlbumTitle());
            // Only the single position the adapter reports as selected shows the marker, and both
            // branches are set because views are recycled.
            if (position == mAdapter.getSelectPosition()) {
                UIUtils.show(view_select);
            } else {
                UIUtils.hide(view_select);
            }
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The reported position is the one captured at bind time, and the id passed is
                    // the tapped item view's own id.
                    listener.onItemClick(itemData, v.getId(), position);
                }
            }
        });
    }

}
