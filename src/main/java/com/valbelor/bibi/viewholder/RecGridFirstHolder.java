/*
 * Binds the first item of a waterfall grid of server recordings as a square tile. The tile is half
 * the big picture width after a 14dp gap. setData resizes the outer container and scales the inner
 * content up so that it fills the tile. It then scales the two text labels back down so they keep
 * their normal size. The avatar thumbnail is requested at the enlarged size so it stays sharp.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecGridFirstHolder extends BaseViewHolder<ServerRec> {

    private View layout_outer = $(R.id.layout_outer);
    private View layout_inner = $(R.id.layout_inner);
    private ImageView iv_avatar = $(R.id.iv_avatar);
    private TextView tv_author = $(R.id.tv_author);
    private TextView tv_name = $(R.id.tv_name);
    private TextView tv_gift = $(R.id.tv_gift);
    /**
     * Half of the width left after subtracting 14dp. The grid list holder uses the same formula,
     * so this tile matches the other grid cells.
     */
    private static final int OUTER_WIDTH = (AppConstant.PIC_BIG_WIDTH - UIUtils.dip2px(14)) / 2;
    /**
     * The inner layout is designed at 167dp. The ratio OUTER_WIDTH / INNER_WIDTH gives the
     * enlargement.
     */
    private static final int INNER_WIDTH = UIUtils.dip2px(167);

    public RecGridFirstHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_rec_water_fall_first);
    }

    @Override
    public void setData(ServerRec data) {
        ViewGroup.LayoutParams itemParams = layout_outer.getLayoutParams();
        // The layout params are only written back when the width differs, so that later binds of
        // an already sized holder do not request another layout pass.
        if (itemParams.width != OUTER_WIDTH) {
            itemParams.width = OUTER_WIDTH;
            itemParams.height = OUTER_WIDTH;
            layout_outer.setLayoutParams(itemParams);
        }

        //计算要放大的倍数
        float scale = Math.max(1, OUTER_WIDTH * 1f / INNER_WIDTH);
        layout_inner.setScaleX(scale);
        layout_inner.setScaleY(scale);
        //加载头像
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getRecUserData().getUserAvatar(), UIUtils.dip2px(28) * scale);
        GlideImageLoader.loadCircle(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

        // The inverse scale cancels the inner enlargement for the author and title. With a scale
        // of 2 they get 0.5 and appear at their normal size, while the gift count stays enlarged.
        scale = 1 / scale;
        tv_author.setScaleX(scale);
        tv_author.setScaleY(scale);
        tv_name.setScaleX(scale);
        tv_name.setScaleY(scale);

        tv_author.setText(data.getRecUserData().getUserNick());
        tv_name.setText(data.getRecTitle());
        tv_gift.setText(String.valueOf(data.getRecGiftVal()));
    }

}
