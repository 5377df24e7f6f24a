/*
 * Binds an album to a topic row shown through a single BBAlbumIconView with image, title, VIP
 * flag, a centre mask and a story count. Each bind also gives the view a fixed big-picture size.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AlbumTopicListHolder extends BaseViewHolder<Album> {

    private BBAlbumIconView album_icon;

    public AlbumTopicListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_album_topic);
        album_icon = $(R.id.album_icon);
    }


    @Override
    public void setData(Album data) {
        super.setData(data);
        Product product = data.getAlbumProductData();
        // VIP is true only when a product exists and its origin price is not 0.
        Boolean isVip = product == null ? false : product.getProductOriginPrice() == 0 ? false : true;
        String url = QiniuUtils.getQiniuThumbnail(data.getAlbumIcon(), AppConstant.PIC_BIG_WIDTH);

        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(url)
                .setTitle(data.getAlbumTitle())
                .setIsVip(isVip)
                .setIsCenterMask(true)
                .setIconResAndNum(R.mipmap.icon_books_white, String.format(ResourceUtils.getString(R.string.story_unit), data.getAlbumArticleNum()));

        album_icon.notifyChanged(builder);

        // New params are built on every bind, so the fixed width and height replace whatever the
        // layout set before.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = AppConstant.PIC_BIG_WIDTH;
        params.height = AppConstant.PIC_BIG_HEIGHT;
        album_icon.setLayoutParams(params);
    }
}
