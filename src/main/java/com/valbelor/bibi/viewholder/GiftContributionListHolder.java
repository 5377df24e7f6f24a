/*
 * Lays out one contributor cell in a horizontal gift ranking: it sizes the cell from the screen
 * width, shows the gift total and avatar, and crowns the first three positions. Every size is set
 * in code on each bind from one shared cell width, replacing the sizes in the layout file.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Gift;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 礼物贡献排行
 *
 */
public class GiftContributionListHolder extends BaseViewHolder<Gift> {
	/**
	 * Text colors: colorZS for the top three positions, color2 for the rest.
	 */
	private static int color2 = ResourceUtils.getColor(R.color.color2);
	private static int colorZS = ResourceUtils.getColor(R.color.colorZS);

	//用户出礼物的宽度
	private static int mGiftCellW = Math.min((AppConstant.SCREEN_WIDTH - UIUtils.dip2px(12) * 2 - UIUtils.dip2px(32) - UIUtils.dip2px(10) * 5) / 6, UIUtils.dip2px(44));

	private View layout_avatar, layout_head;
	private TextView tv_gift;
	private ImageView iv_avatar;

	protected EasyCommonListAdapter adapter;

	public GiftContributionListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
		this(parent, adapter, R.layout.adapter_item_gift_contribution);
	}

	public GiftContributionListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
		super(parent, layoutId);
		this.adapter = adapter;

		/**
		 *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
		 */
		layout_avatar = $(R.id.layout_avatar);
		layout_head = $(R.id.layout_head);
		tv_gift = $(R.id.tv_gift);
		iv_avatar = $(R.id.iv_avatar);
	}

	@Override
	public void setData(final Gift data) {
		int position = getDataPosition();

		//适配不同数量的礼物显示
		RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(mGiftCellW, -1);
		// The cell width is mGiftCellW: screen width minus two 12dp margins, 32dp and five 10dp
		// gaps, divided by six and capped at 44dp. For example, a 1080 px screen with those terms
		// at 72, 96 and 150 px gives 762/6 = 127 px, under a 132 px cap. Every cell but the last
		// gets a 10dp right margin, and -1 makes the height MATCH_PARENT.
		if (position != adapter.getCount()-1) {
			itemParams.rightMargin= UIUtils.dip2px(10);
		}
		itemView.setLayoutParams(itemParams);

		//上半部分
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(mGiftCellW, -2);
		// The height keeps a 112:88 ratio using integer math, so width 127 gives 14224/88 = 161
		// px; this overwrites the -2 WRAP_CONTENT passed above.
		headParams.height = mGiftCellW*112/88;
		layout_head.setLayoutParams(headParams);

		//头像
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(mGiftCellW, mGiftCellW);
		avatarParams.topMargin = UIUtils.dip2px(12);
		iv_avatar.setLayoutParams(avatarParams);

		//金额
		tv_gift.setText("" + data.getGiftVal());
		//作者头像
		String authorUrl = QiniuUtils.getQiniuThumbnail(data.getUserAvatar(), mGiftCellW);
		// The avatar thumbnail is requested at the cell width, matching the square avatar params
		// above.
		GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

		// Positions 0, 1 and 2 get crown images 1 to 3; any later position gets a transparent
		// background, so a recycled cell loses its crown.
		switch (position) {
			case 0:
				layout_avatar.setBackgroundResource(R.mipmap.bg_play_crown_1_2x);
				break;
			case 1:
				layout_avatar.setBackgroundResource(R.mipmap.bg_play_crown_2_2x);
				break;
			case 2:
				layout_avatar.setBackgroundResource(R.mipmap.bg_play_crown_3_2x);
				break;
			default:
				layout_avatar.setBackgroundResource(R.color.transparent);
				break;
		}

		// The same top-three split sets the gift text color.
		if (position <= 2) {
			tv_gift.setTextColor(colorZS);
		} else {
			tv_gift.setTextColor(color2);
		}
	}
}
