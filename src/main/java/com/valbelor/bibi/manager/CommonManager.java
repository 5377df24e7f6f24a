/*
 * Saves and restores each article category's list scroll position and selected row through
 * SharedPreferenceManager. Scroll state is stored as a "position_offset" string. Also builds
 * MagicIndicator tab bars whose titles and line indicator track a ViewPager, and compares balances
 * against prices, reporting any shortfall through BBErrorHandler. setScrollPosWithArticleList
 * writes the state that scrollPosWithArticleList later reads.
 */
package com.valbelor.bibi.manager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.okhttp3.BBErrorHandler;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommonManager {

	private static String strLocalResUri = ResourceUtils
			.getString(R.string.local_res_uri);

	public static void scrollPosWithArticleList(
			RecyclerView recyclerView,
			int articleCateId) {
		// An empty string means nothing has been saved. Otherwise the value splits on "_", so
		// "7_-35" restores position 7 with its top 35 pixels above the list edge.
		String strScroll = SharedPreferenceManager
				.getArticleListScroll(articleCateId);
		if (!strScroll.equals("")) {
			int scrollPos = Integer.parseInt(strScroll.split("_")[0]);
			int scrollTop = Integer.parseInt(strScroll.split("_")[1]);

			EasyCommonListAdapter adapter = (EasyCommonListAdapter) recyclerView
					.getAdapter();
			int count = adapter.getCount();
			// Restores only if the saved position exists in the current adapter. With 8 items
			// position 7 is restored, but position 8 is skipped, so a shorter list is never
			// scrolled past its end.
			if (scrollPos + 1 <= count) {
				adapter.setSelectPosition(SharedPreferenceManager
						.getArticleListSelect(articleCateId));
				((LinearLayoutManager) recyclerView.getLayoutManager())
						.scrollToPositionWithOffset(
								scrollPos,
								scrollTop);
			}
		}
	}

	public static void setScrollPosWithArticleList(
			RecyclerView recyclerView,
			int articleCateId,
			int selPos) {
		LinearLayoutManager manager =
				(LinearLayoutManager) recyclerView.getLayoutManager();
		// Records the first visible adapter position and the pixel top of child 0. The top is
		// negative when that row is partly scrolled off.
		int scrollPos = manager.findFirstVisibleItemPosition();
		View firstView = recyclerView.getChildAt(0);
		int scrollTop = 0;
		if (null != firstView) {
			scrollTop = firstView.getTop();
		}

		EasyCommonListAdapter adapter = (EasyCommonListAdapter) recyclerView
				.getAdapter();
		adapter.setSelectPosition(selPos);

		// Selection and scroll offset are stored under separate keys, and the restore path reads
		// both.
		SharedPreferenceManager.saveArticleListSelect(articleCateId, selPos);
		SharedPreferenceManager.saveArticleListScroll(articleCateId,
				scrollPos + "_" + scrollTop);
	}

	/**
	 * Shortcut that creates the navigator and uses MODE_EXACTLY for the indicator line.
	 */
	public static void setUpTabLayoutStyleNew(
			final Context context,
			final MagicIndicator tabLayout,
			final String[] titleArr,
			final ViewPager viewPager) {

		CommonNavigator commonNavigator = new CommonNavigator(context);
		setUpTabLayoutStyleNew(
				tabLayout,
				commonNavigator,
				titleArr,
				viewPager,
				LinePagerIndicator.MODE_EXACTLY);
	}

	/**
	 * Same as the overload above, but lets the caller pick the LinePagerIndicator mode.
	 */
	public static void setUpTabLayoutStyleNew(
			final Context context,
			final MagicIndicator tabLayout,
			final String[] titleArr,
			final ViewPager viewPager,
			int mode) {

		CommonNavigator commonNavigator = new CommonNavigator(context);
		setUpTabLayoutStyleNew(
				tabLayout,
				commonNavigator,
				titleArr,
				viewPager,
				mode);
	}

	public static void setUpTabLayoutStyleNew(
			final MagicIndicator tabLayout,
			final CommonNavigator commonNavigator,
			final String[] titleArr,
			final ViewPager viewPager,
			final int mode) {

		// A null indicator makes the call a no-op, with no navigator created or bound.
		if (tabLayout == null) {
			return;
		}

		if (UIUtils.isHide(tabLayout)) {
			UIUtils.show(tabLayout);
		}

		final int colorN2 = ResourceUtils.getColor(R.color.colorN2);
		final int colorZS = ResourceUtils.getColor(R.color.colorZS);

		commonNavigator.setBackgroundResource(R.color.white);

		// The tab count follows the title array, and null means zero tabs. Titles switch from
		// colorN2 to colorZS when selected. Tapping a title jumps to its page without animation.
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return (titleArr == null) ? 0 : titleArr.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {

				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(titleArr[index]);
				simplePagerTitleView.setNormalColor(colorN2);
				simplePagerTitleView.setSelectedColor(colorZS);

				simplePagerTitleView.setTextSize(16);

				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (viewPager != null) {
							viewPager.setCurrentItem(index, false);
						}
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(mode);

				indicator.setLineWidth(UIUtils.dip2px(24));
				indicator.setLineHeight(UIUtil.dip2px(context, 3));
				indicator.setRoundRadius(UIUtil.dip2px(context, 2));

				indicator.setColors(colorZS);
				return indicator;
			}
		});

		tabLayout.setNavigator(commonNavigator);

		// Binding makes the indicator follow page swipes. It is skipped when viewPager is null,
		// leaving tabs that only respond to taps.
		bindTabLayoutWithViewPager(tabLayout, viewPager);
	}

	public static void bindTabLayoutWithViewPager(
			MagicIndicator tabLayout, ViewPager viewPager) {

		if (viewPager != null) {
			ViewPagerHelper.bind(tabLayout, viewPager);
		}
	}

	/*
	 * 读取钻石数量是否足够
	 */
	public static Boolean checkDiamond(int balance, int price) {
		// Returns false and reports BB_USER_DIAMOND_LESS only when balance is below price. An
		// equal amount passes, so balance 10 with price 10 gives true.
		if (balance < price) {
			// 4102: 钻石不足
			BBErrorHandler.handleErrorWithCode(
					BBErrorHandler.BB_USER_DIAMOND_LESS,
					"");
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 读取金币数量是否足够
	 */
	public static Boolean checkGold(int balance, int price) {
		// Uses the same comparison as checkDiamond, but reports BB_USER_GOLD_LESS.
		if (balance < price) {
			// 4101: 金币不足
			BBErrorHandler.handleErrorWithCode(
					BBErrorHandler.BB_USER_GOLD_LESS,
					"");

			return false;
		} else {
			return true;
		}
	}

}
