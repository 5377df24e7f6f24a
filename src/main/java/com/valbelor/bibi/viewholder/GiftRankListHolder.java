/*
 * Binds one gift-ranking entry into a list row. The rank number comes from the item's position in
 * the adapter. The nickname, gift value and diamond and gold totals come from the GiftRank item,
 * and the avatar loads as a circular thumbnail. The diamond and gold sub-rows appear only for
 * non-zero amounts.
 */
package com.valbelor.bibi.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.GiftRank;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GiftRankListHolder extends BaseViewHolder<GiftRank> {
    private TextView tv_rank = $(R.id.tv_rank);
    private TextView tv_author = $(R.id.tv_author);
    private TextView tv_diamond = $(R.id.tv_diamond);
    private TextView tv_gold = $(R.id.tv_gold);
    private TextView tv_gift = $(R.id.tv_gift);
    private ImageView iv_author_avatar = $(R.id.iv_author_avatar);
    private View layoutDiamond = $(R.id.layout_diamond);
    private View layoutGold = $(R.id.layout_gold);
    protected EasyCommonListAdapter adapter;

    public GiftRankListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_gift_rank);
        this.adapter = adapter;
    }

    @Override
    public void setData(GiftRank data) {
        // Ranks are 1-based: the item at data position 0 is shown as rank 1, and position 4 as
        // rank 5.
        int id = getDataPosition() + 1;
        int color;
        // Ranks 1, 2 and 3 each get their own text color, and every later rank shares a fourth
        // color.
        switch (id) {
            case 1:
                color = Color.rgb(254, 203, 64);
                break;
            case 2:
                color = Color.rgb(135, 161, 208);
                break;
            case 3:
                color = Color.rgb(248, 178, 109);
                break;
            default:
                color = Color.rgb(59, 58, 73);
                break;
        }
        tv_rank.setTextColor(color);

        tv_rank.setText(id + "");
        tv_author.setText(data.getUserNick());
        tv_gift.setText(data.getGiftVal() + "");

        int diamond = data.getGiftDiamond();
        // Both branches are needed because a recycled row keeps its previous visibility: a row
        // hidden for an item with 0 diamonds must be shown again when the next item has, say, 12.
        if (diamond != 0) {
            UIUtils.show(layoutDiamond);
            tv_diamond.setText(diamond + "");
        } else {
            UIUtils.hide(layoutDiamond);
        }

        int gold = data.getGiftGold();
        if (gold != 0) {
            UIUtils.show(layoutGold);
            tv_gold.setText(gold + "");
        } else {
            UIUtils.hide(layoutGold);
        }

        // The thumbnail is requested at the avatar-circle dimension, so the fetched image is sized
        // for the view it fills; a default head image resource is passed to the loader along with
        // the URL.
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getUserAvatar(),
                ResourceUtils.getDimens(R.dimen.author_avatar_circle_size_rec));
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_author_avatar, R.mipmap.bg_user_head_2x);
    }
}
