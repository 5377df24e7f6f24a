/*
 * Abstract base for the newer style of recording row. Subclasses supply the layout. setData shows
 * an optional mood label, a cover image, the title, a line with the length and gift value, and the
 * focused background for the adapter's selected position. The cover and avatar widths and the info
 * template are class-wide constants, read from resources once.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public abstract class RecBaseStyleNewListHolder extends BaseViewHolder<ServerRec> {
    protected static final int COVER_WIDTH = ResourceUtils.getDimens(R.dimen.avatar_circle_64);
    protected static final int AVATAR_WIDTH = ResourceUtils.getDimens(R.dimen.avatar_circle_38);
    protected static final String INFO_REC = ResourceUtils.getString(R.string.rec_info_num);

    protected View layout_rec = $(R.id.layout_rec);

    protected TextView tv_mood = $(R.id.tv_mood);
    protected ImageView iv_cover = $(R.id.iv_cover);
    protected TextView tv_title = $(R.id.tv_title);
    protected TextView tv_info = $(R.id.tv_info);
    protected EasyCommonListAdapter adapter;

    public RecBaseStyleNewListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);

        this.adapter = adapter;

    }

    @Override
    public void setData(ServerRec data) {

        // An empty mood hides its label. The show branch is still needed because a recycled row
        // may have hidden the label for an earlier item.
        if (StringUtils.isEmpty(data.getRecMood())) {
            UIUtils.hide(tv_mood);
        } else {
            UIUtils.show(tv_mood);
            tv_mood.setText(data.getRecMood());
        }

        // The cover URL is built from the whole recording at COVER_WIDTH, and a square default
        // image resource is handed to the loader with it.
        String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(data, COVER_WIDTH);
        GlideImageLoader.loadAnimate(BBApp.getContext(), coverUrl,iv_cover, R.mipmap.bg_empty_square);

        tv_title.setText(data.getRecTitle());

        String recTimeLen = DateUtils.getTimeString(data.getRecTimelen() * 1000);
        int recGiftVal = data.getRecGiftVal();
        // The length is multiplied by 1000 before formatting (90 becomes 90000). The template then
        // gets the formatted length first and the gift value second.
        tv_info.setText(String.format(INFO_REC, recTimeLen, recGiftVal));

        if (adapter.getSelectPosition() == getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }
    }
}
