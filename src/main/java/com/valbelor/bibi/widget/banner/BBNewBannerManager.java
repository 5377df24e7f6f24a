/*
 * Builds a rounded CardView that shows a list of Banner entries as one static image, or as a
 * BBBannerLayout carousel when there are two or more, and turns taps into analytics and
 * navigation. Only the Context factory runs initData. The margin, ratio, corner and close setters
 * must come before init, because the container and image views read the derived size once, when
 * they are created. init builds the container and its content, getBannerFrameLayout hands the
 * container to the caller, and refreshBannerView later switches in place between the empty, single
 * and carousel states. Both click paths end in handleBannerClickEvent, which reads mBannerList at
 * tap time, and then in jumpWithBanner.
 */
package com.valbelor.bibi.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBBannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBNewBannerManager implements OnBannerClickListener, BBBannerLayout.OnBannerItemClickListener {
    private Context mContext;

    /**
     * When true, a single-image banner gets a tap area in its top right corner that hides the
     * whole container; the carousel path ignores this flag.
     */
    private Boolean mBannerClose;
    /**
     * Only the left and right margins affect the computed width, while all four are applied as
     * container margins.
     */
    private Rect mBannerRect;//Banner四周边距

    /**
     * Current data; click handlers index into it, so it has to stay in step with what the views
     * show.
     */
    private List<Banner> mBannerList;
    private BBBannerLayout mBannerLayout;
    private ImageView mBannerOne;
    private CardView mBannerContainer;
    /**
     * Card corner radius in pixels; any nonzero value also makes ImgLoader load carousel images
     * with rounded corners.
     */
    private int mRoundCorner;
    /**
     * Derived by setBannerSize from the screen width, the side margins and mBannerRatio.
     */
    private int mBannerWidth, mBannerHeight;
    /**
     * Height divided by width.
     */
    private float mBannerRatio;

    public enum Direction {
        left, top, right, bottom
    }

    /**
     * Each call returns a new manager; this variant skips initData, so mBannerRect stays null and
     * the sizes stay zero.
     */
    public static BBNewBannerManager getInstance() {
        return new BBNewBannerManager();
    }

    public static BBNewBannerManager getInstance(Context context) {
        return new BBNewBannerManager(context);
    }

    private BBNewBannerManager() {
    }

    private BBNewBannerManager(Context context) {
        mContext = context;
        initData();
    }

    /**
     * Defaults are no close button, zero margins, 4dp corners and a height of 45% of the width.
     */
    private void initData() {
        mBannerClose = false;
        mBannerRect = new Rect();
        mRoundCorner = UIUtils.dip2px(4);
        mBannerRatio = 0.45f;
        setBannerSize();
    }

    public void setDefault(Direction direction) {
        // Applies a 9dp margin to one side only, so it is called once per side that needs it.
        int margin = UIUtils.dip2px(9);
        setMargin(direction, margin);
    }

    /**
     * 设置Banner 到四边的距离
     *
     * @param direction
     * @param margin
     */
    public void setMargin(Direction direction, int margin) {
        switch (direction) {
            case left:
                mBannerRect.left = margin;
                break;
            case top:
                mBannerRect.top = margin;
                break;
            case right:
                mBannerRect.right = margin;
                break;
            case bottom:
                mBannerRect.bottom = margin;
                break;
        }
        // The size is recomputed at once so the next init uses it; a container that is already
        // built keeps its old size.
        setBannerSize();
    }

    private void setBannerSize() {
        // Example: with a SCREEN_WIDTH of 1080 and side margins of 27, the width is 1026 and the
        // height is (int)(1026 * 0.45) = 461, since the cast drops the fraction.
        mBannerWidth = (AppConstant.SCREEN_WIDTH - (mBannerRect.left + mBannerRect.right));
        mBannerHeight = (int) (mBannerWidth * mBannerRatio);
    }

    /**
     * 设置Banner 宽高比
     *
     * @param ratio
     */
    public void setBannerRatio(float ratio) {
        // Affects only views built after this call.
        mBannerRatio = ratio;
        setBannerSize();
    }

    /**
     * Read only when the container is built and when carousel images load.
     */
    public void setRoundCorner(int roundCorner) {
        mRoundCorner = roundCorner;
    }

    public void setSupportClose(Boolean flag) {
        mBannerClose = flag;
    }

    public View getBannerFrameLayout() {
        return mBannerContainer;
    }

    /**
     * Order matters: the container has to exist before initBanner adds child views to it.
     */
    public void init(List<Banner> list) {
        mBannerList = list;
        initBannerFrameLayout();
        initBanner();
    }

    private void initBannerFrameLayout() {
        CardView frameLayout = new CardView(mContext);
        // LinearLayout params carry the fixed size and the four margins, so the caller is expected
        // to add the container to a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = mBannerWidth;
        lp.height = mBannerHeight;
        lp.setMargins(mBannerRect.left, mBannerRect.top, mBannerRect.right, mBannerRect.bottom);
        frameLayout.setLayoutParams(lp);
        // Zero elevation removes the card shadow, and the radius rounds the corners.
        frameLayout.setCardElevation(0);
        frameLayout.setRadius(mRoundCorner);
        mBannerContainer = frameLayout;
    }

    private void initBanner() {
        // A null or empty list leaves the container with no children.
        if (mBannerList == null || mBannerList.size() == 0) return;
        //多条Banner
        if (mBannerList.size() != 1) {
            initBannerLayout();
            setBannerLayoutData();
            return;
        }
        //一条动态Banner
        initBannerOne();
    }

    private void initBannerLayout() {
        // The carousel fills the card and takes its size from the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBannerLayout = (BBBannerLayout) LayoutInflater.from(mContext).inflate(R.layout.banner, null);
        mBannerLayout.setBackgroundResource(R.mipmap.bg_empty_rectangular);
        mBannerLayout.setLayoutParams(lp);
        mBannerLayout.setImageLoader(new ImgLoader());
        mBannerLayout.setOnBannerItemClickListener(this);
        // Index 0 keeps the carousel beneath any children added later.
        mBannerContainer.addView(mBannerLayout, 0);
    }

    private void initBannerOne() {
        // refreshBannerView drops any old image first, so the image is built from the current
        // mBannerList, which the click also reads at tap time.
        if (mBannerOne == null) {
            // Edge length of the square close tap area; the icon inside it is half this size.
            final int outW = UIUtils.dip2px(44);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.width = mBannerWidth;
            lp.height = mBannerHeight;
            // Only the first banner's image is shown, and its click goes through
            // handleBannerClickEvent with position 0.
            mBannerOne = ImageViewFactory.getBannerImageView(mContext, mBannerList.get(0).getImgUrl());
            mBannerOne.setBackgroundResource(R.mipmap.bg_empty_rectangular);
            mBannerOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mBannerOne.setLayoutParams(lp);
            //初始化点击
            mBannerOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerItemClick(mBannerList, 0);
                }
            });
            mBannerContainer.addView(mBannerOne, 0);
            if (mBannerClose) {
                final FrameLayout.LayoutParams closeAreaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                closeAreaParams.width = outW;
                closeAreaParams.height = outW;
                // Pushes the tap area against the right edge of the banner width, so it sits in
                // the top right corner.
                closeAreaParams.leftMargin = mBannerWidth - outW;
                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setLayoutParams(closeAreaParams);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.hide(mBannerContainer);
                    }
                });
                // Added after the image, so it lies on top and takes taps in that corner before
                // the image does.
                mBannerContainer.addView(rl);

                RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(outW / 2, outW / 2);
                // The half-size icon is pinned to the right edge of the tap area, so the touch
                // target is larger than the icon.
                closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ImageView view = new ImageView(mContext);
                view.setImageResource(R.mipmap.icon_smallbanner_close_2x);
                view.setLayoutParams(closeIconParams);
                rl.addView(view);
            }
        }
    }

    private void setBannerLayoutData() {
        List<Banner> list = mBannerList;
        // URLs keep list order, so carousel position i matches mBannerList.get(i) in
        // handleBannerClickEvent.
        List<String> banners = new ArrayList<>(mBannerList.size());
        for (Banner banner : list) {
            banners.add(banner.getImgUrl());
        }
        mBannerLayout.setViewUrls(banners);
    }

    /**
     * Stores the new list first, then moves the container to the state that matches its size,
     * tearing down old views before building new ones.
     */
    public void refreshBannerView(List<Banner> list) {
        mBannerList = list;
        if (mBannerList == null || mBannerList.size() == 0) {
            if (mBannerLayout != null) {
                // Stops the carousel's auto play before the view is detached.
                mBannerLayout.stopAutoPlay();
                mBannerContainer.removeView(mBannerLayout);
                mBannerLayout = null;
            }
            if (mBannerOne != null) {
                // removeAllViews also drops the close tap area that was added with the image.
                mBannerContainer.removeAllViews();
                mBannerOne = null;
            }
            return;
        }
        // Both old views are cleared so that the null check in initBannerOne lets it rebuild from
        // the new first item.
        if (mBannerList.size() == 1) {
            //多Banner ——> 单Banner
            if (mBannerLayout != null) {
                mBannerLayout.stopAutoPlay();
                mBannerContainer.removeView(mBannerLayout);
                mBannerLayout = null;
            }
            if (mBannerOne != null) {
                mBannerContainer.removeAllViews();
                mBannerOne = null;
            }
            initBannerOne();
            return;
        }
        //单Banner ——> 多Banner
        if (mBannerOne != null) {
            mBannerContainer.removeAllViews();
            mBannerOne = null;
        }
        // An existing carousel is reused, and only its URLs are replaced.
        if (mBannerLayout == null) {
            initBannerLayout();
        }
        setBannerLayoutData();
    }

    /**
     * 多Banner时触发的点击事件方法
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // Positions follow mBannerList order, as set in setBannerLayoutData.
        handleBannerClickEvent(position);
    }

    /**
     * 单Banner时触发的点击事件方法
     *
     * @param list
     * @param position
     */
    @Override
    public void onBannerItemClick(List<Banner> list, int position) {
        // The list argument is ignored; the current mBannerList is used instead.
        handleBannerClickEvent(position);
    }

    /**
     * 处理点击事件
     *
     * @param position
     */
    private void handleBannerClickEvent(int position) {
        // The context has to be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) mContext;
        Banner banner = mBannerList.get(position);
        Map<String, String> maps = new HashMap<>();
        maps.put("title", banner.getTitle());
        // Only banners of the find kind send the analytics event, but every banner is passed on to
        // jumpWithBanner.
        switch (banner.getBannerEnum()) {
            case find:
                UMManager.umMobClickAgentEvent(baseActivity, "home_banner_click", maps);
                break;
        }
        jumpWithBanner(baseActivity, banner);
    }

    /**
     * 根据Banner具体操作跳转Activity
     */
    public void jumpWithBanner(BaseActivity baseActivity, Banner banner) {
        // Each type code picks one destination, and codes not listed do nothing.
        if (banner == null) return;
        int type = banner.getType();
        switch (type) {
            case 3300:
            case 3303:
            case 4501:
                ShareContent shareContent = getShareContentWithBanner(banner);
                JumpManager.jump2WebViewPage(baseActivity, shareContent);
                break;
            case 3301:
                JumpManager.jump2UserRecListPage(baseActivity, banner.getTargetValue(), null);
                break;
            case 3304:
                // Integer.valueOf throws NumberFormatException if the target value is not a whole
                // number, here and in the next case.
                JumpManager.jump2ArticleDetails(baseActivity, Integer.valueOf(banner.getTargetValue()));
                break;
            case 3306:
                JumpManager.jump2AlbumArticleListPageWithAlbum(baseActivity, Integer.valueOf(banner.getTargetValue()), "");
                break;
            case 3308:
                // This type posts the banner as an event for a subscriber instead of opening a
                // page.
                EventUtils.post(new EventType(EventEnum.EventItemClickWithTopicBanner, banner));
                break;
        }
    }

    /**
     * 根据Banner获取ShareContent
     *
     * @param banner
     * @return ShareContent
     */
    public ShareContent getShareContentWithBanner(Banner banner) {
        // The banner's target value becomes the page URL that jump2WebViewPage receives.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(banner.getTitle());
        shareContent.setTargetUrl(banner.getTargetValue());
        shareContent.setIconUrl(banner.getIcon());
        shareContent.setContent(banner.getDesc());
        return shareContent;
    }

    class ImgLoader implements BBBannerLayout.ImageLoader {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            // The rounded loader is used whenever a corner radius is set; both loaders show the
            // empty-rectangle placeholder.
            if (mRoundCorner != 0) {
                GlideImageLoader.loadRoundCornerImage(context, path, imageView, R.mipmap.bg_empty_rectangular);
            } else {
                GlideImageLoader.load(context, path, imageView, R.mipmap.bg_empty_rectangular);
            }
        }
    }
}
