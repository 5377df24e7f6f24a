/*
 * Base for list screens where the user picks one entry from a list built from two parallel
 * resource arrays. Subclasses supply the integer-array id, the string-array id and the toolbar
 * title. initView builds one map per entry with "type" and "title" keys, sets the title, and hands
 * the list to a RecyclerReportAdapter. A tap stores the tapped map in mClickData and marks that
 * row selected. Any action on the choice is left to subclasses.
 */
package com.valbelor.bibi.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.adapter.RecyclerReportAdapter;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBBigTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ActivityCheckBase extends BaseActivity implements RecyclerBaseAdapter.OnItemClickListener<Map<String, String>> {

    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    protected List<Map<String, String>> mDataList;
    /**
     * Null until the first tap; afterwards it holds the most recently tapped map.
     */
    protected Map<String, String> mClickData;
    protected RecyclerReportAdapter mAdapter;

    /**
     * Resource id of an integer array whose values become each row's "type".
     */
    protected abstract int getTypeId();
    protected abstract int getTitleId();
    protected abstract String getToolbarTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_roll_list;
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // initDataList must run before initRecyclerView, because the adapter is handed mDataList
        // right away.
        initDataList();
        initBigTitle();
        initRecyclerView();
    }

    private void initDataList() {
        int typeId = getTypeId();
        int titleId = getTitleId();
        int[] typeArr = ResourceUtils.getResources().getIntArray(typeId);
        String[] titleArr = ResourceUtils.getResources().getStringArray(titleId);
        // The type array's length drives the loop. The title array must have at least as many
        // entries, or titleArr[i] throws ArrayIndexOutOfBoundsException; extra titles are ignored.
        int size = typeArr.length;
        for (int i = 0; i < size; i++) {
            Map<String, String> itemData = new HashMap<>();
            // Types are stored as strings, so the value 3 becomes "3".
            itemData.put("type", "" + typeArr[i]);
            itemData.put("title", titleArr[i]);
            mDataList.add(itemData);
        }
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(getToolbarTitle()).setYOffset();
        view_big_title.notifyChanged(builder);
    }

    private void initRecyclerView() {
        mAdapter = new RecyclerReportAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.refreshData(mDataList);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(Map<String, String> clickData, int viewID, int position) {
        mClickData = clickData;
        // Only the selection moves. The tap's viewID is not used here.
        mAdapter.setSelectPosition(position);
    }
}
