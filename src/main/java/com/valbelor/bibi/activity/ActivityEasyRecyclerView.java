/*
 * Base screen for a paged list loaded from the server. Subclasses give the adapter style, request,
 * JSON key and titles, and this class wires an EasyRecyclerView with refresh, load-more, error and
 * empty views. initialize resolves the element class and creates the lists, and initView builds
 * the title and list and, unless disabled, starts the first load. Every load goes through
 * requestDataFromServer, whose callback parses the JSON under getDataKey into T, appends it to
 * mDataList and the adapter, and advances page when the server reports more. The page, isRefresh
 * and isFirstLoad fields carry state between those steps.
 */
package com.valbelor.bibi.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.okhttp3.BBErrorHandler;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.BBEmptyView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ActivityEasyRecyclerView<T> extends BaseActivity implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view_big_title)
    protected BBBigTitleView mBigTitleView;
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView recyclerView;
    @BindView(R.id.loading)
    protected View loading;
    @BindView(R.id.layout_common)
    protected View layoutCommon;

    protected EasyCommonListAdapter adapter;
    /**
     * Reset to 1 by every refresh and incremented after a reply whose is_has is 1; this class only
     * writes it.
     */
    protected int page;
    /**
     * Holds the rows added from server data and is replaced with a new list when a refresh that is
     * not the first load succeeds.
     */
    protected ArrayList<T> mDataList;
    /**
     * Never filled in this class; it is handed to adapter.addAll where a load ends with nothing
     * new to add.
     */
    private ArrayList<Object> mEmptyList;
    /**
     * True for the automatic load started from initView, and cleared after the first reply that
     * has headers.
     */
    protected boolean isFirstLoad;
    protected boolean isRefresh;
    /**
     * Element type that JackJsonUtil uses to parse the reply into List<T>.
     */
    public Class<T> entityClass;

    /**
     * Reads the type argument of the direct superclass. For example, ActivityDailyTaskList gives
     * DailyTask. A class two levels below this one has a non-parameterized superclass, so the cast
     * throws ClassCastException.
     */
    void getTClass() {
        Type genType = getClass().getGenericSuperclass();
        entityClass = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    protected final void initialize() {
        getTClass();
        mDataList = new ArrayList<>();
        mEmptyList = new ArrayList<>();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_common_easy_recyclerview;
    }

    @Override
    protected final void initView() {
        initBigTitleView();
        initRecyclerView();
        onPreRecyclerView();
        // Marking the automatic load as first stops it from clearing the adapter and lets an empty
        // reply show the empty view.
        if (needAutoLoad()) {
            isFirstLoad = true;
            onRefresh();
        }
    }

    /**
     * The title view is shown only when getBigViewTitle is non-empty; the small title is added
     * only when it is non-empty too.
     */
    private void initBigTitleView() {
        String bigTitle = getBigViewTitle();
        if (!StringUtils.isEmpty(bigTitle)) {
            BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
            builder.setTitle(bigTitle).setYOffset();
            String smallTitle = getBigViewSmallTitle();
            if (!StringUtils.isEmpty(smallTitle)) {
                builder.setSmallTitle(smallTitle);
            }
            if (builder != null) {
                UIUtils.show(mBigTitleView);
                mBigTitleView.notifyChanged(builder);
            }
        }
    }

    /**
     * The adapter is fully configured (more, header and error views) before setAdapter attaches it
     * at the end.
     */
    private void initRecyclerView() {
        adapter = getAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setRefreshingColorResources(R.color.colorZS);
        recyclerView.getSwipeToRefresh().setSize(SwipeRefreshLayout.DEFAULT);

        // A null tip leaves the list without an empty view; any non-null value installs
        // getEmptyView.
        String emptyTip = getEmptyTip();
        if (emptyTip != null) {
            recyclerView.setEmptyView(getEmptyView());
        }
        recyclerView.setErrorView(R.layout.view_error_network);
        View errorView = recyclerView.getErrorView();
        if (errorView != null) {
            // Tapping the full-screen error view restarts from page 1 as a refresh and shows the
            // spinner while the request runs.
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
        // The load-more footer appears only when the subclass opts in; onLoadMore then fires as
        // the user reaches it.
        if (needLoadMore()) {
            adapter.setMore(R.layout.view_more, this);
        }
        if (needRefresh()) {
            recyclerView.setRefreshListener(this);
        }

        final View headerView = getHeadView();
        if (headerView != null) {
            adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }
        // The in-list error footer stops the spinner when shown, and its click restarts from page
        // 1 in the same way as the error view.
        adapter.setError(R.layout.view_error_network, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onErrorClick() {
                page = 1;
                isRefresh = true;
                recyclerView.setRefreshing(true);
                requestDataFromServer();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load-more keeps the page already advanced by the previous reply and appends the new rows
     * rather than clearing.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestDataFromServer();
    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        requestDataFromServer();
    }

    private void requestDataFromServer() {
        // A screen that needs login shows its empty view and sends no request while the user is
        // logged out.
        if (needLogin() && !DataManager.getInstance().userInfoModel.isLogin()) {
            recyclerView.setRefreshing(false);
            recyclerView.showEmpty();
        } else {
            LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {
                @Override
                public void onError(int errno, String error) {
                    UIUtils.hide(loading);
                    if (isRefresh) {
                        recyclerView.setRefreshing(false);
                    }
                    // A login error shows the empty view; every other error shows the network
                    // error view.
                    if (errno == BBErrorHandler.BB_ACCOUNT_LOGIN) {
                        recyclerView.showEmpty();
                    } else {
                        recyclerView.showError();
                    }
                }

                @Override
                public void onSuccess(Map<String, String> heads) {
                    UIUtils.hide(loading);
                    recyclerView.setRefreshing(false);
                    // With no headers the empty view is shown, and isFirstLoad and page stay
                    // unchanged.
                    if (heads == null) {
                        recyclerView.showEmpty();
                    } else {
                        String hasStr = heads.get("is_has");
                        String dataStr = heads.get(getDataKey());
                        // isHas is true only when is_has parses to 1; a missing value means no
                        // further page, and a non-numeric one throws NumberFormatException.
                        Boolean isHas = (!StringUtils.isEmpty(hasStr)) && Integer.valueOf(hasStr) == 1;
                        Boolean dataEmpty = StringUtils.isEmpty(dataStr);
                        if (handleSuccess()) {
                            // A user refresh drops the old rows first. The first load skips this
                            // because the adapter starts empty.
                            if (!isFirstLoad && isRefresh) {
                                mDataList = new ArrayList<>();
                                adapter.clear();
                            }
                            if (!dataEmpty) {
                                List<T> dataList = JackJsonUtil.fromJson2List(dataStr, entityClass);
                                // On a refresh, an empty parsed list adds nothing. Otherwise the
                                // rows go to both mDataList and the adapter so they stay in step.
                                if (isRefresh && ListUtils.size(dataList) == 0) {
                                    adapter.addAll(mEmptyList);
                                } else {
                                    mDataList.addAll(dataList);
                                    adapter.addAll(dataList);
                                }
                                // For example, a refresh returning 12 items sets the no-more
                                // footer, while one returning 9 items does not.
                                if (isRefresh && ListUtils.size(dataList) >= 10) {
                                    adapter.setNoMore(R.layout.view_nomore);
                                }
                            } else {
                                adapter.addAll(mEmptyList);
                                if (isFirstLoad) {
                                    recyclerView.showEmpty();
                                }
                            }
                        }
                        // For example, page 1 with is_has 1 becomes 2 for the next load. With no
                        // more pages, page stays as it is, and if data arrived an empty addAll
                        // follows it.
                        if (isHas) {
                            page++;
                        } else {
                            if (!dataEmpty) {
                                adapter.addAll(mEmptyList);
                            }
                        }
                        // Subclasses receive the raw headers after the list is updated, together
                        // with this load's refresh flag.
                        handleFetchData(heads, isRefresh);
                        isFirstLoad = false;
                    }
                }
            };
            BaseCallback callback = SimpleCallback.build(this, listener);
            // postRequest sends the subclass's request, and the callback built here routes the
            // reply back into this listener.
            postRequest(callback);
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected EasyCommonListAdapter getAdapter() {
        return new EasyCommonListAdapter(this, getAdapterStyle(), getAdapterParams());
    }

    protected void onPreRecyclerView() {
    }

    protected Object getAdapterParams() {
        return null;
    }

    protected String getBigViewSmallTitle() {
        return null;
    }

    protected Boolean needAutoLoad() {
        return true;
    }

    protected Boolean needLogin() {
        return false;
    }

    protected Boolean needRefresh() {
        return false;
    }

    protected Boolean needLoadMore() {
        return false;
    }

    protected Boolean handleSuccess() {
        return true;
    }
    /**
     * A non-null view is added once as the list header in initRecyclerView; null adds no header.
     */
    protected <T extends View> T getHeadView() {
        return null;
    }
    protected void handleFetchData(Map<String, String> heads, Boolean isRefresh) {
    }

    protected View getEmptyView() {
        BBEmptyView emptyView = new BBEmptyView(ActivityManager.getInstance().getCurrentActivity());
        emptyView.setTip(getEmptyTip());
        return emptyView;
    }

    @Override
    public final void onItemClick(int position) {
        // The position indexes adapter.getAllData(), and that row is cast to T before the typed
        // onItemClick receives it.
        T data = (T) adapter.getAllData().get(position);
        onItemClick(position, data);
    }

    public abstract int getAdapterStyle();

    public abstract String getEmptyTip();

    public abstract String getDataKey();

    public abstract String getBigViewTitle();

    public abstract void postRequest(BaseCallback callback);

    public abstract void onItemClick(int position, T data);
}
