/*
 * The shared base for search result tabs, each of which names its type through getSearchEnum. A
 * search event that matches the type stores the term and calls onRefresh, which leads to
 * postRequest sending the term, the type value and the page. No request is sent while the term is
 * empty. When data arrives, handleFetchData marks the term as the previous one, saves it with the
 * current time into search history and posts a success event. Pull-to-refresh is off, paging is
 * on, and loading is not lazy.
 */
package com.valbelor.bibi.fragment;

import android.view.View;

import com.valbelor.bibi.entity.HistorySearch;
import com.valbelor.bibi.entity.Search;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.realm.HistorySearchDao;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FragmentSearchBase<T> extends FragmentEasyRecyclerView<T> {
    /**
     * The term for the next or current request; only a matching search event sets it.
     */
    protected String mSearchCurrTitle;
    /**
     * Updated in handleFetchData, so a term counts as already searched only after data has been
     * handled for it.
     */
    protected String mSearchPrevTitle;
    private HistorySearchDao mHistorySearchDAO;

    public abstract SearchEnum getSearchEnum();

    @Override
    protected void initData() {
        super.initData();

        // Both terms start as null, so the first matching event always searches.
        mSearchCurrTitle = null;
        mSearchPrevTitle = null;
        mHistorySearchDAO = new HistorySearchDao();
    }

    @Override
    protected Boolean needActivityFragmentEmpty() {
        return true;
    }

    @Override
    protected Boolean needRefresh() {
        return false;
    }

    @Override
    protected Boolean needLoadMore() {
        return true;
    }

    @Override
    public String getDataKey() {
        return "search_list";
    }

    @Override
    public String getEmptyTip() {
        return "没有内容哦~";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        View emptyView;
        // The empty view is hidden before each request, so the empty message left from the
        // previous term does not show while loading.
        if (needActivityFragmentEmpty()) {
            emptyView = mActivityFragmentEmptyView;
        } else {
            emptyView = recyclerView.getEmptyView();
        }

        if (emptyView != null) {
            UIUtils.hide(emptyView);
        }

        // With no term yet, nothing is requested, and the callback is not handed to the network
        // layer.
        if (!StringUtils.isEmpty(mSearchCurrTitle)) {
            BBNetworking.requestSearchWithTitleAndType(mSearchCurrTitle,
                    getSearchEnum().getValue(), page, callback);
        }
    }

    @Override
    protected void handleFetchData(Map<String, String> map, Boolean isFirstPage) {
        mSearchPrevTitle = mSearchCurrTitle;

        // Each successful search is stored with the current time in milliseconds.
        HistorySearch insertData = new HistorySearch(mSearchCurrTitle, System.currentTimeMillis());

        mHistorySearchDAO.insertOrUpdate(insertData);

        EventUtils.post(new EventType(EventEnum.EventSearchSuccess));
    }

    @Override
    public void onItemClick(List<T> dataList, int position) {

    }

    @Override
    protected Boolean isLazyLoad() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventSearchWithData:
                Search searchData = (Search) eventType.getData();
                SearchEnum searchEnum = searchData.getSearchEnum();
                String searchTitle = searchData.getSearchTitle();
                // Every tab receives every search event, and only the tab whose type matches acts;
                // for example, an album search leaves the article tab untouched.
                if (searchEnum.equals(this.getSearchEnum())) {
                    // 搜索词未变化时不重复请求
                    if (mSearchPrevTitle == null
                            || !mSearchPrevTitle.equals(searchTitle)) {
                        mSearchCurrTitle = searchTitle;
                        onRefresh();
                    }
                }
                break;
            default:
        }
    }
}
