/*
 * Binds a ServerRec to a song row: a cover image requested at 32dp wide, the title, the duration
 * and the mood text, plus a highlighted background when the row's data position equals the
 * adapter's selected position.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SongListHolder extends BaseViewHolder<ServerRec> {

    protected EasyCommonListAdapter adapter;

    /**
     * Converted to pixels once, when the class loads, and used as the requested cover width.
     */
    protected static final int COVER_WIDTH = UIUtils.dip2px(32);

    /**
     * Field initializers run after super has inflated the row, so these lookups find views in
     * itemView.
     */
    private BBAlbumIconView icon_cover = $(R.id.icon_cover);
    private TextView tv_title = $(R.id.tv_title);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_desc = $(R.id.tv_desc);

    public SongListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_song);
        this.adapter = adapter;
    }

    @Override
    public void setData(ServerRec data) {
        String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(data, COVER_WIDTH);
        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(coverUrl);
        icon_cover.notifyChanged(builder);

        tv_title.setText(data.getRecTitle());
        // The duration is multiplied by 1000 before formatting, e.g. 95 becomes 95000.
        tv_time.setText(DateUtils.getTimeString(data.getRecTimelen() * 1000));
        tv_desc.setText(data.getRecMood());
        if (adapter.getSelectPosition() == this.getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }
    }
}
