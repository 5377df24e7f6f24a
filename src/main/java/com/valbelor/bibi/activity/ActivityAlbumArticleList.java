/*
 * Shows one album's detail screen: the header with icon, title, optional ability badge and
 * description, plus a two-tab pager of intro and article list. Intent extras supply the album
 * first; initView then logs analytics, sets up the toolbar and requests the full album, whose
 * response replaces mAlbum and builds the header, tabs, bottom join bar and toolbar remove button.
 * EventBus events keep the join bar and remove button in step with adding or removing the album
 * task, with login, and with the remove-task sheet. An AppBarLayout offset listener, attached only
 * between onResume and onPause, fades the toolbar title in once the header title has scrolled
 * away.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.entity.Sensitive;
import com.valbelor.bibi.enums.AlbumPathEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.fragment.FragmentAlbumArticleIntro;
import com.valbelor.bibi.fragment.FragmentAlbumArticleList;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.valbelor.bibi.view.album.BBAlbumBuyBarView;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAlbumArticleList extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, BBAlbumBuyBarView.OnViewClickListener {

    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.album_icon)
    BBAlbumIconView album_icon;
    @BindView(R.id.layout_sensitive)
    View layout_sensitive;
    @BindView(R.id.tv_sensitive)
    TextView tv_sensitive;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tabLayout)
    MagicIndicator mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.layout_pager)
    View layout_pager;
    @BindView(R.id.album_buy_bar)
    BBAlbumBuyBarView album_buy_bar;
    @BindColor(R.color.colorN2)
    int colorN2;
    @BindColor(R.color.colorZS)
    int colorZS;
    @BindColor(R.color.color0)
    int color0;
    @BindColor(R.color.transparent)
    int transparent;
    @BindString(R.string.head_intro)
    String strHeadIntro;
    @BindString(R.string.head_article)
    String strHeadArticle;

    /**
     * Starts as the intent's album and is replaced by the server copy in handleCallData; every
     * later step reads the replaced object.
     */
    private Album mAlbum;
    private AlbumPathEnum mAlbumPathEnum;
    /**
     * Measured header title height in pixels, 0 until album data arrives; onOffsetChanged compares
     * scroll offset against it.
     */
    private int mTitleHeight;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Last title colour applied by onOffsetChanged: 0 before any callback, 1 for transparent, 2
     * for color0; it stops the same colour being set on every scroll tick.
     */
    private int titleType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_article_list;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Both extras are read without a null check, so the caller must always put "album_data"
        // and "album_path_enum" in the intent.
        mAlbum = bundle.getParcelable("album_data");
        mAlbumPathEnum = (AlbumPathEnum) bundle.getSerializable("album_path_enum");
    }

    @Override
    protected void setListener() {
        album_buy_bar.setOnViewClickListener(this);
    }

    @Override
    protected void initView() {
        initToolbarView();
        initUM();
        // Runs after the toolbar setup so the remove-task button is already hidden when the
        // response decides whether to show it.
        requestDataFromServer();
    }

    private void initToolbarView() {
        this.mToolbar.setTitle(mAlbum.getAlbumTitle());

        // The title starts invisible; onOffsetChanged turns it color0 only after the header
        // scrolls past the title height.
        this.mToolbar.getTitleView().setTextColor(ResourceUtils.getColor(R.color.transparent));

        // Hidden until switchToolbarRightIcon finds a logged-in user who has joined the album
        // task. A click opens the remove-task sheet, and the chosen item comes back as
        // EventSheetItemViewClick.
        UIUtils.hide(mToolbar.getLayoutRight2());
        mToolbar.getLayoutRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SheetManager.getInstance().showFragmentRemoveAlbumTask(ActivityAlbumArticleList.this);
            }
        });
    }

    private void initUM() {
        String albumTitle = mAlbum.getAlbumTitle();
        UMManager.umMobClickAgentEvent(this, "article_album_click", albumTitle);
        // Logs a second, source-specific event only for the two recommend entry paths; any other
        // path logs just the general click.
        switch (mAlbumPathEnum) {
            case TodayRecommend:
                UMManager.umMobClickAgentEvent(this, "article_album_click_from_today_recommend", albumTitle);
                break;

            case DiscoverRecommend:
                UMManager.umMobClickAgentEvent(this, "article_album_click_from_discover_recommend", albumTitle);
                break;
        }
    }


    private void requestDataFromServer() {

        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> data) {
                handleCallData(data);
            }

            @Override
            public void onError(int code, String error) {
            }
        });

        BBNetworking.requestAlbumArticleDetailWithAlbumId(mAlbum.getAlbumId(), callback);
    }

    private void handleCallData(Map<String, String> data) {

        String articleStr = data.get("album_data");
        // The server album overwrites the one from the intent, so the fragments and all views
        // below use the server data.
        mAlbum = JackJsonUtil.fromJson2Object(articleStr, Album.class);
        mFragmentList = new ArrayList<>();
        Fragment fragmentLeft = FragmentAlbumArticleIntro.getInstance(mAlbum);
        Fragment fragmentRight = FragmentAlbumArticleList.getInstance(mAlbum);
        mFragmentList.add(fragmentLeft);
        mFragmentList.add(fragmentRight);

        // Order matters only in that every step reads the new mAlbum and mFragmentList set above.
        initAlbumDetails();
        initTabLayout();
        switchBottomJoinBar();
        switchToolbarRightIcon();
    }

    private void initAlbumDetails() {

        String url = QiniuUtils.getQiniuThumbnail(mAlbum.getAlbumIcon(), UIUtils.dip2px(120));

        Product product = mAlbum.getAlbumProductData();
        // VIP when a product exists and its origin price is nonzero; a product with price 0.0 or
        // no product gives a non-VIP icon.
        Boolean isVip = product != null && product.getProductOriginPrice() != 0D;
        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder()
                .build()
                .setAvatarUrl(url)
                .setIsVip(isVip)
                .setIsCenterMask(false)
                .setPlaceHolderId(R.mipmap.bg_empty_square);
        album_icon.notifyChanged(builder);
        tv_title.setText(mAlbum.getAlbumTitle());

        UIUtils.measureView(tv_title);
        // The height is taken right after measuring the new title text so onOffsetChanged uses the
        // real title height.
        mTitleHeight = tv_title.getHeight();

        List<Sensitive> sensitiveList = mAlbum.getAlbumSensitiveData();

        // Only the first sensitive entry is shown; a null or empty list hides the badge.
        if (ListUtils.size(sensitiveList) != 0) {
            UIUtils.show(layout_sensitive);
            Sensitive sensitive = sensitiveList.get(0);
            tv_sensitive.setText(String.format("%1$s+%2$s", "能力值", sensitive.getSensitiveValue()));
        } else {
            UIUtils.hide(layout_sensitive);
        }

        tv_desc.setText(mAlbum.getAlbumDesc());
    }

    private void initTabLayout() {

        // The adapter and tabs are built once; if this runs again, the existing pager, fragments
        // and tab titles stay as they are.
        if (mViewPager.getAdapter() == null) {
            // Tab titles are the intro label and the article label formatted with the album's
            // article count.
            String titleArr[] = new String[]{strHeadIntro, String.format(strHeadArticle, mAlbum.getAlbumArticleNum()),};
            mViewPager.setAdapter(new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, new String[2]));
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setBackgroundResource(R.color.white);
            CommonManager.setUpTabLayoutStyleNew(mTabLayout, commonNavigator, titleArr, mViewPager, 2);
            // Opens on the article list tab (index 1) rather than the intro.
            mViewPager.setCurrentItem(1);
        }
    }

    private void switchBottomJoinBar() {

        // The bar shows only when the album has articles and AlbumManager reports the task not
        // joined; e.g. 0 articles always hides it.
        Boolean isHasArticle = mAlbum.getAlbumArticleNum() != 0;
        Boolean isJoinTask = !AlbumManager.getInstance().isJoinTaskAlbum(mAlbum);
        if (isHasArticle && isJoinTask) {
            showBottomJoinBar();
        } else {
            hideBottomJoinBar();
        }
    }

    private void showBottomJoinBar() {
        album_buy_bar.notifyChanged(mAlbum);
        // Bottom padding of 50dp keeps the pager content clear of the bar overlaying it;
        // hideBottomJoinBar resets it to 0.
        layout_pager.setPadding(0, 0, 0, UIUtils.dip2px(50));
        UIUtils.show(album_buy_bar);
    }

    private void hideBottomJoinBar() {
        layout_pager.setPadding(0, 0, 0, 0);
        UIUtils.hide(album_buy_bar);
    }

    private void switchToolbarRightIcon() {
        // The remove button needs both a logged-in user and a nonzero join flag on the album.
        if (DataManager.getInstance().userInfoModel.isLogin() && mAlbum.getAlbumIsJoinTask() != 0) {
            UIUtils.show(mToolbar.getLayoutRight2());
        } else {
            UIUtils.hide(mToolbar.getLayoutRight2());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {

        switch (eventType.getType()) {
            case EventAlbumArticleListWithAddAlbumTask:
                // The join flag is set locally so switchToolbarRightIcon below can show the remove
                // button without refetching.
                mAlbum.setAlbumIsJoinTask(1);
                hideBottomJoinBar();
                switchToolbarRightIcon();
                String albumTitle = mAlbum.getAlbumTitle();
                UMManager.umMobClickAgentEvent(this, "today_add", albumTitle);
                switch (mAlbumPathEnum) {
                    case TodayRecommend:
                        UMManager.umMobClickAgentEvent(this, "today_add_from_today_recommend", albumTitle);
                        break;

                    case DiscoverRecommend:
                        UMManager.umMobClickAgentEvent(this, "today_add_from_discover_recommend", albumTitle);
                        break;
                }
                break;

            case EventAlbumArticleListWithDelAlbumTask:
                mAlbum.setAlbumIsJoinTask(0);
                // Unlike switchBottomJoinBar, this shows the bar without checking the article
                // count.
                showBottomJoinBar();
                switchToolbarRightIcon();
                break;

            case EventLoginSuccess:
                // After login the join bar follows the article count and join state.
                switchBottomJoinBar();
                switchToolbarRightIcon();
                break;

            case EventSheetItemViewClick:
                SheetActionEnum actionEnum = (SheetActionEnum) eventType.getData();
                switch (actionEnum) {
                    case SHEET_REMOVE_TASK:
                        // Removal goes through AlbumManager with the album id as a string; its
                        // result comes back as EventAlbumArticleListWithDelAlbumTask.
                        final String albumId = String.valueOf(mAlbum.getAlbumId());
                        AlbumManager.getInstance().requestRemoveTask(this, albumId);
                        break;
                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int scrollRange = appBarLayout.getTotalScrollRange();

        // Offset is negative as the header collapses. With a 60px title, offset -40 gives 60 >= 40
        // and stays transparent, while -80 turns the title color0.
        if (mTitleHeight >= Math.abs(verticalOffset)) {
            if (titleType != 1) {
                mToolbar.getTitleView().setTextColor(transparent);
                titleType = 1;
            }
        } else {
            if (titleType != 2) {
                mToolbar.getTitleView().setTextColor(color0);
                titleType = 2;
            }
        }

        // scrollRange is read only for this debug log.
        LogUtils.d("verticalOffset", Math.abs(verticalOffset) + "<" + Math.abs(scrollRange));
    }

    @Override
    public void onViewClick(View v, Album album) {

        // Proceeds only when needLogin returns false.
        if (!AppManager.getInstance().needLogin(this)) {
            Product product = album.getAlbumProductData();
            Boolean isBuy = AlbumManager.getInstance().isBuyAlbum(album);
            // An unbought album with a product goes to purchase confirmation; a free or already
            // bought one is added as a task directly.
            if (product != null && !isBuy) {
                AlbumManager.getInstance().confirmPurchasedAlbum(this, album);
            } else {
                AlbumManager.getInstance().requestAddTask(this, "" + album.getAlbumId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and removal in onPause keep the listener attached only while the
        // screen is in the foreground, and keep the add and remove calls paired.
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }


}
