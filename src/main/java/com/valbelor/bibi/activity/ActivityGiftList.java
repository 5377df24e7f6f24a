/*
 * Shows the gift details for one GiftRank passed in the intent, laid out as a four-column grid and
 * loaded by one refreshable request with no paging. The title formats the rank's user nickname
 * into a string resource, and taps on items do nothing.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.GiftDetails;
import com.valbelor.bibi.entity.GiftRank;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

/**
 * 礼物明细列表页面
 */

public class ActivityGiftList extends ActivityEasyRecyclerView<GiftDetails> {

    @BindString(R.string.head_gift_present)
    String toolbarTitle;

    private GiftRank mGiftRank;

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mGiftRank = (GiftRank) mBundle.getSerializable("gift_rank");
        }else {
            // Without extras an empty GiftRank is used, so the title and the request still have an
            // object to read from.
            mGiftRank = new GiftRank();
        }
    }

    @Override
    public String getBigViewTitle() { return String.format(toolbarTitle, mGiftRank.getUserNick()); }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Span sizes come from the adapter's lookup for 4 columns, so the adapter must already
        // exist when the base class asks for this manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(4));
        return layoutManager;
    }

    @Override
    public int getAdapterStyle() { return 1008; }

    @Override
    public String getEmptyTip() { return null; }

    @Override
    public String getDataKey() { return "gift_details_list"; }

    @Override
    protected Boolean needRefresh() {
        return true;
    }

    @Override
    protected Boolean needLoadMore() {
        return false;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // No page is passed, in line with needLoadMore returning false.
        BBNetworking.requestGiftDetailListWithGiftId(mGiftRank.getGiftId(), callback);
    }

    @Override
    public void onItemClick(int position, GiftDetails data) {
    }

}
