/*
 * Binds an Album into the shared album row. The base class sets the selection background first,
 * then this class fills the icon, title, sensitive tag, description and story count. The VIP badge
 * comes from the price of the album's product.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.entity.Sensitive;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;

import java.util.List;

public class AlbumListCommonHolder extends AlbumBaseListHolder<Album> {

    private View iv_left_icon;

    public AlbumListCommonHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter);
        iv_left_icon = $(R.id.iv_left_icon);
    }

    @Override
    public void setData(Album data) {
        super.setData(data);
        Product product = data.getAlbumProductData();

        // VIP only when a product exists and its origin price is non-zero; with no product, or a
        // price of 0, the album counts as not VIP.
        Boolean isVip = product == null ? false : product
            .getProductOriginPrice() == 0 ? false : true;

        // Thumbnail url sized to 80dp, converted to pixels, for the icon view.
        String url = QiniuUtils.getQiniuThumbnail(data
            .getAlbumIcon(), UIUtils.dip2px(80));
        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(url);
        builder.setIsVip(isVip);
        builder.setIsCenterMask(false);
        album_icon.notifyChanged(builder);

        tv_title.setText(data.getAlbumTitle());

        List<Sensitive> sensitiveList = data.getAlbumSensitiveData();
        // The first sensitive entry is shown as "name+value" with its icon. With none, both views
        // are hidden, so a recycled row does not keep old text.
        if (ListUtils.size(sensitiveList) != 0) {
            UIUtils.show(iv_sensitive);
            UIUtils.show(tv_sensitive);
            Sensitive sensitive = sensitiveList.get(0);
            tv_sensitive.setText(String.format("%1$s+%2$s", sensitive.getSensitiveName(),
                    sensitive.getSensitiveValue()));
        } else {
            UIUtils.hide(iv_sensitive);
            UIUtils.hide(tv_sensitive);
        }

        tv_desc.setText(data.getAlbumDesc());
        UIUtils.show(iv_left_icon);
        // The info line is the vipAlbumStory format filled with the album's article count.
        tv_info.setText(String.format(vipAlbumStory, data.getAlbumArticleNum()));
    }
}
