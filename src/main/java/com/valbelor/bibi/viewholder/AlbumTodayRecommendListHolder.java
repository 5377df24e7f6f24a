/*
 * Binds a recommended album row: a "recommend for" tip, a large album image with VIP flag and
 * story count, and a favourite button. setData positions the vertical line, fills the tip and the
 * image view through a BBAlbumIconView.Builder, and then calls the base setData for the bottom
 * margin. Clicking the favourite area posts an event carrying the clicked view.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;

import java.util.List;

public class AlbumTodayRecommendListHolder extends AlbumTodayBaseHolder implements View.OnClickListener {
    private TextView tv_tip;
    private BBAlbumIconView album_icon;
    private View layout_fav, layout_cell;
    private int mItemHeight;

    public AlbumTodayRecommendListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter, R.layout.adapter_item_today_album_recommend);
        tv_tip = $(R.id.tv_tip);
        album_icon = $(R.id.album_icon);
        layout_fav = $(R.id.layout_fav);
        layout_cell = $(R.id.layout_cell);
    }

    /**
     * 该列表是否有任务列表显示
     */
    private Boolean isHasTaskList() {
        // An empty or missing list gives false.
        List<Album> dataList = adapter.getAllData();
        int size = ListUtils.size(dataList);
        if (size == 0) {
            return false;
        }
        int recommendNum = 0;
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).getTodayType() == 2) {
                recommendNum++;
            }
        }
        // True when at least one item is not of todayType 2. For example, 3 items of type 2 among
        // 4 gives true, and 4 of 4 gives false.
        return recommendNum < size;
    }

    @Override
    public void setData(Album data) {
        int position = getDataPosition();

        ViewGroup.MarginLayoutParams marinParams = (ViewGroup.MarginLayoutParams) layout_cell.getLayoutParams();
        // The cell's top margin is reset to 22dp on every bind, so a recycled row never keeps
        // another value.
        marinParams.topMargin = UIUtils.dip2px(22);
        layout_cell.setLayoutParams(marinParams);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
        if (position == 0 && !DataManager.getInstance().userInfoModel.isLogin()) {
            // For the first row when no user is logged in, the line spans the image height plus
            // half of the 22dp top margin (integer division) and sticks to the bottom. This leaves
            // the top of the line empty above the first row.
            int lineHeight = AppConstant.PIC_BIG_HEIGHT + UIUtils.dip2px(22) / 2;
            lineParams.height = lineHeight;
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view_line.setLayoutParams(lineParams);
        } else {
            // The item height is measured only on the first bind of this holder and cached in
            // mItemHeight.
            if (mItemHeight == 0) {
                UIUtils.measureView(itemView);
                mItemHeight = itemView.getMeasuredHeight();
            }
            lineParams.height = mItemHeight;
            // Passing 0 clears the bottom alignment that the first-row branch may have added to
            // this recycled holder.
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            view_line.setLayoutParams(lineParams);
        }

        tv_tip.setText(String.format(ResourceUtils.getString(R.string.tip_recommend_for), data.getAlbumTitle()));
        layout_fav.setTag(data);
        layout_fav.setOnClickListener(this);

        Product product = data.getAlbumProductData();
        // VIP is true only when a product exists and its origin price is not 0.
        Boolean isVip = product == null ? false : product.getProductOriginPrice() == 0 ? false : true;
        String url = QiniuUtils.getQiniuThumbnail(data.getAlbumImg(), AppConstant.PIC_BIG_WIDTH);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) album_icon.getLayoutParams();
        params.width = AppConstant.PIC_BIG_WIDTH;
        params.height = AppConstant.PIC_BIG_HEIGHT;
        album_icon.setLayoutParams(params);

        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(url)
                .setTitle(data.getAlbumTitle())
                .setIsVip(isVip)
                .setIsCenterMask(false)
                .setIconResAndNum(R.mipmap.icon_books_white, String.format(ResourceUtils.getString(R.string.story_unit), data.getAlbumArticleNum()))
                .setPlaceHolderId(R.mipmap.bg_empty_rectangular);
        album_icon.notifyChanged(builder);

        // The base setData runs last, so it sets the item margin after this row's own layout
        // changes.
        super.setData(data);
    }

    @Override
    public void onClick(View v) {
        // The event carries the view itself. Handlers can read the album from the tag set on
        // layout_fav.
        EventUtils.post(new EventType(EventEnum.EventItemClickWithRecommendAlbumFav, v));
    }
}
