/*
 * Shows the discover tab: a paged list of recommended albums fetched from the server, under a
 * banner header and a tip header. The base list fragment drives the flow: it calls getHeadView and
 * disposeView while building the screen, postRequest with the current page to load data, and
 * handleFetchData with each response map. The two header fields are shared by these steps and by
 * the event handler. onEventBus runs on the main thread and reacts to events posted elsewhere by
 * refreshing the headers, opening album or category pages, or reloading the list.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.EasyCommonListAdapterRecommend;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.enums.AlbumPathEnum;
import com.valbelor.bibi.enums.AlbumRecommendEnum;
import com.valbelor.bibi.enums.BannerEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.VersionManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.find.BBFindHeaderTipView;
import com.valbelor.bibi.view.find.BBFindHeaderView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFind extends FragmentEasyRecyclerView<AlbumRecommend>
{
    private BBFindHeaderView mHeadView;
    private BBFindHeaderTipView mHeadTipView;

    /**
     * The index saved here is read back in disposeView, so the fragment must be created through
     * this method; with the bare constructor getArguments() returns null there.
     */
    public static FragmentFind getInstance(final int index)
    {
        final FragmentFind fragment = new FragmentFind();
        final Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData()
    {
        super.initData();
    }

    @Override
    protected void disposeView()
    {
        final int index = getArguments().getInt("index");
        // Tells the home activity which tab is now showing, using the index stored by getInstance.
        ActivityHome.getActivity().updateTabUI(index);


        // The tip header is kept in a field so login, logout and fetched data can refresh it
        // later. The ItemView hands back this same instance, so no new view is made for it.
        mHeadTipView = new BBFindHeaderTipView(getBaseActivity());
        adapter.addHeader(new RecyclerArrayAdapter.ItemView()
        {
            @Override
            public View onCreateView(final ViewGroup parent)
            {
                return mHeadTipView;
            }

            @Override
            public void onBindView(final View headerView)
            {
            }
        });
    }

    @Override
    public void postRequest(BaseCallback callback)
    {
        Map<String, Object> params = new HashMap<>();
        // page is the base class's page counter, so each load or load-more asks the server for the
        // matching page.
        params.put("page", page);
        BBNetworking.requestFoundDataWithPage(params, callback);
    }

    @Override
    protected View getHeadView()
    {
        mHeadView = new BBFindHeaderView(getBaseActivity());
        // Adds 24 dp of space below the banner header, converted to pixels for this screen.
        mHeadView.setPadding(0, 0, 0, UIUtils.dip2px(24));
        return mHeadView;
    }

    @Override
    public int getAdapterStyle()
    {
        return 0;
    }

    @Override
    protected EasyCommonListAdapter getAdapter()
    {
        // 发现专用的adapter
        return new EasyCommonListAdapterRecommend(getBaseActivity());
    }

    @Override
    protected Boolean needLoading()
    {
        return false;
    }

    @Override
    public String getEmptyTip()
    {
        return null;
    }

    @Override
    public String getDataKey()
    {
        return "album_recommend_list";
    }

    @Override
    protected void handleFetchData(Map<String, String> ret, Boolean justCache)
    {
        // A response served from cache carries response_from_cache equal to "1". The version
        // prompt is skipped in that case, so only a reply from the server can raise the update
        // dialog.
        String cache = ret.get("response_from_cache");
        if (!"1".equals(cache))
        {
            String version = ret.get("version");
            VersionManager.getInstance().showVersionUpdateDialog(getBaseActivity(), version, false);
        }
        // Headers are refreshed only when justCache is true and only once they exist: mHeadView is
        // set by getHeadView and mHeadTipView by disposeView.
        if (justCache && mHeadView != null)
        {
            mHeadView.notifyChanged(ret);
        }
        if (justCache && mHeadTipView != null)
        {
            mHeadTipView.notifyChangedTip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event)
    {
        Object params = event.getData();
        EventEnum eventEnum = event.getType();
        switch (eventEnum)
        {
            case EventUpdateFindBanner:
                if (mHeadView != null)
                {
                    // The new banners are read from the shared DataManager store for the find
                    // slot, not from the event data.
                    List<Banner> list = DataManager.getInstance().bannerModel.getBannerList(BannerEnum.find);
                    mHeadView.refreshBanner(list);
                }
                break;
            case EventItemClickWithTopicBanner:
            {
                Banner banner = (Banner) (params);
                // The banner's target value holds the topic id as text. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                int id = Integer.valueOf(banner.getTargetValue());
                String name = banner.getTitle();
                JumpManager.jump2AlbumCateListPageWithTopic(getBaseActivity(), id, name);
                break;
            }
            case EventLoginSuccess:
            case EventLogoutSuccess:
                if (mHeadTipView != null)
                {
                    mHeadTipView.notifyChangedTip();
                }
                break;
            case EventItemClickWithRecommendView:
                // Recommended items arrive as either an Album or an Article. For an Article, a
                // fresh Album holding only its album id is enough to open the list page. Any other
                // type is ignored.
                if (params instanceof Album)
                {
                    JumpManager.jump2AlbumArticleListPageWithAlbum(getBaseActivity(), (Album) params, AlbumPathEnum.DiscoverRecommend);
                } else if (params instanceof Article)
                {
                    Article article = (Article) params;
                    Album album = new Album();
                    album.setAlbumId(article.getAlbumId());
                    JumpManager.jump2AlbumArticleListPageWithAlbum(getBaseActivity(), album, AlbumPathEnum.DiscoverRecommend);
                }
                break;
            case EventItemClickWithRecommendMore:
                if (params instanceof AlbumRecommend)
                {
                    AlbumRecommend recommend = (AlbumRecommend) params;
                    int style = recommend.getAlbumStyle();
                    // The article and single styles open one album's article list, built from the
                    // trigger id and title. The multi style treats the trigger id as a topic and
                    // opens the category list. Any other style does nothing.
                    if (style == AlbumRecommendEnum.article.getType() || style == AlbumRecommendEnum.single.getType())
                    {
                        final Album album = new Album();
                        album.setAlbumId(recommend.getAlbumTriggerId());
                        album.setAlbumTitle(recommend.getAlbumRecommendTitle());
                        JumpManager.jump2AlbumArticleListPageWithAlbum(getBaseActivity(), album, AlbumPathEnum.DiscoverRecommend);
                    } else if (style == AlbumRecommendEnum.multi.getType())
                    {
                        int id = recommend.getAlbumTriggerId();
                        String name = recommend.getAlbumRecommendTitle();
                        JumpManager.jump2AlbumCateListPageWithTopic(getBaseActivity(), id, name);
                    }
                }
                break;
            case EventUserIntroWithBabyBirthday:
                // Reloads the list through the base refresh handler after the birthday in the user
                // intro changes.
                onRefresh();
                break;
            default:
                break;
        }
    }
}
