/*
 * Builds a fixed bottom bar of four tabs from parallel static arrays, keeps one tab highlighted
 * and reports selections to a listener. The constructor inflates the container and creates each
 * item through createTabItem, which tags the item with its position and registers this view as its
 * click handler. A click goes through onClick to focusItemView, which resets the previously
 * highlighted item, highlights the new one, records its index and notifies the listener. The last
 * tab also carries a small hidden dot that showTip and hideTip toggle, and selecting that tab
 * hides it.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.enums.TabMenuEnum;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab容器
 */

public class BBTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 选中的tabIndex
     */
    private int mSelectedIndex;

    /**
     * Item layouts in tab order, so position i here matches position i in every static array
     * below; focusItemView indexes this list directly.
     */
    private List<RelativeLayout> mTabMenuList;
    private Context mContext;

    private LayoutInflater mInflater;
    private OnTabSelectListener mOnTabSelectListener;

    // 底部tab
    private static TabMenuEnum[] tabEnums = {TabMenuEnum.story, TabMenuEnum.find, TabMenuEnum.dynamic, TabMenuEnum.me};
    /**
     * tabEnums, tabTitleIds, tabImgIds and tabImgIdsFocus are all read by the same tab index, so
     * they must keep equal lengths and the same order; the length of tabImgIds also sets how many
     * parts the screen width is split into.
     */
    private static int[] tabTitleIds = {R.string.head_toady, R.string.head_find, R.string.head_dynamic, R.string.head_me};
    private static int[] tabImgIds = {R.mipmap.tab_home_nor, R.mipmap.tab_find_nor, R.mipmap.tab_dynamic_nor, R.mipmap.tab_user_nor};
    private static int[] tabImgIdsFocus = {R.mipmap.tab_home_high, R.mipmap.tab_find_high, R.mipmap.tab_dynamic_high, R.mipmap.tab_user_high};
    /**
     * The dot on the last tab; it is assigned only while that tab is created, so it is null until
     * initViews has built it.
     */
    private View mTipView;

    @Override
    public void onClick(View v) {
        // Item layouts carry their Integer position as tag, which selects and highlights that tab;
        // a TabMenuEnum tag is forwarded straight to the listener without changing the highlight.
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int index = (int) tag;
            focusItemView(index, true);
        } else if (tag instanceof TabMenuEnum) {
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onClick((TabMenuEnum) tag);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener callbackListener) {
        this.mOnTabSelectListener = callbackListener;
    }

    public BBTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // -1 marks that no tab is highlighted yet, so the first focusItemView has no previous item
        // to reset.
        mSelectedIndex = -1;
        mInflater = LayoutInflater.from(context);
        mTabMenuList = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        // With a root given, the layout is attached to this view and inflate returns this view
        // itself, so the container is then looked up among the new children.
        View rootView = mInflater.inflate(R.layout.bb_tab_layout, this);
        LinearLayout tabRoot = rootView.findViewById(R.id.layout_bottom_tab);
        RelativeLayout tabItemStory = createTabItem(tabImgIds[0], tabEnums[0], 0);
        RelativeLayout tabItemFind = createTabItem(tabImgIds[1], tabEnums[1], 1);
        RelativeLayout tabItemDynamic = createTabItem(tabImgIds[2], tabEnums[2], 2);
        RelativeLayout tabItemMe = createTabItem(tabImgIds[3], tabEnums[3], 3);

        tabRoot.addView(tabItemStory);
        tabRoot.addView(tabItemFind);
        tabRoot.addView(tabItemDynamic);
        tabRoot.addView(tabItemMe);

        // Added in the same order as the arrays so list positions match tab indexes.
        mTabMenuList.add(tabItemStory);
        mTabMenuList.add(tabItemFind);
        mTabMenuList.add(tabItemDynamic);
        mTabMenuList.add(tabItemMe);
    }

    private RelativeLayout createTabItem(int resIconId, TabMenuEnum menuEnum, int tag) {
        // Integer division of the screen width, e.g. 1080 / 4 = 270 pixels per item; any remainder
        // pixels are dropped.
        int itemWidth = AppConstant.SCREEN_WIDTH / tabImgIds.length;

        RelativeLayout itemLayout = (RelativeLayout) mInflater.inflate(R.layout.bb_tab_item, null);
        itemLayout.setTag(tag);
        // The item was inflated without a parent, so its XML root size is discarded and width and
        // height have to be set here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = itemWidth;
        itemLayout.setLayoutParams(params);

        // 设置Icon的上边距
        ImageView img = itemLayout.findViewById(R.id.iv_tab_icon);
        img.setBackgroundResource(resIconId);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        imageParams.setMargins(imageParams.leftMargin, UIUtils.dip2px(4), imageParams.rightMargin, imageParams.bottomMargin);
        img.setLayoutParams(imageParams);

        TextView txt = itemLayout.findViewById(R.id.tv_tab_text);
        txt.setText(tabTitleIds[tag]);
        txt.setTextColor(ResourceUtils.getColorStateList(R.color.colorN2));

        itemLayout.setOnClickListener(this);

        if (menuEnum == TabMenuEnum.me) {
            int size = UIUtils.dip2px(8);
            RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(size, size);
            // Places the dot just right of the item's centre: with itemWidth 270 and dip2px(8)
            // returning 24, the left margin is 135 + 12 = 147.
            tipParams.leftMargin = itemWidth / 2 + UIUtils.dip2px(8) / 2;
            tipParams.topMargin = UIUtils.dip2px(2);
            ImageView tipIv = new ImageView(mContext);
            tipIv.setBackgroundResource(R.mipmap.menu_tips_2x);
            tipIv.setLayoutParams(tipParams);
            // Starts hidden; showTip makes it visible later.
            tipIv.setVisibility(GONE);
            itemLayout.addView(tipIv);
            mTipView = tipIv;
        }
        return itemLayout;
    }

    public void focusItemView(int index, Boolean handleEvent) {
        // Resets the old item's normal icon and colour first, so at most one tab looks selected;
        // choosing the current index again resets and then re-highlights it, and still fires the
        // listener.
        if (mSelectedIndex != -1) {
            RelativeLayout prevSelectItemLayout = mTabMenuList.get(mSelectedIndex);
            prevSelectItemLayout.findViewById(R.id.iv_tab_icon).setBackgroundResource(tabImgIds[mSelectedIndex]);
            ((TextView) prevSelectItemLayout.findViewById(R.id.tv_tab_text)).setTextColor(ResourceUtils.getColorStateList(R.color.colorN2));
        }
        // An index outside 0..3 throws here, after the previous item has already been reset.
        RelativeLayout currSelectItemLayout = mTabMenuList.get(index);
        currSelectItemLayout.findViewById(R.id.iv_tab_icon).setBackgroundResource(tabImgIdsFocus[index]);
        ((TextView) currSelectItemLayout.findViewById(R.id.tv_tab_text)).setTextColor(ResourceUtils.getColorStateList(R.color.colorZS));
        mSelectedIndex = index;
        TabMenuEnum menuEnum = tabEnums[index];
        // Passing false lets callers move the highlight without notifying the listener.
        if (handleEvent && (mOnTabSelectListener != null)) {
            mOnTabSelectListener.onClick(menuEnum);
        }
        // Selecting the last tab clears its dot.
        if (menuEnum == TabMenuEnum.me) {
            hideTip();
        }
    }

    public void showTip() {
        // The visibility check makes repeated calls do nothing once the dot is showing.
        if (mTipView != null && !isTipShow()) {
            UIUtils.show(mTipView);
        }
    }

    public void hideTip() {
        if (mTipView != null && isTipShow()) {
            UIUtils.hide(mTipView);
        }
    }

    public Boolean isTipShow() {
        // Reports false when no dot exists.
        return mTipView != null ? mTipView.getVisibility() == VISIBLE : false;
    }

    /**
     * Receives the enum value of the tab that was selected.
     */
    public interface OnTabSelectListener {
        void onClick(TabMenuEnum menuEnum);
    }


}
