/*
 * Builds the discovery page's header: a story title with a library button, a five-column category
 * grid and, once banner data exists, a top banner. The constructor adds the title and creates the
 * BBGridManager with this view as listener. notifyChanged tries to create the banner, then refills
 * the grid from the map's album_cate_list entry. The grid calls renderGridItemView for each item
 * and the item is stored in its view's tag, so onViewClick can send the user to an article or an
 * album category page. The title button opens the story library dialog through onTitleClick.
 */
package com.valbelor.bibi.view.find;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityUserInfo;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.entity.IconImage;
import com.valbelor.bibi.enums.BannerEnum;
import com.valbelor.bibi.fragment.DialogFragmentStoryLibrary;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.BBGridManager;
import com.valbelor.bibi.view.album.BBClassifyItemView;
import com.valbelor.bibi.widget.banner.BBNewBannerManager;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * ClassName: BBFindHeaderView
 * <p/>
 * Description: 发现页面的, 顶部显示View
 */
public class BBFindHeaderView extends LinearLayout implements View.OnClickListener, BBGridManager.OnGridViewListener, BBBigTitleView.OnTitleViewClickListener, BBClassifyItemView.OnViewClickListener {

    private Context mContext;

    // 故事的Banner图
    private BBNewBannerManager mBannerManager;

    // === 分类
    private BBGridManager mGridManager;

    /**
     * 14dp converted to pixels in the constructor, used as both the left and the right banner
     * margin.
     */
    private int SIDE_MARGIN_SPACE;

    private BaseActivity mBaseActivity;

    public BBFindHeaderView(Context context) {
        this(context, null);
    }

    public BBFindHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BBFindHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

            mContext = context;
            // The cast fails unless the context is a BaseActivity, which is needed for the jumps
            // and for its support fragment manager.
            mBaseActivity = (BaseActivity) context;
            SIDE_MARGIN_SPACE = UIUtils.dip2px(14);
            setOrientation(VERTICAL);
            setBackgroundResource(R.color.white);
            initView();
    }

    /**
     * init ui views
     */
    public void initView() {
        // 故事
        initStoryTitle();

        initClassifyList();
    }

    private void initStoryTitle() {
        BBBigTitleView titleView = new BBBigTitleView(mContext);
        int top = UIUtils.dip2px(8);
        int bottom = UIUtils.dip2px(4);
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        // Passing this together with findStoryLib makes the title button call onTitleClick with
        // that value.
        builder.setTitle(R.string.head_story)
                .setBtnResAndNum(R.mipmap.btn_find_storydetails, BBBigTitleView.TitleEventEnum.findStoryLib, this)
                .setOffsetTop(top)
                .setOffsetBottom(bottom);
        titleView.notifyChanged(builder);
        addView(titleView);
    }

    /**
     * 初始化热门分类列表
     */
    private void initClassifyList() {
        int col = 5;
        // Items are parsed as IconImage, the same type that renderGridItemView casts each item to.
        mGridManager = new BBGridManager<>(mContext, this, col, IconImage.class);

        // 设置监听回调, 用于渲染view和处理事件
        mGridManager.setOnGridViewListener(this);
    }

    /**
     * 渲染顶部Banner和热点分类
     */
    public void notifyChanged(Map<String, String> data) {
        // 顶部Banner
        renderTopBanner();
        // 热点分类
        renderClassify(data);
    }

    private void renderClassify(Map<String, String> data) {
        // Only the album_cate_list value of the map is used. The margins (8, 24, 8 and 6 dp, in
        // the grid manager's argument order) are set again after every refill.
        String storyCateListStr = data.get("album_cate_list");
        mGridManager.notifyGrid(storyCateListStr);
        mGridManager.setMargin(UIUtils.dip2px(8), UIUtils.dip2px(24), UIUtils.dip2px(8), UIUtils.dip2px(6));
    }

    private void renderTopBanner() {
        // The banner is built at most once. When ListUtils.size reports 0, the method returns
        // early and leaves mBannerManager null, so the next notifyChanged call tries again. For
        // example, zero banners on the first call and three on the second means the banner is
        // built on the second call.
        if (mBannerManager == null) {
            List<Banner> bannerList = DataManager.getInstance().bannerModel.getBannerList(BannerEnum.find);
            if (ListUtils.size(bannerList) == 0) return;
            mBannerManager = BBNewBannerManager.getInstance(mContext);
            mBannerManager.setDefault(BBNewBannerManager.Direction.top);
            mBannerManager.setMargin(BBNewBannerManager.Direction.left, SIDE_MARGIN_SPACE);
            mBannerManager.setMargin(BBNewBannerManager.Direction.right, SIDE_MARGIN_SPACE);
            mBannerManager.init(bannerList);
            // addView appends, so the banner frame goes after the story title that the constructor
            // added.
            addView(mBannerManager.getBannerFrameLayout());
        }
    }

    public void refreshBanner(List<Banner> bannerList) {
        // Does nothing until renderTopBanner has created the manager, so banner lists passed in
        // before then are dropped.
        if (mBannerManager != null) {
            mBannerManager.refreshBannerView(bannerList);
        }
    }

    @Override
    public <T> View renderGridItemView(T data, int position) {
        final IconImage iconimage = ((IconImage) data);
        iconimage.setIconKey("btn_find_");
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        BBClassifyItemView itemView = new BBClassifyItemView(mContext);
        itemView.setOnViewClickListener(this);
        itemView.notifyChanged(iconimage, R.color.color1, BBClassifyItemView.Direction.vertical);
        itemView.setIconSize(UIUtils.dip2px(32));
        itemView.setLayoutParams(params);
        // The tag carries the item back to onViewClick.
        itemView.setTag(data);
        return itemView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reacts only to a view whose id is layout_recommend_tip, and opens user info when
            // needLogin returns false.
            case R.id.layout_recommend_tip:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityUserInfo.class);
                }
                break;
        }
    }

    @Override
    public void onTitleClick(View v, BBBigTitleView.TitleEventEnum titleEvent) {
        switch (titleEvent) {
            case findStoryLib:
                // The library dialog is shown without a fragment tag.
                DialogFragment fragment = DialogFragmentStoryLibrary.create();
                fragment.show(mBaseActivity.getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onViewClick(View v) {
        Object data = v.getTag();
        // The instanceof check skips views whose tag is not an IconImage. A target value of "0"
        // opens the article category page. Any other value, for example "12" with title "Songs",
        // opens the album category list for id "12" named "Songs".
        if (data instanceof IconImage){
            IconImage iconImage = (IconImage) data;
            String cateId = iconImage.getTargetValue();
            if("0".equals(cateId)){
                JumpManager.jump2ArticleCategoryPage(mBaseActivity);
            }else{
                String cateName = iconImage.getTitle();
                JumpManager.jump2AlbumCateListPageWithCate(mBaseActivity, cateId, cateName);
            }

        }
    }
}
