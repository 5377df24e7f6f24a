/*
 * Builds a 50dp bottom bar in code the first time setRecBtnState runs, and rebuilds it whenever
 * the space set aside for the record button changes. The container keeps a 1px top line as child
 * 0. Each rebuild removes every other child and then lays out the three menu buttons in the width
 * left over, plus the record button on the right. The saved favourite state is applied again after
 * each rebuild. Every button carries a PlayerBarEnum tag, and onClick hands that tag and the
 * button to one OnItemClickListener.
 */
package com.valbelor.bibi.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.enums.PlayerBarEnum;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;

import java.util.HashMap;
import java.util.Map;

/**
 * @Comment 底部bar
 */
public class BBRecPlayerBottomView extends RelativeLayout implements
		View.OnClickListener {

	/** 菜单属性列表 */
	public static Object[] menuKeys = new Object[] { PlayerBarEnum.collect,PlayerBarEnum.comment,
			PlayerBarEnum.share };

	/** 菜单图标列表 */
	public static int[] menuIcons = new int[] { R.mipmap.tab_collect_2x,
			R.mipmap.tab_chat_2x, R.mipmap.tab_share_2x,
			R.mipmap.tab_collected_2x };

	private Context mContext;
	/** 可录界面时，录按钮跟底部按钮栏的间隔 */
	private int mRecBtnSpace = -1;
	/** 可录按钮宽度 */
	private int mBtnWidth;
	/** 可录按钮的左右边距 */
	private int mBtnMargin;

	private Map<String, BBLightButton> mMenuBtnMap;

	private BBLightButton mRightBtn;
	private OnItemClickListener listener;
	private RelativeLayout mBottomContainer;
	/** 当前收藏状态，重建bar时恢复 */
	private int mIsFav;

	public interface OnItemClickListener {
		void onMenuItemClick(BBLightButton view, PlayerBarEnum kind);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public BBRecPlayerBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mBtnWidth = UIUtils.dip2px(112);
		mBtnMargin = UIUtils.dip2px(12);
	}

	// 状态改变时，需重新绘制
	public void setRecBtnState(Boolean hide) {
		int spaceValue;
		if (hide) {
			spaceValue = 0;
		} else {
			// With dip2px(112) and dip2px(12), the reserved width is 112dp + 2 × 12dp = 136dp, the
			// record button plus its margins on both sides.
			spaceValue = mBtnWidth + mBtnMargin * 2;
		}
		if (spaceValue != mRecBtnSpace) {
			mRecBtnSpace = spaceValue;
			if (mBottomContainer == null) {
				buildContainer();
            }else{
                // 清除原有的bar
                mBottomContainer.removeViews(1, mBottomContainer.getChildCount() - 1);
            }
			initBarView();
			// The rebuilt collect button starts with the plain icon, so the stored state is put
			// back here.
			setFavButton(mIsFav);
			if (hide) {
				UIUtils.hide(mRightBtn);
			} else {
				UIUtils.show(mRightBtn);
			}
		}
	}

	private void buildContainer(){
		// bar容器
		mBottomContainer = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams barContainerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
		barContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomContainer.setLayoutParams(barContainerParams);
		mBottomContainer.setBackgroundColor(ResourceUtils
				.getColor(R.color.player_bottom_bg));
		addView(mBottomContainer);
		// 底线
		View lineView = new View(mContext);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lineView.setBackgroundColor(ResourceUtils.getColor(R.color.item_line));
		lineView.setLayoutParams(lineParams);
		mBottomContainer.addView(lineView);
	}

	private void initBarView() {
		initButtonMenus();
		initRecBtnView();
	}

	// 绘制按钮栏
	private void initButtonMenus() {
		mMenuBtnMap = new HashMap<String, BBLightButton>();
		// 按钮容器
		int space = (AppConstant.SCREEN_WIDTH - mRecBtnSpace) / 6;
		int barBtnWH = UIUtils.dip2px(24);
		LinearLayout btnContainer = new LinearLayout(mContext);
		RelativeLayout.LayoutParams btnContainerParams = new RelativeLayout.LayoutParams(
				space * 6,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		btnContainer.setLayoutParams(btnContainerParams);
		mBottomContainer.addView(btnContainer);
		LinearLayout.LayoutParams barGridParams = new LinearLayout.LayoutParams(
				0, RelativeLayout.LayoutParams.MATCH_PARENT);
		barGridParams.weight = 1;
		// One params object serves all three buttons. Each is 48x24dp, room for its word, and centred in its cell.
		LayoutParams barBtnContainerParams = new RelativeLayout.LayoutParams(barBtnWH * 2, barBtnWH);
		barBtnContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		for (int i = 0; i < menuKeys.length; i++) {
			PlayerBarEnum playerBar = (PlayerBarEnum) menuKeys[i];
			RelativeLayout barGrid = new RelativeLayout(mContext);
			barGrid.setLayoutParams(barGridParams);
			btnContainer.addView(barGrid);
			BBLightButton btnMenu = new BBLightButton(mContext);
			btnMenu.setLayoutParams(barBtnContainerParams);
			btnMenu.setBackgroundResource(menuIcons[i]);
			btnMenu.setBackgroundDrawable(btnMenu.newSelector());
			btnMenu.setTag(playerBar);
			barGrid.addView(btnMenu);
			btnMenu.setOnClickListener(this);
			mMenuBtnMap.put(playerBar.name(), btnMenu);
		}

	}

	// 绘制可录按钮
	protected void initRecBtnView() {
		mRightBtn = new BBLightButton(mContext);
		LayoutParams params = new LayoutParams(
				UIUtils.dip2px(112),
				UIUtils.dip2px(33));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.leftMargin = mBtnMargin;
		params.rightMargin = mBtnMargin;
		mRightBtn.setLayoutParams(params);
		// Tagged like the menu buttons, so onClick reports PlayerBarEnum.record for it.
		mRightBtn.setTag(PlayerBarEnum.record);
		mRightBtn.setBackgroundResource(R.mipmap.btn_record_record_2x);
		mRightBtn.setBackgroundDrawable(mRightBtn.newSelector());
		mRightBtn.setOnClickListener(this);
		mBottomContainer.addView(mRightBtn);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Both casts hold only because this listener is set on BBLightButtons carrying
			// PlayerBarEnum tags, and nothing else.
			BBLightButton btn = (BBLightButton) v;
			PlayerBarEnum playerBar = (PlayerBarEnum) v.getTag();

			listener.onMenuItemClick(btn, playerBar);
		}
	}

	private BBLightButton getButtonByKey(String key) {
		return mMenuBtnMap.get(key);
	}

	/** 更新收藏按钮状态 **/
	public void setFavButton(int isFav) {
		// Reads mMenuBtnMap, which initButtonMenus fills, so this needs setRecBtnState to have
		// built the bar first.
		mIsFav = isFav;
		BBLightButton btnMenu = getButtonByKey(PlayerBarEnum.collect.name());
		// 0 picks the plain collect icon at index 0; any other value picks index 3.
		int index = isFav == 0 ? 0 : 3;
		btnMenu.setBackgroundResource(menuIcons[index]);
		btnMenu.setBackgroundDrawable(btnMenu.newSelector());
	}

}
