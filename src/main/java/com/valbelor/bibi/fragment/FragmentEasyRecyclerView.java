/*
 * Base for paged lists shown in an EasyRecyclerView with pull-to-refresh, load-more, empty and
 * error views. Subclasses supply the adapter style, the response key that holds the JSON array,
 * the request and the empty tip, and may override hooks for the header, footer, flags and extra
 * data. onRefresh resets page to 1 and onLoadMore keeps it. Both go through requestDataFromServer,
 * whose callback parses items into entityClass, replaces or appends the list, and advances page
 * when is_has is 1. isRefresh is shared state that the callback reads, so it must be set before
 * each request.
 */
package com.valbelor.bibi.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.enums.FailureEnum;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBEmptyView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentEasyRecyclerView<T> extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener, android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    /**
     * The layout in use, default or overridden, must contain these ids because they are bound as
     * required views.
     */
    @BindView(R.id.recyclerView)  EasyRecyclerView recyclerView;
    @BindView(R.id.layout_common) protected RelativeLayout layoutCommon;
    @BindView(R.id.loading)       View loading;

    /**
     * Created lazily by setDataEmpty and then reused: it is shown again rather than inflated
     * twice.
     */
    protected View mActivityFragmentEmptyView;
    /**当前页数*/
    protected int page;
    /**是否刷新*/
    protected boolean isRefresh;
    /**
     * Created in initRecyclerView; onSuccess builds it if it is still null when data arrives.
     */
    protected EasyCommonListAdapter adapter;
    protected RecyclerArrayAdapter.ItemView mFooterItemView, mHeaderItemView;
    /**
     * The element class that the JSON list is parsed into; it is filled in during construction.
     */
    public Class<T> entityClass;
    /**
     * Set before the automatic first refresh and cleared after any answer, so only the first
     * answer can force the empty view.
     */
    private boolean isFirstLoad;

    /**
     * Reads T from the concrete subclass's generic superclass. For example,
     * FragmentDynamicFollowFeed extends FragmentEasyRecyclerView<Feed>, which gives Feed.class. If
     * the direct superclass is not parameterized with a concrete class, the cast throws
     * ClassCastException during construction.
     */
    void getTClass() {
        Type genType = getClass().getGenericSuperclass();
        entityClass = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    public FragmentEasyRecyclerView(){
        getTClass();
    }

    /**
     * Items collected since the last refresh. A refresh replaces it and a load-more appends to it,
     * mirroring the adapter's data.
     */
    protected ArrayList<T> mDataList;
    private ArrayList<Object> mEmptyList;

    /**
     * A return of 0 from overrideLayoutId selects the shared default layout.
     */
    @Override
    protected final int getLayoutId() {
        return (overrideLayoutId() != 0 ? overrideLayoutId() : R.layout.fragment_common_easy_recyclerview);
    }

    @Override
    protected final void initialize() {
        mDataList = new ArrayList<>();
        mEmptyList = new ArrayList<>();
    }

    @Override
    protected final void initView() {
        initRecyclerView();
    }

    /**
     * disposeView runs before the automatic first refresh, so subclasses can adjust views before
     * any request is sent.
     */
    @Override
    protected final void initFragmentView() {
        disposeView();
        if (needAutoLoad()) {
            isFirstLoad = true;
            onRefresh();
        }
    }

    private void initRecyclerView() {
        adapter = getAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setRefreshingColorResources(R.color.colorZS);
        // The tip goes to one of two places. Either the recycler's own empty view shows it, or
        // setDataEmpty adds a tip view to layoutCommon when needActivityFragmentEmpty is true.
        if (!needActivityFragmentEmpty() && getEmptyTip() != null)
            recyclerView.setEmptyView(getEmptyView());
        recyclerView.setErrorView(R.layout.view_error_network);

        View errorView = recyclerView.getErrorView();
        if (null != errorView) {
            // Tapping the error view retries like onRefresh and also shows the refresh spinner
            // while the request runs.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    isRefresh = true;
                    recyclerView.setRefreshing(true);
                    requestDataFromServer();
                }
            });
        }

        adapter.setOnItemClickListener(this);
        if (needLoadMore())
            adapter.setMore(R.layout.view_more, this);
        if (needRefresh())
            recyclerView.setRefreshListener(this);

        // The header view is stored so that the ItemView from getHeadItemView can return that same
        // instance when the adapter creates it.
        mHeaderView = getHeadView();
        if (null != mHeaderView)
            adapter.addHeader(getHeadItemView());

        mFooterItemView = getFooterItemView();
        if (null != mFooterItemView)
            adapter.addFooter(mFooterItemView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Page 1 with isRefresh set means the callback will clear the list before adding the answer.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        requestDataFromServer();
    }

    /**
     * page stays as the last success left it; the callback advances it only when the server
     * reports more data.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestDataFromServer();
    }

    /**
     * When login is required and no user is logged in, no request is made: the spinners stop and
     * the empty view shows. needLoading returning false hides the loading view as soon as the
     * request is sent.
     */
    private void requestDataFromServer() {
        if (needLogin() && !DataManager.getInstance().userInfoModel.isLogin()) {
            UIUtils.hide(loading);
            recyclerView.setRefreshing(false);
            recyclerView.showEmpty();
        } else {
            if (!needLoading())
                UIUtils.hide(loading);
            postRequest(getSimpleCallback());
        }
    }

    /**
     * Handles the end of data. The in-layout tip is shown only when nothing at all has been
     * collected, needActivityFragmentEmpty is true and the tip is non-empty.
     */
    private void setDataEmpty() {
        adapter.addAll(mEmptyList);
        if (mDataList.size() == 0 && needActivityFragmentEmpty() && !StringUtils.isEmpty(getEmptyTip())) {
            if (null == mActivityFragmentEmptyView) {
                // The view is inflated without a parent, so its XML layout params are dropped. It
                // therefore gets explicit params: horizontally centred, 40dp from the top of
                // layoutCommon.
                View mEmptyView = mInflater.inflate(R.layout.view_empty, null);
                RelativeLayout.LayoutParams mEmptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mEmptyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mEmptyParams.topMargin = UIUtils.dip2px(40);
                mEmptyView.setLayoutParams(mEmptyParams);
                layoutCommon.addView(mEmptyView);
                mActivityFragmentEmptyView = mEmptyView;
            } else {
                UIUtils.show(mActivityFragmentEmptyView);
            }
            TextView tvTip = (TextView) mActivityFragmentEmptyView.findViewById(R.id.tv_label);
            tvTip.setText(getEmptyTip());
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }

    protected EasyCommonListAdapter getAdapter() {
        return new EasyCommonListAdapter<>(getBaseActivity(), getAdapterStyle(), getAdapterParams());
    }

    protected Object getAdapterParams() {
        return null;
    }

    protected View getHeadView() {
        return null;
    }

    /**
     * onBindView does nothing, because the header view is built once and updated by its owner.
     */
    protected RecyclerArrayAdapter.ItemView getHeadItemView() {
        mHeaderItemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mHeaderView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        return mHeaderItemView;
    }

    protected RecyclerArrayAdapter.ItemView getFooterItemView() {
        return null;
    }

    protected Boolean needAutoLoad() {
        return true;
    }

    public abstract int getAdapterStyle();

    public abstract String getDataKey();

    public abstract void postRequest(BaseCallback callback);

    public abstract String getEmptyTip();

    protected int overrideLayoutId() {
        return 0;
    }

    protected void disposeView() {
    }

    protected Boolean needLogin() {
        return false;
    }

    public void onItemClick(List<T> list, int index) {

    }

    protected Boolean needLoading() {
        return true;
    }

    protected Boolean needRefresh() {
        return true;
    }

    protected Boolean needLoadMore() {
        return true;
    }

    /**
     * Returning false leaves the list and adapter untouched. page handling and handleFetchData
     * still run.
     */
    protected Boolean handleSuccess() {
        return true;
    }

    protected Boolean needActivityFragmentEmpty() {
        return false;
    }

    protected void handleFetchData(Map<String, String> maps, Boolean refresh) {
    }

    /**
     * Only consulted on refresh; the returned items are placed before the first page's items.
     */
    protected List<T> getUnShiftDataList(Map<String, String> maps) {
        return null;
    }

    /**
     * Built against the activity that ActivityManager reports as current, sized to fill the
     * recycler and carrying the subclass's tip.
     */
    protected View getEmptyView() {
        BBEmptyView emptyView = new BBEmptyView(ActivityManager.getInstance().getCurrentActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setTip(getEmptyTip());
        return emptyView;
    }

    /**
     * onError stops the loading views and picks a view by failure kind. Failures with no cache,
     * unknown failures and unrecognised failures show the empty view. Failures with no network, or
     * with neither cache nor network, show the error view, which retries when tapped.
     */
    protected final SimpleCallback getSimpleCallback() {
        return SimpleCallback.build(getBaseActivity(), new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int failure, String desc) {
                UIUtils.hide(loading);
                if (isRefresh)
                    recyclerView.setRefreshing(false);
                // The refresh spinner is stopped only for a refresh, because load-more does not
                // start it.
                FailureEnum failureEnum = FailureEnum.valueOf(failure);
                if (failureEnum != null) {
                    switch (failureEnum) {
                        case NoCache:
                            recyclerView.showEmpty();
                            break;
                        case NoCacheAndNet:
                            recyclerView.showError();
                            break;
                        case NoKnown:
                            recyclerView.showEmpty();
                            break;
                        case NoNet:
                            recyclerView.showError();
                            break;
                    }
                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onSuccess(Map<String, String> maps) {
                UIUtils.hide(loading);
                recyclerView.setRefreshing(false);
                // A null response shows the empty view and leaves page, the data and isFirstLoad
                // unchanged.
                if (maps == null) {
                    recyclerView.showEmpty();
                    return;
                }
                if (null == adapter)
                    initRecyclerView();

                String isHasStr = maps.get("is_has");
                String dataStr = maps.get(getDataKey());
                // More pages exist only when is_has is present and parses to exactly 1.
                Boolean isHas = !StringUtils.isEmpty(isHasStr) && Integer.valueOf(isHasStr) == 1;
                List<T> dataList = JackJsonUtil.fromJson2List(dataStr, entityClass);
                // On refresh the extra items go first. For example, one extra item and a 10-item
                // page give 11 items, with the extra item at index 0. When the page parses to
                // null, a new list is created to hold the extra items.
                if (isRefresh) {
                    List<T> unShiftList = getUnShiftDataList(maps);
                    if (ListUtils.size(unShiftList) != 0) {
                        if (null == dataList)
                            dataList = new ArrayList<T>();
                        dataList.addAll(0, unShiftList);
                    }
                }
                int dataSize = ListUtils.size(dataList);
                Boolean isDataSizeEmpty = (dataSize == 0);
                if (handleSuccess()) {
                    // A refresh replaces both mDataList and the adapter contents, while a
                    // load-more appends to them.
                    if (isRefresh) {
                        mDataList = new ArrayList<>();
                        adapter.clear();
                    }
                    if (!isDataSizeEmpty) {
                        mDataList.addAll(dataList);
                        adapter.addAll(dataList);
                        // The no-more footer is set only after a refresh that produced at least 10
                        // items, counting the prepended items.
                        if (isRefresh && dataSize >= 10)
                            adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        setDataEmpty();
                        if (isFirstLoad)
                            recyclerView.showEmpty();
                        // The no-more footer is hidden when fewer than 10 items have been
                        // collected in total, for example an empty first page.
                        if (ListUtils.size(mDataList) < 10)
                            adapter.hideNoMore();
                    }
                }
                // An empty page already went through setDataEmpty above. A non-empty last page
                // goes through it here.
                // A refresh can be answered twice, from the cache and then from the server: its
                // page counts once.
                if (isRefresh)
                    page = 1;
                // An answer with is_has 1 moves page on, for example 1 to 2 after a refresh, so
                // the next onLoadMore requests page 2.
                if (isHas) {
                    page++;
                } else if (!isDataSizeEmpty) {
                    setDataEmpty();
                }
                // Subclasses receive the whole response map and the refresh flag after the list
                // has been updated.
                handleFetchData(maps, isRefresh);
                isFirstLoad = false;
            }
        });
    }

    /**
     * Set in initRecyclerView from getHeadView; it stays null when a subclass provides no header.
     */
    private View mHeaderView;

    /**
     * Passes the adapter's whole data list to the typed hook. The unchecked cast assumes that the
     * adapter holds only T items.
     */
    @Override
    public final void onItemClick(int index) {
        onItemClick((List<T>) adapter.getAllData(), index);
    }
}
