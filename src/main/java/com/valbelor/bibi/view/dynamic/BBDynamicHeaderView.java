/*
 * Builds a white, vertical header with 24dp bottom padding that holds a grid of hot-category icons
 * and, once data arrives, a title section. The constructor creates a BBGridManager with five
 * columns and passes this view both as its first argument and as its render listener.
 * notifyChanged adds the title on its first call and hands the raw category string to the grid,
 * which calls renderGridItemView for each item. Clicks on item views return through onViewClick,
 * which chooses a JumpManager page from the item's type.
 */
package com.valbelor.bibi.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.HotClassify;
import com.valbelor.bibi.entity.IconImage;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.BBGridManager;
import com.valbelor.bibi.view.album.BBClassifyItemView;

/**
 * <p/>
 * ClassName: BBDynamicHeaderView
 * <p/>
 * Description: 动态/发声
 */
public class BBDynamicHeaderView extends LinearLayout implements BBGridManager.OnGridViewListener, BBClassifyItemView.OnViewClickListener {
    private Context mContext;
    private BaseActivity mBaseActivity;
    private BBBigTitleView mTalentShowTitleView;
    private BBGridManager<HotClassify> mGridManager;

    public BBDynamicHeaderView(Context context) {
        this(context, null);
    }

    public BBDynamicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BBDynamicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

            mContext = context;
            // The cast throws ClassCastException when the view is built with a context that is not
            // a BaseActivity; that activity is what onViewClick passes to JumpManager.
            mBaseActivity = (BaseActivity) context;
            setOrientation(VERTICAL);
            setBackgroundResource(R.color.white);
            setPadding(0, 0, 0, UIUtils.dip2px(24));
            initView();
    }

    /**
     * init ui views
     */
    public void initView() {
        initClassifyList();
    }

    /**
     * 初始化热门分类列表
     */
    private void initClassifyList() {
        // Items are parsed as HotClassify in a 5-column grid, and this view is given both as the
        // first argument and as the listener that renders each cell.
        mGridManager = new BBGridManager<>(mContext, this, 5, HotClassify.class);
        // 设置监听回调, 用于渲染view和处理事件
        mGridManager.setOnGridViewListener(this);
    }

    /**
     * Can be called more than once: the title is created only on the first call, while the grid is
     * refilled from hotClassifyStr on every call.
     */
    public void notifyChanged(String hotClassifyStr) {
        // 热点推荐
        initTalentShowTitle();
        // 填内数据
        mGridManager.notifyGrid(hotClassifyStr);
    }

    private void initTalentShowTitle() {
        // The null check stops repeated notifyChanged calls from adding a second title. Because
        // addView appends, the title goes after any child added during construction.
        if (mTalentShowTitleView == null) {
            mTalentShowTitleView = new BBBigTitleView(mContext);
            int top = UIUtils.dip2px(8);
            int bottom = UIUtils.dip2px(24);
            BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
            builder.setTitle(R.string.head_talent_show)
                    .setOffsetTop(top)
                    .setOffsetBottom(bottom);
            mTalentShowTitleView.notifyChanged(builder);
            addView(mTalentShowTitleView);
        }
    }

    @Override
    public <T> View renderGridItemView(T data, int position) {
        // The grid manager calls this once per item, and the cast requires each item to be an
        // IconImage. Width 0 with weight 1 makes every item in a row take an equal share of its
        // width.
        final IconImage iconimage = ((IconImage) data);
        iconimage.setIconKey("btn_dynamic_");
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        BBClassifyItemView itemView = new BBClassifyItemView(mContext);
        itemView.setOnViewClickListener(this);
        itemView.notifyChanged(iconimage, R.color.color1, BBClassifyItemView.Direction.vertical);
        itemView.setLayoutParams(params);
        return itemView;
    }

    @Override
    public void onViewClick(View v) {
            // Reads the item back from the clicked view's tag. Type 110 opens the recommend page
            // with that item, 130 opens the song list page, and any other type does nothing.
            HotClassify hotClassify = (HotClassify) v.getTag();
            switch (hotClassify.getType()){
                case 110:
                    JumpManager.jump2RecNewHotPage(mBaseActivity, hotClassify);
                    break;
                case 130:
                    JumpManager.jump2SongListPage(mBaseActivity);
                    break;
            }
    }
}
