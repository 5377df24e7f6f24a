/*
 * Binds one GiftDetails row with a count, a name and an icon. When the gift has no icon URL, the
 * icon is a bundled mipmap named by its config id; otherwise it is a 60dp thumbnail of the URL,
 * loaded as a circle.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.GiftDetails;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 礼物
 *
 */
public class GiftListHolder extends BaseViewHolder<GiftDetails> {

    private TextView tv_num;
    private TextView tv_name;
    private ImageView iv_icon;

    protected EasyCommonListAdapter adapter;

    public GiftListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_gift);
        this.adapter = adapter;

        /**
         *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
         */
		tv_num = $(R.id.tv_num);
		tv_name = $(R.id.tv_name);
		iv_icon = $(R.id.iv_icon);
    }

    /**
     * The count gets an "x" prefix, so 3 shows as "x3".
     */
    @Override
    public void setData(GiftDetails data) {
        //数量
        tv_num.setText("x" + data.getGiftDetailsConfigNum());
        //名称
        tv_name.setText(data.getGiftDetailsConfigTitle());
        //图片
        String iconUrl = data.getGiftDetailsConfigIconUrl();
		// For example, config id 5 with an empty URL looks up "icon_gift_5_2x" among the mipmaps
		// of the app package.
		if (StringUtils.isEmpty(iconUrl)) {
            String name = "icon_gift_" + data.getGiftDetailsConfigId() + "_2x";
            int resID = BBApp.getContext().getResources().getIdentifier(name, "mipmap", AppManager.getPackageName());
            iv_icon.setImageResource(resID);
        } else {
			// The thumbnail is requested at 60dp on both sides, and icon_empty_2x is passed as the
			// placeholder.
			iconUrl = QiniuUtils.getQiniuThumbnail(iconUrl, UIUtils.dip2px(60), UIUtils.dip2px(60));
			GlideImageLoader.loadCircle(BBApp.getContext(), iconUrl, iv_icon, R.mipmap.icon_empty_2x);
        }
    }
}
