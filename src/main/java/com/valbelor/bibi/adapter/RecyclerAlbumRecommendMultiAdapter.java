/*
 * Binds albums into a two-column recommendation grid. Each cell gets a square cover sized to about
 * half the big picture width, a VIP flag, a story-count badge and the album title. The album_icon
 * and tv_title views come from AlbumRecommendInnerItemBaseHolder, and the base adapter calls
 * setData for each position.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.valbelor.bibi.viewholder.AlbumRecommendInnerItemBaseHolder;
import com.valbelor.bibi.viewholder.RecyclerBaseViewHolder;

/**
 * 首页专辑分类推荐适配器
 * 二栏信息
 */
public class RecyclerAlbumRecommendMultiAdapter extends RecyclerBaseAdapter<Album> {

    @Override
    protected RecyclerBaseViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new ViewHolder(context, parent, this);
    }

    class ViewHolder extends AlbumRecommendInnerItemBaseHolder<Album> {

        public ViewHolder(Context context, ViewGroup root, RecyclerBaseAdapter adapter) {
            super(context, root, adapter);
        }

        @Override
        protected void setData(Album data, int position) {

            // Half of PIC_BIG_WIDTH less half of one 14dp gap, in integer pixels. For example,
            // 1080px with 14dp as 42px gives 540 - 21 = 519px, which is both the thumbnail request
            // size and each side of the square view.
            int width = (AppConstant.PIC_BIG_WIDTH / 2) - UIUtils.dip2px(14) / 2;
            String imgUrl = QiniuUtils.getQiniuThumbnail(data.getAlbumIcon(), width);
            Product product = data.getAlbumProductData();
            // An album counts as VIP only when it has product data with a non-zero original price;
            // missing product data means not VIP.
            Boolean isVip = (product != null) && (product.getProductOriginPrice() != 0);
            BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
            // The badge text fills the story_unit format string with the album's article count,
            // shown next to the white books icon.
            builder.setAvatarUrl(imgUrl)
                    .setIsVip(isVip)
                    .setIsCenterMask(false)
                    .setIconResAndNum(
                            R.mipmap.icon_books_white,
                            String.format(ResourceUtils.getString(R.string.story_unit), data.getAlbumArticleNum()))
                    .setPlaceHolderId(R.mipmap.bg_empty_square);
            album_icon.setInitSize(width, width);
            album_icon.notifyChanged(builder);
            tv_title.setText(data.getAlbumTitle());
        }
    }


}
