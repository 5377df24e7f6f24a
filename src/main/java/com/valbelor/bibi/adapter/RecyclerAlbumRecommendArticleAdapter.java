/*
 * Shows articles in a recommendation row as square thumbnails with titles. The base adapter
 * supplies each item and position. This class only builds the holder, and in setData it sizes the
 * image, requests a thumbnail URL of that width and hands it to the icon view.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.valbelor.bibi.viewholder.AlbumRecommendInnerItemBaseHolder;
import com.valbelor.bibi.viewholder.RecyclerBaseViewHolder;

public class RecyclerAlbumRecommendArticleAdapter extends RecyclerBaseAdapter<Article> {

    @Override
    protected RecyclerBaseViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new ViewHolder(context, parent, this);
    }

    class ViewHolder extends AlbumRecommendInnerItemBaseHolder<Article> {

        public ViewHolder(Context context, ViewGroup root, RecyclerBaseAdapter adapter) {
            super(context, root, adapter);
        }

        @Override
        protected void setData(Article data, int position) {
            // Three equal columns across PIC_BIG_WIDTH with two 9dp gaps. For example, with 1080px
            // and 9dp as 27px, (1080 - 54) / 3 = 342px, which is used for the thumbnail request
            // and for both sides of the square view.
            int width = (AppConstant.PIC_BIG_WIDTH-UIUtils.dip2px(9)*2)/3;
            String imgUrl = QiniuUtils.getQiniuThumbnail(data.getArticleImg(), width);
            // Only the image, centre mask off and a square placeholder are set here; no VIP flag
            // or count badge, unlike the album adapters.
            BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
            builder.setAvatarUrl(imgUrl)
                    .setIsCenterMask(false)
                    .setPlaceHolderId(R.mipmap.bg_empty_square);
            album_icon.setInitSize(width, width);
            album_icon.notifyChanged(builder);
            tv_title.setText(data.getArticleTitle());
        }
    }
}
