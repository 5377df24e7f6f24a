/*
 * Generic album row holder that looks up the shared title, description, info, icon and sensitive
 * views from one layout, and itself only sets the row background. Subclasses call super.setData
 * first and then fill the views for their own data type.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AlbumBaseListHolder<T> extends BaseViewHolder<T> {
    protected EasyCommonListAdapter adapter;

    protected BBAlbumIconView album_icon;
    protected TextView tv_title;
    protected TextView tv_desc;
    protected TextView tv_info;
    protected View iv_sensitive;
    protected TextView tv_sensitive;




    /**
     * Format string for the info line; subclasses fill it with an article count.
     */
    protected static String vipAlbumStory = ResourceUtils.getString(R.string.vip_album_story);

    public AlbumBaseListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_album);
        album_icon = $(R.id.album_icon);
        tv_title = $(R.id.tv_title);
        tv_desc = $(R.id.tv_desc);
        tv_info = $(R.id.tv_info);
        iv_sensitive = $(R.id.iv_sensitive);
        tv_sensitive = $(R.id.tv_sensitive);
        this.adapter = adapter;
    }

    @Override
    public void setData(T data) {
        // The adapter's selected position picks the highlight. The row whose data position equals
        // it gets the focus selector and all others get the normal one, so rebinding also clears a
        // stale highlight.
        if (adapter.getSelectPosition() == getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }
    }
}
