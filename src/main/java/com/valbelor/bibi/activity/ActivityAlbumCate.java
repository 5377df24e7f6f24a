/*
 * Lists album categories from the server under a large title header and opens a category's album
 * list when an item click arrives over EventBus. disposeView sets up the recycler before starting
 * the request, because the success callback adds parent categories straight into the adapter.
 */
package com.valbelor.bibi.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.AlbumCate;
import com.valbelor.bibi.entity.AlbumParentCate;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.DividerItemDecoration;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAlbumCate extends BaseActivity {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindString(R.string.head_category)
    String toolbarTitle;

    private EasyCommonListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_cate;
    }

    @Override
    protected void disposeView() {
        // The adapter must exist before the request, because both callbacks use it.
        initRecyclerView();
        fetchDataFromServer();

    }

    private BBBigTitleView initBigTitle() {

        // The 8dp top and bottom offsets space the title inside the header.
        int top = UIUtils.dip2px(8);
        int bottom = UIUtils.dip2px(8);
        BBBigTitleView bigTitleView = new BBBigTitleView(this);
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder()
                .build();
        builder.setTitle(toolbarTitle)
                .setOffsetTop(top)
                .setOffsetBottom(bottom);
        bigTitleView.notifyChanged(builder);

        return bigTitleView;
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration());

        recyclerView.setRefreshingColorResources(R.color.colorZS);

        // The style code 1018 is passed to the shared list adapter.
        adapter = new EasyCommonListAdapter<>(this, 1018);
        adapter.setError(R.layout.view_error);
        // The header view is built once by initBigTitle and needs no binding, so onBindView is
        // empty.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return initBigTitle();
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        recyclerView.setEmptyView(R.layout.view_data_empty);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    private void fetchDataFromServer() {

        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> data) {

                String dataStr = data.get("category_list");
                // Each parent category from "category_list" is added as one adapter item, after
                // the header.
                ArrayList<AlbumParentCate> dataList = JackJsonUtil.fromJson2List(dataStr, AlbumParentCate.class);

                adapter.addAll(dataList);
            }

            @Override
            public void onError(int code, String error) {

                // On error, load-more is paused and the refresh spinner is stopped; already loaded
                // items stay.
                adapter.pauseMore();
                recyclerView.setRefreshing(false);

            }
        });

        BBNetworking.requestAlbumCategoryList(callback);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventItemClickWithAlbumCateTag:
                Object data = eventType.getData();
                // Other payload types on this event are ignored, so only an AlbumCate opens the
                // category list page.
                if (data instanceof AlbumCate) {
                    AlbumCate cate = (AlbumCate) data;
                    JumpManager.jump2AlbumCateListPage(this, cate);
                }
                break;
        }
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}
