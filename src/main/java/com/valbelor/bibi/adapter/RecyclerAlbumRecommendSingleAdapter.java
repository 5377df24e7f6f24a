/*
 * Binds albums into a single-column recommendation list, each row a full-width rectangular banner
 * with a VIP flag, a story-count badge and a title. Unlike the two-column adapter, it uses the
 * album image rather than the album icon and keeps PIC_BIG_WIDTH by PIC_BIG_HEIGHT proportions. It
 * also sets 14dp side margins on the outer layout every time a row is bound.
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
 * 单栏信息
 */
public class RecyclerAlbumRecommendSingleAdapter extends RecyclerBaseAdapter<Album> {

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
            //处理左右边距
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layout_out.getLayoutParams();
            // Margins are written on every bind, so each holder ends up with 14dp on both sides
            // whatever its params held before. The cast requires layout_out's params to be
            // MarginLayoutParams.
            marginLayoutParams.leftMargin = UIUtils.dip2px(14);
            marginLayoutParams.rightMargin = UIUtils.dip2px(14);
            layout_out.setLayoutParams(marginLayoutParams);

            // The full big width is the thumbnail request size, and the view gets the full width
            // and height, so the banner is not squared as in the grid adapters.
            int width = AppConstant.PIC_BIG_WIDTH;
            int height = AppConstant.PIC_BIG_HEIGHT;
            String imgUrl = QiniuUtils.getQiniuThumbnail(data.getAlbumImg(), width);
            Product product = data.getAlbumProductData();
            // Same VIP rule as the grid: product data present with a non-zero original price.
            Boolean isVip = (product != null) && (product.getProductOriginPrice() != 0);
            BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
            // The rectangular placeholder matches the banner shape; the badge fills story_unit
            // with the album's article count.
            builder.setAvatarUrl(imgUrl)
                    .setIsVip(isVip)
                    .setIsCenterMask(false)
                    .setIconResAndNum(
                            R.mipmap.icon_books_white,
                            String.format(ResourceUtils.getString(R.string.story_unit), data.getAlbumArticleNum()))
                    .setPlaceHolderId(R.mipmap.bg_empty_rectangular);
            album_icon.setInitSize(width, height);
            album_icon.notifyChanged(builder);
            tv_title.setText(data.getAlbumTitle());
        }
    }


}
