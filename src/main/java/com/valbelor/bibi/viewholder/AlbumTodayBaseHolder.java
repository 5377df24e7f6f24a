/*
 * Shared base for the "today" album rows: it keeps the adapter and the vertical line view, and its
 * setData gives the last row of a short list extra bottom space. Subclasses fill their own views
 * and then call super.setData.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public abstract class AlbumTodayBaseHolder extends BaseViewHolder<Album> implements View.OnClickListener {

    protected View view_line;
    protected EasyCommonListAdapter adapter;

    public AlbumTodayBaseHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;
        view_line = $(R.id.view_line);
    }

    @Override
    public void setData(Album data) {
        int count = adapter.getAllData().size();
        int position = getDataPosition();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // With 5 items, position 4 gets a 32dp bottom margin and every other row gets 0. With 10
        // or more items, no row gets the extra margin.
        if (count < 10 && position == count - 1) {
            params.bottomMargin = UIUtils.dip2px(32);
        } else {
            params.bottomMargin = 0;
        }
        itemView.setLayoutParams(params);
    }
}
