/*
 * Binds a server recording into a standard waterfall grid cell. The cover is drawn by a square
 * BBAlbumIconView as wide as half the big picture width minus 14dp. The cover image is overlaid
 * with a white gift icon and the gift count. Below it are the author's circular avatar, the
 * recording title and the author's nickname.
 */
package com.valbelor.bibi.viewholder;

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
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecGridListHolder extends BaseViewHolder<ServerRec> {

    private BBAlbumIconView album_icon = $(R.id.album_icon);
    private ImageView iv_avatar = $(R.id.iv_avatar);
    private TextView tv_name = $(R.id.tv_name);
    private TextView tv_author = $(R.id.tv_author);

    /**
     * This holds the same half-width as RecGridFirstHolder.OUTER_WIDTH, but it is computed again
     * for each holder instance.
     */
    private int width = (AppConstant.PIC_BIG_WIDTH - UIUtils.dip2px(14)) / 2;


    public RecGridListHolder(ViewGroup itemView, EasyCommonListAdapter adapter) {
        super(itemView, R.layout.adapter_item_rec_water_fall);
    }

    @Override
    public void setData(ServerRec data) {
        // The cover URL is requested at the cell width so the downloaded image matches the square
        // it fills.
        String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(data, width);

        // The icon view is sized before notifyChanged so the builder's content is laid out in a
        // width-by-width square.
        album_icon.setInitSize(width, width);
        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(coverUrl);
        // The gift count is converted to a string and drawn next to the white gift icon on top of
        // the cover.
        builder.setIconResAndNum(R.mipmap.icon_rank_gift_white_2x, data.getRecGiftVal() + "");
        album_icon.notifyChanged(builder);

        //作者头像
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getRecUserData().getUserAvatar(), ResourceUtils.getDimens(R.dimen.author_avatar_circle_size_water_fall));
        GlideImageLoader.loadCircle(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

        tv_name.setText(data.getRecTitle());
        tv_author.setText(data.getRecUserData().getUserNick());

    }
}
