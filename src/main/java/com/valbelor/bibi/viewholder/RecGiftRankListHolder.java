/*
 * Binds one entry of a ranked list of server recordings, ordered by gift value, into a row with
 * two alternative layouts. setData takes the row's data position as the rank. It shows the large
 * top layout, with a medal colour and images, for the first three rows, and the compact normal
 * layout for every other row. In both cases it fills in the title, author nickname and gift count,
 * and loads the author's avatar through Glide from a 60dp Qiniu thumbnail URL.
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
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecGiftRankListHolder extends BaseViewHolder<ServerRec> {

    protected EasyCommonListAdapter adapter;
    /**
     * The views for ranks 4 and lower; they are hidden while the top layout is showing.
     */
    private View layout_normal = $(R.id.layout_normal);
    private TextView tv_normal_rank = $(R.id.tv_normal_rank);
    private TextView tv_normal_title = $(R.id.tv_normal_title);
    private TextView tv_normal_author = $(R.id.tv_normal_author);
    private TextView tv_normal_gift = $(R.id.tv_normal_gift);
    private ImageView iv_normal_avatar = $(R.id.iv_normal_avatar);


    /**
     * The views for ranks 1 to 3, which share one colour chosen in setData.
     */
    private View layout_top = $(R.id.layout_top);
    private View layout_top_gift = $(R.id.layout_top_gift);
    private View layout_top_avatar = $(R.id.layout_top_avatar);
    private ImageView iv_top_rank = $(R.id.iv_top_rank);
    private TextView tv_top_gift = $(R.id.tv_top_gift);
    private TextView tv_top_title = $(R.id.tv_top_title);
    private TextView tv_top_author = $(R.id.tv_top_author);
    /**
     * Unlike its neighbours, this field is looked up in the constructor rather than in its
     * initializer.
     */
    private ImageView iv_top_avatar;

    public RecGiftRankListHolder(ViewGroup itemView, EasyCommonListAdapter adapter) {
        super(itemView, R.layout.adapter_item_rec_gift_rank);
        tv_top_gift = $(R.id.tv_top_gift);
        iv_top_avatar = $(R.id.iv_top_avatar);
        this.adapter = adapter;
    }

    @Override
    public void setData(ServerRec data) {

        // The rank comes from the data position, not from the entity, so it only matches the real
        // ranking if the adapter holds the items already sorted by gift value.
        int position = getDataPosition();
        //名次
        String rank = position + 1 + "";
        String title = data.getRecTitle();
        //作者名字
        String nick = data.getRecUserData().getUserNick();
        String gift = data.getRecGiftVal() + "";
        //作者头像
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getRecUserData().getUserAvatar(), UIUtils.dip2px(60));
        //判断是否是前三名
        if (position <= 2) {
            UIUtils.show(layout_top);
            UIUtils.hide(layout_normal);
            // The -1 defaults are replaced by the switch for every position that reaches it, since
            // position + 1 is then 1, 2 or 3.
            int color = -1;
            int resIdRank = -1;
            int resIdBg = -1;
            // For example, position 0 gives case 1: a gold colour of rgb(255, 205, 83) plus the
            // rank 1 medal and shadow images.
            switch (position + 1) {
                case 1:
                    color = Color.rgb(255, 205, 83);
                    resIdRank = R.mipmap.bg_rank_1_2x;
                    resIdBg = R.mipmap.bg_rank_shadow_1_2x;
                    break;

                case 2:
                    color = Color.rgb(131, 161, 205);
                    resIdRank = R.mipmap.bg_rank_2_2x;
                    resIdBg = R.mipmap.bg_rank_shadow_2_2x;
                    break;

                case 3:
                    color = Color.rgb(248, 178, 109);
                    resIdRank = R.mipmap.bg_rank_3_2x;
                    resIdBg = R.mipmap.bg_rank_shadow_3_2x;
                    break;
            }

            // The header and the gift strip share the rank colour, and the avatar frame uses the
            // matching shadow image.
            layout_top.setBackgroundColor(color);
            layout_top_gift.setBackgroundColor(color);
            layout_top_avatar.setBackgroundResource(resIdBg);

            iv_top_rank.setImageResource(resIdRank);

            tv_top_gift.setText(gift);
            tv_top_title.setText(title);
            tv_top_author.setText(nick);

            GlideImageLoader.loadRoundCornerImage(BBApp.getContext(), authorUrl, iv_top_avatar, R.mipmap.bg_empty_square, UIUtils.dip2px(1));

        } else {
            UIUtils.hide(layout_top);
            UIUtils.show(layout_normal);

            tv_normal_rank.setText(rank);
            tv_normal_title.setText(title);
            tv_normal_author.setText(nick);
            tv_normal_gift.setText(gift);

            GlideImageLoader.loadRoundCornerImage(BBApp.getContext(), authorUrl, iv_normal_avatar, R.mipmap.bg_user_head_2x, UIUtils.dip2px(1));
        }

    }

}
